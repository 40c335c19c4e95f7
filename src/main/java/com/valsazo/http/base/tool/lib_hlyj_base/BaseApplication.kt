package com.valsazo.http.base.tool.lib_hlyj_base

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.belvoro.yydqbfq.ui.activity.HotSplashActivity
import com.belvoro.yydqbfq.ui.activity.SplashActivity
import com.valsazo.http.base.tool.lib_hlyj_base.listener.IChannelProvider

/**
 * Application base: keeps the running instance, and once startTimer is called, opens
 * HotSplashActivity each time the app comes back to the front.
 */
abstract class BaseApplication : Application(), IChannelProvider {
    private val startedActivities = HashSet<Activity>()
    private var inBackground = false
    private var timerStarted = false

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /** Starts watching the app come back to the front; later calls change nothing. */
    fun startTimer() {
        if (timerStarted) return
        timerStarted = true
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities.add(activity)
                // Back to the front: the hot splash shows over any screen but the two splashes.
                if (inBackground && activity !is SplashActivity && activity !is HotSplashActivity) {
                    activity.startActivity(Intent(activity, HotSplashActivity::class.java))
                }
                inBackground = false
            }

            override fun onActivityStopped(activity: Activity) {
                // A screen rebuilt for a configuration change stops and starts without leaving.
                if (startedActivities.remove(activity) && startedActivities.isEmpty()) {
                    inBackground = !activity.isChangingConfigurations
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        @JvmField
        var instance: BaseApplication? = null

        @JvmStatic
        fun getInstance(): BaseApplication = instance!!
    }
}
