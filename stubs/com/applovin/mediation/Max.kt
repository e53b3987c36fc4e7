// Stand-in for AppLovin MAX (not served here): the members that AdsUtils calls. No ad ever loads.
package com.applovin.mediation

interface MaxAd

class MaxError(val message: String)

/** The error every load ends with: nothing to show. */
internal fun noFill() = MaxError("No fill")

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}
