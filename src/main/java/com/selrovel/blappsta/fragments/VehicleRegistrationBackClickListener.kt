/*
 * Click handler that passes its report view and the vehicle registration back image type to
 * DamageReportView.chooseImageSource.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.viewModels.DamageReportViewModel

class VehicleRegistrationBackClickListener(val reportView: DamageReportView) : View.OnClickListener {

	override fun onClick(v: View?) { DamageReportView.chooseImageSource(reportView, DamageReportViewModel.ImageType.VEHICLEREGISTRATION_BACK) }
}
