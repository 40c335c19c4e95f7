/*
 * Wraps the head_title layout, a LinearLayout with a back text and a centre title text. Besides
 * inflate, its bind is called by ActivityMusicListBinding and ActivityPlayDetailBinding on their
 * included header view, so the same two fields serve every screen that includes this header.
 */
package com.belvoro.yydqbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belvoro.yydqbfq.R;

/** View binding of layout/head_title.xml. */
public final class HeadTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headBack;

  @NonNull
  public final TextView headCenterTitle;

  private HeadTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView headBack,
      @NonNull TextView headCenterTitle) {
    this.rootView = rootView;
    this.headBack = headBack;
    this.headCenterTitle = headCenterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation stays detached, and addView then attaches the header only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.head_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadTitleBinding bind(@NonNull View rootView) {
    // When called on an included header, rootView is that included view, so it must be a
    // LinearLayout holding head_back and head_center_title.
    return new HeadTitleBinding((LinearLayout) rootView, rootView.findViewById(R.id.head_back),
        rootView.findViewById(R.id.head_center_title));
  }
}
