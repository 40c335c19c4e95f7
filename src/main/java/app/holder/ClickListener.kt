package app.holder

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import com.kongzue.dialogx.dialogs.WaitDialog
import kotlinx.coroutines.launch

/**
 * Clicks of the category screen: kind 0 goes back (with the screen's fade), any other kind
 * reads the device's audio again into the local list.
 */
class ClickListener(private val activity: MusicListActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> {
                WaitDialog.show("正在获取本地音乐")
                activity.lifecycleScope.launch { loadMusic(activity) }
            }
        }
    }
}
