/*
 * A four-step form fragment that shows one step view at a time, chosen by a stepper counter, and
 * keeps the gathered values in a DamageReportViewModel. Companion helpers take the fragment as a
 * parameter and work on its public fields and views. A picture passes through the view model's
 * pendingMedia, which must be set before the camera or gallery opens and is moved into the media
 * list when the result returns. Sending uploads every media item and calls finishReport only after
 * every upload has answered, whether it succeeded or failed. The profile is requested as soon as
 * the view exists.
 */
package com.selrovel.blappsta.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Fragment
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.core.content.FileProvider
import com.blappsta.rath.R
import com.selrovel.androidutils.MessageUtils
import com.selrovel.blappsta.MainActivity
import com.selrovel.blappsta.NH_Application
import com.selrovel.blappsta.models.Config
import com.selrovel.blappsta.models.UserData
import com.selrovel.blappsta.utils.ItemClickSupport
import com.selrovel.blappsta.utils.customViews.StepperView
import com.selrovel.blappsta.viewModels.DamageReportViewModel
import com.selrovel.blappsta_backend_sdk.data.Callback
import com.selrovel.blappsta_backend_sdk.data.models.DamageReport
import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel
import java.io.File
import java.util.Locale

/**
 * The damage report screen: reporter, accident, persons and pictures, one step at a time, then
 * sent to the backend.
 */
