/*
 * Closes the add-person form. It hides the soft keyboard, then swaps the form area to its hidden
 * layout without saving any entered data.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.blappsta.rath.R
import com.selrovel.androidutils.KeyboardUtils

internal class AddPersonClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        KeyboardUtils.hideKeyboard(view.getActivity())
        view.setPersonFormLayout(R.layout.damagereport_view_addperson_hidden)
    }
}
