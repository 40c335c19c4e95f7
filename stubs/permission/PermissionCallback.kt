// Stand-in for the permission library's result callback.
package permission

interface PermissionCallback {
    /** [permissions] were granted; [allGranted] when nothing asked for was denied. */
    fun onGranted(permissions: ArrayList<*>?, allGranted: Boolean)

    /** [permissions] were denied; [doNotAskAgain] when the system will not ask for one of them again. */
    fun onDenied(permissions: ArrayList<*>?, doNotAskAgain: Boolean)
}
