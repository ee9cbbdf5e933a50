/*
 * Builds a chat URL from the config's base address plus query parameters and hands it to whatever
 * app handles viewing that URI. The listener is told afterwards.
 */
package com.selrovel.blappsta.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.selrovel.blappsta.models.AppData
import com.selrovel.blappsta.models.enums.InqueryChatType
import com.selrovel.blappsta_backend_sdk.data.models.Profile

object Chat
{
    /** Opens the config's chat page for the location and profile; the listener hears when it is done. */
    fun openChat(activity: Activity?, appData: AppData, profile: Profile, locationId: String?, subject: String, type: InqueryChatType, message: String, flag: Boolean, listener: BackgroundTaskListener)
    {
        // With no activity nothing opens, but the listener is still called, so callers always get
        // their completion.
        if (activity != null)
        {
            // appendQueryParameter percent-encodes each value, so spaces or an ampersand in the
            // subject or message stay inside their own parameter.
            val uri = Uri.parse(appData.config.chatUrl).buildUpon()
                    .appendQueryParameter("location", locationId)
                    .appendQueryParameter("profile", profile.id.toString())
                    .appendQueryParameter("subject", subject)
                    .appendQueryParameter("type", type.name)
                    .appendQueryParameter("message", message)
                    .appendQueryParameter("flag", flag.toString())
                    .build()
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        listener.onFinished()
    }
}
