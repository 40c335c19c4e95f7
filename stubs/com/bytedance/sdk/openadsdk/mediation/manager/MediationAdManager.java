// Stand-in for the ad SDK, which is not served: the mediation side of a placeholder ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.UUID;

public final class MediationAdManager {
    private final MediationAdEcpmInfo showEcpm;
    private final boolean express;
    private boolean destroyed;

    public MediationAdManager(String slotId, boolean express) {
        this.showEcpm = new MediationAdEcpmInfo(slotId, UUID.randomUUID().toString());
        this.express = express;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public boolean isExpress() {
        return express;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
