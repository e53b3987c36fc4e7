// Stand-in for the premium helper of the rating/premium/permission library (not served here).
// It sells nothing: the purchase state is unpaid unless a test sets it, and the exit call shows
// no ad.
package com.zipoapps.premiumhelper

import android.app.Activity
import android.app.Application
import android.content.Context
import com.zipoapps.premiumhelper.ui.rate.f_2
import e6.b_2

class PremiumHelper private constructor(application: Application, val i: b_2) {
    val o = f_2(i, application.getSharedPreferences("premium_helper", Context.MODE_PRIVATE))
    val z = ExitCall()

    /** Whether a special offer is on. */
    fun h(): Boolean = i.h(b_2.SPECIAL_OFFER)

    companion object {
        private lateinit var instance: PremiumHelper

        @JvmStatic
        fun initialize(application: Application, configuration: b_2) {
            instance = PremiumHelper(application, configuration)
        }

        @JvmStatic
        fun getInstance() = instance
    }
}

/** Made when the dashboard is left; with no ad to show, the activity may finish. */
class ExitCall {
    fun i(activity: Activity) = true
}

/** The purchase state. */
object c_2 {
    var purchased = false

    fun b() = purchased
}
