/*
 * Builds the player's launch intent from the adapter's current rows, so the player gets the whole
 * shown list plus the tapped index. For example, a tap on the fourth row sends CURRENT_POSITION 3.
 */
package app.holder

import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.ui.activity.PlayDetailActivity
import com.chad.library.adapter4.BaseQuickAdapter
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean

/**
 * Row taps of the category screen (kind 2): the player opens with the shown list at the tapped
 * position.
 */
class ItemClickListener(private val activity: MusicListActivity, private val kind: Int) :
    BaseQuickAdapter.OnItemClickListener<MusicListBean> {
    override fun onClick(adapter: BaseQuickAdapter<MusicListBean, *>, view: View, position: Int) {
        val list = activity.viewModel.toSongInfoList(adapter.items)
        val intent = Intent(activity, PlayDetailActivity::class.java).apply {
            // The list is copied into an ArrayList because this extra takes one.
            putParcelableArrayListExtra("MUSIC_LIST", ArrayList<Parcelable>(list))
            putExtra("CURRENT_POSITION", position)
        }
        activity.startActivity(intent)
    }
}
