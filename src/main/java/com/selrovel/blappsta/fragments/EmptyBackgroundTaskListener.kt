/*
 * A BackgroundTaskListener whose onFinished is empty, so completion triggers no work.
 */
package com.selrovel.blappsta.fragments

import com.selrovel.blappsta.utils.BackgroundTaskListener

internal class EmptyBackgroundTaskListener : BackgroundTaskListener
{
    override fun onFinished()
    {
    }
}
