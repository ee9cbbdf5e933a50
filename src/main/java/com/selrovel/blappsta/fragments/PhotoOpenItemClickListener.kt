/*
 * Opens the tapped photo row through openImageItem, which receives the row position, the view's
 * photoItems list and the PHOTO type, so the position is read against that list.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.utils.ItemClickSupport
import com.selrovel.blappsta.viewModels.DamageReportViewModel

internal class PhotoOpenItemClickListener(private val view: DamageReportView) : ItemClickSupport.OnItemClickListener
{
    override fun onItemClicked(position: Int, v: View)
    {
        DamageReportView.openImageItem(view, position, view.photoItems, DamageReportViewModel.ImageType.PHOTO)
    }
}
