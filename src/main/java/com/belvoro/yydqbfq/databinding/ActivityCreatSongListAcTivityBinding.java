/*
 * Holds final references to the views of the activity_creat_song_list_ac_tivity layout, so callers
 * never repeat findViewById. Both inflate overloads build the view tree and pass its top view to
 * bind, which looks up the name field, the cover image and the close and create texts by id and
 * hands them to the private constructor.
 */
package com.belvoro.yydqbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belvoro.yydqbfq.R;

/** View binding of layout/activity_creat_song_list_ac_tivity.xml. */
public final class ActivityCreatSongListAcTivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvCreate;

  private ActivityCreatSongListAcTivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtName,
      @NonNull ImageView ivCover,
      @NonNull TextView tvClose,
      @NonNull TextView tvCreate) {
    this.rootView = rootView;
    this.edtName = edtName;
    this.ivCover = ivCover;
    this.tvClose = tvClose;
    this.tvCreate = tvCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatSongListAcTivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatSongListAcTivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater would otherwise return the parent
    // instead of the layout's own top view; the parent still resolves layout params, and attaching
    // happens afterwards with addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_creat_song_list_ac_tivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatSongListAcTivityBinding bind(@NonNull View rootView) {
    // The top view must be a LinearLayout or the cast throws ClassCastException, and each id must
    // exist in the tree, since findViewById returns null for a missing id.
    return new ActivityCreatSongListAcTivityBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.edt_name),
        rootView.findViewById(R.id.iv_cover),
        rootView.findViewById(R.id.tv_close),
        rootView.findViewById(R.id.tv_create));
  }
}
