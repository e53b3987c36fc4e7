// Stand-in for the billing connector library over Google Play Billing (not served here). There is
// no store: it connects, reports the products asked for and the purchases in ownedPurchases
// (none, unless a test adds one), and every purchase ends in a billing error.
package com.example.callannouncer.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.example.callannouncer.billing.enums.ErrorType
import com.example.callannouncer.billing.models.BillingResponse
import com.example.callannouncer.billing.models.PurchaseInfo
import com.example.callannouncer.billing.models.SkuInfo

interface BillingEventListener {
    fun onProductsFetched(skuDetails: List<SkuInfo>)
    fun onPurchasedProductsFetched(purchases: List<PurchaseInfo>)
    fun onProductsPurchased(purchases: List<PurchaseInfo>)
    fun onPurchaseAcknowledged(purchase: PurchaseInfo)
    fun onPurchaseConsumed(purchase: PurchaseInfo)
    fun onBillingError(billingConnector: BillingConnector, response: BillingResponse)
}

class BillingConnector(context: Context?, base64Key: String?) {
    private var productIds: List<String> = emptyList()
    private var listener: BillingEventListener? = null

    fun setNonConsumableIds(ids: List<String>) = apply { productIds = ids }

    fun autoAcknowledge() = this

    fun autoConsume() = this

    fun enableLogging() = this

    /** Once connected, on the main thread, the products and the owned purchases are reported. */
    fun connect() = apply {
        Handler(Looper.getMainLooper()).post {
            listener?.onProductsFetched(productIds.map { SkuInfo(it) })
            listener?.onPurchasedProductsFetched(ownedPurchases.filter { it.skuId in productIds })
        }
    }

    fun setBillingEventListener(listener: BillingEventListener) {
        this.listener = listener
    }

    fun purchase(activity: Activity, productId: String?) {
        listener?.onBillingError(this, BillingResponse(ErrorType.BILLING_ERROR))
    }

    companion object {
        /** The purchases the store would report as owned. */
        @JvmField
        val ownedPurchases = mutableListOf<PurchaseInfo>()
    }
}
