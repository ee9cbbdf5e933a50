/*
 * Sends the tapped row position, the policeReportItems list and the PHOTO_POLICEREPORT type to
 * openImageItem, so the position indexes police-report images and not ordinary photos.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.utils.ItemClickSupport
import com.selrovel.blappsta.viewModels.DamageReportViewModel

internal class PolicereportOpenItemClickListener(private val view: DamageReportView) : ItemClickSupport.OnItemClickListener
{
    override fun onItemClicked(position: Int, v: View)
    {
        DamageReportView.openImageItem(view, position, view.policeReportItems, DamageReportViewModel.ImageType.PHOTO_POLICEREPORT)
    }
}
