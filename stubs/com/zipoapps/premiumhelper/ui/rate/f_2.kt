// Stand-in for the rating part of the rating/premium/permission library (not served here). Rate
// mode and addresses come from the configuration; the answer is kept as "rate_intent".
package com.zipoapps.premiumhelper.ui.rate

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.util.x_2
import e6.b_2 as Configuration

class f_2(val a: Configuration, val b: SharedPreferences) {
    enum class b_2 { VALIDATE_INTENT, ALL, NONE }

    /** Told when the rating dialog is answered; positive when the user chose to rate. */
    fun interface a_2 {
        fun a(positive: Boolean)
    }

    /** Shows the rating dialog. */
    fun f(fragmentManager: FragmentManager, theme: Int, source: String?, listener: a_2?) {
        RateDialog().also { it.listener = listener }.show(fragmentManager, RateDialog.TAG)
    }

    companion object {
        /** The rating prompt on back. */
        fun d(activity: AppCompatActivity, listener: a_2) =
            PremiumHelper.getInstance().o.f(activity.supportFragmentManager, -1, null, listener)
    }
}

class RateDialog : AppCompatDialogFragment() {
    var listener: f_2.a_2? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val helper = PremiumHelper.getInstance()
        val answer = { positive: Boolean ->
            helper.o.b.edit().putString("rate_intent", if (positive) "positive" else "negative").apply()
            if (positive) x_2.n(requireActivity(), helper.i.h(Configuration.z))
            listener?.a(positive)
        }
        return AlertDialog.Builder(requireContext())
            .setTitle("Do you like this app?")
            .setPositiveButton("Rate it") { _, _ -> answer(true) }
            .setNegativeButton("Not now") { _, _ -> answer(false) }
            .create()
    }

    companion object {
        const val TAG = "rate_dialog"
    }
}
