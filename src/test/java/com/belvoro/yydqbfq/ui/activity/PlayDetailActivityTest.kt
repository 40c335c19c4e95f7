/*
 * These tests drive the player screen over the shared PlayerManager and DefaultPlayback, with
 * ShadowMediaPlayer standing in for real media. Each test starts on the second of three songs,
 * which is played when the screen is set up. Before each test, the play mode is reset and the
 * current song is cleared, because the manager lives across tests. Several checks are worked index
 * sums that follow PlayerManager.skip. Popups are measured and laid out by hand before their rows
 * can be found.
 */
package com.belvoro.yydqbfq.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import com.belvoro.yydqbfq.R
import com.lzx.starrysky.SongInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import player.PlayerManager

@RunWith(RobolectricTestRunner::class)
class PlayDetailActivityTest {
    private val songs = (1..3).map { n ->
        SongInfo().apply {
            songId = "id$n"
            songUrl = "http://songs.test/$n.mp3"
            songName = "歌曲$n"
            artist = "歌手$n"
        }
    }
    private lateinit var controller: ActivityController<PlayDetailActivity>
    private lateinit var activity: PlayDetailActivity
    private val manager get() = PlayerManager.get()

    @Before
    fun startOnSecondSong() {
        songs.forEach {
            // Each URL gets a 60000 ms song with no preparation delay, so it prepares when the
            // looper idles and completes after 60 s of looper time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.songUrl), ShadowMediaPlayer.MediaInfo(60000, 0))
        }
        // Otherwise the mode chosen by an earlier test would carry over.
        manager.setPlayMode(100)
        // Clearing the current song makes PlayerManager.play start song 2 anew instead of keeping
        // a song an earlier test left playing or paused.
        manager.controller.currentSong = null
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity::class.java)
            .putParcelableArrayListExtra("MUSIC_LIST", ArrayList(songs))
            .putExtra("CURRENT_POSITION", 1)
        controller = Robolectric.buildActivity(PlayDetailActivity::class.java, intent).setup()
        activity = controller.get()
        idle()
    }

    @After
    fun leaveTheScreen() {
        // Runs the rest of the lifecycle so no test leaves a resumed screen behind.
        controller.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun title() = activity.binding.headTitle.headCenterTitle.text.toString()

    private fun state() = manager.playState.value?.state

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun latestPopup(): View {
        val popup: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val content = popup.contentView
        // No window lays out the popup's content here, so it is measured at 1080 wide and up to
        // 1920 high and then laid out, which creates the list rows.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        content.layout(0, 0, content.measuredWidth, content.measuredHeight)
        return content
    }

    private fun chooseMode(id: Int) {
        click(activity.binding.ivPlayMoshi)
        // The first click opens the mode popup, and the second clicks the chosen mode's entry in
        // it.
        click(latestPopup().findViewById(id))
    }

    private fun tapRow(position: Int) {
        val list = latestPopup().findViewById<RecyclerView>(R.id.recycler_view_songs)
        // findViewHolderForAdapterPosition returns a holder only for rows created by the layout in
        // latestPopup.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun startsTheGivenPositionAndPlaysIt() {
        assertEquals("歌曲2", title())
        assertEquals("歌手2", activity.binding.tvAuthorName.text.toString())
        // PLAYING, because the zero preparation delay lets idle run onPrepared.
        assertEquals("PLAYING", state())
        assertEquals(R.mipmap.stop_music, shadowOf(activity.binding.ivBofangDetail.drawable).createdFromResId)
        // The seek bar's max is the 60000 ms duration given in setup.
        assertEquals(60000, activity.binding.progressSeekbar.max)
    }

    @Test
    fun listLoopStepsAndWraps() {
        // List loop from index 1: next gives (1+1)%3 = 2, then (2+1)%3 = 0, and previous from 0
        // gives ((0-1)%3+3)%3 = 2.
        click(activity.binding.ivPlayXia)
        assertEquals("歌曲3", title())
        click(activity.binding.ivPlayXia)
        assertEquals("歌曲1", title())
        click(activity.binding.ivPlayShang)
        assertEquals("歌曲3", title())
        assertEquals("PLAYING", state())
    }

    @Test
    fun singleLoopKeepsTheSong() {
        chooseMode(R.id.move_danqu)
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast())
        // Single loop targets the current index, so both next and previous replay index 1.
        click(activity.binding.ivPlayXia)
        assertEquals("歌曲2", title())
        click(activity.binding.ivPlayShang)
        assertEquals("歌曲2", title())
        assertEquals("PLAYING", state())
    }

    @Test
    fun shuffleMovesToAnotherSong() {
        chooseMode(R.id.move_suiji)
        assertEquals("随机播放", ShadowToast.getTextOfLatestToast())
        // Shuffle picks (index + 1 + r) % 3 with r being 0 or 1, so the index changes whichever
        // button is pressed.
        repeat(5) {
            val before = manager.songQueue.index
            click(if (it % 2 == 0) activity.binding.ivPlayXia else activity.binding.ivPlayShang)
            assertNotEquals(before, manager.songQueue.index)
            assertEquals(songs[manager.songQueue.index].songName, title())
        }
        chooseMode(R.id.move_shunxu)
        assertEquals("列表循环模式", ShadowToast.getTextOfLatestToast())
        val index = manager.songQueue.index
        click(activity.binding.ivPlayXia)
        // Back in list loop, next moves one step on with wrap-around.
        assertEquals((index + 1) % 3, manager.songQueue.index)
    }

    @Test
    fun finishedSongStartsTheNextOne() {
        // 61 s of looper time passes the end of the 60 s song; onCompletion skips one on because
        // userStopped is false.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        assertEquals("歌曲3", title())
        assertEquals("PLAYING", state())
    }

    @Test
    fun playButtonPausesAndResumes() {
        // While the song plays, the button pauses it; the next click resumes the prepared song.
        click(activity.binding.ivBofangDetail)
        assertEquals("PAUSE", state())
        assertEquals(R.mipmap.play_music, shadowOf(activity.binding.ivBofangDetail.drawable).createdFromResId)
        click(activity.binding.ivBofangDetail)
        assertEquals("PLAYING", state())
    }

    @Test
    fun seekBarSeeksInMilliseconds() {
        // Pausing first keeps the position from moving after the seek.
        click(activity.binding.ivBofangDetail)
        val seekBar = activity.binding.progressSeekbar
        seekBar.progress = 30000
        // The seek happens in onStopTrackingTouch, with the progress taken as milliseconds.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        idle()
        assertEquals(30000L, manager.getCurrentPosition())
    }

    @Test
    fun reopeningOnTheCurrentSongKeepsItGoing() {
        click(activity.binding.ivBofangDetail)
        manager.controller.currentPlayback()!!.seekTo(30000)
        idle()
        val intent = Intent(activity, PlayDetailActivity::class.java)
            .putParcelableArrayListExtra("MUSIC_LIST", ArrayList(manager.songQueue.songs))
            .putExtra("CURRENT_POSITION", manager.songQueue.index)
        // A second screen on the same list and index. PlayerManager.play finds the same id, name
        // and URL in the PAUSE state, so it only repoints the queue. The paused song therefore
        // keeps its place.
        Robolectric.buildActivity(PlayDetailActivity::class.java, intent).setup()
        idle()
        assertEquals("PAUSE", state())
        assertEquals(30000L, manager.getCurrentPosition())
    }

    @Test
    fun anotherListWithTheSameIdsPlaysItsOwnSong() {
        // The ids and URLs are the same but the names differ, so PlayerManager.play's match fails
        // and song 2 of the new list is played.
        val other = songs.map { SongInfo().apply { songId = it.songId; songUrl = it.songUrl; songName = "新" + it.songName } }
        val intent = Intent(activity, PlayDetailActivity::class.java)
            .putParcelableArrayListExtra("MUSIC_LIST", ArrayList(other)).putExtra("CURRENT_POSITION", 1)
        Robolectric.buildActivity(PlayDetailActivity::class.java, intent).setup()
        idle()
        assertEquals("新歌曲2", manager.controller.currentSong?.songName)
    }

    @Test
    fun queuePopupPlaysTheTappedSong() {
        click(activity.binding.ivPlayDetail)
        // Row 2 of the queue popup is the third song; tapping it plays that song and moves the
        // queue index there.
        tapRow(2)
        assertEquals("歌曲3", title())
        assertEquals(2, manager.songQueue.index)
        assertEquals("PLAYING", state())
    }
}
