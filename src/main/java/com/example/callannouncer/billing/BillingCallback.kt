/*
 * Callback interface reporting whether a purchase succeeded or failed.
 */
package com.example.callannouncer.billing

interface BillingCallback {

    fun onPurchased()

    fun onFailed()
}
