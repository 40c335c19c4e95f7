package app.holder;

import android.view.View;

import com.belvoro.yydqbfq.ui.activity.MusicListActivity;
import com.belvoro.yydqbfq.ui.fragment.IndexFragment;
import com.belvoro.yydqbfq.viewmodel.IndexViewModel;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.lzx.starrysky.SongInfo;
import com.valsazo.http.base.tool.lib_hlyj_base.bean.music.MusicListBean;

import java.util.List;

import player.PlayerManager;

/**
 * Pairs a value with an int tag; both are fixed at construction.
 * As a row-child listener: tag 1 opens the player from the category screen, tag 2 plays the row
 * on home.
 */
public final class TaggedValue<T> implements BaseQuickAdapter.OnItemChildClickListener<T> {
    public final int tag;
    public final Object value;

    public TaggedValue(Object value, int tag) {
        this.tag = tag;
        this.value = value;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<T, ?> adapter, View view, int position) {
        if (tag == 1) {
            new ItemClickListener((MusicListActivity) value, 2).onClick((BaseQuickAdapter) adapter, view, position);
        } else {
            IndexViewModel viewModel = ((IndexFragment) value).getViewModel();
            List<SongInfo> playList = viewModel.toSongInfoList((List<MusicListBean>) adapter.getItems());
            PlayerManager.getInstance().playAt(position, playList);
        }
    }
}
