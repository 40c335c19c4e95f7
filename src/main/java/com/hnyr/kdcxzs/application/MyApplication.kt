package com.hnyr.kdcxzs.application

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kongzue.dialogx.DialogX
import com.valsazo.http.base.tool.lib_hlyj_base.BaseApplication
import org.litepal.LitePal

/** The application: sets up the database, the dialogs and the ad SDK, and lists the open main screens. */
class MyApplication : BaseApplication() {
    /** The main screens that are open; MainActivity adds and removes itself. */
    val activities = mutableListOf<Activity>()

    override val channelId: String = "official"

    override fun onCreate() {
        super.onCreate()
        LitePal.initialize(this)
        DialogX.init(this)
        TTAdSdk.init(this)
    }
}
