/*
 * Gives final references to the activity_play_detail views: a time text, a detail banner frame, an
 * included title bar, an image, four control texts, a SeekBar and an author text, under a
 * LinearLayout root. Either inflate overload builds the tree and calls bind, which resolves each
 * id once and wraps the header in a nested HeadTitleBinding before the private constructor stores
 * all of them.
 */
package com.belvoro.yydqbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belvoro.yydqbfq.R;

/** View binding of layout/activity_play_detail.xml. */
public final class ActivityPlayDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final FrameLayout frameLayoutBannerDetail;

  @NonNull
  public final HeadTitleBinding headTitle;

  @NonNull
  public final ImageView ivBofangDetail;

  /**
   * The iv-prefixed controls ivPlayDetail, ivPlayMoshi, ivPlayShang and ivPlayXia are TextViews,
   * not ImageViews, so only TextView methods apply to them; ivBofangDetail alone is an ImageView.
   */
  @NonNull
  public final TextView ivPlayDetail;

  @NonNull
  public final TextView ivPlayMoshi;

  @NonNull
  public final TextView ivPlayShang;

  @NonNull
  public final TextView ivPlayXia;

  /**
   * progressSeekbar is a plain SeekBar, so its range and progress are set by the caller after
   * binding.
   */
  @NonNull
  public final SeekBar progressSeekbar;

  @NonNull
  public final TextView tvAuthorName;

  private ActivityPlayDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentTime,
      @NonNull FrameLayout frameLayoutBannerDetail,
      @NonNull HeadTitleBinding headTitle,
      @NonNull ImageView ivBofangDetail,
      @NonNull TextView ivPlayDetail,
      @NonNull TextView ivPlayMoshi,
      @NonNull TextView ivPlayShang,
      @NonNull TextView ivPlayXia,
      @NonNull SeekBar progressSeekbar,
      @NonNull TextView tvAuthorName) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.frameLayoutBannerDetail = frameLayoutBannerDetail;
    this.headTitle = headTitle;
    this.ivBofangDetail = ivBofangDetail;
    this.ivPlayDetail = ivPlayDetail;
    this.ivPlayMoshi = ivPlayMoshi;
    this.ivPlayShang = ivPlayShang;
    this.ivPlayXia = ivPlayXia;
    this.progressSeekbar = progressSeekbar;
    this.tvAuthorName = tvAuthorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and only added to parent when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_play_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayDetailBinding bind(@NonNull View rootView) {
    // HeadTitleBinding.bind is applied to the view with id head_title, so that view must be the
    // header's LinearLayout containing head_back and head_center_title.
    return new ActivityPlayDetailBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.current_time),
        rootView.findViewById(R.id.frame_layout_banner_detail),
        HeadTitleBinding.bind(rootView.findViewById(R.id.head_title)),
        rootView.findViewById(R.id.iv_bofang_detail),
        rootView.findViewById(R.id.iv_play_detail),
        rootView.findViewById(R.id.iv_play_moshi),
        rootView.findViewById(R.id.iv_play_shang),
        rootView.findViewById(R.id.iv_play_xia),
        rootView.findViewById(R.id.progress_seekbar),
        rootView.findViewById(R.id.tv_author_name));
  }
}
