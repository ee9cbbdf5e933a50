/*
 * A single-method completion callback, called by Chat.openChat and MainActivity.onProfileLoaded
 * when their work is done.
 */
package com.selrovel.blappsta.utils

interface BackgroundTaskListener
{
    fun onFinished()
}
