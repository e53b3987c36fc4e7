// Stand-in for the rating/premium/permission library's permission requester (not served here).
// It asks the system for real and calls back: f when all are granted, g when a rationale should
// be shown first, h with the result otherwise.
package com.zipoapps.permissions

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import b6.d_2

class MultiplePermissionsRequester(val c: AppCompatActivity, private val permissions: Array<String>) {
    var f: ((MultiplePermissionsRequester) -> Unit)? = null
    var g: ((MultiplePermissionsRequester, List<String>) -> Unit)? = null
    var h: ((MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit)? = null

    private val launcher = c.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.all { it }) {
            f?.invoke(this)
        } else {
            // Denied without a rationale to show: the system will not ask again.
            val permanentlyDenied = result.any { !it.value && !ActivityCompat.shouldShowRequestPermissionRationale(c, it.key) }
            h?.invoke(this, result, permanentlyDenied)
        }
    }

    /** Requests the permissions that are missing, through the rationale when the system says so. */
    fun i() {
        val missing = permissions.filterNot { d_2.a(c, it) }
        when {
            missing.isEmpty() -> f?.invoke(this)
            missing.any { ActivityCompat.shouldShowRequestPermissionRationale(c, it) } -> g?.invoke(this, missing)
            else -> request()
        }
    }

    /** Asks the system, without a rationale. */
    fun request() = launcher.launch(permissions)
}
