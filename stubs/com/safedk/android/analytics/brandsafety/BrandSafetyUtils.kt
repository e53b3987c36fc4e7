// Stand-in for SafeDK brand safety (not served here): an ad click is only logged.
package com.safedk.android.analytics.brandsafety

import android.content.Intent
import android.util.Log

object BrandSafetyUtils {
    @JvmStatic
    fun detectAdClick(intent: Intent, sdkPackage: String) {
        Log.d("SafeDK", "ad click from $sdkPackage: $intent")
    }
}
