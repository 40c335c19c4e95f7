/*
 * Service binding callbacks for the main activity. On connect it logs the component and launches
 * ServiceConnectedCoroutine in the activity's lifecycleScope, so that work is cancelled if the
 * activity is destroyed. On disconnect it only logs an error and starts nothing.
 */
package app.holder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.belvoro.yydqbfq.ui.activity.MainActivity;

public final class MusicServiceConnection implements ServiceConnection {
    public final MainActivity activity;

    public MusicServiceConnection(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.d("MusicService", "服务已连接: " + componentName);
        // The instance passed here serves as a template: the coroutine machinery calls its create
        // with the real completion, so null suffices.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceConnectedCoroutine(activity, null));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.e("MusicService", "服务断开: " + componentName);
    }
}
