/*
 * Shows the stored front side of the registration from the registration media. Each
 * VEHICLEREGISTRATION_FRONT item triggers its own showImage call with its file path, and no match
 * shows nothing.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.viewModels.DamageReportViewModel

internal class VehicleFrontOpenClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        val vehicleFrontItems = view.viewModel.getRegistrationMedia()
        for (vehicleFrontItem in vehicleFrontItems)
        {
            if (vehicleFrontItem.type == DamageReportViewModel.ImageType.VEHICLEREGISTRATION_FRONT)
            {
                view.showImage(vehicleFrontItem.file.absolutePath)
            }
        }
    }
}
