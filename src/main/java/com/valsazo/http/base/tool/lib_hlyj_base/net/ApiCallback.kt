package com.valsazo.http.base.tool.lib_hlyj_base.net

/**
 * Answer to one call of the server API: onSuccess or onFailure, then onFinish.
 */
interface ApiCallback<T> {
    fun onSuccess(result: T)

    fun onFailure(errorMessage: String)

    fun onFinish()
}
