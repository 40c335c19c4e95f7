/*
 * Loads the local song list on the IO dispatcher through the fragment's view model. Back on the
 * caller's context, it swaps the import row for the go-to-local row and shows the count, so 12
 * songs appear as "12首". The wait dialog is dismissed on both success and failure, but only while
 * the fragment still has an activity.
 */
package app.index

import android.view.View
import com.belvoro.yydqbfq.ui.fragment.IndexFragment
import com.kongzue.dialogx.dialogs.WaitDialog
import app.toast.ToastUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadLocalSongs(fragment: IndexFragment) {
    try {
        val viewModel = fragment.viewModel
        val list = withContext(Dispatchers.IO) {
            // 在后台线程执行同步加载
            viewModel.loadLocalMusic()
        }
        if (fragment.activity != null) {
            WaitDialog.dismiss()
        }
        fragment.binding.rvImportLocal.setVisibility(View.GONE)
        fragment.binding.rvGoLocal.setVisibility(View.VISIBLE)
        fragment.binding.tvLocalAudioNum.text = "${list.size}首"
    } catch (e: Exception) {
        if (fragment.activity != null) {
            WaitDialog.dismiss()
        }
        // A cancelled load stops quietly; any other exception, including one from the view updates
        // above, ends here as a toast.
        if (e is CancellationException) throw e
        ToastUtil.showToast(fragment, "加载音频列表失败: ${e.message}")
    }
}
