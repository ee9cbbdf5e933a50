/*
 * Drives each BackendApi request through a recording callback and checks what it yields against a
 * TestBackend that is seeded with put and read back with get. Every call goes through call, which
 * blocks until the callback has fired, so each assertion sees a finished result. The tests cover
 * several things: the parsed models for seeded documents, the order of appointment lists, the
 * state a damage report builds up over send, upload and finish, and which Callback.Error reaches
 * the caller. setUp builds a new TestBackend before every test, and expected ids such as "1" rely
 * on that fresh start.
 */
package com.selrovel.blappsta_backend_sdk.data

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selrovel.blappsta.TestBackend
import com.selrovel.blappsta_backend_sdk.data.models.DamageReport
import com.selrovel.blappsta_backend_sdk.data.models.Profile
import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel
import com.selrovel.blappsta_backend_sdk.data.models.enums.JsonCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Robolectric supplies the Application that the last test passes to its own BackendApi.
 */
@RunWith(RobolectricTestRunner::class)
class BackendApiTest
{
    // Records the outcome of one request. onResponse fills response and forceUpdate, onFailure
    // fills error and model, and either one sets done, which call waits on; the fields of the path
    // not taken stay null.
    class Answer<T> : Callback<T>
    {
        var response: T? = null
        var forceUpdate: Boolean? = null
        var error: Callback.Error? = null
        var model: RootBaseModel? = null
        var done = false

        override fun onResponse(response: T?, forceUpdate: Boolean?)
        {
            this.response = response
            this.forceUpdate = forceUpdate
            done = true
        }

        override fun onFailure(error: Callback.Error?, model: RootBaseModel?)
        {
            this.error = error
            this.model = model
            done = true
        }
    }

    private lateinit var backend: TestBackend
    private lateinit var api: BackendApi

    @Before
    fun setUp()
    {
        backend = TestBackend()
        api = backend.api
    }

    // Hands a new Answer to the request and waits in TestBackend.waitFor until a callback has set
    // done. The lambda must therefore pass the callback it is given on to the API call, or done is
    // never set.
    private fun <T> call(request: (Callback<T>) -> Unit): Answer<T>
    {
        val answer = Answer<T>()
        request(answer)
        TestBackend.waitFor { answer.done }
        return answer
    }

    // Gson's asJsonObject throws IllegalStateException when the text is valid JSON but not an
    // object.
    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    @Test
    fun appointmentsAreRegisteredListedCancelledAndRescheduled()
    {
        // The seeded payloads sit at different depths ("makes" at the top, the others under
        // "data"), and the assertions expect each getter to answer only the inner value, for
        // example the list [{"id":1}] for operations.
        backend.put("appointments/makes", """{"makes":["VW"]}""")
        backend.put("appointments/requiredfields", """{"data":{"requiredFields":{"fields":["name"]}}}""")
        backend.put("appointments/operations", """{"data":{"appointmentOperations":[{"id":1}]}}""")
        backend.put("appointments/extraoptions", """{"data":{"extraOptions":[{"id":2}]}}""")
        assertEquals("VW", call { api.getAppointmentmakes(it) }.response!!.makes[0].asString)
        assertEquals("name", call { api.getRequiredFields(it) }.response!!.fields[0].asString)
        assertEquals(json("""{"id":1}"""), call { api.getAppointmentOperations(it) }.response!![0])
        assertEquals(json("""{"id":2}"""), call { api.getExtraOptions(it) }.response!![0])

        // Each registration answers the appointment as stored, with the id the backend gave it.
        // Whole objects are compared below, so the list must come back in registration order,
        // first then second.
        val first = call<JsonObject> { api.registerAppointment(json("""{"date":"01.12."}"""), it) }.response!!
        val second = call<JsonObject> { api.registerAppointment(json("""{"date":"02.12."}"""), it) }.response!!
        assertEquals(listOf(first, second), call<JsonArray> { api.getAppointments(it) }.response!!.toList())
        // Cancelling answers the appointments that remain; after removing first, that is [second].
        assertEquals(listOf(second), call<JsonArray> { api.cancelAppointment(first["id"].asString, it) }.response!!.toList())
        // Rescheduling answers the updated appointment, and the list afterwards holds it in place
        // of second rather than beside it.
        val moved = call<JsonObject> { api.rescheduleAppointment(second["id"].asString, json("""{"date":"03.12."}"""), it) }.response!!
        assertEquals("03.12.", moved["date"].asString)
        assertEquals(listOf(moved), call<JsonArray> { api.getAppointments(it) }.response!!.toList())
    }

