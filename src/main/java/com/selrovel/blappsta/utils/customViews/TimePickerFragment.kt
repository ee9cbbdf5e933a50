/*
 * A dialog fragment wrapping the framework time picker. It is configured through newInstance, and
 * the dialog is built in onCreateDialog.
 */
package com.selrovel.blappsta.utils.customViews

import android.app.Dialog
import android.app.DialogFragment
import android.app.TimePickerDialog
import android.os.Bundle
import java.util.Calendar
import java.util.Date

/**
 * The framework's 24-hour time picker, starting at the preset when not null, else now.
 */
class TimePickerFragment : DialogFragment()
{
    private var preset: Date? = null
    private var listener: TimePickerDialog.OnTimeSetListener? = null

    companion object
    {
        fun newInstance(preset: Date?, listener: TimePickerDialog.OnTimeSetListener): TimePickerFragment
        {
            val fragment = TimePickerFragment()
            fragment.preset = preset
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val calendar = Calendar.getInstance()
        // Only the hour and minute of the preset are used, and its date part is ignored.
        preset?.let { calendar.time = it }
        // HOUR_OF_DAY runs from 0 to 23, which matches the mode the last argument selects.
        return TimePickerDialog(activity, listener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
    }
}
