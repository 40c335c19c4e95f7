/*
 * Click handler for one entry of a play-mode popup in the play detail screen. Each instance is
 * fixed to one mode index. A click closes the popup, shows a toast naming the mode and sets the
 * matching mode code on the PlayerManager singleton.
 */
package app.holder;

import android.view.View;
import android.widget.PopupWindow;

import player.PlayerManager;
import app.toast.ToastUtil;

import com.belvoro.yydqbfq.ui.activity.PlayDetailActivity;

public final class PlaybackModeClickListener implements View.OnClickListener {
    public final int mode;
    public final PopupWindow popupWindow;
    public final PlayDetailActivity activity;

    public PlaybackModeClickListener(PopupWindow popupWindow, PlayDetailActivity playDetailActivity, int mode) {
        this.mode = mode;
        this.popupWindow = popupWindow;
        this.activity = playDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 maps to code 100 (list loop) and 1 to 200 (single-track loop). Any other value,
        // such as 2 or -1, falls to 300 (shuffle).
        switch (this.mode) {
            case 0: {
                popupWindow.dismiss();
                ToastUtil.showToast(activity, "列表循环模式");
                PlayerManager.getInstance().setPlayMode(100);
                break;
            }
            case 1: {
                popupWindow.dismiss();
                ToastUtil.showToast(activity, "单曲循环");
                PlayerManager.getInstance().setPlayMode(200);
                break;
            }
            default: {
                popupWindow.dismiss();
                ToastUtil.showToast(activity, "随机播放");
                PlayerManager.getInstance().setPlayMode(300);
                break;
            }
        }
    }
}
