// Stand-in for Firebase's FirebaseApp (not served here): keeps the one app it is started with.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        private var default: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            default ?: FirebaseApp(context.applicationContext).also { default = it }
    }
}
