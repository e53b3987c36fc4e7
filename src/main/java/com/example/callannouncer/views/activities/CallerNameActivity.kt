/*
 * Shows the caller-name announcer screen, with one switch tied to SharePrefData's IS_CALL_ACTIVE
 * setting: the switch starts from the stored value and every toggle writes the new value back.
 */
package com.example.callannouncer.views.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.callannouncer.R
import com.example.callannouncer.utils.SharePrefData
import kotlinx.android.synthetic.main.activity_caller_name.*

class CallerNameActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_caller_name)
        // The switch is the call announcer's on/off setting.
        activeSwitch.isChecked = SharePrefData.getInstance().getIS_CALL_ACTIVE()
        // The listener is attached only after the stored value is applied, so loading the screen
        // does not trigger a write.
        activeSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharePrefData.getInstance().setIS_CALL_ACTIVE(isChecked)
        }
    }
}
