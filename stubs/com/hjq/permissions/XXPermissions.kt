// Stand-in for the permission library's entry point, over the app.permission helpers.
package com.hjq.permissions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionChecker
import app.permission.PermissionRequest
import app.permission.PermissionUtils
import permission.PermissionCallback

class XXPermissions private constructor(private val request: PermissionRequest) {
    fun permission(permission: String): XXPermissions = apply {
        if (!PermissionUtils.containsPermission(request.permissions, permission)) request.permissions.add(permission)
    }

    fun request(callback: PermissionCallback) = request.request(callback)

    companion object {
        @JvmStatic
        fun with(activity: FragmentActivity): XXPermissions = XXPermissions(PermissionRequest(activity))

        @JvmStatic
        fun isGranted(context: Context, vararg permissions: String): Boolean =
            PermissionChecker.isGranted(context, permissions.asList())
    }
}
