// Stand-in for the app's server API: answers in-process, from the music catalogue beside this file
// and from local settings; nothing leaves the device.
package com.ok.common.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.valsazo.http.base.tool.lib_hlyj_base.bean.BaseResult
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean
import com.valsazo.http.base.tool.lib_hlyj_base.net.ApiCallback
import java.util.Collections

object GlobalApi {
    /** System property holding the ad switch that getadswitch answers: "0", "1" or "2"; unset is "0". */
    const val AD_SWITCH_PROPERTY = "globalapi.adswitch"

    /** Every log sent through sendLog, oldest first. */
    @JvmField
    val sentLogs: MutableList<List<Map<String, Any?>>> = Collections.synchronizedList(ArrayList())

    /**
     * Songs whose category, name, alias or author holds one of the comma-separated keywords;
     * a blank keyword gives the whole catalogue.
     */
    fun getMusicList(keyword: String, callback: ApiCallback<BaseResult<List<MusicListBean>>>) {
        val keywords = keyword.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val songs = MusicCatalogue.songs.filter { song -> keywords.isEmpty() || keywords.any { song.matches(it) } }
        answer(callback, songs.map { it.toBean() })
    }

    fun getadswitch(callback: ApiCallback<BaseResult<String>>) {
        answer(callback, System.getProperty(AD_SWITCH_PROPERTY, "0"))
    }

    fun getAppRiskConfig(callback: ApiCallback<BaseResult<Any>>) {
        answer(callback, null)
    }

    fun updateUserInfo(context: Context, callback: ApiCallback<BaseResult<Any>>) {
        answer(callback, null)
    }

    fun sendLog(logs: List<Map<String, Any?>>) {
        sentLogs.add(logs)
    }

    /** Success with [data], delivered later on the main thread like a network answer. */
    private fun <T> answer(callback: ApiCallback<BaseResult<T>>, data: T?) {
        Handler(Looper.getMainLooper()).post {
            callback.onSuccess(BaseResult(200, "success", data))
            callback.onFinish()
        }
    }
}
