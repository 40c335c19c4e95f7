// Stand-in for the server's music catalogue: a few songs per category, each playing the short tone in
// res/raw, so no song is fetched from anywhere.
package com.ok.common.api

import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean

internal class CatalogueSong(val name: String, val alias: String, val author: String, val category: String) {
    fun matches(keyword: String) =
        category.contains(keyword) || name.contains(keyword) || alias.contains(keyword) || author.contains(keyword)

    fun toBean() = MusicListBean().also {
        it.name = name
        it.alias = alias
        it.author = author
        it.category = category
        it.imageUrl = ""
        it.songUrl = "android.resource://com.belvoro.yydqbfq/raw/catalogue_tone"
    }
}

internal object MusicCatalogue {
    val songs = listOf(
        CatalogueSong("大海航行靠舵手", "雾霭回声", "群星", "怀旧"),
        CatalogueSong("北国之春", "盐粒风暴", "群星", "怀旧"),
        CatalogueSong("晴日小调", "晴光", "曲库乐队", "流行"),
        CatalogueSong("城市微光", "微光", "曲库乐队", "流行"),
        CatalogueSong("破晓", "晨钟", "曲库乐团", "摇滚"),
        CatalogueSong("铁轨", "长路", "曲库乐团", "摇滚"),
        CatalogueSong("茉莉花", "花语", "民歌", "民谣"),
        CatalogueSong("康定情歌", "溜溜调", "民歌", "民谣"),
        CatalogueSong("街角节拍", "节拍", "曲库说唱", "说唱"),
        CatalogueSong("韵脚", "押韵", "曲库说唱", "说唱"),
        CatalogueSong("高山流水", "知音", "古曲", "国风"),
        CatalogueSong("彩云追月", "追月", "民乐", "国风"),
        CatalogueSong("星河", "银河", "曲库乐队", "金曲榜"),
        CatalogueSong("远方", "远行", "曲库乐队", "金曲榜"),
    )
}
