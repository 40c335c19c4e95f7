/*
 * Binds the fragment_wode layout: a frame layout, three relative layouts, a SwitchCompat and a
 * text under a LinearLayout root. Either inflate overload builds the tree and calls bind, which
 * resolves the six children by id and hands them to the constructor; getRoot returns the
 * LinearLayout.
 */
package com.belvoro.yydqbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.belvoro.yydqbfq.R;

/** View binding of layout/fragment_wode.xml. */
public final class FragmentWodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout rvFeedback;

  @NonNull
  public final RelativeLayout rvXieyi;

  @NonNull
  public final RelativeLayout rvYinsi;

  /**
   * switchWode is an androidx SwitchCompat, so its checked state and listener come from that class
   * rather than the platform Switch.
   */
  @NonNull
  public final SwitchCompat switchWode;

  @NonNull
  public final TextView tvChanel;

  private FragmentWodeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout,
      @NonNull RelativeLayout rvFeedback,
      @NonNull RelativeLayout rvXieyi,
      @NonNull RelativeLayout rvYinsi,
      @NonNull SwitchCompat switchWode,
      @NonNull TextView tvChanel) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.rvFeedback = rvFeedback;
    this.rvXieyi = rvXieyi;
    this.rvYinsi = rvYinsi;
    this.switchWode = switchWode;
    this.tvChanel = tvChanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a BaseVMFragment subclass names this binding, this three-argument overload is the one
   * found by reflection, so its parameters must stay LayoutInflater, ViewGroup and boolean.
   */
  @NonNull
  public static FragmentWodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWodeBinding bind(@NonNull View rootView) {
    // The top view is cast to LinearLayout, and the six lookups search only inside it.
    return new FragmentWodeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.frame_layout),
        rootView.findViewById(R.id.rv_feedback),
        rootView.findViewById(R.id.rv_xieyi),
        rootView.findViewById(R.id.rv_yinsi),
        rootView.findViewById(R.id.switch_wode),
        rootView.findViewById(R.id.tv_chanel));
  }
}
