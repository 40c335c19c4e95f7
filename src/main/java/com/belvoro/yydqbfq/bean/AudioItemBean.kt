package com.belvoro.yydqbfq.bean

import org.litepal.LitePalSupport

/** One audio file found on the device, stored by the local music scan. */
class AudioItemBean(
    var title: String? = null,
    var artist: String? = null,
    var path: String? = null,
) : LitePalSupport()
