package Utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in session: the values that the sign-in leaves (accountID, xssecure_userid, PARENT_ID,
 * hostname) in the preferences file NAME.
 */
class SessionPraference private constructor(private val prefs: SharedPreferences) {

    fun getStringData(key: String): String = prefs.getString(key, "")!!

    companion object {
        const val NAME = "xssecure_session"

        @JvmStatic
        fun getIns(context: Context) =
            SessionPraference(context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE))
    }
}
