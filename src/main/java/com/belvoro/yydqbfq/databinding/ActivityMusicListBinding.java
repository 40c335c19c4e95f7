/*
 * Wraps the activity_music_list views, including a banner frame, a Lottie animation view, a
 * RecyclerView for the list, a category text and an included title bar. inflate builds the tree
 * and calls bind, which resolves each id and wraps the included header in its own HeadTitleBinding
 * before the constructor stores everything.
 */
package com.belvoro.yydqbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.belvoro.yydqbfq.R;

/** View binding of layout/activity_music_list.xml. */
public final class ActivityMusicListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutBanner;

  @NonNull
  public final HeadTitleBinding headTitle;

  @NonNull
  public final ImageView ivTitleBg;

  @NonNull
  public final LinearLayout llUpdatelocal;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyMusicList;

  @NonNull
  public final TextView tvCategory;

  private ActivityMusicListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutBanner,
      @NonNull HeadTitleBinding headTitle,
      @NonNull ImageView ivTitleBg,
      @NonNull LinearLayout llUpdatelocal,
      @NonNull LottieAnimationView lottieView,
      @NonNull RecyclerView recyMusicList,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.frameLayoutBanner = frameLayoutBanner;
    this.headTitle = headTitle;
    this.ivTitleBg = ivTitleBg;
    this.llUpdatelocal = llUpdatelocal;
    this.lottieView = lottieView;
    // main takes no lookup or constructor argument of its own: it is assigned the root view, so
    // main, rootView and getRoot all point to one object.
    this.main = rootView;
    this.recyMusicList = recyMusicList;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even for attaching, so inflate returns the layout's top view; the later
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_music_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMusicListBinding bind(@NonNull View rootView) {
    // The included head_title view goes through HeadTitleBinding.bind, so that view must be a
    // LinearLayout with both header texts inside it, and its back and title texts are then reached
    // as headTitle.headBack and headTitle.headCenterTitle.
    return new ActivityMusicListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.frame_layout_banner),
        HeadTitleBinding.bind(rootView.findViewById(R.id.head_title)),
        rootView.findViewById(R.id.iv_title_bg),
        rootView.findViewById(R.id.ll_updatelocal),
        rootView.findViewById(R.id.lottie_view),
        rootView.findViewById(R.id.recy_music_list),
        rootView.findViewById(R.id.tv_category));
  }
}
