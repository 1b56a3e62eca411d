package permission

/**
 * The result of one runtime-permission request: all granted or not, or no answer at all (the
 * request was interrupted).
 */
interface PermissionResultListener {
    fun onResult(grantedAll: Boolean)
    fun onNoPermissions()
}
