package app.holder;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.belvoro.yydqbfq.ui.activity.MusicListActivity;
import com.belvoro.yydqbfq.viewmodel.IndexViewModel;

import java.util.ArrayList;
import java.util.List;

public final class MusicListRefreshCoroutine extends x2.i implements E2.e {
    public final MusicListActivity activity;
    public final List tracks;

    public MusicListRefreshCoroutine(MusicListActivity activity, List tracks, v2.f completion) {
        super(2, completion);
        this.activity = activity;
        this.tracks = tracks;
    }

    @Override
    public final v2.f create(Object obj, v2.f completion) {
        return new MusicListRefreshCoroutine(this.activity, this.tracks, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike its sibling coroutines, this returns the body's own result, which is null when
        // there is no adapter.
        return ((MusicListRefreshCoroutine) create((Q2.F_2) obj, (v2.f) obj2)).invokeSuspend(r2.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        T3.j.m(obj);
        MusicListActivity musicListActivity = this.activity;
        IndexViewModel viewModel = (IndexViewModel) musicListActivity.getViewModel();
        ArrayList localMusicList = IndexViewModel.toLocalMusicList(this.tracks);
        // Logs the converted count, for example 0 when tracks is empty.
        Log.d("AudioLoad", "转换后得到 " + localMusicList.size() + " 条记录");
        BaseQuickAdapter adapter = musicListActivity.adapter;
        if (adapter != null) {
            adapter.submitList(localMusicList);
        }
        RecyclerView.Adapter adapter2 = musicListActivity.adapter;
        // The result is null when the adapter is missing and unit otherwise.
        r2.x_2 unit = null;
        if (adapter2 != null) {
            // A full refresh follows submitList and redraws every row even if the list is
            // unchanged.
            adapter2.notifyDataSetChanged();
            unit = r2.x_2.a;
        }
        return unit;
    }
}
