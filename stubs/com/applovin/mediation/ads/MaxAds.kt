// Stand-in for AppLovin MAX banners and interstitials (not served here). No ad ever loads.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.noFill

class MaxAdView(private val adUnitId: String, context: Context) : FrameLayout(context) {
    private var listener: MaxAdListener? = null

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        listener?.onAdLoadFailed(adUnitId, noFill())
    }
}

class MaxInterstitialAd(private val adUnitId: String, activity: Activity) : MaxAd {
    private var listener: MaxAdListener? = null

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        listener?.onAdLoadFailed(adUnitId, noFill())
    }

    /** Nothing was loaded, so there is nothing to display. */
    fun showAd() {
        listener?.onAdDisplayFailed(this, MaxError("No ad is ready"))
    }
}
