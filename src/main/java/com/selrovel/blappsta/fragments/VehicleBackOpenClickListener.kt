/*
 * Shows the stored back side of the registration. It scans the registration media and calls
 * showImage with the file path of each VEHICLEREGISTRATION_BACK item, so nothing is shown when no
 * such item exists.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.viewModels.DamageReportViewModel

internal class VehicleBackOpenClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        val vehicleBackItems = view.viewModel.getRegistrationMedia()
        for (vehicleBackItem in vehicleBackItems)
        {
            if (vehicleBackItem.type == DamageReportViewModel.ImageType.VEHICLEREGISTRATION_BACK)
            {
                view.showImage(vehicleBackItem.file.absolutePath)
            }
        }
    }
}
