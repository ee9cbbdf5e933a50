/*
 * Passes the tapped participant row's position to DamageReportView.editPerson with the PARTICIPANT
 * type, which selects the list the position refers to.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.utils.ItemClickSupport

internal class ParticipantItemClickListener(private val view: DamageReportView) : ItemClickSupport.OnItemClickListener
{
    override fun onItemClicked(position: Int, v: View)
    {
        DamageReportView.editPerson(view, position, DamageReportView.PersonType.PARTICIPANT)
    }
}
