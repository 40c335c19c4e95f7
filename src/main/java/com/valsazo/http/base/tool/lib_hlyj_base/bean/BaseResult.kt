package com.valsazo.http.base.tool.lib_hlyj_base.bean

/**
 * A server answer: its code, message and data.
 */
class BaseResult<T>(val code: Int, val msg: String?, val data: T?)