    @Test
    fun registrationsAnswerWhatWasStored()
    {
        // A fresh backend gives the first registration the id "1".
        val testdrive = call { api.registerTestdriveAppointment(json("""{"date":"05.12."}"""), it) }.response!!
        assertEquals("05.12.", testdrive.date)
        assertEquals("1", testdrive.id)
        // The points sent at registration (30) must be what getSmartLoyaltyData reads back later.
        assertEquals(30, call { api.registerSmartLoyalty(json("""{"points":30}"""), it) }.response!!.points)
        assertEquals(30, call { api.getSmartLoyaltyData(it) }.response!!.points)
    }

    @Test
    fun storedDocumentsAreParsedIntoTheirModels()
    {
        backend.put("inquery", """{"title":"Anfrage"}""")
        backend.put("sequences/requiredfields", """{"fields":["mail"]}""")
        backend.put("tires", """{"tires":[{"id":"7"}]}""")
        backend.put("tires/7", """{"id":"7","name":"Winter"}""")
        backend.put("invoices", """{"invoices":[{"id":"9"}]}""")
        backend.put("invoices/9", """{"id":"9","number":"R-9"}""")
        backend.put("notifications/3", """{"id":"3","title":"Termin"}""")
        backend.put("videochat", """{"data":{"videochat":{"room":"r1"}}}""")
        assertEquals("Anfrage", call { api.getInquery(it) }.response!!.title)
        assertEquals("mail", call { api.getSequenceRequiredFields(it) }.response!!.fields[0].asString)
        assertEquals(1, call { api.getTires(it) }.response!!.tires.size())
        assertEquals("Winter", call { api.getTire("7", it) }.response!!.name)
        assertEquals(1, call { api.getInvoices(it) }.response!!.invoices.size())
        assertEquals("R-9", call { api.getInvoice("9", it) }.response!!.number)
        assertEquals("Termin", call { api.getNotification("3", it) }.response!!.title)
        // The document is nested under data.videochat; the test expects only the inner object and
        // a forceUpdate of true.
        val videochat = call { api.getVideochat(it) }
        assertEquals("r1", videochat.response!!["room"].asString)
        assertEquals(true, videochat.forceUpdate)
    }

    @Test
    fun damageReportIsSentUploadedAndFinished()
    {
        // Seeds the profile whose firstname the next line expects to be "Max".
        backend.putSampleProfile()
        assertEquals("Max", call<Profile> { api.getProfile(it) }.response!!.firstname)
        // The uuid answered here is the key that the upload, the finish and the final read all
        // use.
        val uuid = call<DamageReport> { api.sendDamageReport("17", json("""{"name":"Max"}"""), it) }.response!!.uuid
        // Three bytes, so the recorded media size can be checked as 3.
        val file = File.createTempFile("photo", ".jpg")
        file.writeBytes(byteArrayOf(1, 2, 3))
        call<DamageReport> { api.uploadDamageReportMedia(uuid, "PHOTO", file, it) }
        call<DamageReport> { api.finishDamageReport(uuid, it) }
        // Only the final stored state is checked, not the answers to upload and finish. Both sides
        // are parsed, so key order and spacing do not matter.
        assertEquals(json("""{"uuid":"$uuid","profile":"17","report":{"name":"Max"},"media":[{"type":"PHOTO","size":3}],"finished":true}"""), json(backend.get("damagereports/$uuid")))
    }

    @Test
    fun failuresReachTheCallerAndAreReportedExceptForTiresAndInvoices()
    {
        // With nothing seeded, all three reads fail with ERROR_RESPONSE.
        for (answer in listOf(call { api.getTires(it) }, call { api.getInvoices(it) }, call { api.getProfile(it) }))
        {
            assertEquals(Callback.Error.ERROR_RESPONSE, answer.error)
        }
        // A fourth failing call, the second for the profile; its failure model carries the code
        // from the error body.
        assertEquals(JsonCode.PROFILE_NOT_FOUND, call { api.getProfile(it) }.model!!.internalCodeStatus)
        // Of the four failures, only the two profile calls are expected to be reported. The wait
        // covers reports that arrive late, and the pause lets any report from tires or invoices
        // arrive, so that the exact count of 2 would catch it.
        TestBackend.waitFor { JsonParser.parseString(backend.get("errors")).asJsonArray.size() >= 2 }
        Thread.sleep(200)
        assertEquals(2, JsonParser.parseString(backend.get("errors")).asJsonArray.size())

        // "{}" has none of the nested keys the required-fields model needs, so the failure is a
        // cast error rather than an error response.
        backend.put("appointments/requiredfields", "{}")
        assertEquals(Callback.Error.JSON_CAST_EXCEPTION_BASE_MODEL, call { api.getRequiredFields(it) }.error)

        // The test expects nothing to answer on this loopback address, so the failure is
        // NO_RESPONSE and there is no body to build a model from.
        val unreachable = call { BackendApi(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/").getInquery(it) }
        assertEquals(Callback.Error.NO_RESPONSE, unreachable.error)
        assertNull(unreachable.model)
    }
}
