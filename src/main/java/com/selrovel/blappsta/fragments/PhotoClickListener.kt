/*
 * Asks DamageReportView.chooseImageSource for an image source and tags the chosen image with the
 * PHOTO type.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.viewModels.DamageReportViewModel

internal class PhotoClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        DamageReportView.chooseImageSource(view, DamageReportViewModel.ImageType.PHOTO)
    }
}
