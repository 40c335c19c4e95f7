/*
 * Two Fragment helpers: one starts an activity with a bundle of extras, and the other shows a
 * toast.
 */
package ext

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.toast.ToastUtil

/** Opens [activityClass] with [extras]. */
fun Fragment.openActivity(extras: Bundle, activityClass: Class<*>) {
    // requireContext throws if the fragment has no context.
    startActivity(Intent(requireContext(), activityClass).putExtras(extras))
}

fun Fragment.showToast(message: String) = ToastUtil.showToast(this, message)
