/*
 * Gives typed access to the activity_ge_dan_list views: a banner frame, a cover image, the song
 * RecyclerView and a name text under a LinearLayout root. Control runs from either inflate
 * overload into bind, which fills the final fields once through the private constructor, so a
 * binding always matches one inflated tree.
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
import com.belvoro.yydqbfq.R;

/** View binding of layout/activity_ge_dan_list.xml. */
public final class ActivityGeDanListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutBanner;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView recySongs;

  @NonNull
  public final TextView tvName;

  private ActivityGeDanListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutBanner,
      @NonNull ImageView ivCover,
      @NonNull RecyclerView recySongs,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.frameLayoutBanner = frameLayoutBanner;
    this.ivCover = ivCover;
    this.recySongs = recySongs;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeDanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and the root's layout_
    // attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeDanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ge_dan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeDanListBinding bind(@NonNull View rootView) {
    // Lookups search only below rootView, so bind works on any already inflated tree of this
    // layout, not just one from inflate.
    return new ActivityGeDanListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.frame_layout_banner),
        rootView.findViewById(R.id.iv_cover),
        rootView.findViewById(R.id.recy_songs),
        rootView.findViewById(R.id.tv_name));
  }
}
