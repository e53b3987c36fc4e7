// Stand-in for the logger of the rating/premium/permission library (not served here).
package P7

import android.util.Log

object a_2 {
    fun a(message: String) {
        Log.d("PremiumHelper", message)
    }
}
