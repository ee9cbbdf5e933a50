/*
 * Creates the backend client and the user data once at process start and keeps them in companion
 * fields that the rest of the app reads directly.
 */
package com.selrovel.blappsta

import android.app.Application
import com.blappsta.rath.R
import com.selrovel.blappsta.models.AppData
import com.selrovel.blappsta.models.Config
import com.selrovel.blappsta.models.UserData
import com.selrovel.blappsta_backend_sdk.data.BackendApi

class NH_Application : Application()
{
    companion object
    {
        // Both are lateinit, so reading either before onCreate has run throws.
        lateinit var backend: BackendApi
        lateinit var userData: UserData
    }

    override fun onCreate()
    {
        super.onCreate()
        backend = BackendApi(this, getString(R.string.backend_url))
        userData = UserData(AppData(Config(this)))
    }
}
