/*
 * Shows a screen whose single button, allow2, opens MainActivity and closes this activity. Before
 * the button's listener is attached, setDarkMode reads the dark-mode flag from SharePrefData. That
 * flag decides which drawables the root layout and the button get, and which color the status bar
 * gets.
 */
package com.example.callannouncer.views.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.example.callannouncer.R
import com.example.callannouncer.utils.SharePrefData
import kotlinx.android.synthetic.main.activity_permission.*

class PermissionActivity : AppCompatActivity() {

    // Starts MainActivity first, then calls finish so this screen is dropped from the back stack
    // and Back does not return to it.
    fun gotoMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission)
        // Runs after setContentView because it uses the synthetic views parentlayout and allow2,
        // which exist only once the layout is inflated.
        setDarkMode()

        allow2.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                gotoMainActivity()
            }
        })
    }

    fun setDarkMode() {
        if (SharePrefData.getInstance().getIS_DARK_MODE()) {
            parentlayout.setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.toolbar_gradient_3
                )
            )

            allow2.setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.buttong_bg_blue_2
                )
            )
            // Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
            // window paint the status bar, so the color set on the next line shows.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary_dark))
        } else {
            parentlayout.setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.toolbar_gradient_2
                )
            )

            allow2.setBackground(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.buttong_bg_blue
                )
            )
            // Same window flags as the dark branch, so only the drawables and the status bar color
            // differ between the two modes.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        }
    }
}
