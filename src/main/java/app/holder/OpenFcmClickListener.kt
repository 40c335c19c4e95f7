/*
 * Handles clicks on OpenFcmActivity. An onClickType of 0 just closes the activity. Any other value
 * saves the four input fields as the password, sets is_open_fcm, and closes the activity.
 */
package app.holder

import android.text.TextUtils
import android.view.View
import com.belvoro.yydqbfq.ui.activity.OpenFcmActivity
import prefs.PermissionPrefs
import app.toast.ToastUtil

class OpenFcmClickListener(
  private val activity: OpenFcmActivity,
  private val onClickType: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (onClickType) {
      0 -> activity.finish()
      else -> {
        val binding = activity.binding
        // All four fields must be non-empty. The password is their concatenation in order, so
        // entries 1, 2, 3, 4 give "1234".
        if (!TextUtils.isEmpty(binding.edit1.text) && !TextUtils.isEmpty(binding.edit2.text) &&
          !TextUtils.isEmpty(binding.edit3.text) && !TextUtils.isEmpty(binding.edit4.text)
        ) {
          val password = binding.edit1.text.toString() + binding.edit2.text.toString() +
            binding.edit3.text.toString() + binding.edit4.text.toString()
          PermissionPrefs.getInstance().putString("stting_pwd", password)
          PermissionPrefs.getInstance().putBoolean("is_open_fcm", true)
          ToastUtil.showToast(activity, "开启青少年模式成功!")
          activity.finish()
        } else ToastUtil.showToast(activity, "请输入完整四位数密码")
      }
    }
  }
}
