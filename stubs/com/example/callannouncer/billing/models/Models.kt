// Stand-in for the billing connector library's models (not served here).
package com.example.callannouncer.billing.models

import com.example.callannouncer.billing.enums.ErrorType

class BillingResponse(val errorType: ErrorType?)

class PurchaseInfo(val skuId: String)

class SkuInfo(val skuId: String)
