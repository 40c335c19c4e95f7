/*
 * Robolectric tests of the home tab, IndexFragment, inside MainActivity. They cover its song list
 * from the LitePal tables, the dialog sequences chosen by the app_process value "0", "1" or "2",
 * and importing device audio through the fake media provider TwoSongs. startHome builds a fresh
 * MainActivity, idles the looper and returns its single IndexFragment. Dialogs are then found
 * through ShadowDialog's list of shown dialogs with showing and latest, and driven with closeAd,
 * click and idle. State lives in PermissionPrefs, LitePal, the default time zone and the ad SDK's
 * fail flag, and restore resets only the last two.
 */
package com.belvoro.yydqbfq.ui.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.ad.AdListenerEvent
import app.ad.AdType
import app.index.IndexAdCallback
import app.popup.PermissionDialog
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.adapter.IndexListAdapter
import com.belvoro.yydqbfq.bean.AudioItemBean
import com.belvoro.yydqbfq.ui.activity.MainActivity
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.belvoro.yydqbfq.ui.activity.PlayDetailActivity
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean
import dialogs.AgreementDialog
import dialogs.FcmDialog
import dialogs.FunctionDialog
import dialogs.GuideDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import permission.PermissionSettingDialog
import prefs.PermissionPrefs
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class IndexFragmentTest {
    /**
     * Captured when the test instance is created, before atHour changes the default, so restore
     * can put it back.
     */
    private val defaultZone = TimeZone.getDefault()

    @After
    fun restore() {
        TTAdSdk.setFailAllLoads(false)
        TimeZone.setDefault(defaultZone)
    }

    @Test
    fun homeListComesFromTheCatalogueThenFromTheCache() {
        val home = startHome()
        val shown = (home.binding.recyIndexList.adapter as IndexListAdapter).items
        // The adapter's items match the stored MusicListBean rows name for name and in the same
        // order.
        assertEquals(LitePal.findAll(MusicListBean::class.java).map { it.name }, shown.map { it.name })
        assertTrue(shown.any { it.name == "大海航行靠舵手" })
        // The fragment's musicList equals the list the adapter shows.
        assertEquals(shown, home.musicList)

        // Tapping row 1 opens PlayDetailActivity with that index and the whole list as parcelable
        // extras.
        home.binding.recyIndexList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val player = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PlayDetailActivity::class.java.name, player.component!!.className)
        assertEquals(1, player.getIntExtra("CURRENT_POSITION", -1))
        assertEquals(shown.size, player.getParcelableArrayListExtra<android.os.Parcelable>("MUSIC_LIST")!!.size)

        // With the table replaced by a single row, the next launch shows only that row, so a
        // non-empty table is what the list is read from.
        LitePal.deleteAll(MusicListBean::class.java)
        MusicListBean().apply { name = "缓存里的歌" }.save()
        val again = startHome()
        assertEquals(listOf("缓存里的歌"), (again.binding.recyIndexList.adapter as IndexListAdapter).items.map { it.name })
    }

    @Test
    fun switchZeroShowsTeenModeDialogsAndFixedTitles() {
        // Switch "0" with is_open_fcm true at 23:00 local time brings up both dialogs checked
        // below.
        prefs().putString("app_process", "0")
        prefs().putBoolean("is_open_fcm", true)
        atHour(23)
        val home = startHome()
        assertTrue(showing(FunctionDialog::class.java))
        assertTrue(showing(FcmDialog::class.java))
        // Under switch "0" both section titles are fixed texts.
        assertEquals("雾霭回声", home.binding.tvJingdianCw.text.toString())
        assertEquals("盐粒风暴", home.binding.tvPingfan.text.toString())

        // At noon a second home launch adds neither dialog, so each type stays at the one shown by
        // the 23:00 launch.
        atHour(12)
        startHome()
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is FunctionDialog })
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is FcmDialog })
    }

    @Test
    fun switchOneLeadsFromTheInterstitialThroughGuideAndFeatureToTheAgreement() {
        // Switch "1", plus a privacyId of A7 in the base_module preferences; the agreement title
        // below shows that id in parentheses.
        prefs().putString("app_process", "1")
        RuntimeEnvironment.getApplication().getSharedPreferences("base_module", 0).edit()
            .putString("privacyId", "A7").commit()
        val home = startHome()
        // This flow starts with a full-screen ad; closing it brings up the guide dialog, and
        // confirming the guide leads to the feature dialog.
        closeAd(home.requireActivity())
        click(latest(GuideDialog::class.java), R.id.tv_dialog_confirm)
        val feature = latest(FunctionDialog::class.java)
        assertTrue(feature.isShowing)
        click(feature, R.id.tv_dialog_cancel)
        assertFalse(feature.isShowing)
        // Cancelling the feature dialog brings a second ad, and closing that one shows the
        // agreement.
        closeAd(home.requireActivity())
        val agreement = latest(AgreementDialog::class.java)
        assertEquals("您好(A7)", agreement.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        click(agreement, R.id.tv_dialog_cancel)
        // Declining the agreement finishes the activity.
        assertTrue(home.requireActivity().isFinishing)
    }

    @Test
    fun switchTwoShowsTheGuideWhenTheAdFailsAndTheAgreementAfterTheFeature() {
        prefs().putString("app_process", "2")
        // With every ad load failing, the ad step is passed over and the guide dialog shows at
        // once.
        TTAdSdk.setFailAllLoads(true)
        startHome()
        assertTrue(showing(GuideDialog::class.java))
        // A failure that arrives after the screen has gone shows nothing.
        val left = Robolectric.buildActivity(MainActivity::class.java).setup()
        val leftHome = left.get().supportFragmentManager.fragments.filterIsInstance<IndexFragment>().single()
        left.pause().stop().destroy()
        IndexAdCallback(leftHome, 1).onAdLoadFailed(AdListenerEvent(2, AdType.interstitial, null, "no ad filled"))

        TTAdSdk.setFailAllLoads(false)
        // With is_show_function_dialoh already true, the feature step is passed over and closing
        // the ad leads straight to the agreement.
        prefs().putBoolean("is_show_function_dialoh", true)
        val home = startHome()
        closeAd(home.requireActivity())
        click(latest(AgreementDialog::class.java), R.id.tv_dialog_confirm)
        // Confirming stores is_agreement and leaves the activity running.
        assertTrue(prefs().getBoolean("is_agreement"))
        assertFalse(home.requireActivity().isFinishing)
    }

    @Test
    fun importedDeviceAudioShowsItsCountAndTheLocalList() {
        // Registers TwoSongs under the media authority, so queries on MediaStore content URIs
        // reach it.
        Robolectric.setupContentProvider(TwoSongs::class.java, "media")
        // The audio permission is granted up front, so the import runs without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        prefs().putString("app_process", "0")
        val home = startHome()
        home.binding.rvImportLocal.performClick()
        // The scan ends on another thread, so waitFor polls until the count reads 2首, one for each
        // provider row.
        waitFor { home.binding.tvLocalAudioNum.text.toString() == "2首" }
        // After the import, the import row is hidden and the row that opens the local list is
        // shown.
        assertEquals(View.GONE, home.binding.rvImportLocal.visibility)
        assertEquals(View.VISIBLE, home.binding.rvGoLocal.visibility)
        assertEquals(2, LitePal.findAll(AudioItemBean::class.java).size)

        home.binding.rvGoLocal.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The local list opens with category 本地音乐, the same label SingerListFragmentTest expects
        // as its first song list.
        assertEquals("本地音乐", intent.getStringExtra("category"))
        val local = Robolectric.buildActivity(MusicListActivity::class.java, intent).setup().get()
        waitFor { local.adapter!!.items.size == 2 }
        // Rows keep the provider's order, and the loading animation is made invisible once they
        // are in.
        assertEquals(listOf("海风", "山歌"), local.adapter!!.items.map { it.name })
        assertEquals(View.INVISIBLE, local.binding.lottieView.visibility)

        // With the table emptied, the refresh button scans the provider again, refilling two rows
        // and listing their file paths in order.
        LitePal.deleteAll(AudioItemBean::class.java)
        local.binding.llUpdatelocal.performClick()
        waitFor { LitePal.findAll(AudioItemBean::class.java).size == 2 }
        waitFor { local.adapter!!.items.map { it.songUrl } == listOf("/music/a.mp3", "/music/b.mp3") }
    }

    @Test
    fun deniedPermissionStoresNothingAndOffersTheSettings() {
        // The provider is in place but the permission is not granted, so tapping import requests
        // it while PermissionDialog is shown.
        Robolectric.setupContentProvider(TwoSongs::class.java, "media")
        val home = startHome()
        home.binding.rvImportLocal.performClick()
        assertTrue(showing(PermissionDialog::class.java))
        val activity = home.requireActivity()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), request.requestedPermissions.toList())

        // Feeds a denial back through the activity's result callback, as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // The denial replaces the explanation dialog with PermissionSettingDialog and stores no
        // audio.
        assertFalse(showing(PermissionDialog::class.java))
        assertTrue(showing(PermissionSettingDialog::class.java))
        assertTrue(LitePal.findAll(AudioItemBean::class.java).isEmpty())
        assertEquals(View.VISIBLE, home.binding.rvImportLocal.visibility)
    }

    /** MediaStore with two music files. */
    class TwoSongs : ContentProvider() {
        /**
         * Answers every query with two rows, filling each requested column from rows; projection
         * must be non-null and may name only title, artist or _data, or else !! or getValue
         * throws. For projection [title, _data], row 0 is (海风, /music/a.mp3).
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val rows = mapOf("title" to listOf("海风", "山歌"), "artist" to listOf("甲", "乙"),
                "_data" to listOf("/music/a.mp3", "/music/b.mp3"))
            return MatrixCursor(projection).apply {
                for (i in 0..1) addRow(projection!!.map { rows.getValue(it)[i] })
            }
        }

        /**
         * The remaining members only satisfy ContentProvider: writes change nothing and report no
         * rows.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun prefs() = PermissionPrefs.getInstance()

    /**
     * setup runs create, start and resume; the idle then lets posted work such as dialogs and ad
     * callbacks run before the fragment is returned, and single() fails unless there is exactly
     * one IndexFragment.
     */
    private fun startHome(): IndexFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<IndexFragment>().single()
    }

    /** Picks a time zone whose local hour is now [hour]. */
    private fun atHour(hour: Int) {
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // Picks the offset so that the UTC hour plus the offset gives hour, within -12..11. E.g.
        // hour 23 at 14 UTC: (23-14+36)%24 = 21, minus 12 gives 9, and %+03d formats it as GMT+09.
        val offset = ((hour - utcHour + 36) % 24) - 12
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
    }

    /**
     * Runs every task due now on the paused main looper without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(check: () -> Boolean) {
        // Up to 2000 rounds of idling plus a 10 ms sleep, about 20 seconds in all, for work that
        // finishes on background threads.
        repeat(2000) {
            idle()
            if (check()) return
            Thread.sleep(10)
        }
        fail("condition not reached")
    }

    /**
     * True only if a dialog of that type is still on screen, since dismissed dialogs stay in the
     * shown list.
     */
    private fun showing(type: Class<out Dialog>) = ShadowDialog.getShownDialogs().any { type.isInstance(it) && it.isShowing }

    /**
     * The dialog of that type shown most recently; last throws NoSuchElementException if none was
     * shown.
     */
    private fun <T : Dialog> latest(type: Class<T>): T = type.cast(ShadowDialog.getShownDialogs().last { type.isInstance(it) })

    private fun click(dialog: Dialog, id: Int) {
        dialog.findViewById<View>(id).performClick()
        idle()
    }

    /** Presses the 关闭 button of the full-screen ad covering the activity (the content's last child). */
    private fun closeAd(activity: Activity) {
        idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Only the ad's direct children are searched, and first throws NoSuchElementException if
        // none of them is a Button with that text.
        val ad = content.getChildAt(content.childCount - 1) as ViewGroup
        (0 until ad.childCount).map { ad.getChildAt(it) }.first { it is Button && it.text.toString() == "关闭" }.performClick()
        idle()
    }
}
