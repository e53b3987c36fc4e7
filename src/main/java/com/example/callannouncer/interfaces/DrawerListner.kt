package com.example.callannouncer.interfaces

/**
 * Told by DrawerAdapter which row was clicked, by the row's menu id.
 */
interface DrawerListner {
    fun handleMenuAction(id: Int)
}
