/*
 * Handles the backend's answer to a sent report. A response with a uuid starts an upload of every
 * attached media item against that uuid, or calls finishReport when there is none. A null report,
 * an empty uuid or a failure only hides the progress. Nothing happens once the fragment is no
 * longer added.
 */
package com.selrovel.blappsta.fragments

import com.selrovel.androidutils.StringUtils
import com.selrovel.blappsta_backend_sdk.data.Callback
import com.selrovel.blappsta_backend_sdk.data.models.DamageReport
import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel

internal class SubmitResultCallback(private val view: DamageReportView) : Callback<DamageReport>
{
    override fun onResponse(report: DamageReport?, forceUpdate: Boolean?)
    {
        if (!view.isAdded)
        {
            return
        }

        if (report == null || StringUtils.isEmpty(report.uuid))
        {
            view.hideProgress()
        } else
        {
            val uuid = report.uuid
            // Attached media is uploaded first, otherwise the report is finished right away
            if (view.viewModel.getUploadMedia().size > 0)
            {
                // One upload is started per item, in list order; this branch never calls
                // finishReport itself.
                for (media in view.viewModel.getUploadMedia())
                {
                    view.uploadMedia(uuid, media)
                }
            } else
            {
                view.finishReport(uuid)
            }
        }
    }

    override fun onFailure(error: Callback.Error?, model: RootBaseModel?)
    {
        if (!view.isAdded)
        {
            return
        }
        view.hideProgress()
    }
}
