/*
 * Binds the activity_splash layout, whose root is a FrameLayout holding a content frame and a
 * Lottie animation view. inflate creates the tree, bind finds the two children by id, and the
 * constructor keeps them in final fields.
 */
package com.belvoro.yydqbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.belvoro.yydqbfq.R;

/** View binding of layout/activity_splash.xml. */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull LottieAnimationView lottieView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the splash FrameLayout itself, and addView
    // runs only for attachToParent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout here, unlike the LinearLayout roots of most other bindings;
    // these two ids are camelCase, matching the names used in the layout.
    return new ActivitySplashBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.contentLayout),
        rootView.findViewById(R.id.lottieView));
  }
}
