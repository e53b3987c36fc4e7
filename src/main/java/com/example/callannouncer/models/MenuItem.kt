package com.example.callannouncer.models

import android.graphics.drawable.Drawable

/**
 * One drawer row: the id handed to the listener on a click, its title and its icon.
 */
class MenuItem(private val menuId: Int, private val title: String, private val icon: Drawable) {
    fun getItemId() = menuId
    fun getMenuTitle() = title
    fun getMenuIcon() = icon
}
