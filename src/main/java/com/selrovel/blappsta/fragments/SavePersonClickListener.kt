/*
 * Saves the person form into the view model. It hides the keyboard and the form, then builds a
 * Person from the five input fields. Depending on personType, it adds the person to the
 * participant or witness list or replaces an entry there, refreshes that list and clears the form.
 * editPosition decides between adding and replacing, so it must be set before this runs.
 */
package com.selrovel.blappsta.fragments

import android.view.View
import com.blappsta.rath.R
import com.selrovel.androidutils.KeyboardUtils
import com.selrovel.blappsta.viewModels.DamageReportViewModel

internal class SavePersonClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        KeyboardUtils.hideKeyboard(view.getActivity())
        view.setPersonFormLayout(R.layout.damagereport_view_addperson_hidden)

        val person = DamageReportViewModel.Person()
        person.name = view.personNameField.text.toString()
        person.phone = view.personPhoneField.text.toString()
        person.street = view.personStreetField.text.toString()
        person.zip = view.personZipField.text.toString()
        person.town = view.personTownField.text.toString()
        val position = view.editPosition

        // -1 adds a new person, any other position replaces an existing one
        if (position == -1)
        {
            if (view.personType == DamageReportView.PersonType.PARTICIPANT)
            {
                // A null list is replaced by an empty ArrayList before adding, so the first added
                // person never reaches the !! on a null list.
                if (view.viewModel.participantList == null)
                {
                    view.viewModel.participantList = ArrayList()
                }
                view.viewModel.participantList!!.add(person)
                view.updateParticipants()
            } else
            {
                // Witnesses get the same lazy list creation. Any personType other than PARTICIPANT
                // lands in the witness list.
                if (view.viewModel.witnessList == null)
                {
                    view.viewModel.witnessList = ArrayList()
                }
                view.viewModel.witnessList!!.add(person)
                view.updateWitnesses()
            }
        } else
        {
            if (view.personType == DamageReportView.PersonType.PARTICIPANT)
            {
                val persons = view.viewModel.participantList
                if (persons != null)
                {
                    // An out-of-range position is skipped without notice. With 2 participants,
                    // position 2 replaces nothing, yet the list is still refreshed and the form is
                    // still cleared.
                    if (persons.size > position)
                    {
                        persons[position] = person
                    }
                }
                view.updateParticipants()
            } else
            {
                val persons = view.viewModel.witnessList
                if (persons != null)
                {
                    if (persons.size > position)
                    {
                        persons[position] = person
                    }
                }
                view.updateWitnesses()
            }
        }
        // Clearing runs on every path, including a skipped replace, so the next form starts empty.
        view.clearPersonForm()
    }
}
