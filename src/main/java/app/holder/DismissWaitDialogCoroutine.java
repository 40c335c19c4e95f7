/*
 * Coroutine body that closes the DialogX wait dialog when it runs. invoke builds a fresh instance
 * through create, carrying over the same activity, and calls invokeSuspend on it directly with
 * Unit. invokeSuspend first rethrows a failed resume value, then calls WaitDialog.dismiss.
 */
package app.holder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.belvoro.yydqbfq.ui.activity.MusicListActivity;
import com.kongzue.dialogx.dialogs.WaitDialog;

public final class DismissWaitDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Kept only so create can copy it into each new instance; invokeSuspend never reads it.
     */
    public final MusicListActivity activity;

    public DismissWaitDialogCoroutine(MusicListActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new DismissWaitDialogCoroutine(this.activity, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DismissWaitDialogCoroutine coroutine = (DismissWaitDialogCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        WaitDialog.dismiss();
        return Unit.INSTANCE;
    }
}
