/*
 * Receives the loaded profile from the backend. It stores the profile in the user data, tells the
 * main activity, fills the report's contact fields and hides the progress indicator. On failure it
 * hides the progress and, for a PROFILE_NOT_FOUND status, has the main activity show that. Both
 * paths first check isAdded and return early when the fragment is detached, so no views are
 * touched then.
 */
package com.selrovel.blappsta.fragments

import com.selrovel.androidutils.StringUtils
import com.selrovel.blappsta_backend_sdk.data.Callback
import com.selrovel.blappsta_backend_sdk.data.models.Profile
import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel
import com.selrovel.blappsta_backend_sdk.data.models.enums.JsonCode

internal class ProfileCallback(val view: DamageReportView) : Callback<Profile>
{
    override fun onResponse(profile: Profile?, forceUpdate: Boolean?)
    {
        if (!view.isAdded)
        {
            return
        }

        view.userData.setProfile(profile)
        if (view.getMainActivity() != null)
        {
            view.getMainActivity()!!.onProfileLoaded(ProfileLoadedCallback(this))
        }

        // Joins the first name and the last name with one space. For example, firstname "X" with
        // an empty name gives "X ", and trim turns that into "X".
        var name = ""
        if (!StringUtils.isEmpty(view.userData.profile.firstname))
        {
            name += view.userData.profile.firstname + " "
        }

        if (!StringUtils.isEmpty(view.userData.profile.name))
        {
            name += view.userData.profile.name
        }

        view.nameField.setText(name.trim())
        view.phoneField.setText(view.userData.profile.mobiltel)
        view.mailField.setText(view.userData.profile.mail)
        view.streetField.setText(view.userData.profile.street)
        view.zipField.setText(view.userData.profile.zip)
        view.townField.setText(view.userData.profile.town)
        // Only the first vehicle's license plate is filled in; with a null or empty vehicle list
        // the field keeps its current text.
        if (view.userData.profile.vehicles != null && view.userData.profile.vehicles.size > 0)
        {
            view.licensePlateField.setText(view.userData.profile.vehicles[0].licenseplate)
        }
        view.hideProgress()
    }

    override fun onFailure(error: Callback.Error?, model: RootBaseModel?)
    {
        if (!view.isAdded)
        {
            return
        }
        view.hideProgress()

        if (model != null && model.getInternalCodeStatus() == JsonCode.PROFILE_NOT_FOUND)
        {
            if (view.getMainActivity() != null)
            {
                view.getMainActivity()!!.showProfileNotFound()
            }
        }
    }
}
