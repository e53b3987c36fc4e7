// Stand-in for Google Mobile Ads (not served here): the members that AdsUtils and the app call.
// Ads are off in this app; the SDK initializes with no adapters and no ad ever loads.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

object MobileAds {
    /** Completes on the main thread, as the SDK does, with no adapters. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(InitializationStatus(emptyMap())) }
    }
}

open class AdError(val message: String)

class LoadAdError(message: String) : AdError(message)

/** The error every load ends with: nothing to show. */
internal fun noFill() = LoadAdError("No fill")

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

class MediaContent(val videoController: VideoController)

class VideoController {
    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    fun hasVideoContent() = false

    abstract class VideoLifecycleCallbacks {
        open fun onVideoEnd() {}
    }
}

class VideoOptions(val startMuted: Boolean) {
    class Builder {
        private var startMuted = true
        fun setStartMuted(muted: Boolean) = apply { startMuted = muted }
        fun build() = VideoOptions(startMuted)
    }
}

class AdLoader private constructor(private val listener: AdListener?) {
    /** Reports that no ad was found. */
    fun loadAd(request: AdRequest) {
        listener?.onAdFailedToLoad(noFill())
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = this
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(listener)
    }
}
