// Stand-in for the ad SDK, which is not served: the placeholder ad every load is filled with.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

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
     * Covers the activity's content with the placeholder until its 关闭 button is pressed; onClose runs once.
     */
    static void showFullScreen(Activity activity, int colour, Runnable onClick, Runnable onClose) {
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
    }

    static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
