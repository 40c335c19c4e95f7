/*
 * Reads the local music list on the IO dispatcher, then refreshes the list screen on the main
 * thread. A failure shows a toast with the exception message. The wait dialog is dismissed on the
 * main thread whether loading worked or not.
 */
package app.holder

import android.util.Log
import com.belvoro.yydqbfq.ui.activity.MusicListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.toast.ToastUtil

suspend fun loadMusic(activity: MusicListActivity) {
    try {
        val cachedList = withContext(Dispatchers.IO) {
            activity.viewModel.let { viewModel ->
                withContext(Dispatchers.IO) {
                    viewModel.loadLocalMusic()
                }.also {
                    Log.d("AudioLoad", "从数据库获取到 ${it.size} 条记录")
                }
            }
        }
        withContext(Dispatchers.Main) {
            MusicListRefreshCoroutine(activity, cachedList, null).invoke(this, null)
        }
    } catch (e: Exception) {
        ToastUtil.showToast(activity, "加载失败: ${e.message ?: "未知错误"}")
    } finally {
        withContext(Dispatchers.Main) {
            DismissWaitDialogCoroutine(activity, null).invoke(this, null)
        }
    }
}
