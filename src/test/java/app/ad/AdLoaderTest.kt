/*
 * Robolectric tests drive the screens and find the placeholder ads in the view tree by their 关闭
 * button. The feed-ad tests check the reports collected in GlobalApi.sentLogs. The reward-video
 * tests check when the song-list tab's add button starts CreatSongListActivity. That start must
 * come after the reward video is closed, or at once when every ad load fails. The load-failure
 * switch and the sent logs are shared between tests, so tearDown resets them.
 */
package app.ad

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.ui.activity.CreatSongListActivity
import com.belvoro.yydqbfq.ui.activity.MainActivity
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.ui.fragment.SingerListFragment
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ok.common.api.GlobalApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PermissionPrefs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdLoaderTest {
    private val application get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Both settings outlive a single test, so without this the next test would see failing
        // loads and old reports.
        TTAdSdk.setFailAllLoads(false)
        GlobalApi.sentLogs.clear()
    }

    @Test
    fun closingTheCategoryInterstitialRunsOnAdCloseOnceWhichRendersTheFeedAd() {
        val intent = Intent(application, MusicListActivity::class.java).putExtra("category", "金曲榜")
        val activity = Robolectric.buildActivity(MusicListActivity::class.java, intent).setup().get()
        // One second of looper time lets the interstitial load and attach; single() then requires
        // exactly one close button on screen.
        idle()
        val close = closeButtons(activity.findViewById(android.R.id.content)).single()

        close.performClick()
        // The second click checks that onAdClose runs only once, so a repeated close renders no
        // second feed ad.
        close.performClick()
        idle()
        val banner = activity.binding.frameLayoutBanner
        // One child in the banner frame, holding one close button, shows that a single feed ad was
        // rendered.
        assertEquals(1, banner.childCount)
        assertEquals(1, closeButtons(banner).size)
        // Only reports whose adformat is feed count here; their type codes must come in this
        // order, and the last one must carry position 22.
        assertEquals(listOf("B0101", "B0104", "B0106"), feedReports().map { it["type"] })
        assertEquals(22, feedReports().last()["position"])
    }

    @Test
    fun aRewardVideoOnTheSongListTabOpensTheCreateScreenOnlyOnceClosed() {
        val fragment = songListTab()
        fragment.binding.rvAddList.performClick()
        idle()
        val content = fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)
        // The reward video is taken as the newest child of the content view, laid over the tab's
        // page.
        val rewardVideo = content.getChildAt(content.childCount - 1) as ViewGroup
        // No activity may start while the reward video is still showing.
        assertEquals(null, shadowOf(application).peekNextStartedActivity())

        closeButtons(rewardVideo).single().performClick()
        // Closing the reward video takes it out of the content view, and only then is the create
        // screen started.
        assertEquals(-1, content.indexOfChild(rewardVideo))
        assertEquals(CreatSongListActivity::class.java.name, shadowOf(application).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedRewardVideoLoadReachesItsListenerWhichOpensTheCreateScreen() {
        // With every load failing, no reward video view is added, so the failure path alone must
        // open the create screen.
        TTAdSdk.setFailAllLoads(true)
        val fragment = songListTab()
        val content = fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)
        val viewsBefore = content.childCount

        fragment.binding.rvAddList.performClick()
        idle()
        assertEquals(viewsBefore, content.childCount)
        assertEquals(CreatSongListActivity::class.java.name, shadowOf(application).nextStartedActivity.component!!.className)
    }

    /** The song-list tab of the main screen, with ads switched on. */
    private fun songListTab(): SingerListFragment {
        // Stored before MainActivity is built so the screen starts with this setting in place.
        PermissionPrefs.getInstance().putString("app_process", "1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Pager index 1 is the song-list tab, following the order nav_index, nav_song_list,
        // nav_wode used by NavItemSelectedListener.
        main.findViewById<ViewPager2>(R.id.vp).currentItem = 1
        idle()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<SingerListFragment>().single()
        assertTrue(fragment.isResumed)
        // Drops the starts recorded while the main screen was built, so each test sees only the
        // start its own click causes.
        shadowOf(application).clearNextStartedActivities()
        return fragment
    }

    /**
     * sentLogs holds batches of report maps; flatten joins them before the feed entries are kept.
     */
    private fun feedReports() = GlobalApi.sentLogs.flatten().filter { it["adformat"] == "feed" }

    /**
     * Walks the view tree depth first and collects every Button whose text is 关闭.
     */
    private fun closeButtons(view: View): List<Button> = when {
        view is Button && view.text == "关闭" -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { closeButtons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Moves the main looper one second of fake time forward, so delayed posts run as well as
     * queued ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
