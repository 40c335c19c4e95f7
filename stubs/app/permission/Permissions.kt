// Stand-in for the permission library's checker, request and list helpers: checks and requests go
// through the Android permission API, and the answer reaches the PermissionCallback.
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import permission.PermissionCallback
import java.util.concurrent.atomic.AtomicInteger

object PermissionChecker {
    @JvmStatic
    fun isGranted(context: Context, permissions: List<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun hasPermissions(context: Context, permissions: List<String>): Boolean = isGranted(context, permissions)
}

object PermissionUtils {
    @JvmStatic
    fun toList(vararg permissions: String): List<String> = permissions.toList()

    @JvmStatic
    fun asList(vararg permissions: String): List<String> = permissions.toList()

    @JvmStatic
    fun containsPermission(permissions: Collection<String>, permission: String): Boolean = permission in permissions
}

/**
 * Asks the user for [permissions] through the activity's result registry, so the answer comes back
 * from the activity's onRequestPermissionsResult.
 */
class PermissionRequest(private val activity: FragmentActivity) {
    val permissions: MutableList<String> = ArrayList()

    fun request(callback: PermissionCallback) {
        val asked = permissions.toTypedArray()
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "permission_request#" + NEXT_KEY.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            launcher.unregister()
            val granted = ArrayList(asked.filter { results[it] == true })
            val denied = ArrayList(asked.filter { results[it] != true })
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                // After a denial, no rationale to show means the system no longer asks.
                callback.onDenied(denied, denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
            }
        }
        launcher.launch(asked)
    }

    private companion object {
        val NEXT_KEY = AtomicInteger()
    }
}
