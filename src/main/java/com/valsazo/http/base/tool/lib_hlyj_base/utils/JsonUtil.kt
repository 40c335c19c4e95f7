package com.valsazo.http.base.tool.lib_hlyj_base.utils

import com.google.gson.JsonObject

object JsonUtil {
    /** Wraps a text as the JSON object {"msg": text}. */
    @JvmStatic
    fun parseStringToJsonWithMsg(message: String?): String =
        JsonObject().apply { addProperty("msg", message) }.toString()
}
