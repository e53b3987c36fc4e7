// Stand-in for AppLovin MAX native ads (not served here). No ad ever loads.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.noFill

class MaxNativeAdView(context: Context) : FrameLayout(context)

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
}

class MaxNativeAdLoader(private val adUnitId: String, context: Context) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener) {
        this.listener = listener
    }

    /**
     * Always fails at once with no fill; MAX itself fetches an ad asynchronously.
     */
    fun loadAd() {
        listener?.onNativeAdLoadFailed(adUnitId, noFill())
    }
}
