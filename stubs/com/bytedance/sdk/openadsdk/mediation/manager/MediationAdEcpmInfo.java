// Stand-in for the ad SDK, which is not served: where a shown placeholder ad came from.
package com.bytedance.sdk.openadsdk.mediation.manager;

public final class MediationAdEcpmInfo {
    private final String slotId;
    private final String requestId;

    MediationAdEcpmInfo(String slotId, String requestId) {
        this.slotId = slotId;
        this.requestId = requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }

    /** Placeholder ads are unpaid. */
    public String getEcpm() {
        return "0";
    }

    public String getSdkName() {
        return "placeholder";
    }
}
