// Stand-in for callbacks of the rating/premium/permission library (not served here).
package c6

import android.app.Activity
import com.zipoapps.premiumhelper.PremiumHelper
import com.zipoapps.premiumhelper.ui.rate.f_2
import com.zipoapps.premiumhelper.util.h_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** After the rating prompt on back: the exit call decides whether the activity finishes. */
class q_2(private val activity: Activity, private val premiumHelper: PremiumHelper) : f_2.a_2 {
    override fun a(positive: Boolean) {
        if (premiumHelper.z.i(activity)) activity.finish()
    }
}

/** The special offer as a suspend block: it shows the premium offer while the offer is on. */
class r_2(
    private val premiumHelper: PremiumHelper,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (premiumHelper.h()) h_2.e(activity, "Special offer", "The premium offer at a special price.")
        return Unit
    }
}
