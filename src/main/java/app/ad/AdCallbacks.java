package app.ad;

/**
 * What an ad's owner hears from AdRequestHandler. Declared in Java so that owners may take the
 * event as nullable or not.
 */
public interface AdCallbacks {
    void onTrigger(AdListenerEvent event);

    void onLoad(AdListenerEvent event);

    void onLoadError(AdListenerEvent event);

    void onSuccess(AdListenerEvent event);

    void onAdShow(AdListenerEvent event);

    void onAdClick(AdListenerEvent event);

    void onAdClose(AdListenerEvent event);

    void onSkipped();
}
