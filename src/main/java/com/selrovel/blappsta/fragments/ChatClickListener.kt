/*
 * Opens a chat for the user's own location. It passes empty strings, the UNKNOWN chat type, false
 * and a listener that ignores completion.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.selrovel.blappsta.models.enums.InqueryChatType
import com.selrovel.blappsta.utils.Chat

internal class ChatClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        val locationId = view.userData.profile.locationid
        Chat.openChat(view.getMainActivity(), view.userData.appData, view.userData.profile, locationId, "", InqueryChatType.UNKNOWN, "", false, EmptyBackgroundTaskListener())
    }
}
