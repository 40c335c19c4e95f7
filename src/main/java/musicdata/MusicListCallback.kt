package musicdata

import android.util.Log
import com.belvoro.yydqbfq.viewmodel.IndexViewModel
import com.valsazo.http.base.tool.lib_hlyj_base.bean.BaseResult
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean
import com.valsazo.http.base.tool.lib_hlyj_base.net.ApiCallback

/**
 * Answer of GlobalApi.getMusicList: [kind] 0 (home list) stores the songs as the local cache and
 * shows them; 1 (category screen) shows them through categoryMusicData.
 */
class MusicListCallback(private val viewModel: IndexViewModel, private val kind: Int) :
    ApiCallback<BaseResult<List<MusicListBean>>> {
    override fun onSuccess(result: BaseResult<List<MusicListBean>>) {
        val list = result.data ?: emptyList()
        when (kind) {
            0 -> {
                list.forEach { it.save() }
                viewModel.musicListLive.postValue(list)
            }
            else -> viewModel.categoryMusicData.postValue(list)
        }
    }

    override fun onFailure(errorMessage: String) {
        Log.e("MusicList", "歌曲列表获取失败: $errorMessage")
    }

    override fun onFinish() {}
}
