/*
 * Starts a new witness entry. personType is set before the form is cleared and shown, because
 * saving uses it to choose the witness list.
 */
package com.selrovel.blappsta.fragments

import android.view.View

internal class WitnessTypeClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        view.personType = DamageReportView.PersonType.WITNESS
        view.clearPersonForm()
        view.showPersonForm()
    }
}
