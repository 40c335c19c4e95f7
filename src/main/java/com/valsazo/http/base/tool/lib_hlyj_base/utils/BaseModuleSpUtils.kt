/*
 * Keeps one shared instance. Each read fetches the "base_module" preferences through
 * BaseApplication.getInstance(), so the application's onCreate must have set the instance before
 * any read.
 */
package com.valsazo.http.base.tool.lib_hlyj_base.utils

import android.content.Context
import android.content.SharedPreferences
import com.valsazo.http.base.tool.lib_hlyj_base.BaseApplication

/**
 * The base module's preferences, kept in the application's shared preferences.
 */
class BaseModuleSpUtils private constructor() {
    private val preferences: SharedPreferences
        get() = BaseApplication.getInstance().getSharedPreferences("base_module", Context.MODE_PRIVATE)

    /**
     * A missing key, or a stored null, reads as an empty string.
     */
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    companion object {
        private val INSTANCE = BaseModuleSpUtils()

        @JvmStatic
        fun getInstance(): BaseModuleSpUtils = INSTANCE
    }
}
