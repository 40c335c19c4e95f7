/*
 * Keeps the playlist list for the UI. On creation it makes sure a LitePal row flagged isLocal
 * exists, inserting the built-in local music list when none is found. It then loads every
 * SongListBean into songListLive, local lists first and newer ones next. selectedIds and
 * checkedLive hold checked ids for callers, and nothing here fills them.
 */
package com.belvoro.yydqbfq.viewmodel

import repository.SongListRepository
import androidx.lifecycle.MutableLiveData
import com.belvoro.yydqbfq.base.BaseViewModel
import com.belvoro.yydqbfq.bean.SongListBean
import org.litepal.LitePal

class SongListViewModel : BaseViewModel() {


    val repository = SongListRepository()
    val songListLive: MutableLiveData<List<SongListBean>> = MutableLiveData()
    val songListData: MutableLiveData<List<SongListBean>> get() = songListLive
    val checkedLive  = MutableLiveData<Set<Long>>()
    val checkedData  get() =  checkedLive
    val selectedIds = mutableSetOf<Long>()

    init {
        // 检查是否已存在"本地音乐"，避免重复插入
        val existingLocalMusic = LitePal.where("isLocal = ?", "1").find(SongListBean::class.java)
        // Querying first keeps the insert to a single row across repeated creations of this view
        // model.
        if (existingLocalMusic.isEmpty()) {
            val localMusicList = SongListBean(
                0,
                "本地音乐",
                cover = "local_music_cover",
                isLocal = true,
                0,
                false,
                0)
            localMusicList.save() // 仅在数据库中不存在时插入
        }

        // 加载全部歌单
        val allLists = LitePal.order("isLocal desc, createTime desc")
            .find(SongListBean::class.java)
        // This uses value rather than postValue, so the view model must be constructed on the main
        // thread.
        songListData.value = allLists
    }
}
