// Stand-in for PowerPreference (not served here): its default file, over a SharedPreferences file.
package com.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * Wraps one private SharedPreferences file; init must run before getDefaultFile.
 */
object PowerPreference {
    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getDefaultFile() = Preference(context.getSharedPreferences("PowerPreference", Context.MODE_PRIVATE))
}

class Preference(private val prefs: SharedPreferences) {
    fun getBoolean(key: String) = prefs.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
