/*
 * Sends the tap to DamageReportView.confirmDelete with the POLICEREPORT type; nothing is deleted
 * here directly.
 */
package com.selrovel.blappsta.fragments

import android.view.View

internal class DeletePolicereportClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        DamageReportView.confirmDelete(view, DamageReportView.DeleteType.POLICEREPORT)
    }
}
