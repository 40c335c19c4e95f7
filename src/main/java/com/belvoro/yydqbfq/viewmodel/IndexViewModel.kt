/*
 * Supplies music lists to the UI. loadMusicList posts the LitePal-cached MusicListBean rows to
 * musicListLive, and asks GlobalApi for the list through a callback holding this view model only
 * when that table is empty. musicListData and categoryMusicData are getters over the same live
 * data, so observers of either see the same posts. The two converters turn scanned audio items or
 * list beans into MusicListBean and SongInfo rows.
 */
package com.belvoro.yydqbfq.viewmodel

import musicdata.MusicListCallback
import androidx.lifecycle.MutableLiveData
import com.belvoro.yydqbfq.base.BaseViewModel
import com.belvoro.yydqbfq.bean.AudioItemBean
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean
import com.lzx.starrysky.SongInfo
import com.ok.common.api.GlobalApi
import prefs.PermissionPrefs
import org.litepal.LitePal
import localmusic.MusicLoader

class IndexViewModel : BaseViewModel() {

    /**
     * loadLocalMusic throws UninitializedPropertyAccessException if this has not been assigned
     * before it runs.
     */
    lateinit var musicLoader: MusicLoader

    val musicListLive: MutableLiveData<List<MusicListBean>> = MutableLiveData()
    val musicListData: MutableLiveData<List<MusicListBean>> get() = musicListLive
    val categoryMusicData: MutableLiveData<List<MusicListBean>> get() = musicListLive
    val stateLive: MutableLiveData<Any?> = MutableLiveData()

    fun loadMusicList() {
        /** 先加载本地缓存 */
        val listBeans = LitePal.findAll(MusicListBean::class.java)
        if (listBeans.isNotEmpty()) {
            // postValue lets this run off the main thread; observers receive the list later on the
            // main thread.
            musicListLive.postValue(listBeans)
        } else {
            // The result is not returned here; it arrives through the callback, which is given
            // this view model.
            GlobalApi.getMusicList("", MusicListCallback(this, 0))
        }
    }

    /** Scans the device's audio into the stored rows and returns them. */
    suspend fun loadLocalMusic(): List<AudioItemBean> = musicLoader.loadAllMusic()

    /*** 转为本地音乐列表*/
    companion object {
        @JvmStatic
        fun toLocalMusicList(audioItemList: List<AudioItemBean>) =
            audioItemList.mapIndexed<AudioItemBean, MusicListBean> { index, bean ->
                MusicListBean().apply {
                    // Ids are list positions that restart at 0 on each conversion, the same
                    // numbering toSongInfoList uses for songId.
                    this.id = index
                    this.name = bean.title
                    this.author = bean.artist
                    this.imageUrl = ""
                    this.songUrl = bean.path
                    this.category = "本地音乐"
                }
            }.run { ArrayList(this) }
    }

    fun toSongInfoList(musicList: List<MusicListBean>): List<SongInfo> {
        // Read once per call, so every row in one conversion follows the same naming rule.
        val appProcessInfo = PermissionPrefs.getInstance().getString("app_process")
        return musicList.mapIndexed { index, bean ->
            SongInfo().apply {
                songId = index.toString()
                songUrl = bean.songUrl ?: ""
                // With alias "A" and name "B", this gives "A" when app_process is "0" and "B" for
                // any other value.
                songName = if (appProcessInfo == "0") bean.alias ?: "" else bean.name ?: ""
                artist = bean.author ?: ""
                songCover = bean.imageUrl ?: ""
                // Duration -1 and decode false are fixed for every song, and the null fields above
                // become empty strings.
                duration = -1
                decode = false
            }
        }
    }
}
