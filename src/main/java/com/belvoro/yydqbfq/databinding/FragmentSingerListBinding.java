/*
 * Exposes the fragment_singer_list views: a banner frame, a RecyclerView, two relative layouts and
 * a text, under a LinearLayout root. inflate creates the tree and calls bind, which finds each
 * view by id and stores it through the private constructor, so every field is set exactly once per
 * binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.belvoro.yydqbfq.R;

/** View binding of layout/fragment_singer_list.xml. */
public final class FragmentSingerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutBanner;

  @NonNull
  public final RecyclerView recyGedan;

  @NonNull
  public final RelativeLayout rvAddList;

  @NonNull
  public final RelativeLayout rvBottomDelete;

  @NonNull
  public final TextView tvNamager;

  private FragmentSingerListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutBanner,
      @NonNull RecyclerView recyGedan,
      @NonNull RelativeLayout rvAddList,
      @NonNull RelativeLayout rvBottomDelete,
      @NonNull TextView tvNamager) {
    this.rootView = rootView;
    this.frameLayoutBanner = frameLayoutBanner;
    this.recyGedan = recyGedan;
    this.rvAddList = rvAddList;
    this.rvBottomDelete = rvBottomDelete;
    this.tvNamager = tvNamager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A BaseVMFragment subclass reaches this overload by reflection with its container and false,
   * which leaves the fragment machinery to attach the returned root.
   */
  @NonNull
  public static FragmentSingerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent but false lets the parent size the root from its layout_ attributes
    // without LayoutInflater returning the parent instead.
    View root = inflater.inflate(R.layout.fragment_singer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingerListBinding bind(@NonNull View rootView) {
    // If any id is missing, findViewById returns null into a field marked NonNull, so every id
    // must be present in the layout.
    return new FragmentSingerListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.frame_layout_banner),
        rootView.findViewById(R.id.recy_gedan),
        rootView.findViewById(R.id.rv_add_list),
        rootView.findViewById(R.id.rv_bottom_delete),
        rootView.findViewById(R.id.tv_namager));
  }
}
