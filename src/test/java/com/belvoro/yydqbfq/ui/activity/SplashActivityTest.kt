/*
 * Robolectric tests that drive the splash screen along three launch paths: ads switched on and
 * loading, every ad load failing, and no network. Each test builds SplashActivity and pumps the
 * main looper with runUntil or idle until the splash finishes. It then takes the started intent
 * and builds MainActivity through startMainActivity. The ad switch property, the ad SDK's fail-all
 * flag and GlobalApi.sentLogs are shared by the whole process, so tearDown resets all three after
 * every test. splashReports counts the splash ad reports in the recorded logs.
 */
package com.belvoro.yydqbfq.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.belvoro.yydqbfq.R
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ok.common.api.GlobalApi
import dialogs.NetworkDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import prefs.PermissionPrefs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * A fresh shadow of the application on each read; its queue of started activities is where the
     * splash's hand-off to MainActivity shows up.
     */
    private val application get() = shadowOf(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() {
        // Resets the static state, so one test's failing ads, ad switch or recorded logs cannot
        // leak into the next test.
        TTAdSdk.setFailAllLoads(false)
        System.clearProperty(GlobalApi.AD_SWITCH_PROPERTY)
        GlobalApi.sentLogs.clear()
    }

    @Test
    fun launchWithAdsShowsTwoSplashAdsInTurnThenTheMainScreen() {
        // The value "1" turns on the ad path of the launch; tearDown clears it again.
        System.setProperty(GlobalApi.AD_SWITCH_PROPERTY, "1")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val container = splash.binding.contentLayout
        // While the launch checks run, the placeholder animation is on the screen.
        runUntil { splash.binding.lottieView.composition != null }

        // The first ad is attached as the content layout's only child.
        runUntil { container.childCount == 1 }
        val first = container.getChildAt(0)
        // The first ad closes itself after its countdown, and the stored second one takes its place.
        runUntil { container.childCount == 1 && container.getChildAt(0) !== first }
        assertNotSame(first, container.getChildAt(0))
        // Nothing has been started while the second ad is on screen, so the main screen waits for
        // both ads.
        assertNull(application.peekNextStartedActivity())

        runUntil { splash.isFinishing }
        // After the ads, the splash has stored "1" under app_process, the same key that
        // IndexFragmentTest sets to choose a home flow.
        assertEquals("1", PermissionPrefs.getInstance().getString("app_process"))
        // One B0106 splash report per ad shown, so two ads give 2.
        assertEquals(2, splashReports("B0106"))
        val main = startMainActivity()
        runUntil { main.binding.frameLayoutBanner.childCount == 1 }
        // The home pager holds three pages, as it also does in the failing-ads test.
        assertEquals(3, main.findViewById<ViewPager2>(R.id.vp).adapter!!.itemCount)
    }

    @Test
    fun launchWithFailingAdsReachesTheMainScreenWhenTheSplashTimesOut() {
        System.setProperty(GlobalApi.AD_SWITCH_PROPERTY, "1")
        // Every ad load fails, so the splash can only end through its own timeout; runUntil allows
        // up to 20 seconds of wall time for that.
        TTAdSdk.setFailAllLoads(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        runUntil { splash.isFinishing }
        // No ad view was ever attached and no B0106 report was sent.
        assertEquals(0, splash.binding.contentLayout.childCount)
        assertEquals(0, splashReports("B0106"))
        val main = startMainActivity()
        idle(Duration.ofSeconds(1))
        // After a second of idling the banner frame is still empty, because the banner load fails
        // too.
        assertEquals(0, main.binding.frameLayoutBanner.childCount)
        assertEquals(3, main.findViewById<ViewPager2>(R.id.vp).adapter!!.itemCount)
    }

    @Test
    fun offlineTheNetworkDialogHoldsTheLaunchUntilTheNetworkIsBack() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // Keeps the current network info for later, then clears it so the activity sees no
        // connection.
        val network = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // One second of looper time lets the network check run and show its dialog.
        idle(Duration.ofSeconds(1))
        val dialog = ShadowDialog.getLatestDialog() as NetworkDialog
        assertTrue(dialog.isShowing)

        // Retrying while still offline shows the dialog again.
        dialog.findViewById<TextView>(R.id.tv_network_retry).performClick()
        idle(Duration.ofSeconds(1))
        val again = ShadowDialog.getLatestDialog() as NetworkDialog
        // A different dialog object shows that the retry ran the check again instead of leaving
        // the old dialog up.
        assertTrue(again !== dialog && again.isShowing)
        assertNull(application.peekNextStartedActivity())

        // Restores the saved network or, if there was none, a connected Wi-Fi info, so the next
        // retry passes.
        connectivity.setActiveNetworkInfo(
            network ?: ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        again.findViewById<TextView>(R.id.tv_network_retry).performClick()
        runUntil { splash.isFinishing }
        // Once online, the splash goes straight to MainActivity; the ad switch property is not set
        // in this test.
        assertEquals(MainActivity::class.java.name, application.nextStartedActivity.component!!.className)
    }

    private fun startMainActivity(): MainActivity {
        // nextStartedActivity removes the intent from the queue, so each started activity can be
        // read only once.
        val intent = application.nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * sentLogs holds batches of log maps; flatten merges them so that each map is counted once,
     * matched on both its type and an adformat of splash.
     */
    private fun splashReports(type: String) =
        GlobalApi.sentLogs.flatten().count { it["type"] == type && it["adformat"] == "splash" }

    /**
     * Moves the paused main looper's clock forward by duration and runs every task that falls due
     * within it.
     */
    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** Runs the main looper, and lets background work land, until the condition holds. */
    private fun runUntil(condition: () -> Boolean) {
        // Each round sleeps briefly in real time for work on other threads, then runs 100 ms of
        // looper time; after 20 seconds of wall time, check throws IllegalStateException.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached" }
            Thread.sleep(5)
            idle(Duration.ofMillis(100))
        }
    }
}
