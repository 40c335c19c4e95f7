package com.belvoro.yydqbfq.bean

import org.litepal.LitePalSupport

/** A song saved in a song list; songlistbean_id is the id of that list. */
class Song(
    var title: String? = null,
    var artist: String? = null,
    var cover: String? = null,
    var songUrl: String? = null,
    var songlistbean_id: Long = 0,
) : LitePalSupport()
