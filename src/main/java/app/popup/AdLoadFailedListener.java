package app.popup;

import app.ad.AdListenerEvent;

/**
 * Told when an ad could not be loaded. Declared in Java so that implementations may take the
 * event as nullable or not.
 */
public interface AdLoadFailedListener {
    void onAdLoadFailed(AdListenerEvent event);
}
