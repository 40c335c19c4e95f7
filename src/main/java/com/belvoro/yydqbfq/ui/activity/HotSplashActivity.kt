/*
 * Shows one splash ad over the splash layout. It asks the ad SDK for the splash slot, and once the
 * ad has rendered, it adds the ad's view to contentLayout and waits for the ad to close. A load
 * failure, a render failure and the close all end in the same SplashAdReporter call, so the screen
 * leaves by one path whatever happens.
 */
package com.belvoro.yydqbfq.ui.activity

import android.os.Bundle
import com.belvoro.yydqbfq.base.BaseActivity
import com.belvoro.yydqbfq.databinding.ActivitySplashBinding
import com.bravanix.ad.mds.utils.SplashAdReporter
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Splash shown when the app comes back to the front: one splash ad, and when it closes or fails,
 * SplashAdReporter.onSplashEnd finishes this screen.
 */
class HotSplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val splashEnd = SplashAdReporter(this, 0)
        val adSlot = AdSlot.Builder().setCodeId("HOT_SPLASH_CODE_ID").build()
        // The 3500 passed last is the load timeout in milliseconds that the SDK takes.
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            // Nothing is shown on load; the ad's view is added only after rendering succeeds.
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) {}

            override fun onSplashLoadFail(error: CSJAdError?) = splashEnd.onSplashEnd()

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdShow(ad: CSJSplashAd) {}

                    override fun onSplashAdClick(ad: CSJSplashAd) {}

                    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) = splashEnd.onSplashEnd()
                })
                binding.contentLayout.addView(ad.splashView)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) = splashEnd.onSplashEnd()
        }, 3500)
    }
}
