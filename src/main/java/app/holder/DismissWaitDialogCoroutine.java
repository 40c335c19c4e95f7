package app.holder;

import com.belvoro.yydqbfq.ui.activity.MusicListActivity;
import com.kongzue.dialogx.dialogs.WaitDialog;

public final class DismissWaitDialogCoroutine extends x2.i implements E2.e {
    public final MusicListActivity activity;

    public DismissWaitDialogCoroutine(MusicListActivity activity, v2.f completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final v2.f create(Object obj, v2.f completion) {
        return new DismissWaitDialogCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Always returns unit, ignoring the body's result.
        DismissWaitDialogCoroutine coroutine = (DismissWaitDialogCoroutine) create((Q2.F_2) obj, (v2.f) obj2);
        r2.x_2 unit = r2.x_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w2.a_2 suspended = w2.a_2.COROUTINE_SUSPENDED;
        T3.j.m(obj);
        // getClass() only throws NullPointerException if the activity is null; the static dismiss
        // call does not use the activity.
        this.activity.getClass();
        WaitDialog.dismiss();
        return r2.x_2.a;
    }
}
