// Stand-in for Firebase Remote Config (not served here). Defaults come from the XML resource for
// real; there is no server, so a fetch brings what serverValues holds: nothing, unless a test
// puts values there. Tasks are real play-services-tasks Tasks.
package com.google.firebase.remoteconfig

import android.os.SystemClock
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = 12 * 60 * 60L
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }
        fun build() = FirebaseRemoteConfigSettings(interval)
    }
}

class FirebaseRemoteConfig private constructor(private val app: FirebaseApp) {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private var lastFetch: Long? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Reads a defaults file: <defaultsMap><entry><key/><value/></entry>…</defaultsMap>. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = app.applicationContext.resources.getXml(resourceId)
        var tag = ""
        var key = ""
        var value = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") value = parser.text
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") defaults[key] = value.also { value = "" }
                    tag = ""
                }
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /** Fetches unless the last fetch is younger than the minimum interval, then activates. */
    fun fetchAndActivate(): Task<Boolean> {
        val now = SystemClock.elapsedRealtime()
        val last = lastFetch
        if (last == null || now - last >= settings.minimumFetchIntervalInSeconds * 1000) {
            fetched = HashMap(serverValues)
            lastFetch = now
        }
        return activate()
    }

    /** Makes the fetched values active; true when that changed them. */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        val changed = values != active
        active.clear()
        active.putAll(values)
        return Tasks.forResult(changed)
    }

    fun getString(key: String) = active[key] ?: defaults[key] ?: ""

    companion object {
        /** What the server would send. */
        @JvmField
        val serverValues = HashMap<String, String>()
        private var instance: FirebaseRemoteConfig? = null

        /** One instance for each Firebase app. */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig {
            val app = FirebaseApp.getInstance()
            return instance?.takeIf { it.app === app } ?: FirebaseRemoteConfig(app).also { instance = it }
        }
    }
}
