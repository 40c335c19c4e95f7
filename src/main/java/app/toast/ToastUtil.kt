/*
 * Toast and screen-opening helpers that Java can call as static methods. The fragment variants
 * need an attached fragment, since requireContext throws otherwise.
 */
package app.toast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import ext.openActivity

/** Short toasts, and opening a screen from a fragment. */
object ToastUtil {
    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(fragment: Fragment, message: String) = showToast(fragment.requireContext(), message)

    @JvmStatic
    fun startActivity(fragment: Fragment, activityClass: Class<*>) {
        // Opens the screen with no extras; startActivityWithExtras is the variant that passes a
        // Bundle.
        fragment.startActivity(Intent(fragment.requireContext(), activityClass))
    }

    @JvmStatic
    fun startActivityWithExtras(fragment: Fragment, extras: Bundle, activityClass: Class<*>) =
        fragment.openActivity(extras, activityClass)
}
