package q1

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_PHONE_STATE
import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.callannouncer.utils.SharePrefData

private fun Context.isGranted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * The app's default preferences (the file SharePrefData uses) as the dashboard reads them, and
 * the permissions that the announcers need.
 */
class PermissionPrefs private constructor(private val context: Context) {
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    lateinit var editor: SharedPreferences.Editor

    // Dark mode is SharePrefData's IS_DARK_MODE value, so every screen follows the same choice.
    fun isDark(): Boolean = SharePrefData.getInstance().getIS_DARK_MODE()

    fun setDark(dark: Boolean) = SharePrefData.getInstance().setIS_DARK_MODE(dark)

    fun hasAll() = required.all { context.isGranted(it) }

    /** Asks the system for the loaded permissions that are not granted yet. */
    fun request() {
        val missing = required.filterNot { context.isGranted(it) }
        PermissionUtils.requested += missing
        ActivityCompat.requestPermissions(context as Activity, missing.toTypedArray(), REQUEST_CODE)
    }

    companion object {
        private const val REQUEST_CODE = 300
        private var required = emptyList<String>()

        fun getInstance(context: Context) = PermissionPrefs(context)

        /** Loads the permissions that hasAll checks and request asks for. */
        fun load() {
            required = listOf(READ_CONTACTS, READ_PHONE_STATE)
        }
    }
}

/** Keeps the permissions asked for and not yet granted. */
object PermissionUtils {
    val requested = mutableSetOf<String>()

    fun clearRequests() = requested.clear()

    /** Drops the asked-for permissions that the system now grants. */
    fun markHandled(context: Context) {
        requested.removeAll { context.isGranted(it) }
    }
}

/** Whether the role manager has given this app the call-screening role (API 29+). */
val Context.isCallScreeningRoleGranted: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
        getSystemService(RoleManager::class.java).isRoleHeld(RoleManager.ROLE_CALL_SCREENING)
