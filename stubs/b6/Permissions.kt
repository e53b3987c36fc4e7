// Stand-in for the permission helpers of the rating/premium/permission library (not served here).
package b6

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.zipoapps.permissions.MultiplePermissionsRequester

/** The rationale dialog's button: asks the system again. */
class c_2(private val requester: MultiplePermissionsRequester) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = requester.request()
}

object d_2 {
    fun a(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** After a permanent denial only the app's settings page can grant it: the button opens it. */
    fun c(context: Context, title: Int, message: Int, positiveButton: Int) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ ->
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                )
            }
            .show()
    }
}
