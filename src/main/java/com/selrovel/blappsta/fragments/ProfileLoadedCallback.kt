/*
 * Bridges a finished profile load back to the report screen, reaching its views through the
 * ProfileCallback it wraps.
 */
package com.selrovel.blappsta.fragments

import com.selrovel.blappsta.utils.BackgroundTaskListener

/**
 * Called back by MainActivity once it has taken the loaded profile; the chat, which needs the
 * profile's location, is usable from then on.
 */
internal class ProfileLoadedCallback(private val callback: ProfileCallback) : BackgroundTaskListener
{
    override fun onFinished()
    {
        callback.view.chatButton.isEnabled = true
    }
}
