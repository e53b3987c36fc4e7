// Stand-in for utilities of the rating/premium/permission library (not served here).
package com.zipoapps.premiumhelper.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog

/** The premium offer: shows its title and description; nothing is sold here. */
object h_2 {
    fun e(activity: Activity, title: String, description: String) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

object x_2 {
    /** Opens the address in the app that handles it. */
    fun n(activity: Activity, url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
