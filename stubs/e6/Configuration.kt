// Stand-in for the configuration and preferences of the rating/premium/permission library (not
// served here). The app sets its values at start; each key has a default.
package e6

import android.content.SharedPreferences
import com.zipoapps.premiumhelper.ui.rate.f_2

object a_2 {
    object a_3 {
        fun a(prefs: SharedPreferences, key: String, default: String) = prefs.getString(key, default) ?: default
    }
}

class b_2 {
    class Key<T>(val default: T)

    private val values = HashMap<Key<*>, Any?>()

    fun <T> set(key: Key<T>, value: T) = apply { values[key] = value }

    @Suppress("UNCHECKED_CAST")
    fun <T> h(key: Key<T>): T = if (key in values) values[key] as T else key.default

    fun <T> g(key: Key<T>): T = h(key)

    companion object {
        /** Whether back may show the rating prompt. */
        @JvmField
        val C = Key(true)

        /** Who gets the rating prompt on back. */
        @JvmField
        val w = Key(f_2.b_2.VALIDATE_INTENT)

        /** The more-apps address. */
        @JvmField
        val y = Key("")

        /** The store address that rating opens. */
        @JvmField
        val z = Key("")

        /** Whether the drawer offers the special offer. */
        @JvmField
        val SPECIAL_OFFER = Key(false)
    }
}
