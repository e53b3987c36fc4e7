/*
 * Shows the WhatsApp announcer screen, with one switch tied to SharePrefData's IS_WA_ACTIVE
 * setting: it starts from the stored value and every toggle stores the new value.
 */
package com.example.callannouncer.views.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.callannouncer.R
import com.example.callannouncer.utils.SharePrefData
import kotlinx.android.synthetic.main.activity_wa_name.*

class WA_Name : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wa_name)
        // The switch is the WhatsApp announcer's on/off setting.
        activeSwitch.isChecked = SharePrefData.getInstance().getIS_WA_ACTIVE()
        // Attached after the stored state is applied, so the first assignment does not cause a
        // write back.
        activeSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharePrefData.getInstance().setIS_WA_ACTIVE(isChecked)
        }
    }
}
