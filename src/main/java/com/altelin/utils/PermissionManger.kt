package com.altelin.utils

/**
 * Hands a permission result to the listener added for its request code (a later one for the same
 * code replaces it).
 */
object PermissionManger {

    private val listeners = mutableMapOf<Int, PermissionListener>()

    fun addPermissionListener(requestCode: Int, listener: PermissionListener) {
        listeners[requestCode] = listener
    }

    fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        listeners[requestCode]?.onPermissionsGranted(requestCode, perms)
    }

    fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        listeners[requestCode]?.onPermissionsDenied(requestCode, perms)
    }

    interface PermissionListener {
        fun onPermissionsGranted(requestCode: Int, perms: List<String>)

        fun onPermissionsDenied(requestCode: Int, perms: List<String?>)
    }
}
