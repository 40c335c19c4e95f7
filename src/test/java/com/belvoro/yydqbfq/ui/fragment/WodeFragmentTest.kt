/*
 * Robolectric tests of the profile tab, WodeFragment. They cover the switch that turns teen mode
 * on with a four-digit code and off only with that same code, and the agreement row that opens a
 * web page. init opens the tab, so each test gets a fresh MainActivity with the fragment showing.
 * flipSwitch imitates a real touch and returns the class of the activity the switch started, which
 * the test then builds by hand. enter types a code one digit per field and confirms it; the mode
 * and the code are read back from PermissionPrefs.
 */
package com.belvoro.yydqbfq.ui.fragment

import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.databinding.ActivityOpenFcmBinding
import com.belvoro.yydqbfq.ui.activity.CloseFcmActivity
import com.belvoro.yydqbfq.ui.activity.HtmlActivity
import com.belvoro.yydqbfq.ui.activity.MainActivity
import com.belvoro.yydqbfq.ui.activity.OpenFcmActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PermissionPrefs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WodeFragmentTest {
    private val prefs get() = PermissionPrefs.getInstance()
    /**
     * A field initializer, so JUnit's new instance per test gives each test its own activity.
     */
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val fragment: WodeFragment

    init {
        prefs.putBoolean("is_used_tab3", true) // the tab's interstitial was closed before
        host.get().findViewById<View>(R.id.nav_wode).performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
        fragment = host.get().supportFragmentManager.fragments.filterIsInstance<WodeFragment>().single()
    }

    /** The user's hand on the switch: a touch, then the toggle. */
    private fun flipSwitch(): Class<*> {
        val switch = fragment.binding.switchWode
        // A down event at (1,1) with time 0 comes before performClick; the resume check in the
        // test shows that a switch change without a touch opens nothing.
        switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        switch.performClick()
        // Throws if the switch started no activity.
        return Class.forName(shadowOf(host.get()).nextStartedActivity.component!!.className)
    }

    private fun enter(binding: ActivityOpenFcmBinding, code: String) {
        // Digit i goes to field i, and a shorter code leaves the later fields empty; e.g. "123"
        // leaves edit4 blank.
        listOf(binding.edit1, binding.edit2, binding.edit3, binding.edit4)
            .forEachIndexed { i, field -> field.setText(code.getOrNull(i)?.toString() ?: "") }
        binding.tvSure.performClick()
    }

    @Test
    fun teenModeGoesOnWithACodeAndOffOnlyWithThatCode() {
        assertEquals(OpenFcmActivity::class.java, flipSwitch())
        val open = Robolectric.buildActivity(OpenFcmActivity::class.java).setup().get()
        enter(open.binding, "123")
        assertEquals("请输入完整四位数密码", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean("is_open_fcm"))
        enter(open.binding, "1234")
        assertTrue(open.isFinishing)
        assertTrue(prefs.getBoolean("is_open_fcm"))
        // The code is stored under stting_pwd, and the close screen accepts only that code.
        assertEquals("1234", prefs.getString("stting_pwd"))

        host.pause().resume()
        assertTrue(fragment.binding.switchWode.isChecked)
        // set by the resume, not by the user: nothing opens
        assertNull(shadowOf(host.get()).nextStartedActivity)

        assertEquals(CloseFcmActivity::class.java, flipSwitch())
        val close = Robolectric.buildActivity(CloseFcmActivity::class.java).setup().get()
        enter(close.binding, "4321")
        // A wrong code keeps the close screen open and teen mode on.
        assertFalse(close.isFinishing)
        assertTrue(prefs.getBoolean("is_open_fcm"))
        enter(close.binding, "1234")
        assertTrue(close.isFinishing)
        assertFalse(prefs.getBoolean("is_open_fcm"))
    }

    @Test
    fun agreementRowOpensThePageWithItsUrlAndTitle() {
        fragment.binding.rvXieyi.performClick()
        val intent = shadowOf(host.get()).nextStartedActivity
        assertEquals(HtmlActivity::class.java.name, intent.component!!.className)
        assertEquals("用户协议", intent.getStringExtra("title"))
        val url = intent.getStringExtra("url")!!
        // Only the page's file name is checked, so the rest of the URL may differ.
        assertTrue(url.endsWith("/yhxy.html"))

        val page = Robolectric.buildActivity(HtmlActivity::class.java, intent).setup().get()
        assertEquals("用户协议", page.findViewById<TextView>(R.id.head_center_title).text.toString())
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}
