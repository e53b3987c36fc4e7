// Stand-in for the billing connector library's error kinds (not served here).
package com.example.callannouncer.billing.enums

enum class ErrorType {
    CLIENT_NOT_READY,
    CLIENT_DISCONNECTED,
    ITEM_NOT_EXIST,
    ITEM_ALREADY_OWNED,
    ACKNOWLEDGE_ERROR,
    CONSUME_ERROR,
    FETCH_PURCHASED_PRODUCTS_ERROR,
    BILLING_ERROR
}
