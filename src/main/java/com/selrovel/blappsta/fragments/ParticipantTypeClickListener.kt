/*
 * Starts a new participant entry. personType is set first because saving reads it to choose the
 * participant list over the witness list.
 */
package com.selrovel.blappsta.fragments

import android.view.View

internal class ParticipantTypeClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        view.personType = DamageReportView.PersonType.PARTICIPANT
        view.clearPersonForm()
        view.showPersonForm()
    }
}
