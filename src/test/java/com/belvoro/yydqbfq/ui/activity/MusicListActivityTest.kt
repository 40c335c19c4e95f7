/*
 * The tests open MusicListActivity with a category extra, then check the rows of its adapter.
 * Songs saved through LitePal whose names contain one of the category's comma-separated keywords
 * are listed. When none match, the rows come from the API instead, and that answer is not added to
 * the cache. Tapping a row opens the player at that row's position.
 */
package com.belvoro.yydqbfq.ui.activity

import android.content.Intent
import android.os.Looper
import com.belvoro.yydqbfq.R
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicListActivityTest {

    @Test
    fun categoryWithTwoKeywordsShowsTheCachedSongsNamingEither() {
        // Three cached names, of which only the first two contain one of the keywords.
        cache("夏日流行曲", "深夜说唱", "老歌")
        val screen = open("流行, 说唱")
        // Cache order is kept, and 老歌 matches neither keyword.
        assertEquals(listOf("夏日流行曲", "深夜说唱"), screen.adapter!!.items.map { it.name })

        screen.binding.headTitle.headBack.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun categoryWithNoCachedMatchAsksTheApiAndRowsOpenThePlayer() {
        cache("夏日流行曲")
        val screen = open("民谣")
        assertEquals(listOf("茉莉花", "康定情歌"), screen.adapter!!.items.map { it.name })
        assertEquals("民谣音乐", screen.binding.tvCategory.text.toString())
        // Still only the one cached row, in line with MusicListCallback, which saves songs only
        // for kind 0.
        assertEquals(1, LitePal.findAll(MusicListBean::class.java).size)

        screen.binding.recyMusicList.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<android.view.View>(R.id.ll_parent).performClick()
        val player = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PlayDetailActivity::class.java.name, player.component!!.className)
        // The tapped row's adapter position becomes CURRENT_POSITION.
        assertEquals(1, player.getIntExtra("CURRENT_POSITION", -1))
    }

    /**
     * Each name is saved as its own MusicListBean row, with no other field set.
     */
    private fun cache(vararg names: String) = names.forEach { MusicListBean().apply { name = it }.save() }

    private fun open(category: String): MusicListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MusicListActivity::class.java).putExtra("category", category)
        val screen = Robolectric.buildActivity(MusicListActivity::class.java, intent).setup().get()
        // Runs the posted work so the adapter is filled before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }
}
