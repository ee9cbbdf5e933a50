/*
 * A dialog fragment wrapping the framework date picker. newInstance stores the settings in fields,
 * and onCreateDialog builds the dialog from them when the fragment is shown.
 */
package com.selrovel.blappsta.utils.customViews

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import java.util.Calendar
import java.util.Date

/**
 * The framework's date picker; the preset, earliest and latest date are used when not null.
 */
class DatePickerFragment : DialogFragment()
{
    enum class DatePickerType
    {
        UNKNOWN
    }

    private var title: String? = null
    private var preset: Date? = null
    private var minDate: Date? = null
    private var maxDate: Date? = null
    /**
     * The listener is passed straight to the dialog, so with null a picked date notifies nobody.
     */
    private var listener: DatePickerDialog.OnDateSetListener? = null

    companion object
    {
        fun newInstance(type: DatePickerType, title: String, preset: Date?, minDate: Date?, maxDate: Date?, listener: DatePickerDialog.OnDateSetListener): DatePickerFragment
        {
            val fragment = DatePickerFragment()
            fragment.title = title
            fragment.preset = preset
            fragment.minDate = minDate
            fragment.maxDate = maxDate
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        // The Calendar starts at the current moment in the default time zone, so without a preset
        // the picker opens on today.
        val calendar = Calendar.getInstance()
        preset?.let { calendar.time = it }
        // Calendar.MONTH is 0-based, which is what the dialog expects, so it passes through
        // unchanged.
        val dialog = DatePickerDialog(activity, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dialog.setTitle(title)
        // The bounds are epoch milliseconds taken from Date.time. A null bound leaves the picker's
        // own limit in place.
        minDate?.let { dialog.datePicker.minDate = it.time }
        maxDate?.let { dialog.datePicker.maxDate = it.time }
        return dialog
    }
}
