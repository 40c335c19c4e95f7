/*
 * Exposes the views of activity_main: the bottom navigation bar, a ViewPager2, a banner frame, two
 * images and a relative layout, all under a LinearLayout root. inflate creates the tree, bind
 * looks up the six child views by id, and the constructor stores them once in final fields;
 * getRoot returns the top view for setContentView or a container.
 */
package com.belvoro.yydqbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.belvoro.yydqbfq.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of layout/activity_main.xml. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bnv;

  @NonNull
  public final FrameLayout frameLayoutBanner;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final ImageView ivImgFlot;

  @NonNull
  public final RelativeLayout rvFlotView;

  @NonNull
  public final ViewPager2 vp;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bnv,
      @NonNull FrameLayout frameLayoutBanner, @NonNull ImageView ivDetail,
      @NonNull ImageView ivImgFlot, @NonNull RelativeLayout rvFlotView, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.bnv = bnv;
    this.frameLayoutBanner = frameLayoutBanner;
    this.ivDetail = ivDetail;
    this.ivImgFlot = ivImgFlot;
    this.rvFlotView = rvFlotView;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, so bind gets the
    // LinearLayout rather than the parent; addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each id is searched once here; if one is missing, findViewById returns null and the NonNull
    // field receives null.
    return new ActivityMainBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.bnv),
        rootView.findViewById(R.id.frame_layout_banner),
        rootView.findViewById(R.id.iv_detail),
        rootView.findViewById(R.id.iv_img_flot),
        rootView.findViewById(R.id.rv_flot_view),
        rootView.findViewById(R.id.vp));
  }
}
