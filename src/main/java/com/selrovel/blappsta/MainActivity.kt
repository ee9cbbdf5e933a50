/*
 * Hosts the damage report screen and serves it: on first creation it adds the report fragment as
 * the whole content, and later it handles contact taps, a missing profile and a loaded profile.
 * The profile is read from the application-wide user data, so it must be set there before
 * onProfileLoaded runs.
 */
package com.selrovel.blappsta

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.blappsta.rath.R
import com.selrovel.blappsta.fragments.DamageReportView
import com.selrovel.blappsta.models.Config
import com.selrovel.blappsta.utils.BackgroundTaskListener

class MainActivity : Activity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // A restored activity gets the fragment back from its saved state, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null)
        {
            fragmentManager.beginTransaction().add(android.R.id.content, DamageReportView()).commit()
        }
    }

    /** The config's mail address is written to, any other text is dialled. */
    fun handleContactClick(text: String, config: Config)
    {
        if (text == config.mail)
        {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$text")))
        } else
        {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$text")))
        }
    }

    fun showProfileNotFound()
    {
        val message = TextView(this)
        message.setText(R.string.profile_not_found)
        // Replaces the whole content, report fragment included, with a single text view.
        setContentView(message)
    }

    /** Shows the profile holder's name as the subtitle, then calls back. */
    fun onProfileLoaded(callback: BackgroundTaskListener)
    {
        val profile = NH_Application.userData.profile
        // Null name parts are dropped before joining, so a missing first name gives just the name
        // with no leading space.
        actionBar?.subtitle = listOfNotNull(profile.firstname, profile.name).joinToString(" ")
        callback.onFinished()
    }
}
