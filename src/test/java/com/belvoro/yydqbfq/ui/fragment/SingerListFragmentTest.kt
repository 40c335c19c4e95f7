/*
 * Robolectric tests of the song-list tab, SingerListFragment, on a 360 by 800 dp screen: creating
 * lists, deleting them in manage mode and opening one. start marks the tab as used and clicks its
 * nav item in a fresh MainActivity. fragment then looks the fragment up again on each read, and
 * row idles before fetching a holder so the RecyclerView has laid out. Lists and songs are LitePal
 * rows saved before start, and create drives CreatSongListActivity through the intent the tab
 * started for a result.
 */
package com.belvoro.yydqbfq.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.bean.AudioItemBean
import com.belvoro.yydqbfq.bean.Song
import com.belvoro.yydqbfq.bean.SongListBean
import com.belvoro.yydqbfq.ui.activity.CreatSongListActivity
import com.belvoro.yydqbfq.ui.activity.GeDanListActivity
import com.belvoro.yydqbfq.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import prefs.PermissionPrefs
import java.time.Duration

// a phone: the feed ad under the list takes 340dp
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SingerListFragmentTest {
    /**
     * Set by start; reading fragment or calling row before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var host: ActivityController<MainActivity>
    /**
     * Looked up on every read, so it always reflects the fragment the host holds now.
     */
    private val fragment get() = host.get().supportFragmentManager.fragments.filterIsInstance<SingerListFragment>().single()

    /** The main screen, then the song-list tab as the user picks it, its interstitial closed before. */
    private fun start() {
        // With is_used_tab2 already true, the tab opens without the interstitial covering the
        // list.
        PermissionPrefs.getInstance().putBoolean("is_used_tab2", true)
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        host.get().findViewById<View>(R.id.nav_song_list).performClick()
        idle()
    }

    /**
     * 100 ms of looper time, enough for the tab switch and posted layout to run.
     */
    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun names() = fragment.madapter.items.map { it.name }

    private fun row(position: Int): View {
        idle()
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // screen height has to keep the checked rows on screen.
        return fragment.binding.recyGedan.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** "Add list" with the switch at "0", then the create screen as the launcher starts it. */
    private fun create(name: String): CreatSongListActivity {
        fragment.binding.rvAddList.performClick()
        // The tab starts the create screen for a result, so the intent is read from the for-result
        // queue.
        val intent: Intent = shadowOf(host.get()).nextStartedActivityForResult.intent
        assertEquals(CreatSongListActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(CreatSongListActivity::class.java, intent).setup().get()
        screen.binding.edtName.setText(name)
        screen.binding.tvCreate.performClick()
        return screen
    }

    @Test
    fun createdListsFollowTheLocalOneNewestFirst() {
        PermissionPrefs.getInstance().putString("app_process", "0")
        AudioItemBean(title = "a").save()
        AudioItemBean(title = "b").save()
        start()

        // An empty name is refused with a toast, and the screen stays open.
        val refused = create("")
        assertEquals("请输入歌单名称", ShadowToast.getTextOfLatestToast())
        assertFalse(refused.isFinishing)

        val first = create("晨跑")
        assertTrue(first.isFinishing)
        // A valid name finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)
        // The 5 ms gap gives the second list a later creation time, so the newest-first order is
        // fixed.
        Thread.sleep(5)
        create("夜读")
        // No result is delivered to the host; pausing and resuming it makes the fragment show the
        // new lists.
        host.pause().resume()

        // The local row comes first, followed by the created lists with the newest first.
        assertEquals(listOf("本地音乐", "夜读", "晨跑"), names())
        assertEquals("夜读", row(1).findViewById<TextView>(R.id.item_list_name).text.toString())
        // the local row counts the device's audio
        assertEquals("2", row(0).findViewById<TextView>(R.id.item_count).text.toString())
    }

    @Test
    fun manageModeDeletesTheSelectedListWithItsSongs() {
        // createTime 2 sorts drop above keep; each Song belongs to its list through
        // songlistbean_id.
        val keep = SongListBean(name = "keep", createTime = 1).apply { save() }
        val drop = SongListBean(name = "drop", createTime = 2).apply { save() }
        Song(title = "gone", songlistbean_id = drop.id).save()
        Song(title = "kept", songlistbean_id = keep.id).save()
        start()
        assertEquals(listOf("本地音乐", "drop", "keep"), names())

        // Manage mode relabels the button 完成 and shows the delete bar and a select mark on the
        // rows.
        fragment.binding.tvNamager.performClick()
        assertEquals("完成", fragment.binding.tvNamager.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.rvBottomDelete.visibility)
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.item_select).visibility)

        fragment.binding.rvBottomDelete.performClick()
        // Delete with nothing selected only shows a toast, and all three rows remain.
        assertEquals("请先选择要删除的歌单", ShadowToast.getTextOfLatestToast())
        assertEquals(3, names().size)

        // In manage mode a tap selects the row instead of opening it; the selection is kept both
        // on the item and as its id in the view model.
        row(1).performClick()
        assertTrue(fragment.madapter.items[1].isSelected)
        assertTrue(drop.id in fragment.viewModel.selectedIds)
        fragment.binding.rvBottomDelete.performClick()
        // Deleting drops the list and its songs, while kept survives because it belongs to keep.
        assertEquals(listOf("本地音乐", "keep"), names())
        assertEquals(listOf("kept"), LitePal.findAll(Song::class.java).map { it.title })

        // Leaving manage mode restores the label and hides the bar as INVISIBLE, not GONE.
        fragment.binding.tvNamager.performClick()
        assertEquals("歌单管理", fragment.binding.tvNamager.text.toString())
        assertEquals(View.INVISIBLE, fragment.binding.rvBottomDelete.visibility)
    }

    @Test
    fun tappingAListOpensItsSongs() {
        val list = SongListBean(name = "drive", createTime = 1).apply { save() }
        Song(title = "Road", artist = "Ann", songlistbean_id = list.id).save()
        Song(title = "Rain", songlistbean_id = list.id).save()
        // A song in another list, id + 1, must not appear on the drive screen.
        Song(title = "Elsewhere", songlistbean_id = list.id + 1).save()
        start()

        row(1).performClick()
        val intent = shadowOf(host.get()).nextStartedActivity
        assertEquals(GeDanListActivity::class.java.name, intent.component!!.className)
        // The list is passed as its id in the long extra named id.
        assertEquals(list.id, intent.getLongExtra("id", 0))
        val screen = Robolectric.buildActivity(GeDanListActivity::class.java, intent).setup().get()
        idle()

        assertEquals("drive", screen.binding.tvName.text.toString())
        val songs = screen.binding.recySongs
        assertEquals(2, songs.adapter!!.itemCount)
        val second = songs.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Rain", second.findViewById<TextView>(R.id.item_song_name).text.toString())
        // A song saved without an artist shows 未知 as its artist.
        assertEquals("未知", second.findViewById<TextView>(R.id.item_song_artist).text.toString())
    }
}
