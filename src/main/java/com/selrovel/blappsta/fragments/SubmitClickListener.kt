/*
 * Drives the report's main action button. Before the last stepper step it moves to the next step
 * and refreshes the step views. On the last step it shows a confirm dialog whose positive button
 * collects the whole form into a JSON object and sends it to the backend under the profile id.
 * SubmitResultCallback handles the answer, so the progress shown here is hidden or finished there.
 */
package com.selrovel.blappsta.fragments

import android.content.DialogInterface
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.selrovel.androidutils.MessageUtils
import com.selrovel.androidutils.StringUtils
import com.selrovel.blappsta.NH_Application

internal class SubmitClickListener(private val view: DamageReportView) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        // On the last step the report is sent, otherwise the stepper moves on
        if (view.stepper.currentStep == view.stepper.stepCount - 1)
        {
            // Nothing is sent until the user confirms; "Abbrechen" only closes the dialog.
            MessageUtils.showConfirmDialog(view.getContext(),
                    "Schadensmeldung abschicken", "Möchten Sie Ihre Schadensmeldung abschicken?",
                    "Senden", object : DialogInterface.OnClickListener
            {
                override fun onClick(dialog: DialogInterface, which: Int)
                {
                    view.showProgress()
                    val jsonObject = JsonObject()
                    // Every text field is sent as it stands, with empty ones sent as empty
                    // strings. Only accidentDate is left out when it is empty.
                    jsonObject.addProperty("name", view.nameField.getText().toString())
                    jsonObject.addProperty("mail", view.mailField.getText().toString())
                    jsonObject.addProperty("phone", view.phoneField.getText().toString())
                    jsonObject.addProperty("street", view.streetField.getText().toString())
                    // Zip and town are merged into one city value with a space: "1234" and "Town"
                    // give "1234 Town", and two empty fields give a single space.
                    jsonObject.addProperty("city", view.zipField.getText().toString() + " " + view.townField.getText().toString())
                    jsonObject.addProperty("licenseplate", view.licensePlateField.getText().toString())
                    jsonObject.addProperty("insurance", view.insuranceField.getText().toString())
                    jsonObject.addProperty("accidentNote", view.accidentNoteField.getText().toString())
                    jsonObject.addProperty("accidentStreet", view.accidentStreetField.getText().toString())
                    jsonObject.addProperty("accidentCity", view.accidentCityField.getText().toString())

                    if (!StringUtils.isEmpty(view.viewModel.accidentDate))
                    {
                        jsonObject.addProperty("accidentDate", view.viewModel.accidentDate)
                    }
                    // accidentTime is always sent, as the string form of the view-model value,
                    // unlike accidentDate.
                    jsonObject.addProperty("accidentTime", view.viewModel.accidentTime.toString())

                    // The involved array is added only when there is at least one participant, so
                    // with none the key is absent rather than an empty array.
                    if (view.viewModel.getParticipants().size > 0)
                    {
                        val involvedJsonArray = JsonArray()
                        for (person in view.viewModel.getParticipants())
                        {
                            val personJsonObject = JsonObject()
                            personJsonObject.addProperty("person_name", person.name)
                            personJsonObject.addProperty("person_phone", person.phone)
                            personJsonObject.addProperty("person_street", person.street)
                            personJsonObject.addProperty("person_city", person.zip + " " + person.town)
                            involvedJsonArray.add(personJsonObject)
                        }
                        jsonObject.add("involved", involvedJsonArray)
                    }

                    // Witnesses follow the same rule under the witness key, with the same four
                    // person fields and the same zip-and-town join.
                    if (view.viewModel.getWitnesses().size > 0)
                    {
                        val witnessJsonArray = JsonArray()
                        for (person in view.viewModel.getWitnesses())
                        {
                            val personJsonObject = JsonObject()
                            personJsonObject.addProperty("person_name", person.name)
                            personJsonObject.addProperty("person_phone", person.phone)
                            personJsonObject.addProperty("person_street", person.street)
                            personJsonObject.addProperty("person_city", person.zip + " " + person.town)
                            witnessJsonArray.add(personJsonObject)
                        }
                        jsonObject.add("witness", witnessJsonArray)
                    }
                    // The profile id is sent as a string. The callback receives the view so it can
                    // upload media or finish the report once a report uuid comes back.
                    NH_Application.backend.sendDamageReport(view.userData.profile.id.toString(), jsonObject, SubmitResultCallback(view))
                }
            }, "Abbrechen", NoOpDialogListener())
        } else
        {
            // Moving to the next step comes before the refresh, so the step views draw the new
            // current step.
            DamageReportView.nextStep(view)
            DamageReportView.updateStepViews(view)
        }
    }
}
