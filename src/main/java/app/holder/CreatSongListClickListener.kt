/*
 * Handles clicks on the song-list creation screen, with the behavior chosen by the action code
 * passed at construction. The cover branch opens the activity's image picker when image read
 * access is granted. Otherwise it shows an explanation dialog kept in the activity's pendingDialog
 * and sends a permission request whose callback is a MultiTypeHolder. The create branch reads the
 * name field, saves a SongListBean through LitePal, reloads all saved song lists into the
 * activity's view model, and closes the screen with RESULT_OK.
 */
package app.holder

import android.app.Activity
import android.view.View
import com.belvoro.yydqbfq.bean.SongListBean
import com.belvoro.yydqbfq.ui.activity.CreatSongListActivity
import com.belvoro.yydqbfq.viewmodel.SongListViewModel
import prefs.PermissionPrefs
import app.permission.PermissionChecker
import app.permission.PermissionRequest
import app.permission.PermissionUtils
import app.popup.PermissionDialog
import org.litepal.LitePal
import app.toast.ToastUtil

// action 0 closes the screen, 1 picks a cover image, anything else creates the song list
class CreatSongListClickListener(private val activity: CreatSongListActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                if (PermissionChecker.isGranted(
                        activity,
                        PermissionUtils.toList("android.permission.READ_MEDIA_IMAGES")
                    )
                ) {
                    activity.pickImageLauncher.launch("image/*")
                } else {
                    // The explanation dialog appears only while "相册权限" is false (it is set once
                    // granted); the system request below runs either way.
                    if (!PermissionPrefs
                            .getInstance()
                            .getBoolean("相册权限")
                    ) {
                        activity.pendingDialog = PermissionDialog(activity).apply {
                            setPermissionMessage("需要获取您的手机相册权限")
                        }
                        // show() runs before setCancelable(false), so the already visible dialog
                        // then ignores back presses and outside touches.
                        activity.pendingDialog!!.show()
                        activity.pendingDialog!!.setCancelable(false)
                    }
                    val request = PermissionRequest(activity)
                    val permissions = request.permissions
                    // Checking first keeps the permission from appearing twice if the request's
                    // list already holds it.
                    if (!PermissionUtils.containsPermission(permissions, "android.permission.READ_MEDIA_IMAGES")) {
                        permissions.add("android.permission.READ_MEDIA_IMAGES")
                    }
                    request.request(
                        MultiTypeHolder(
                            0,
                            activity,
                            activity
                        )
                    )
                }
            }

            else -> {
                activity.binding.edtName.text.toString().let { text ->
                    if (text.isEmpty()) {
                        ToastUtil.showToast(activity, "请输入歌单名称")
                    } else {
                        val model: SongListViewModel = activity.viewModel
                        // With no cover picked, the bean is saved with an empty cover string
                        // instead of null.
                        val cover = activity.coverPath ?: ""
                        // When save() returns false, nothing follows: no toast, and the screen
                        // stays open.
                        if (SongListBean(
                                name = text,
                                cover = cover,
                                isLocal = false,
                                createTime = System.currentTimeMillis()
                            ).save()
                        ) {
                            // Sorting by isLocal desc, then createTime desc, puts local lists
                            // first and newest first within each group, so this new non-local list
                            // leads the non-local ones.
                            val list = LitePal.order("isLocal desc, createTime desc").find(SongListBean::class.java)
                            model.songListData.value = list
                            ToastUtil.showToast(activity, "创建成功")
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }
}
