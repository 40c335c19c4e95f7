/*
 * Binds the activity_open_fcm layout: four EditText boxes, a title text and close and confirm
 * texts under a LinearLayout root. inflate creates the tree and bind looks up each view by id;
 * CloseFcmActivity reuses this binding, replaces the title and joins the four boxes into one code.
 */
package com.belvoro.yydqbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belvoro.yydqbfq.R;

/** View binding of layout/activity_open_fcm.xml. */
public final class ActivityOpenFcmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CloseFcmActivity reads edit1 through edit4 in this order and concatenates them, so swapping
   * which box carries which id changes the code it builds; for example boxes holding 1, 2, 3, 4
   * give 1234.
   */
  @NonNull
  public final EditText edit1;

  @NonNull
  public final EditText edit2;

  @NonNull
  public final EditText edit3;

  @NonNull
  public final EditText edit4;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private ActivityOpenFcmBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edit1,
      @NonNull EditText edit2,
      @NonNull EditText edit3,
      @NonNull EditText edit4,
      @NonNull TextView tvClose,
      @NonNull TextView tvSure,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.edit3 = edit3;
    this.edit4 = edit4;
    this.tvClose = tvClose;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenFcmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenFcmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches through LayoutInflater; attaching is a separate addView so that the
    // returned root stays the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.activity_open_fcm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenFcmBinding bind(@NonNull View rootView) {
    // The root cast and all seven lookups run once, and every later access goes through the stored
    // fields.
    return new ActivityOpenFcmBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.edit1),
        rootView.findViewById(R.id.edit2),
        rootView.findViewById(R.id.edit3),
        rootView.findViewById(R.id.edit4),
        rootView.findViewById(R.id.tv_close),
        rootView.findViewById(R.id.tv_sure),
        rootView.findViewById(R.id.tv_title));
  }
}
