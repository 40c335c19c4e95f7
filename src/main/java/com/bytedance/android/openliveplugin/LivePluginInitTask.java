/*
 * Starts live plugin initialization as a task. It registers the caller's callback with
 * LivePluginHelper, adds a stop-applog-on-background extra to the host context builder if that
 * flag is set, then calls LiveReflectFacade.initLiveInPlugin with LivePluginHelper's shared
 * callback. The extra must be added before that call, because the builder is passed to it.
 */
package com.bytedance.android.openliveplugin;

import android.app.Application;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.HashMap;

class LivePluginInitTask implements Runnable {

    private final ILiveInitCallback liveInitCallback;
    private final ILiveHostContextParam.Builder builder;
    private final Application context;
    private final String appId;
    private final boolean runInLiveProcess;

    public LivePluginInitTask(ILiveInitCallback callback, ILiveHostContextParam.Builder builder,
        Application context, String appId, boolean runInLiveProcess) {
        this.liveInitCallback = callback;
        this.builder = builder;
        this.context = context;
        this.appId = appId;
        this.runInLiveProcess = runInLiveProcess;
    }

    @Override public void run() {
        // Added before initLiveInPlugin is called, so the callback is already registered when
        // initialization begins.
        LivePluginHelper.addInitListener(liveInitCallback);
        // 提前设置init参数 stopAppLogOnEnterBackground
        if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
            // A new map is built on each run, and the flag is stored as the string "1", not a
            // Boolean.
            HashMap<String, Object> option = new HashMap<>();
            option.put("stop_applog_on_background", "1");
            builder.addHostInitExtra(option);
        }
        // live plugin init
        LiveReflectFacade.initLiveInPlugin(context, appId, builder, runInLiveProcess,
            LivePluginHelper.LiveInitCallback.INSTANCE);
    }
}
