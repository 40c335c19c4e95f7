/*
 * Robolectric tests of the main screen covering tab switching, the double back press that exits,
 * the floating player, and the return from the background. The content view's child count is the
 * signal for ads. One child means only the layout is showing. Two children means an interstitial
 * lies on top at index 1, and close presses its only Button. PlayerManager is one object for the
 * whole process, so the queue is emptied after each test.
 */
package com.belvoro.yydqbfq.ui.activity

import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.Button
import com.belvoro.yydqbfq.R
import com.lzx.starrysky.SongInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import player.PlayerManager
import prefs.PermissionPrefs

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * idle runs everything already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun emptyTheQueue() = PlayerManager.get().songQueue.setSongs(emptyList())

    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main
    }

    /** The screen's content: the layout, and above it the interstitial while one shows. */
    private fun content(main: MainActivity) = main.findViewById<ViewGroup>(android.R.id.content)

    private fun select(main: MainActivity, itemId: Int) {
        // Setting selectedItemId goes through the bottom navigation's listener, which moves the
        // pager and asks for that tab's interstitial.
        main.binding.bnv.selectedItemId = itemId
        idle()
    }

    /** Presses the 关闭 button of a placeholder ad. */
    private fun close(ad: ViewGroup) {
        (0 until ad.childCount).map { ad.getChildAt(it) }.filterIsInstance<Button>().single().performClick()
        idle()
    }

    /**
     * Index 0 of the content view is the layout, and index 1 is the interstitial.
     */
    private fun closeInterstitial(main: MainActivity) = close(content(main).getChildAt(1) as ViewGroup)

    @Test
    fun eachTabShowsItsPageAndItsInterstitialUntilOneIsClosed() {
        val main = startMain()
        assertEquals(3, main.binding.bnv.menu.size())

        select(main, R.id.nav_song_list)
        assertEquals(1, main.binding.vp.currentItem)
        assertEquals(2, content(main).childCount)
        // is_used_tab2 stays false while the ad is showing and becomes true only after it is
        // closed.
        assertFalse(PermissionPrefs.getInstance().getBoolean("is_used_tab2"))
        closeInterstitial(main)
        assertEquals(1, content(main).childCount)
        assertTrue(PermissionPrefs.getInstance().getBoolean("is_used_tab2"))

        select(main, R.id.nav_wode)
        assertEquals(2, main.binding.vp.currentItem)
        assertEquals(2, content(main).childCount)
        closeInterstitial(main)
        assertTrue(PermissionPrefs.getInstance().getBoolean("is_used_tab3"))
        // is_used_tab1 stays false because no home-tab interstitial was closed in this test.
        assertFalse(PermissionPrefs.getInstance().getBoolean("is_used_tab1"))

        // Back on a tab whose interstitial was closed: the page shows, no ad.
        select(main, R.id.nav_song_list)
        assertEquals(1, main.binding.vp.currentItem)
        assertEquals(1, content(main).childCount)
    }

    @Test
    fun backOnceWarnsAndBackAgainWithinTwoSecondsExits() {
        val main = startMain()
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The first back press only shows this toast and leaves the activity open.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)

        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // No time passes between the two presses, so the second one falls inside the window and
        // finishes the activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun theFloatingPlayerOpensThePlayerOnTheCurrentQueue() {
        val songs = listOf(SongInfo().apply { songId = "a" }, SongInfo().apply { songId = "b" })
        PlayerManager.get().songQueue.setSongs(songs)
        // Queue index 1 must reach the player screen as CURRENT_POSITION.
        PlayerManager.get().songQueue.moveTo(1)
        val main = startMain()

        main.binding.rvFlotView.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PlayDetailActivity::class.java.name, intent.component!!.className)
        // The whole queue is passed in MUSIC_LIST, in queue order.
        assertEquals(listOf("a", "b"), intent.getParcelableArrayListExtra<SongInfo>("MUSIC_LIST")!!.map { it.songId })
        assertEquals(1, intent.getIntExtra("CURRENT_POSITION", -1))
    }

    @Test
    fun withAdsOnComingBackToTheFrontTheHotSplashOpensThenItsInterstitialShowsOverMain() {
        // Turns ads on before the main screen is built.
        PermissionPrefs.getInstance().putString("app_process", "1")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // Closes the interstitial shown at start, so the later count of 2 comes from the one that
        // follows the hot splash.
        closeInterstitial(controller.get())
        val application = shadowOf(RuntimeEnvironment.getApplication())
        application.clearNextStartedActivities()

        // One service is bound while the screen is in front; stop unbinds it, and coming back
        // binds it again, as the last assertion checks.
        assertEquals(1, application.boundServiceConnections.size)
        controller.pause().stop()
        idle()
        // Going to the background starts nothing.
        assertNull(application.nextStartedActivity)
        assertTrue(application.boundServiceConnections.isEmpty())
        controller.restart().start().resume()
        idle()
        val intent = application.nextStartedActivity
        // Coming back to the front starts the hot splash.
        assertEquals(HotSplashActivity::class.java.name, intent.component!!.className)
        controller.pause()
        // The hot splash is built by hand while main is paused and then stopped, copying the
        // lifecycle order of an activity placed on top.
        val hot = Robolectric.buildActivity(HotSplashActivity::class.java, intent).setup()
        controller.stop()
        idle()

        // The splash ad's 关闭: SplashAdReporter.onSplashEnd asks for an interstitial and finishes the hot splash.
        close(hot.get().findViewById<ViewGroup>(R.id.contentLayout).getChildAt(0) as ViewGroup)
        assertTrue(hot.get().isFinishing)
        hot.pause()
        // Main resumes before the finished hot splash stops and is destroyed, the order Android
        // uses when a finishing activity reveals the one below.
        controller.restart().start().resume()
        hot.stop().destroy()
        idle()
        // The interstitial asked for when the splash ended now shows over main's content.
        assertEquals(2, content(controller.get()).childCount)
        closeInterstitial(controller.get())
        assertEquals(1, content(controller.get()).childCount)
        // Closing it starts nothing more, including no second hot splash.
        assertNull(application.nextStartedActivity)
        assertEquals(1, application.boundServiceConnections.size)
    }
}
