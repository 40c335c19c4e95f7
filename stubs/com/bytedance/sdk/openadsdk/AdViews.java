// Stand-in for the ad SDK, which is not served: the placeholder ad every load is filled with.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.function.Consumer;

final class AdViews {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdViews() {
    }

    /** A solid block with the word 广告 and a 关闭 button; a tap on the block is an ad click. */
    static FrameLayout placeholder(Context context, int colour, View.OnClickListener onClick,
            View.OnClickListener onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(colour);
        root.setOnClickListener(onClick);
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setTextSize(28);
        root.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(onClose);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    /** Height in pixels for an express ad of the slot's size: the express height in dp, else its own height. */
    static int height(Context context, AdSlot slot) {
        if (slot.getExpressViewAcceptedHeight() > 0) {
            return Math.round(slot.getExpressViewAcceptedHeight() * context.getResources().getDisplayMetrics().density);
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Runs once, when the view first reaches a window: that is when the ad shows. */
    static void onShown(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Covers the activity's content with the placeholder until its 关闭 button is pressed; onShow runs when it
     * shows, onClose once. As the SDK's own ad screen would, an ad that a finishing activity asks for shows over
     * the activity that comes to the front next.
     */
    static void showFullScreen(Activity activity, int colour, Runnable onShow, Runnable onClick, Runnable onClose) {
        if (activity.isFinishing()) {
            activity.getApplication().registerActivityLifecycleCallbacks(new NextResumed(activity,
                    front -> showFullScreen(front, colour, onShow, onClick, onClose)));
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        boolean[] closed = {false};
        FrameLayout[] view = new FrameLayout[1];
        view[0] = placeholder(activity, colour, v -> onClick.run(), v -> {
            if (!closed[0]) {
                closed[0] = true;
                content.removeView(view[0]);
                onClose.run();
            }
        });
        content.addView(view[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onShow.run();
    }

    /** Hands on, once, the first activity other than the finishing one that resumes. */
    private static final class NextResumed implements Application.ActivityLifecycleCallbacks {
        private final Activity finishing;
        private final Consumer<Activity> show;

        NextResumed(Activity finishing, Consumer<Activity> show) {
            this.finishing = finishing;
            this.show = show;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity != finishing) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                show.accept(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