class DamageReportView : Fragment(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener
{
    // Selects which list the person form works on, and which delete listener the form's delete
    // button gets.
    enum class PersonType
    {
        PARTICIPANT, WITNESS
    }

    // Tells confirmDelete what to remove: the two person kinds take the person path, and the two
    // picture kinds take the media path.
    enum class DeleteType
    {
        PARTICIPANT, WITNESS, PHOTO, POLICEREPORT
    }

    companion object
    {
        // Request codes for startActivityForResult. onActivityResult checks only the gallery code,
        // so any other OK result is treated as a camera result whose file is already set.
        private const val REQUEST_CAMERA = 1
        private const val REQUEST_GALLERY = 2

        // The stepper's setter rewrites its label at once, but the step views change only when
        // updateStepViews is called.
        fun nextStep(view: DamageReportView)
        {
            view.stepper.currentStep++
        }

        /** Shows only the current step; the forward button sends on the last one. */
        fun updateStepViews(view: DamageReportView)
        {
            // Index i of steps is the step number, because stepCount is set from steps.size in
            // onCreateView.
            view.steps.forEachIndexed { i, step -> step.visibility = if (i == view.stepper.currentStep) View.VISIBLE else View.GONE }
            // With four steps, only currentStep 3 gets the first label, and steps 0 to 2 get the
            // other one.
            view.forwardButton.text = if (view.stepper.currentStep == view.stepper.stepCount - 1) "Absenden" else "Weiter"
        }

        /** Opens the form filled with the person at position, to be replaced on save. */
        fun editPerson(view: DamageReportView, position: Int, type: PersonType)
        {
            // position must be a valid index of the chosen list. An absent list is read as empty,
            // so any index then throws.
            val person = (if (type == PersonType.PARTICIPANT) view.viewModel.getParticipants() else view.viewModel.getWitnesses())[position]
            // Type and position are set before showPersonForm, because setPersonFormLayout reads
            // both to decide whether to show the delete button and which listener it gets.
            view.personType = type
            view.editPosition = position
            view.showPersonForm()
            // The fields are filled only after the form is inflated, because showPersonForm
            // rebinds the person field references to the new views.
            view.personNameField.setText(person.name)
            view.personPhoneField.setText(person.phone)
            view.personStreetField.setText(person.street)
            view.personZipField.setText(person.zip)
            view.personTownField.setText(person.town)
        }

        fun chooseImageSource(view: DamageReportView, type: DamageReportViewModel.ImageType)
        {
            // The positive button runs the camera listener and the negative button runs the
            // gallery listener, and each listener is given the fragment and the image type.
            MessageUtils.showConfirmDialog(view.context, "Bild hinzufügen", "Möchten Sie ein Foto aufnehmen oder ein Bild aus der Galerie wählen?",
                    "Kamera", CameraPermissionDialogListener(view, type), "Galerie", StoragePermissionDialogListener(view, type))
        }

        /** Selects the item and shows it with a button that deletes it. */
        fun openImageItem(view: DamageReportView, position: Int, items: List<DamageReportViewModel.Media>, type: DamageReportViewModel.ImageType)
        {
            // The selection is kept so that confirmDelete can later remove this exact item from
            // the media list.
            view.selectedMedia = items[position]
            view.showImage(items[position].file.absolutePath)
            // showImage hides the delete button, so it must be shown again after that call.
            view.deleteImageButton.visibility = View.VISIBLE
            // The listener matches the item's list: PHOTO gets the photo delete, and every other
            // type gets the police report delete.
            view.deleteImageButton.setOnClickListener(if (type == DamageReportViewModel.ImageType.PHOTO) DeletePhotoClickListener(view) else DeletePolicereportClickListener(view))
        }

        /** After confirming, removes the edited person or the selected picture. */
        fun confirmDelete(view: DamageReportView, type: DeleteType)
        {
            // Nothing is removed until the user confirms, and cancelling runs a listener that does
            // nothing.
            MessageUtils.showConfirmDialog(view.context, "Löschen", "Möchten Sie diesen Eintrag wirklich löschen?", "Löschen", DialogInterface.OnClickListener { _, _ ->
                if (type == DeleteType.PARTICIPANT || type == DeleteType.WITNESS)
                {
                    (if (type == DeleteType.PARTICIPANT) view.viewModel.participantList else view.viewModel.witnessList)?.removeAt(view.editPosition)
                    // After the removal the form collapses and is cleared, which resets
                    // editPosition to -1, and then both lists are redrawn. Removing index 1 of
                    // three shifts the old index 2 to 1, so the rows must be rebuilt to match.
                    view.setPersonFormLayout(R.layout.damagereport_view_addperson_hidden)
                    view.clearPersonForm()
                    view.updateParticipants()
                    view.updateWitnesses()
                } else
                {
                    // Media does not override equals, so remove matches the very object selected
                    // in openImageItem.
                    view.viewModel.media.remove(view.selectedMedia)
                    view.selectedMedia = null
                    // The viewer and delete button are hidden and the selection is cleared, so the
                    // next picture delete needs a fresh selection.
                    view.imageViewer.visibility = View.GONE
                    view.deleteImageButton.visibility = View.GONE
                    view.updatePictures()
                }
            }, "Abbrechen", NoOpDialogListener())
        }
    }

    val viewModel = DamageReportViewModel()
    // Both are read on every access from the application's companion fields, so they need
    // NH_Application.onCreate to have run.
    val userData: UserData
        get() = NH_Application.userData
    val config: Config
        get() = userData.appData.config
    var personType = PersonType.PARTICIPANT
    /** The position of the person in the form, -1 for a new one. */
    var editPosition = -1
    // The picture open in the viewer, and so the target of a picture delete.
    private var selectedMedia: DamageReportViewModel.Media? = null
    // Counts upload answers for the current send, and is reset to 0 once it reaches the media
    // count.
    private var uploadsAnswered = 0

    // These are recomputed on each access by filtering media, so row positions index these
    // filtered lists, not media itself.
    val photoItems: List<DamageReportViewModel.Media>
        get() = viewModel.media.filter { it.type == DamageReportViewModel.ImageType.PHOTO }
    val policeReportItems: List<DamageReportViewModel.Media>
        get() = viewModel.media.filter { it.type == DamageReportViewModel.ImageType.PHOTO_POLICEREPORT }

    // The lateinit views are bound in onCreateView, and touching any of them earlier throws.
    lateinit var stepper: StepperView
    lateinit var steps: List<View>
    lateinit var forwardButton: Button
    lateinit var progress: View
    lateinit var chatButton: Button
    lateinit var nameField: EditText
    lateinit var phoneField: EditText
    lateinit var mailField: EditText
    lateinit var streetField: EditText
    lateinit var zipField: EditText
    lateinit var townField: EditText
    lateinit var licensePlateField: EditText
    lateinit var insuranceField: EditText
    lateinit var accidentDateField: TextView
    lateinit var accidentTimeField: TextView
    lateinit var accidentStreetField: EditText
    lateinit var accidentCityField: EditText
    lateinit var accidentNoteField: EditText
    lateinit var participantRows: LinearLayout
    lateinit var witnessRows: LinearLayout
    lateinit var personFormContainer: FrameLayout
    // The person fields are rebound each time setPersonFormLayout inflates the full form, and stay
    // uninitialized until that first happens.
    lateinit var personNameField: EditText
    lateinit var personPhoneField: EditText
    lateinit var personStreetField: EditText
    lateinit var personZipField: EditText
    lateinit var personTownField: EditText
    lateinit var photoRows: LinearLayout
    lateinit var policeReportRows: LinearLayout
    lateinit var vehicleFrontImage: ImageView
    lateinit var vehicleBackImage: ImageView
    lateinit var imageViewer: ImageView
    lateinit var deleteImageButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.damagereport_view, container, false)
        stepper = root.findViewById(R.id.stepper)
        // The order of these ids is the step order, from index 0 for the reporter to 3 for the
        // pictures.
        steps = listOf(R.id.stepReporter, R.id.stepAccident, R.id.stepPersons, R.id.stepPictures).map { root.findViewById<View>(it) }
        forwardButton = root.findViewById(R.id.forwardButton)
        progress = root.findViewById(R.id.progress)
        chatButton = root.findViewById(R.id.chatButton)
        nameField = root.findViewById(R.id.nameField)
        phoneField = root.findViewById(R.id.phoneField)
        mailField = root.findViewById(R.id.mailField)
        streetField = root.findViewById(R.id.streetField)
        zipField = root.findViewById(R.id.zipField)
        townField = root.findViewById(R.id.townField)
        licensePlateField = root.findViewById(R.id.licensePlateField)
        insuranceField = root.findViewById(R.id.insuranceField)
        accidentDateField = root.findViewById(R.id.accidentDateField)
        accidentTimeField = root.findViewById(R.id.accidentTimeField)
        accidentStreetField = root.findViewById(R.id.accidentStreetField)
        accidentCityField = root.findViewById(R.id.accidentCityField)
        accidentNoteField = root.findViewById(R.id.accidentNoteField)
        participantRows = root.findViewById(R.id.participantRows)
        witnessRows = root.findViewById(R.id.witnessRows)
        personFormContainer = root.findViewById(R.id.personFormContainer)
        photoRows = root.findViewById(R.id.photoRows)
        policeReportRows = root.findViewById(R.id.policeReportRows)
        vehicleFrontImage = root.findViewById(R.id.vehicleFrontImage)
        vehicleBackImage = root.findViewById(R.id.vehicleBackImage)
        imageViewer = root.findViewById(R.id.imageViewer)
        deleteImageButton = root.findViewById(R.id.deleteImageButton)

        forwardButton.setOnClickListener(SubmitClickListener(this))
        chatButton.setOnClickListener(ChatClickListener(this))
        accidentDateField.setOnClickListener(AccidentDatePickerClickListener(this))
        accidentTimeField.setOnClickListener(TimePickerClickListener(this))
        root.findViewById<View>(R.id.addPhotoButton).setOnClickListener(PhotoClickListener(this))
        root.findViewById<View>(R.id.addPolicereportButton).setOnClickListener(PolicereportPhotoClickListener(this))
        root.findViewById<View>(R.id.addVehicleFrontButton).setOnClickListener(VehicleFrontClickListener(this))
        root.findViewById<View>(R.id.addVehicleBackButton).setOnClickListener(VehicleRegistrationBackClickListener(this))
        vehicleFrontImage.setOnClickListener(VehicleFrontOpenClickListener(this))
        vehicleBackImage.setOnClickListener(VehicleBackOpenClickListener(this))
        // Both contact fields show values from config and get the same listener type.
        // MainActivity.handleContactClick tells them apart by comparing the text with config.mail.
        for ((id, text) in listOf(R.id.phoneContactField to config.phone, R.id.mailContactField to config.mail))
        {
            val field = root.findViewById<TextView>(id)
            field.text = text
            field.setOnClickListener(ContactFieldClickListener(this, field))
        }

        // stepCount is set before currentStep because the currentStep setter writes its label
        // using stepCount. With four steps the label then reads step 1 of 4.
        stepper.stepCount = steps.size
        stepper.currentStep = 0
        updateStepViews(this)
        // The screen starts with the collapsed person form, which shows only the two add buttons.
        setPersonFormLayout(R.layout.damagereport_view_addperson_hidden)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        showProgress()
        // The request starts only after the views are bound, because ProfileLoadedCallback,
        // reached after the profile loads, sets chatButton.
        NH_Application.backend.getProfile(ProfileCallback(this))
    }

    // This is null when the fragment is detached or is hosted by a different activity.
    fun getMainActivity(): MainActivity? = activity as? MainActivity

    fun showProgress()
    {
        progress.visibility = View.VISIBLE
    }

    fun hideProgress()
    {
        progress.visibility = View.GONE
    }

    override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int)
    {
        // DatePicker months are 0-based, hence month + 1: dayOfMonth 5 and month 2 give 05.03.
        // followed by the four-digit year.
        viewModel.accidentDate = String.format(Locale.GERMANY, "%02d.%02d.%04d", dayOfMonth, month + 1, year)
        accidentDateField.text = viewModel.accidentDate
    }

    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int)
    {
        // hourOfDay runs from 0 to 23, so hour 9 and minute 5 give 09:05.
        viewModel.accidentTime = String.format(Locale.GERMANY, "%02d:%02d", hourOfDay, minute)
        accidentTimeField.text = viewModel.accidentTime
    }

    /** Puts the collapsed form (its two type buttons) or the full person form in place and binds it. */
    fun setPersonFormLayout(layout: Int)
    {
        // The container holds exactly one form at a time, so the old one is removed before
        // inflating the new one.
        personFormContainer.removeAllViews()
        // With attachToRoot true, inflate returns the container rather than the form, so the
        // lookups below search inside the container.
        val form = activity.layoutInflater.inflate(layout, personFormContainer, true)
        if (layout == R.layout.damagereport_view_addperson_hidden)
        {
            form.findViewById<View>(R.id.addParticipantButton).setOnClickListener(ParticipantTypeClickListener(this))
            form.findViewById<View>(R.id.addWitnessButton).setOnClickListener(WitnessTypeClickListener(this))
            // The collapsed layout has no person fields, so the field references keep pointing at
            // the last full form's views, if there were any.
            return
        }
        personNameField = form.findViewById(R.id.personNameField)
        personPhoneField = form.findViewById(R.id.personPhoneField)
        personStreetField = form.findViewById(R.id.personStreetField)
        personZipField = form.findViewById(R.id.personZipField)
        personTownField = form.findViewById(R.id.personTownField)
        form.findViewById<View>(R.id.savePersonButton).setOnClickListener(SavePersonClickListener(this))
        form.findViewById<View>(R.id.cancelPersonButton).setOnClickListener(AddPersonClickListener(this))
        val deleteButton = form.findViewById<View>(R.id.deletePersonButton)
        // A new person (editPosition -1) gets no delete button, while editing one at a position
        // does.
        deleteButton.visibility = if (editPosition == -1) View.GONE else View.VISIBLE
        deleteButton.setOnClickListener(if (personType == PersonType.PARTICIPANT) DeleteParticipantClickListener(this) else DeleteWitnessClickListener(this))
    }

    fun showPersonForm()
    {
        setPersonFormLayout(R.layout.damagereport_view_addperson)
    }

    /** Empties the form's fields and makes the next save add a new person. */
    fun clearPersonForm()
    {
        // editPosition is reset even when there are no fields to clear, so the next save adds a
        // person rather than replacing one.
        editPosition = -1
        // The fields exist only after the full form has been inflated once, and before that there
        // is nothing to clear.
        if (::personNameField.isInitialized)
        {
            for (field in listOf(personNameField, personPhoneField, personStreetField, personZipField, personTownField))
            {
                field.setText("")
            }
        }
    }

    fun updateParticipants()
    {
        // The rows are rebuilt from scratch, so a row's index equals the person's position in
        // getParticipants.
        ItemClickSupport.setRows(participantRows, viewModel.getParticipants().map { it.name }, ParticipantItemClickListener(this))
    }

    fun updateWitnesses()
    {
        ItemClickSupport.setRows(witnessRows, viewModel.getWitnesses().map { it.name }, WitnessItemClickListener(this))
    }

    fun updatePictures()
    {
        ItemClickSupport.setRows(photoRows, photoItems.map { it.file.name }, PhotoItemClickListener(this))
        ItemClickSupport.setRows(policeReportRows, policeReportItems.map { it.file.name }, PolicereportItemClickListener(this))
        // Each vehicle registration image shows the newest media of its type, or is cleared with
        // null when there is none.
        for ((image, type) in listOf(vehicleFrontImage to DamageReportViewModel.ImageType.VEHICLEREGISTRATION_FRONT, vehicleBackImage to DamageReportViewModel.ImageType.VEHICLEREGISTRATION_BACK))
        {
            // lastOrNull means that when several front pictures were added, the latest one wins.
            val media = viewModel.getRegistrationMedia().lastOrNull { it.type == type }
            // decodeFile returns null for a file it cannot decode, and that null also clears the
            // image.
            image.setImageBitmap(media?.let { BitmapFactory.decodeFile(it.file.absolutePath) })
        }
    }

    fun showImage(path: String)
    {
        imageViewer.setImageBitmap(BitmapFactory.decodeFile(path))
        imageViewer.visibility = View.VISIBLE
        // The delete button is hidden by default, and openImageItem shows it again afterwards.
        deleteImageButton.visibility = View.GONE
    }

    /** Takes a picture into a new file of the cache, which the pending media keeps. */
    fun openCamera()
    {
        // createTempFile makes a new, uniquely named, empty file in the cache directory.
        val file = File.createTempFile("damagereport", ".jpg", activity.cacheDir)
        // pendingMedia must already be set by the caller, or !! throws. The camera writes into
        // this file, so onActivityResult can add the media without copying.
        viewModel.pendingMedia!!.file = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera app gets a content URI from the FileProvider whose authority is the package
        // name plus .fileprovider. That authority must match a provider declared for the app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file))
        // This grants the camera app write access to the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    fun openGallery()
    {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
    }

    /** A taken or picked picture joins the media; a picked one is copied into the cache first. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        // A cancelled result, or a result with no pending media, changes nothing.
        val media = viewModel.pendingMedia
        if (resultCode != Activity.RESULT_OK || media == null)
        {
            return
        }
        if (requestCode == REQUEST_GALLERY)
        {
            // A gallery pick yields a content URI, not a file, so it is copied into a new cache
            // file that uploadMedia can send.
            media.file = File.createTempFile("damagereport", ".jpg", activity.cacheDir)
            // use closes both streams even if the copy throws.
            activity.contentResolver.openInputStream(data!!.data!!)!!.use { input -> media.file.outputStream().use { input.copyTo(it) } }
        }
        // The media joins the list before pendingMedia is cleared and the rows are redrawn.
        viewModel.media.add(media)
        viewModel.pendingMedia = null
        updatePictures()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        // Only the first permission's result decides. An empty result array means the request was
        // interrupted, and then nothing opens.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            when (requestCode)
            {
                222 -> openCamera()
                111 -> openGallery()
            }
        }
    }

    /** Uploads one picture; once every picture is answered, the report is finished. */
    fun uploadMedia(uuid: String, media: DamageReportViewModel.Media)
    {
        // The type is sent by its enum name, such as PHOTO_POLICEREPORT, and media.type must be
        // set or !! throws.
        NH_Application.backend.uploadDamageReportMedia(uuid, media.type!!.name, media.file, object : Callback<DamageReport>
        {
            // Success and failure both count as answered, so one failed upload does not stop the
            // report from being finished.
            override fun onResponse(report: DamageReport?, forceUpdate: Boolean?) = onUploadAnswered(uuid)

            override fun onFailure(error: Callback.Error?, model: RootBaseModel?) = onUploadAnswered(uuid)
        })
    }

    private fun onUploadAnswered(uuid: String)
    {
        // With three media, whichever answer arrives third triggers finishReport, in any order.
        uploadsAnswered++
        if (uploadsAnswered == viewModel.getUploadMedia().size)
        {
            // The counter is reset before finishing so that a later send starts counting from 0.
            uploadsAnswered = 0
            finishReport(uuid)
        }
    }

    fun finishReport(uuid: String)
    {
        // Both outcomes hide the progress, but only success shows the sent message.
        NH_Application.backend.finishDamageReport(uuid, object : Callback<DamageReport>
        {
            override fun onResponse(report: DamageReport?, forceUpdate: Boolean?)
            {
                hideProgress()
                Toast.makeText(activity, R.string.report_sent, Toast.LENGTH_LONG).show()
            }

            override fun onFailure(error: Callback.Error?, model: RootBaseModel?) = hideProgress()
        })
    }
}
