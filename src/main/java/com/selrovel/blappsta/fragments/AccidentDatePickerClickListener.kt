/*
 * Click handler that shows an accident-day date picker within the damage report view.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.utils.customViews.DatePickerFragment

class AccidentDatePickerClickListener(val reportView: DamageReportView) : View.OnClickListener {

	override fun onClick(v: View?) {
	        // Ignores the clicked view and shows the picker through the report view's child
	        // fragment manager.
	        DatePickerFragment.newInstance(DatePickerFragment.DatePickerType.UNKNOWN, "Unfalltag",null, null, null, reportView).show(reportView.childFragmentManager,"DatePicker")
	    }
}
