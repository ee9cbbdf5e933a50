/*
 * Starts choosing an image source for the registration's front side via chooseImageSource with the
 * VEHICLEREGISTRATION_FRONT type.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.viewModels.DamageReportViewModel

internal class VehicleFrontClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        DamageReportView.chooseImageSource(view, DamageReportViewModel.ImageType.VEHICLEREGISTRATION_FRONT)
    }
}
