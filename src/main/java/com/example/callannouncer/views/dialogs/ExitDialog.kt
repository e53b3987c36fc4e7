/*
 * Builds an exit dialog over a host activity with a rating bar, an exit button and a cancel
 * button. A rating of 3 or lower shows a thank-you toast. A higher rating opens the app's store
 * page through a market URI. When the "purchase" preference is false, a native ad may load into
 * adCard, and otherwise the ad area is hidden.
 */
package com.example.callannouncer.views.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RatingBar
import android.widget.Toast
import com.example.callannouncer.R
import com.example.callannouncer.utils.AdsUtils
import com.example.callannouncer.utils.Variables
import com.preference.PowerPreference
import kotlinx.android.synthetic.main.exit_dialog.*

class ExitDialog(private var _activity: Activity) : Dialog(_activity) {


    private fun loadNativeAd() {
        // The comparison ignores case, so "ON" or "On" also enable the ad.
        if (Variables.exit_native_status.equals("on", true)) {
            AdsUtils.loadNativeAd(adCard, null, _activity, Variables.native_id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exit_dialog)

        val window: Window? = this.getWindow()
        if (window != null) {
            // Called after setContentView so the dialog fills the screen width while its height
            // wraps its content.
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        rating.setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                // For example, 3.0 only dismisses the dialog, while 3.5 or more goes to the store
                // branch.
                if (rating <= 3) {
                    Toast.makeText(_activity, "Thank you for your feed back!", Toast.LENGTH_SHORT).show()
                    dismiss()
                } else {
                    try {
                    // Dismissing before startActivity closes the dialog even when no app can open
                    // the market URI.
                    dismiss()
                    _activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + _activity.packageName)
                        )
                    )

                    } catch (e: ActivityNotFoundException) {
                        // Thrown when nothing handles the market: scheme, and it is only logged,
                        // so the tap has no further effect.
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })

        exitBtn.setOnClickListener {
            dismiss()
            // Finishes the host activity, not only the dialog, so this button is the actual exit.
            _activity.finish()
        }

        noBtn.setOnClickListener {
            dismiss()
        }

        // The ad is loaded only when the purchase flag is false, and loadNativeAd still checks
        // exit_native_status on its own.
        if (!PowerPreference.getDefaultFile().getBoolean("purchase")) {
            loadNativeAd()
        }else{
            toplayout_exit.visibility= View.GONE
        }
    }

}
