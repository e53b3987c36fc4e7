/*
 * Shows the SMS announcer screen, with one switch tied to SharePrefData's IS_SMS_ACTIVE setting:
 * it starts from the stored value and every toggle stores the new value.
 */
package com.example.callannouncer.views.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.callannouncer.R
import com.example.callannouncer.utils.SharePrefData
import kotlinx.android.synthetic.main.activity_sms_name.*

class SmsNameActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms_name)
        // The switch is the SMS announcer's on/off setting.
        activeSwitch.isChecked = SharePrefData.getInstance().getIS_SMS_ACTIVE()
        // Attached after the stored state is applied, so the first assignment does not cause a
        // write back.
        activeSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharePrefData.getInstance().setIS_SMS_ACTIVE(isChecked)
        }
    }
}
