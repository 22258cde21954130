/*
 * Keeps the signed-in user and access token in memory and mirrors them in the private "AuraUser"
 * shared preferences. The user is loaded from those preferences when the instance is built. The
 * token is read only on first request and then cached. signIn and signOut update memory and
 * storage together.
 */
package tech.minovan.stonemounds.manager

import android.content.Context
import android.content.SharedPreferences
import tech.minovan.stonemounds.data.AuraUser

class UserManager(val context: Context) {

    companion object {
        @Volatile
        private var instance: UserManager? = null

        /**
         * Later calls return the first instance and ignore the context they pass.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: UserManager(context).also { instance = it }
            }
    }

    var token: String? = null

    var user: AuraUser? = retrieveUser()

    /**
     * Once a token is cached, the stored value is not read again until signOut clears the cache.
     */
    fun getUserAuthToken(): String? {
        if (token == null) {
            val sharedPref =
                context.getSharedPreferences("AuraUser", Context.MODE_PRIVATE)
            token = sharedPref.getString("AccessToken", null)
        }
        return token
    }

    fun setUserAuthToken(token: String?) {

        // A null token is ignored, leaving any stored token in place.
        token?.let {
            val sharedPref =
                context.getSharedPreferences("AuraUser", Context.MODE_PRIVATE)
            with(sharedPref.edit()) {
                putString("AccessToken", token)
                this@UserManager.token = token
                apply()
            }
        }
    }

    val signedIn: Boolean
        get() = user != null

    fun signIn(user: AuraUser) {
        this.user = user
        // saveUser does not store the token; that goes through setUserAuthToken.
        saveUser()
    }

    fun signOut() {
        user = null
        token = null
        deleteUser()
    }

    fun saveUser() {
        user?.let { user ->

            with(
                context.getSharedPreferences(
                    "AuraUser", Context.MODE_PRIVATE
                ).edit()
            )
            {
                user.profilePictureUrl?.let { url ->
                    putString("ProfileURL", url)
                }
                putString("LastName", user.lastName)
                putString("Name", user.name)
                putInt("UserId", user.userId)
                // apply updates the preferences in memory at once and writes them to disk in the
                // background.
                apply()
            }
        }
    }

    fun deleteUser() {

        with(
            context.getSharedPreferences(
                "AuraUser", Context.MODE_PRIVATE
            ).edit()
        )
        {
            remove("AccessToken")
            remove("ProfileURL")
            remove("LastName")
            remove("Name")
            remove("UserId")
            apply()
        }
    }

    fun retrieveUser(): AuraUser? {
        val preferences = context.getSharedPreferences(
            "AuraUser", Context.MODE_PRIVATE
        )

        // A missing or zero id means no stored user.
        val userId = preferences.getInt("UserId", 0)

        if (userId != 0) {
            // If either name is missing, no user is returned even though an id is stored.
            val lastName = preferences.getString("LastName", null)
                ?: return null
            val name = preferences.getString("Name", null)
                ?: return null

            return AuraUser(
                profilePictureUrl = preferences.getString("ProfileURL", null),
                lastName = lastName,
                name = name,
                userId = userId
            )
        }
        return null
    }
}
