package com.valsazo.http.base.tool.lib_hlyj_base.bean.music

import org.litepal.LitePalSupport

/**
 * One song of the music list, kept in the local database as a cache of the server's list.
 */
class MusicListBean : LitePalSupport() {
    var id: Int = 0
    var name: String? = null
    var alias: String? = null
    var author: String? = null
    var imageUrl: String? = null
    var songUrl: String? = null
    var category: String? = null
}
