/*
 * Keeps one shared billing connector for a single in-app product and records ownership as a
 * boolean "purchase" flag in the default PowerPreference file. setData stores the context and
 * builds the connector. Its first listener sets the flag true when a fetched purchase matches the
 * product key, and false on any billing error. purchase then replaces that listener with one that
 * also reports to the caller's BillingCallback, and starts the purchase flow for the same key. All
 * state lives in companion fields, so setData must run before purchase, and later calls overwrite
 * the stored context and listener.
 */
package com.example.callannouncer.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.example.callannouncer.R
import com.example.callannouncer.billing.enums.ErrorType
import com.example.callannouncer.billing.models.BillingResponse
import com.example.callannouncer.billing.models.PurchaseInfo
import com.example.callannouncer.billing.models.SkuInfo
import com.preference.PowerPreference

class CallerNameBillingUtils {
    companion object {

        private var mActivity: Activity? = null
        private var context: Context? = null
        /**
         * Null until setData has run initializeBillingClient; shared by every caller of this
         * companion.
         */
        var billingConnector: BillingConnector? = null

        /**
         * Reads the product key and billing id from string resources, so context must already be
         * set; the product key is the only id handed to the connector.
         */
        private fun initializeBillingClient() {    // Initialize billing connector
            val consumableList: MutableList<String> = ArrayList()
            consumableList.add(context?.getString(R.string.product_key)!!)

            billingConnector = BillingConnector(context, context?.getString(R.string.billing_id))
                .setNonConsumableIds(consumableList) // pass your in_app product ids (non consumables)
                .autoAcknowledge()
                .autoConsume()
                .enableLogging()
                .connect()
            // This listener stays active only until purchase installs its own.
            billingConnector?.setBillingEventListener(object : BillingEventListener {
                override fun onPurchasedProductsFetched(purchases: List<PurchaseInfo>) {
                    for (purchase in purchases) {
                        // Matching ignores case; purchases of other ids leave the flag untouched,
                        // so an empty list changes nothing.
                        if (purchase.skuId.equals(context?.getString(R.string.product_key), ignoreCase = true)) {
                            PowerPreference.getDefaultFile().putBoolean("purchase",true)

                        }
                    }
                }

                override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {}
                override fun onPurchaseConsumed(purchase: PurchaseInfo) {}

                // Logs the error type, then clears the flag for every error, including a null
                // type; for example, a CLIENT_DISCONNECTED error also marks the product as not
                // owned.
                override fun onBillingError(billingConnector: BillingConnector, response: BillingResponse) {
                    when (response.errorType) {
                        ErrorType.CLIENT_NOT_READY -> Log.e("In-App Error","Client not ready")
                        ErrorType.CLIENT_DISCONNECTED-> Log.e("In-App Error","Client disconnected")
                        ErrorType.ITEM_NOT_EXIST-> Log.e("In-App Error","item does not exist")
                        ErrorType.ITEM_ALREADY_OWNED-> Log.e("In-App Error","item already owned")
                        ErrorType.ACKNOWLEDGE_ERROR-> Log.e("In-App Error","acknowledge error")
                        ErrorType.CONSUME_ERROR-> Log.e("In-App Error","consume error")
                        ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR-> Log.e("In-App Error","fetch error")
                        ErrorType.BILLING_ERROR-> Log.e("In-App Error","billing error")
                        null -> {}
                    }

                    PowerPreference.getDefaultFile().putBoolean("purchase",false)



                }

                override fun onProductsFetched(skuDetails: List<SkuInfo>) {
                    for (skuInfo in skuDetails) {
                        if (skuInfo.skuId.equals(context?.getString(R.string.product_key), ignoreCase = true)) {
                        }
                    }
                }

                override fun onProductsPurchased(purchases: List<PurchaseInfo>) {
                    for (purchaseInfo in purchases) {
                        if (purchaseInfo.skuId.equals(context?.getString(R.string.product_key), ignoreCase = true)) {
                        }
                    }
                }
            })
        }

        /**
         * Overwrites the listener from initializeBillingClient, so every later event also reaches
         * callBack; activity is kept in mActivity and passed to the purchase call.
         */
        fun purchase(activity: Activity, callBack: BillingCallback) {
            mActivity = activity
            billingConnector?.setBillingEventListener(object : BillingEventListener {
                // Owned purchases returned by a fetch also call onPurchased, once for each
                // matching entry in the list.
                override fun onPurchasedProductsFetched(purchases: List<PurchaseInfo>) {
                    for (purchase in purchases) {
                        if (purchase.skuId.equals(context?.getString(R.string.product_key), ignoreCase = true)) {
                            callBack.onPurchased()
                            PowerPreference.getDefaultFile().putBoolean("purchase",true)
                        }
                    }
                }

                override fun onPurchaseAcknowledged(purchase: PurchaseInfo) {}
                override fun onPurchaseConsumed(purchase: PurchaseInfo) {}

                // The flag is cleared before onFailed runs, so the callback already sees it as
                // false.
                override fun onBillingError(billingConnector: BillingConnector, response: BillingResponse) {
                    when (response.errorType) {
                        ErrorType.CLIENT_NOT_READY -> Log.e("In-App Error","Client not ready")
                        ErrorType.CLIENT_DISCONNECTED-> Log.e("In-App Error","Client disconnected")
                        ErrorType.ITEM_NOT_EXIST-> Log.e("In-App Error","item does not exist")
                        ErrorType.ITEM_ALREADY_OWNED-> Log.e("In-App Error","item already owned")
                        ErrorType.ACKNOWLEDGE_ERROR-> Log.e("In-App Error","acknowledge error")
                        ErrorType.CONSUME_ERROR-> Log.e("In-App Error","consume error")
                        ErrorType.FETCH_PURCHASED_PRODUCTS_ERROR-> Log.e("In-App Error","fetch error")
                        ErrorType.BILLING_ERROR-> Log.e("In-App Error","billing error")
                        null -> {}
                    }
                    PowerPreference.getDefaultFile().putBoolean("purchase",false)
                    callBack.onFailed()
                }

                override fun onProductsFetched(skuDetails: List<SkuInfo>) {}

                // The flag is written before onPurchased, so the callback can read true; two
                // matching entries would call onPurchased twice.
                override fun onProductsPurchased(purchases: List<PurchaseInfo>) {
                    for (purchaseInfo in purchases) {
                        if (purchaseInfo.skuId.equals(context?.getString(R.string.product_key), ignoreCase = true)) {
                            Log.e("purchase","Purchased")
                            PowerPreference.getDefaultFile().putBoolean("purchase",true)
                            callBack.onPurchased()
                        }
                    }
                }
            })
            // Starts the purchase for the product key; billingConnector is null until setData
            // runs, and the non-null assertion then throws a NullPointerException.
            billingConnector!!.purchase(activity, context?.getString(R.string.product_key))
        }

        /**
         * Must be called before purchase; each call replaces the stored context and builds and
         * connects a new connector.
         */
        fun setData(context: Context){
            CallerNameBillingUtils.context=context
            initializeBillingClient()
        }
    }
}
