/*
 * Shows the flashlight alert screen, with one switch tied to SharePrefData's IS_CALL_FLASH
 * setting: it starts from the stored value and every toggle writes the new value back.
 */
package com.example.callannouncer.views.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.callannouncer.R
import com.example.callannouncer.utils.SharePrefData
import kotlinx.android.synthetic.main.activity_flash_light.*

class FlashLightActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_light)
        // The switch is the call flash alert's on/off setting.
        activeSwitch.isChecked = SharePrefData.getInstance().getIS_CALL_FLASH()
        // Attached after the initial isChecked assignment, so opening the screen never writes the
        // value it has just read.
        activeSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharePrefData.getInstance().setIS_CALL_FLASH(isChecked)
        }
    }
}
