// Stand-in for the Firebase app object (not served here): holds the application context that
// the remote config stand-in reads its defaults with.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context) = FirebaseApp(context.applicationContext).also { instance = it }

        @JvmStatic
        fun getInstance() = checkNotNull(instance) { "FirebaseApp is not initialized" }
    }
}
