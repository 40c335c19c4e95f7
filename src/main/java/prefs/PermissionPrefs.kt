package prefs

import android.content.Context
import android.content.SharedPreferences
import com.valsazo.http.base.tool.lib_hlyj_base.BaseApplication

/**
 * The app's settings and flags (granted permissions, tab and dialog flags, the ad switch), kept in
 * the application's shared preferences.
 */
class PermissionPrefs private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("permission_prefs", Context.MODE_PRIVATE)

    /** The stored text, or null when none is stored. */
    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    /** The stored flag, or false when none is stored. */
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun contains(key: String): Boolean = preferences.contains(key)

    fun remove(key: String) = preferences.edit().remove(key).apply()

    companion object {
        /** The settings of the running application. */
        @JvmStatic
        fun getInstance(): PermissionPrefs = PermissionPrefs(BaseApplication.getInstance())
    }
}
