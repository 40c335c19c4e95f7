// Stand-in for the ad SDK, which is not served: every load is filled with a placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static volatile Context appContext;
    private static volatile boolean failAllLoads;

    private TTAdSdk() {
    }

    /** Loads work once this has run. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** While set, every load reports an error instead of an ad. Only tests set it. */
    public static void setFailAllLoads(boolean fail) {
        failAllLoads = fail;
    }

    /** Why a load fails now, or null when it is filled. */
    static CSJAdError loadError() {
        if (failAllLoads) {
            return new CSJAdError(20001, "no ad filled");
        }
        return appContext == null ? new CSJAdError(40000, "sdk not initialised") : null;
    }
}
