/*
 * Sends the tap to DamageReportView.confirmDelete with the PARTICIPANT type; this class deletes
 * nothing itself.
 */
package com.selrovel.blappsta.fragments

import android.view.View

internal class DeleteParticipantClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        DamageReportView.confirmDelete(view, DamageReportView.DeleteType.PARTICIPANT)
    }
}
