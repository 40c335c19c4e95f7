/*
 * Runs the main screen: a three-page ViewPager2 switched only by the bottom navigation bar, a
 * banner ad in frameLayoutBanner, and interstitials that each tab shows once. showTabAd stores the
 * chosen tab in currentTab and loads an interstitial only when that tab's "is_used_tabN"
 * preference is false. When onAdClose runs, it sets the flag for whatever tab currentTab then
 * names. The music service connection is bound in onResume and unbound in onPause. onDestroy
 * cancels the rotation, removes the activity from MyApplication's list and tears down the banner
 * in a fixed order.
 */
package com.belvoro.yydqbfq.ui.activity

import navigation.NavItemSelectedListener
import prefs.PermissionPrefs
import banner.BannerAdHelper
import banner.BannerAdListener
import app.ad.AdCallbacks
import app.ad.AdListenerEvent
import app.ad.AdLoader
import app.ad.AdType
import app.holder.ObservedValueHandler
import app.holder.MusicServiceConnection
import app.holder.ObserverWrapper
import app.holder.ViewClickListener
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.animation.LinearInterpolator
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.openadsdk.AdSlot
import com.belvoro.yydqbfq.R
import com.belvoro.yydqbfq.base.BaseVMActivity
import com.belvoro.yydqbfq.databinding.ActivityMainBinding
import com.belvoro.yydqbfq.viewmodel.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valsazo.http.base.tool.lib_hlyj_base.BaseApplication
import com.hnyr.kdcxzs.application.MyApplication
import com.jw.qiliprj.maintab.adapter.ViewPagerAdapter
import com.lzx.starrysky.service.MusicService
import app.toast.ToastUtil
import callbacks.ActivityCallbacks

