/*
 * Handles taps on items in the index screen's lists. For type 0, every item in the adapter is
 * turned into song info, and PlayDetailActivity opens with the whole list and the tapped position.
 * Any other type opens MusicListActivity for the tapped grid item's title.
 */
package app.index

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.belvoro.yydqbfq.bean.IndexGridBean
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.ui.activity.PlayDetailActivity
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean
import ext.openActivity
import java.util.ArrayList

class IndexItemClickListener<T : Any>(
    val fragment: IndexFragment,
    val type: Int
) : BaseQuickAdapter.OnItemClickListener<T> {
    override fun onClick(
        adapter: BaseQuickAdapter<T, *>,
        view: View,
        position: Int
    ) {
        when (type) {
            0 -> {
                fragment.run {
                    // For type 0 the adapter must hold MusicListBean items, since the unchecked
                    // cast is not verified when it is made.
                    @Suppress("UNCHECKED_CAST")
                    val list = viewModel.toSongInfoList(adapter.items as List<MusicListBean>)
                    val intent =
                        Intent(context, PlayDetailActivity::class.java).apply {
                            // The whole adapter list is sent, not only the tapped item, and
                            // CURRENT_POSITION is the tapped adapter position.
                            putParcelableArrayListExtra(
                                "MUSIC_LIST",
                                ArrayList<Parcelable>(list)
                            )
                            putExtra("CURRENT_POSITION", position)
                        }
                    // Nothing starts if the fragment has no context.
                    context?.startActivity(intent)
                }
            }
            else -> {
                fragment.run {
                    openActivity(Bundle().apply {
                        // A null item or null title becomes the string "null" through toString,
                        // and that string is then used as the category.
                        putString("category", (adapter.getItem(position) as IndexGridBean?)?.title.toString())
                    }, MusicListActivity::class.java)
                }

            }
        }
    }
}
