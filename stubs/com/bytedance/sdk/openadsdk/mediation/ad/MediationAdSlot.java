// Stand-in for the ad SDK, which is not served: mediation options of a load (none are needed).
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    private MediationAdSlot() {
    }

    public static final class Builder {
        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
