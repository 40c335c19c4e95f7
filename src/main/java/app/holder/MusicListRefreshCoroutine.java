/*
 * Coroutine body that converts a track list, logs how many items came out and pushes them into the
 * activity's adapter. Unlike the load variant it leaves the Lottie view alone. invoke returns
 * whatever invokeSuspend returns: Unit when the adapter exists, null when it does not.
 */
package app.holder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.util.Log;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.belvoro.yydqbfq.ui.activity.MusicListActivity;
import com.belvoro.yydqbfq.viewmodel.IndexViewModel;

import java.util.ArrayList;
import java.util.List;

public final class MusicListRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicListActivity activity;
    public final List tracks;

    public MusicListRefreshCoroutine(MusicListActivity activity, List tracks, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.tracks = tracks;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new MusicListRefreshCoroutine(this.activity, this.tracks, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MusicListRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ArrayList localMusicList = IndexViewModel.toLocalMusicList(this.tracks);
        // Logs the converted list's size rather than the input's.
        Log.d("AudioLoad", "转换后得到 " + localMusicList.size() + " 条记录");
        BaseQuickAdapter adapter = activity.adapter;
        if (adapter != null) {
            adapter.submitList(localMusicList);
        }
        // The return value doubles as a signal: it stays null when there is no adapter, and the
        // caller of invoke receives that null.
        Unit unit = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
