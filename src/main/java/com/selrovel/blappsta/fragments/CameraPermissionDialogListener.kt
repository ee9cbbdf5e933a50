/*
 * Handles choosing the camera as the image source. It first records a pending media item of the
 * given type on the view model, then opens the camera or asks for camera permission.
 */
package com.selrovel.blappsta.fragments

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.selrovel.blappsta.viewModels.DamageReportViewModel

internal class CameraPermissionDialogListener(private val view: DamageReportView, private val type: DamageReportViewModel.ImageType) : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        val media = DamageReportViewModel.Media()
        media.type = type
        view.viewModel.pendingMedia = media
        // The pending media is set before this check, so it is already there when the permission
        // result comes back; 222 is the request code returned with that result.
        if (ContextCompat.checkSelfPermission(view.context!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            view.requestPermissions(arrayOf(Manifest.permission.CAMERA), 222)
        } else
        {
            view.openCamera()
        }
    }
}
