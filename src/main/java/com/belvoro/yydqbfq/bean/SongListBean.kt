package com.belvoro.yydqbfq.bean

import org.litepal.LitePal
import org.litepal.LitePalSupport

/** A song list (歌单); the local list (isLocal) counts the device's audio instead of its songs. */
class SongListBean(
    var id: Long = 0,
    var name: String? = null,
    var cover: String? = null,
    var isLocal: Boolean = false,
    var localCount: Int = 0,
    var isSelected: Boolean = false,
    var createTime: Long = 0,
) : LitePalSupport() {
    /** The songs saved in this list. */
    val songs: List<Song>
        get() = LitePal.where("songlistbean_id = ?", id.toString()).find(Song::class.java)
}
