package com.valsazo.http.base.tool.lib_hlyj_base.listener

/** Gives the channel (distribution package) this build of the app was made for. */
interface IChannelProvider {
    val channelId: String
}
