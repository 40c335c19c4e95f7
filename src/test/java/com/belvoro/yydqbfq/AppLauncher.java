/*
 * Builds SplashActivity and then steps the main looper in 100 ms slices. After each slice it takes
 * at most one newly started activity, builds it, and makes it the top activity. When the steps are
 * done, it prints the texts of the latest dialog if that dialog is still showing, then the texts
 * of the top window. It then draws the window's decor view into a bitmap and writes it out as a
 * PNG. The list of started activities comes from Robolectric's shadow application, which records
 * them.
 */
package com.belvoro.yydqbfq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belvoro.yydqbfq.ui.activity.SplashActivity;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the host would: the application, then SplashActivity and every activity it starts, with the main
 * looper run for -Dlaunch.seconds (default 10). Prints the activity and the texts showing, and saves a PNG of the
 * window to -Dlaunch.png. Not a test: surefire runs it only when named (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        // Each second is ten steps of 100 ms; the default 10 seconds gives 100 steps and 10 s of
        // looper time.
        long steps = Long.getLong("launch.seconds", 10L) * 10;
        Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (long i = 0; i < steps; i++) {
            // Gives background threads a little real time between steps, since idleFor moves only
            // the fake clock.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity takes one start per call, so a second start in the same slice
            // waits for the next step.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Class.forName with asSubclass throws if the started component is not an Activity
                // class on the test classpath.
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup runs create, start and resume, so this activity is the one printed and
                // drawn unless a later start replaces it.
                top = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        System.out.println("activity: " + top.getClass().getName());
        View window = top.getWindow().getDecorView();
        // Only a dialog still showing is printed; a dismissed latest dialog is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView());
        }
        printTexts(window);
        // Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero width or
        // height from a window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw produce real pixels.
        window.draw(new Canvas(bitmap));
        String png = System.getProperty("launch.png", "target/launch.png");
        // try-with-resources closes the file even if compress throws; the quality value has no
        // effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved: " + png);
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
