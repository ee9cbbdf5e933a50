/*
 * Robolectric tests for the DamageReportView fragment that MainActivity shows, each built on a
 * fresh TestBackend whose server data is seeded directly and read back after a submit. The helpers
 * start the activity, wait until the fragment's progress view is gone, and then drive it by
 * clicking views and answering the latest alert dialog. The main looper is idled after each step
 * so posted work runs before the next assertion. Pictures come in as results of started
 * activities, and permission requests show up as started activities that the test answers itself.
 * The checks cover both the views and the fragment's view model.
 */
package com.selrovel.blappsta.fragments

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blappsta.rath.R
import com.google.gson.JsonParser
import com.selrovel.blappsta.MainActivity
import com.selrovel.blappsta.NH_Application
import com.selrovel.blappsta.TestBackend
import com.selrovel.blappsta.viewModels.DamageReportViewModel.ImageType
import com.selrovel.blappsta_backend_sdk.data.BackendApi
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class DamageReportViewTest
{
    // Replaced for each test by setUp, so no server data carries over between tests.
    private lateinit var backend: TestBackend
    private lateinit var activity: MainActivity
    private lateinit var view: DamageReportView

    @Before
    fun setUp()
    {
        backend = TestBackend()
    }

    // Seeds the profile unless told not to, then builds a new MainActivity. The cast fails unless
    // the content fragment is a DamageReportView, and the wait ends only once loading has hidden
    // the progress view.
    private fun start(profile: Boolean = true)
    {
        if (profile)
        {
            backend.putSampleProfile()
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        view = activity.fragmentManager.findFragmentById(android.R.id.content) as DamageReportView
        TestBackend.waitFor { view.progress.visibility == View.GONE }
    }

    // Runs all tasks queued on the main looper; click and answerDialog call it so their posted
    // effects are visible to the next assertion.
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int)
    {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    // Answers whichever alert dialog opened last, so it must follow the click that opened the
    // intended one.
    private fun answerDialog(button: Int)
    {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        idle()
    }

    // Opens the person editor with typeButton, fills it and closes it with save. The name field
    // gets name, and each other field gets name plus its resource id, so every value is unique;
    // passing cancelPersonButton as save tests discarding.
    private fun addPerson(typeButton: Int, name: String, save: Int = R.id.savePersonButton)
    {
        click(typeButton)
        for (field in listOf(R.id.personNameField, R.id.personPhoneField, R.id.personStreetField, R.id.personZipField, R.id.personTownField))
        {
            activity.findViewById<TextView>(field).text = if (field == R.id.personNameField) name else "$name $field"
        }
        click(save)
    }

    // Writes a 4 by 4 PNG to a new temp file, so every picked picture is a distinct real file; PNG
    // compression ignores the quality of 100.
    private fun pictureFile(): File
    {
        val file = File.createTempFile("picture", ".png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Picks a picture from the gallery, with the storage permission already granted. */
    private fun pickPicture(addButton: Int)
    {
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        click(addButton)
        // With the permission granted beforehand, the negative button opens the gallery without
        // asking first.
        answerDialog(AlertDialog.BUTTON_NEGATIVE)
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pictureFile())))
    }

    // The seven reporter fields are compared in order with values from the sample profile, and the
    // action bar subtitle must show the reporter's name.
    @Test
    fun reporterIsFilledFromTheProfile()
    {
        start()
        assertEquals(listOf("Max Muster", "0170 1234567", "max@example.com", "Hauptstraße 1", "53111", "Bonn", "BN-MM 123"),
                listOf(R.id.nameField, R.id.phoneField, R.id.mailField, R.id.streetField, R.id.zipField, R.id.townField, R.id.licensePlateField).map { text(it) })
        assertEquals("Max Muster", activity.actionBar!!.subtitle)
        assertTrue(view.chatButton.isEnabled)
    }

    @Test
    fun missingProfileShowsNotFoundAndOtherErrorsOnlyEndTheProgress()
    {
        // No profile is stored, so the first child of the content view must be the not-found text.
        start(profile = false)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertEquals("Ihr Profil wurde nicht gefunden.", (content.getChildAt(0) as TextView).text)

        // The profile is stored again below, but the app now talks to port 1 on loopback instead
        // of the server, so loading ends with an error and the form stays empty with its first
        // step shown.
        NH_Application.backend = BackendApi(activity, "http://127.0.0.1:1/")
        start()
        assertEquals("", text(R.id.nameField))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.stepReporter).visibility)
    }

    @Test
    fun pickedDateAndTimeAreShownAndKept()
    {
        start()
        click(R.id.accidentDateField)
        // Checks that the picker runs as a tagged child fragment before its dialog is answered.
        assertNotNull(view.childFragmentManager.findFragmentByTag("DatePicker"))
        val datePicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months are zero-based in updateDate, so 11 shows as 12 in the field; hour 14 and minute
        // 5 show as 14:05 with a padded minute.
        datePicker.updateDate(2026, 11, 3)
        datePicker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        click(R.id.accidentTimeField)
        assertNotNull(view.childFragmentManager.findFragmentByTag("TimePicker"))
        val timePicker = ShadowDialog.getLatestDialog() as TimePickerDialog
        timePicker.updateTime(14, 5)
        timePicker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(listOf("03.12.2026", "14:05"), listOf(text(R.id.accidentDateField), text(R.id.accidentTimeField)))
        // The view model must keep the same strings the fields show.
        assertEquals(listOf("03.12.2026", "14:05"), listOf(view.viewModel.accidentDate, view.viewModel.accidentTime))
    }

    @Test
    fun personsAreAddedCancelledAndEdited()
    {
        start()
        addPerson(R.id.addParticipantButton, "Anna")
        // Closing with the cancel button must not add this witness.
        addPerson(R.id.addWitnessButton, "Zora", save = R.id.cancelPersonButton)
        addPerson(R.id.addWitnessButton, "Wim")
        assertEquals(listOf("Anna"), view.viewModel.getParticipants().map { it.name })
        assertEquals(listOf("Wim"), view.viewModel.getWitnesses().map { it.name })
        assertEquals("Wim ${R.id.personTownField}", view.viewModel.getWitnesses()[0].town)

        // Clicking a row reopens the editor with that person's values, and saving replaces the
        // entry instead of adding one, while the witness list stays as it was.
        view.participantRows.getChildAt(0).performClick()
        assertEquals("Anna ${R.id.personPhoneField}", text(R.id.personPhoneField))
        activity.findViewById<TextView>(R.id.personNameField).text = "Anne"
        click(R.id.savePersonButton)
        assertEquals(listOf("Anne"), view.viewModel.getParticipants().map { it.name })
        assertEquals("Anne", (view.participantRows.getChildAt(0) as TextView).text)
        assertEquals(listOf("Wim"), view.viewModel.getWitnesses().map { it.name })
    }

    @Test
    fun deleteRemovesTheEditedPersonAndTheSelectedPictureAfterConfirming()
    {
        start()
        addPerson(R.id.addWitnessButton, "Wim")
        view.witnessRows.getChildAt(0).performClick()
        click(R.id.deletePersonButton)
        // Confirming the dialog removes both the witness and its row.
        answerDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(0, view.viewModel.getWitnesses().size)
        assertEquals(0, view.witnessRows.childCount)

        // Both picture kinds go through the same steps; media is empty again after each pass, so
        // the size 1 check counts only this pass's picture.
        for ((button, rows) in listOf(R.id.addPhotoButton to view.photoRows, R.id.addPolicereportButton to view.policeReportRows))
        {
            pickPicture(button)
            rows.getChildAt(0).performClick()
            assertNotNull(view.imageViewer.drawable)
            click(R.id.deleteImageButton)
            // Declining the confirmation keeps the picture.
            answerDialog(AlertDialog.BUTTON_NEGATIVE)
            assertEquals(1, view.viewModel.media.size)
            click(R.id.deleteImageButton)
            answerDialog(AlertDialog.BUTTON_POSITIVE)
            assertEquals(0, view.viewModel.media.size)
            assertEquals(0, rows.childCount)
        }
    }

    /** Chooses the source, checks that the permission is asked first, grants it and returns the started request. */
    private fun chooseSourceAndGrant(addButton: Int, source: Int, permission: String, code: Int): Intent
    {
        click(addButton)
        answerDialog(source)
        // Robolectric records the permission request as an activity started for result, whose
        // intent carries the requested permission names.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(listOf(permission), asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
        assertEquals(code, asked.requestCode)
        // Nothing else may start before the permission is granted.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        shadowOf(activity.application).grantPermissions(permission)
        // Delivers a granted result for the same request, after which the fragment must start the
        // camera or gallery request that is returned.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(permission))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED)))
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    @Test
    fun picturesComeFromCameraOrGalleryOnceThePermissionIsGranted()
    {
        start()
        val camera = chooseSourceAndGrant(R.id.addVehicleFrontButton, AlertDialog.BUTTON_POSITIVE, Manifest.permission.CAMERA, 222)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // No camera app runs, so the test writes a picture into the file the view model prepared,
        // and the camera result then carries no data intent.
        pictureFile().copyTo(view.viewModel.pendingMedia!!.file, overwrite = true)
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)

        val gallery = chooseSourceAndGrant(R.id.addVehicleBackButton, AlertDialog.BUTTON_NEGATIVE, Manifest.permission.READ_EXTERNAL_STORAGE, 111)
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        val picked = pictureFile()
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // Front and back registration pictures keep the order they were added, and the gallery
        // pick's bytes must appear in the second media entry.
        assertEquals(listOf(ImageType.VEHICLEREGISTRATION_FRONT, ImageType.VEHICLEREGISTRATION_BACK), view.viewModel.getRegistrationMedia().map { it.type })
        assertArrayEquals(picked.readBytes(), view.viewModel.media[1].file.readBytes())
        assertNotNull(view.vehicleFrontImage.drawable)
        // Clicking a thumbnail shows the picture in the full image viewer.
        click(R.id.vehicleBackImage)
        assertEquals(View.VISIBLE, view.imageViewer.visibility)
        assertNotNull(view.imageViewer.drawable)
    }

    @Test
    fun forwardButtonShowsOneStepAtATime()
    {
        start()
        val steps = listOf(R.id.stepReporter, R.id.stepAccident, R.id.stepPersons, R.id.stepPictures)
        for (step in steps)
        {
            // Exactly one step may be visible, in the listed order.
            assertEquals(listOf(step), steps.filter { activity.findViewById<View>(it).visibility == View.VISIBLE })
            // Only the last step labels the button for sending; it is not clicked there, since
            // that would submit.
            assertEquals(if (step == R.id.stepPictures) "Absenden" else "Weiter", text(R.id.forwardButton))
            if (step != R.id.stepPictures)
            {
                click(R.id.forwardButton)
            }
        }
    }

    @Test
    fun submitSendsTheReportUploadsEveryPictureAndFinishesIt()
    {
        start()
        // Date and time are set through the listener methods directly, skipping the picker
        // dialogs.
        view.onDateSet(null, 2026, 11, 3)
        view.onTimeSet(null, 14, 5)
        addPerson(R.id.addParticipantButton, "Anna")
        addPerson(R.id.addWitnessButton, "Wim")
        pickPicture(R.id.addPhotoButton)
        pickPicture(R.id.addPolicereportButton)
        // Three forward clicks reach the pictures step, so the next one asks to submit.
        repeat(3) { click(R.id.forwardButton) }

        click(R.id.forwardButton)
        // Declining the send dialog must leave the progress hidden and send nothing.
        answerDialog(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(View.GONE, view.progress.visibility)
        click(R.id.forwardButton)
        answerDialog(AlertDialog.BUTTON_POSITIVE)
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "Ihre Schadensmeldung wurde gesendet." }
        assertEquals(View.GONE, view.progress.visibility)

        val uuids = JsonParser.parseString(backend.get("damagereports")).asJsonArray
        // Exactly one uuid, so the declined attempt stored no report.
        assertEquals(1, uuids.size())
        val sent = JsonParser.parseString(backend.get("damagereports/" + uuids[0].asString)).asJsonObject
        val report = sent["report"].asJsonObject
        assertEquals("17", sent["profile"].asString)
        // city joins zip and town with a space, and involved and witness are arrays of objects
        // keyed by person_name.
        assertEquals(listOf("Max Muster", "53111 Bonn", "BN-MM 123", "03.12.2026", "14:05", "Anna", "Wim"),
                listOf(report["name"], report["city"], report["licenseplate"], report["accidentDate"], report["accidentTime"],
                        report["involved"].asJsonArray[0].asJsonObject["person_name"], report["witness"].asJsonArray[0].asJsonObject["person_name"]).map { it.asString })
        // Media types follow the order the pictures were picked, and the stored report must be
        // marked finished.
        assertEquals(listOf("PHOTO", "PHOTO_POLICEREPORT"), sent["media"].asJsonArray.map { it.asJsonObject["type"].asString })
        assertEquals(true, sent["finished"].asBoolean)

        // A backend that takes the report but never answers, until it goes away.
        val silent = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // The socket is bound with a backlog of one but never accepts, so the system queues the
        // connection and no answer comes. The progress stays visible until closing the socket
        // makes the request fail and the view hides it.
        NH_Application.backend = BackendApi(activity, "http://127.0.0.1:${silent.localPort}/")
        click(R.id.forwardButton)
        answerDialog(AlertDialog.BUTTON_POSITIVE)
        assertEquals(View.VISIBLE, view.progress.visibility)
        silent.close()
        TestBackend.waitFor { view.progress.visibility == View.GONE }
    }

    @Test
    fun chatOpensForTheProfilesLocation()
    {
        start()
        click(R.id.chatButton)
        // The chat opens as a VIEW intent whose data carries the location and profile ids as query
        // parameters.
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, chat.action)
        assertEquals(listOf("4", "17"), listOf(chat.data!!.getQueryParameter("location"), chat.data!!.getQueryParameter("profile")))
    }

    @Test
    fun contactFieldsDialThePhoneAndWriteToTheMail()
    {
        start()
        click(R.id.phoneContactField)
        // Intent has no value equality, so the intents are compared by their toUri strings.
        assertEquals(Intent(Intent.ACTION_DIAL, Uri.parse("tel:0228 123456")).toUri(0), shadowOf(activity).nextStartedActivity.toUri(0))
        click(R.id.mailContactField)
        assertEquals(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:service@example.com")).toUri(0), shadowOf(activity).nextStartedActivity.toUri(0))
    }
}
