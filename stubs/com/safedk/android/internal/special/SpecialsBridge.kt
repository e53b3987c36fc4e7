// Stand-in for SafeDK's bridge (not served here): shows the interstitial directly.
package com.safedk.android.internal.special

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd

object SpecialsBridge {
    @JvmStatic
    fun interstitialAdShow(ad: InterstitialAd, activity: Activity) {
        ad.show(activity)
    }
}