class MainActivity : BaseVMActivity<MainViewModel, ActivityMainBinding>(),
    ActivityCallbacks, AdCallbacks {

    /**
     * Kept so onDestroy can cancel it; it stays null until startRotationAnimation runs, and the
     * safe call covers that case.
     */
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * A start of 0 means the first back press always just shows the toast, because now minus 0
     * exceeds 2000.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Holds "tab1" to "tab3" from showTabAd; onAdClose matches only those three, so null or any
     * other value writes no flag.
     */
    private var currentTab: String? = null // 使用标签来标识当前显示的Tab

    /**
     * Assigned in initData, but onDestroy reads it without a check, so initData must have run
     * before the activity is destroyed.
     */
    lateinit var bannerHelper: BannerAdHelper
    /**
     * The same instance must reach both bindService and unbindService, because Android pairs the
     * unbind to the connection object.
     */
    val musicServiceConnection = MusicServiceConnection(this)

    override fun initData() {
        val container = binding.frameLayoutBanner
        // The helper is built on the container before the request, so the listener created from it
        // has somewhere to place the loaded ad.
        bannerHelper = BannerAdHelper(this, container)


        // 创建AdSlot并配置Banner广告参数
        val adSlot = AdSlot.Builder()
            .setCodeId("YOUR_BANNER_AD_ID")
            .setImageAcceptedSize(
                applicationContext.resources.displayMetrics.widthPixels,
                (340f * resources.displayMetrics.density + 0.5f).toInt() // 340dp高度，根据密度转换
            )
            .setExpressViewAcceptedSize(
                resources.configuration.screenWidthDp.toFloat(),
                0f // 高度设置为0
            )
            .build()

        // The trigger listener gets the same code id as the AdSlot, before loading starts; it is
        // skipped when none is set.
        val adTriggerListener = AdLoader.triggerListener
        if (adTriggerListener != null) {
            adTriggerListener.onTrigger("YOUR_BANNER_AD_ID")
        }
        bannerHelper.adNative.value.loadBannerExpressAd(adSlot, BannerAdListener(bannerHelper))
        // A stored "app_process" of "0" returns early, so the application timer is not started;
        // any other value falls through to startTimer.
        if (PermissionPrefs.getInstance().getString("app_process") == "0") {
            return
        }
        BaseApplication.getInstance().startTimer()
    }


    override fun initListener() {

        binding.rvFlotView.setOnClickListener(ViewClickListener(this, 0))
        binding.ivDetail.setOnClickListener(ViewClickListener(this, 1))

    }

    override fun initView() {

        // 添加Activity到MyApplication的集合中
        val activities = (getApplication() as MyApplication).activities
        // The contains check keeps this activity in the shared list at most once, even if initView
        // runs again.
        if (activities.contains(this).not()) {
            activities.add(this)
        }
        val vp = findViewById<ViewPager2>(R.id.vp)
        val bnv = findViewById<BottomNavigationView>(R.id.bnv)

        // Swiping is disabled, so pages change only through the navigation listener.
        vp.isUserInputEnabled = false
        vp.adapter = ViewPagerAdapter(this)

        bnv.setOnNavigationItemSelectedListener(NavItemSelectedListener(2, vp, this))

        // 页面切换时同步底部导航的选中项
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // This assumes the menu has at least as many items as the adapter has pages; page
                // 2 checks the third item.
                bnv.menu.getItem(position).isChecked = true
            }
        })

    }


    fun startRotationAnimation() {
        // Turns ivImgFlot from 0 to 360 degrees every 6000 ms, forever; the linear interpolator
        // keeps the speed even, so the wrap from 360 back to 0 does not stutter.
        rotationAnimator = ObjectAnimator.ofFloat(binding.ivImgFlot, "rotation", 0f, 360f).apply {
            duration = 6000L // 6秒转一圈
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }


    // 根据tabIndex展示对应的插屏广告
    fun showTabAd(tabIndex: Int) {
        // The index is zero-based but the tag is one-based, so tabIndex 2 becomes "tab3".
        currentTab = "tab${tabIndex + 1}"
    //判断是哪个index，再根据是否用过，来显示插屏广告
        val is_used_tab1 = PermissionPrefs.getInstance().getBoolean("is_used_tab1")
        val is_used_tab2 = PermissionPrefs.getInstance().getBoolean("is_used_tab2")
        val is_used_tab3 = PermissionPrefs.getInstance().getBoolean("is_used_tab3")

        // Each tab has its own ad id (29, 23, 27). The index tests exclude each other, so one call
        // loads at most one ad; an index outside 0..2 loads nothing but still overwrites
        // currentTab.
        if (tabIndex == 0 && !is_used_tab1) {
            showInterstitialAd(29)
        }
        if (tabIndex == 1 && !is_used_tab2) {

            showInterstitialAd(23)
        }
        if (tabIndex == 2 && !is_used_tab3) {

            showInterstitialAd(27)
        }
    }

    fun showInterstitialAd(insertId: Int) {
        // observeForever has no lifecycle owner, so the observer stays attached after this
        // activity is gone unless something removes it.
        val liveData = AdLoader.load(this, insertId, AdType.interstitial)
        liveData.observeForever(ObserverWrapper(ObservedValueHandler(this, 1), 1))


    }



    override fun onSkipped() {
        // 广告被跳过时的回调
    }

    override fun onLoad(event: AdListenerEvent) {
        // 广告加载成功时的逻辑
    }

    override fun onLoadError(event: AdListenerEvent) {
        // 广告加载失败时的逻辑
    }


    override fun onSuccess(event: AdListenerEvent) {
        // 广告成功展示时的逻辑
    }

    override fun onTrigger(event: AdListenerEvent?) {
        // 广告触发时的逻辑
    }

    override fun onAdShow(event: AdListenerEvent) {
        // 广告展示时的逻辑
    }

    override fun onAdClick(event: AdListenerEvent) {
        // 广告被点击时的逻辑
    }

    override fun onAdClose(event: AdListenerEvent) {

        // This writes the flag that showTabAd checks, so a tab's interstitial is not requested
        // again once a close is recorded for it.
        when (currentTab) {
            "tab1" -> PermissionPrefs.getInstance().putBoolean("is_used_tab1", true)
            "tab2" -> PermissionPrefs.getInstance().putBoolean("is_used_tab2", true)
            "tab3" -> PermissionPrefs.getInstance().putBoolean("is_used_tab3", true)
        }
    }


    // 在Activity销毁时清理动画
    override fun onDestroy() {
        super.onDestroy()
        // 停止动画
        rotationAnimator?.cancel()



        // 从MyApplication的集合中移除this
        (getApplication() as MyApplication).activities.remove(this)
        // The ad is destroyed before the container is cleared, and the reference is nulled last so
        // nothing later reuses the destroyed instance.
        bannerHelper.expressAd?.destroy() // 销毁广告实例
        bannerHelper.container.removeAllViews()
        bannerHelper.expressAd = null

    }

    override fun onResume() {
        super.onResume()
        // 绑定播放服务
        val intent = Intent(this, MusicService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running; each resume binds once, and
        // the matching onPause unbinds.
        bindService(intent, musicServiceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onPause() {
        super.onPause()
        unbindService(musicServiceConnection)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms finish the activity. For example, presses at 10000 and
            // 11500: the first shows the toast (10000 − 0 > 2000) and the second finishes (1500 ≤
            // 2000). Back is always consumed, and other keys return false.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis()
                ToastUtil.showToast(this, "再按一次退出应用")
            } else {
                finish()
            }
            return true
        }
        return false
    }


}
