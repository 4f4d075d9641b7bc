package anim

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.dialog.BottomDialogSpec
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.minovex.base.baseutils.SharedPrefs
import happy.paint.coloring.color.number.R

// Permission request method
fun String.requestPermission(context: FragmentActivity, permissionCallback: (Boolean) -> Unit) {

    // If permission is already granted, invoke callback with true
    if (ContextCompat.checkSelfPermission(context, this) == PackageManager.PERMISSION_GRANTED) {
        permissionCallback(true)
        return

    } else if (SharedPrefs.getBoolean("denied_permission", false)) {
        // Permission was denied before: guide the user to the app settings instead
        showPermissionGuide(context, permissionCallback)
        return
    }

    // If permission was not granted, request permission using Dexter library
    val dexterPermissionListener = object : PermissionListener {

        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            // Invoke callback with false as permission was denied
            permissionCallback(false)
            // The flag is one key for every permission, so after any denial, later requests for
            // any permission skip the system prompt and show the guide.
            SharedPrefs.putBoolean("denied_permission", true)
        }

        // A rationale means the user refused before, so the guide replaces the system prompt and
        // the callback is left to the guide's Cancel button.
        override fun onPermissionRationaleShouldBeShown(p0: PermissionRequest?, p1: PermissionToken?) {
            SharedPrefs.putBoolean("denied_permission", true)
            showPermissionGuide(context, permissionCallback)
        }

        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
            // Invoke callback with true as permission was granted
            permissionCallback(true)
        }
    }

    // Using Dexter library to request permission from user
    Dexter.withContext(context)
        .withPermission(this)
        .withListener(dexterPermissionListener)
        .check()
}

/**
 * This opens the app's own page in system settings, and nothing is reported back when the user
 * returns.
 */
private fun launchAppSettings(context: FragmentActivity) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val packageUri = Uri.fromParts("package", context.packageName, null)
    intent.data = packageUri
    context.startActivity(intent)
}

fun showPermissionGuide(context: FragmentActivity, permissionCallback: (Boolean) -> Unit) {
    // The dialog is not cancelable, so the callback gets false only from Cancel, and Enable opens
    // settings without invoking it.
    BottomDialogSpec.Builder()
        .setTitle(context.getString(R.string.photo_permissin_guide), true)
        .setCancelable(false)
        .setCancelButton(context.getString(R.string.photo_permissin_guide_cancel)) {
            permissionCallback(false)
        }
        .setSureButton(context.getString(R.string.photo_permissin_guide_enable)) { launchAppSettings(context) }
        .setEventDlgName("network_error_dlg")
        .setEventSource("coloring_scr")
        .setEventTiming("void")
        .setEventDlgId("void")
        .build(context)
        .show()

}
