/*
 * Shows a TimePickerFragment in the view's child fragment manager under the tag "TimePicker", with
 * the view passed to newInstance.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.utils.customViews.TimePickerFragment

internal class TimePickerClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        TimePickerFragment.newInstance(null, view).show(view.getChildFragmentManager(), "TimePicker")
    }
}
