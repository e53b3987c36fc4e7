// Stand-in for Google Mobile Ads native ads (not served here): the views exist, no ad fills them.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoOptions

/**
 * Native ad types; none of this code loads or draws an ad.
 */
abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: Image?
    abstract val mediaContent: MediaContent

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdOptions(val videoOptions: VideoOptions?, val adChoicesPlacement: Int) {
    class Builder {
        private var videoOptions: VideoOptions? = null
        private var placement = ADCHOICES_TOP_RIGHT
        fun setVideoOptions(options: VideoOptions) = apply { videoOptions = options }
        fun setAdChoicesPlacement(placement: Int) = apply { this.placement = placement }
        fun build() = NativeAdOptions(videoOptions, placement)
    }

    companion object {
        const val ADCHOICES_TOP_RIGHT = 1
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    /**
     * Only stored, unlike Google Mobile Ads, where setting it registers the ad with the assigned
     * views.
     */
    var nativeAd: NativeAd? = null
}
