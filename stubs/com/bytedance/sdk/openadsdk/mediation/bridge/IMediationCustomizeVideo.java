// Stand-in for the ad SDK, which is not served: video events a custom ad source reports.
package com.bytedance.sdk.openadsdk.mediation.bridge;

public interface IMediationCustomizeVideo {
    String getVideoUrl();

    void reportVideoStart();

    void reportVideoPause(long position);

    void reportVideoContinue(long position);

    void reportVideoFinish();

    void reportVideoError(long position, int code, int extra);

    void reportVideoBreak(long position);

    void reportVideoAutoStart();

    void reportVideoStartError(int code, int extra);
}
