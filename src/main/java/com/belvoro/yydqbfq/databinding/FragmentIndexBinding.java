/*
 * Gives typed access to the fragment_index layout, whose root is a NestedScrollView holding two
 * RecyclerViews, an image, four relative layouts and three texts. inflate builds the tree and bind
 * finds ten child views by id and passes them with the root to the constructor, which also reuses
 * the root as nestScrll.
 */
package com.belvoro.yydqbfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.belvoro.yydqbfq.R;

/** View binding of layout/fragment_index.xml. */
public final class FragmentIndexBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivJinqubang;

  @NonNull
  public final NestedScrollView nestScrll;

  @NonNull
  public final RecyclerView recyIndexGrid;

  @NonNull
  public final RecyclerView recyIndexList;

  @NonNull
  public final RelativeLayout rvBeiguo;

  @NonNull
  public final RelativeLayout rvGoLocal;

  @NonNull
  public final RelativeLayout rvImportLocal;

  @NonNull
  public final RelativeLayout rvJingdianCw;

  @NonNull
  public final TextView tvJingdianCw;

  @NonNull
  public final TextView tvLocalAudioNum;

  @NonNull
  public final TextView tvPingfan;

  private FragmentIndexBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivJinqubang,
      @NonNull RecyclerView recyIndexGrid,
      @NonNull RecyclerView recyIndexList,
      @NonNull RelativeLayout rvBeiguo,
      @NonNull RelativeLayout rvGoLocal,
      @NonNull RelativeLayout rvImportLocal,
      @NonNull RelativeLayout rvJingdianCw,
      @NonNull TextView tvJingdianCw,
      @NonNull TextView tvLocalAudioNum,
      @NonNull TextView tvPingfan) {
    this.rootView = rootView;
    this.ivJinqubang = ivJinqubang;
    // nestScrll is not looked up: it is set to the root, so it is the same NestedScrollView
    // returned by getRoot.
    this.nestScrll = rootView;
    this.recyIndexGrid = recyIndexGrid;
    this.recyIndexList = recyIndexList;
    this.rvBeiguo = rvBeiguo;
    this.rvGoLocal = rvGoLocal;
    this.rvImportLocal = rvImportLocal;
    this.rvJingdianCw = rvJingdianCw;
    this.tvJingdianCw = tvJingdianCw;
    this.tvLocalAudioNum = tvLocalAudioNum;
    this.tvPingfan = tvPingfan;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * BaseVMFragment calls this overload by reflection, looking it up by the exact types
   * LayoutInflater, ViewGroup and primitive boolean and passing the fragment's container with
   * false, so a subclass naming this binding stops inflating if its name or signature changes.
   */
  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the result is the NestedScrollView itself, which bind and its cast
    // expect.
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    // The root must be a NestedScrollView or the cast throws ClassCastException; the ten lookups
    // each search below it once.
    return new FragmentIndexBinding((NestedScrollView) rootView,
        rootView.findViewById(R.id.iv_jinqubang),
        rootView.findViewById(R.id.recy_index_grid),
        rootView.findViewById(R.id.recy_index_list),
        rootView.findViewById(R.id.rv_beiguo),
        rootView.findViewById(R.id.rv_go_local),
        rootView.findViewById(R.id.rv_import_local),
        rootView.findViewById(R.id.rv_jingdian_cw),
        rootView.findViewById(R.id.tv_jingdian_cw),
        rootView.findViewById(R.id.tv_local_audio_num),
        rootView.findViewById(R.id.tv_pingfan));
  }
}
