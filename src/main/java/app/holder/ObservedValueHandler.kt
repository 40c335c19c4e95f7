package app.holder

import app.ad.AdListenerEvent
import app.ad.request.AdRequestHandler
import com.belvoro.yydqbfq.adapter.IndexListAdapter
import com.belvoro.yydqbfq.bean.SongListBean
import com.belvoro.yydqbfq.ui.activity.MainActivity
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import com.belvoro.yydqbfq.ui.fragment.SingerListFragment
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean

/**
 * What an observed value does, by [kind]: 1 shows the tab interstitial that AdLoader delivered to
 * MainActivity; 2, 3 and 4 show the delivered list on the category screen, the home tab (which
 * also keeps it as its musicList) and the song-list tab.
 */
class ObservedValueHandler(private val host: Any, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                val activity = host as MainActivity
                AdRequestHandler(0, activity, activity, null).handle(value as AdListenerEvent)
            }
            2 -> (host as MusicListActivity).adapter?.submitList(value as List<MusicListBean>)
            3 -> {
                val fragment = host as IndexFragment
                fragment.musicList = value as List<MusicListBean>
                (fragment.binding.recyIndexList.adapter as IndexListAdapter?)?.submitList(value)
            }
            else -> (host as SingerListFragment).madapter.submitList(value as List<SongListBean>)
        }
    }
}
