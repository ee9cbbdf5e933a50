/*
 * Sends the tap to DamageReportView.confirmDelete with the PHOTO type; nothing is deleted here.
 */
package com.selrovel.blappsta.fragments

import android.view.View

internal class DeletePhotoClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        DamageReportView.confirmDelete(view, DamageReportView.DeleteType.PHOTO)
    }
}
