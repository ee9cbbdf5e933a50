/*
 * Sends HTTP calls to the backend and routes each answer through a wrapper callback chosen per
 * call. Every public method picks a method, a path and an optional body, then passes them with its
 * wrapper to request. request does the I/O on a new thread and posts the outcome to the main
 * looper. The wrappers read the public context to parse text with JsonUtils, and on failure they
 * call handleError and reportError here before telling the caller.
 */
package com.selrovel.blappsta_backend_sdk.data;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrovel.blappsta_backend_sdk.data.models.DamageReport;
import com.selrovel.blappsta_backend_sdk.data.models.Profile;
import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;
import com.selrovel.blappsta_backend_sdk.data.models.appointment.Appointmentmakes;
import com.selrovel.blappsta_backend_sdk.data.models.inqueryFormular.Inquery;
import com.selrovel.blappsta_backend_sdk.data.models.invoices.Invoice;
import com.selrovel.blappsta_backend_sdk.data.models.invoices.Invoices;
import com.selrovel.blappsta_backend_sdk.data.models.notifications.Notification;
import com.selrovel.blappsta_backend_sdk.data.models.sequences.RequiredFields;
import com.selrovel.blappsta_backend_sdk.data.models.smartLoyalty.SmartLoyaltyData;
import com.selrovel.blappsta_backend_sdk.data.models.testdriveAppointment.TestdriveAppointment;
import com.selrovel.blappsta_backend_sdk.data.models.tires.Tire;
import com.selrovel.blappsta_backend_sdk.data.models.tires.Tires;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The backend's calls. Each request runs on a worker thread; its callback is answered on the main
 * looper: a 2xx answer gives onResponse(body, true), an error answer gives onFailure with the
 * RootBaseModel of its body (null when it does not parse), no answer gives onFailure(NO_RESPONSE, null).
 */
public class BackendApi {
  private static final String TAG = "BackendApi";
  /**
   * One Gson instance serves request bodies and error reports alike; Gson is thread-safe, so the
   * worker threads can share it.
   */
  private static final Gson GSON = new Gson();

  /**
   * Public because the wrapper callbacks read it to build their JsonUtils instances.
   */
  public final Context context;
  /**
   * Joined to each path by plain concatenation, so it needs a trailing slash: a base ending in api
   * without one would turn tires into apitires.
   */
  private final String baseUrl;
  private final Handler handler;

  public BackendApi(Context context, String baseUrl) {
    this.context = context;
    this.baseUrl = baseUrl;
    // Bound to the main looper, so every answer runs on the UI thread whichever worker thread
    // produced it.
    this.handler = new Handler(context.getMainLooper());
  }

  public void getAppointmentmakes(Callback<Appointmentmakes> callback) {
    request("GET", "appointments/makes", null, new AppointmentmakesCallback(this, callback));
  }

  public void getRequiredFields(Callback<RequiredFields> callback) {
    request("GET", "appointments/requiredfields", null, new RequiredFieldsCallback(this, callback));
  }

  public void getAppointmentOperations(Callback<JsonArray> callback) {
    request("GET", "appointments/operations", null, new AppointmentOperationsCallback(this, callback));
  }

  public void getExtraOptions(Callback<JsonArray> callback) {
    request("GET", "appointments/extraoptions", null, new ExtraOptionsCallback(this, callback));
  }

  public void getAppointments(Callback<JsonArray> callback) {
    request("GET", "appointments", null, new AppointmentsCallback(this, callback));
  }

  public void registerAppointment(JsonObject body, Callback<JsonObject> callback) {
    request("POST", "appointments", body, new RegisterAppointmentCallback(this, callback));
  }

  public void getInquery(Callback<Inquery> callback) {
    request("GET", "inquery", null, new InqueryCallback(this, callback));
  }

  public void getSmartLoyaltyData(Callback<SmartLoyaltyData> callback) {
    request("GET", "smartloyalty", null, new SmartLoyaltyDataCallback(this, callback));
  }

  public void registerSmartLoyalty(JsonObject body, Callback<SmartLoyaltyData> callback) {
    request("POST", "smartloyalty", body, new RegisterSmartLoyaltyCallback(this, callback));
  }

  public void getSequenceRequiredFields(Callback<RequiredFields> callback) {
    request("GET", "sequences/requiredfields", null, new SequenceRequiredFieldsCallback(this, callback));
  }

  public void registerTestdriveAppointment(JsonObject body, Callback<TestdriveAppointment> callback) {
    request("POST", "testdrive", body, new RegisterTestdriveAppointmentCallback(this, callback));
  }

  public void cancelAppointment(String id, Callback<JsonArray> callback) {
    request("DELETE", "appointments/" + id, null, new CancelAppointmentCallback(this, callback));
  }

  /** Cancels the appointment, then registers body in its place. */
  public void rescheduleAppointment(String id, JsonObject body, Callback<JsonObject> callback) {
    request("DELETE", "appointments/" + id, null, new RescheduleAppointmentCallback(this, callback, body));
  }

  public void getTires(Callback<Tires> callback) {
    request("GET", "tires", null, new TiresCallback(this, callback));
  }

  public void getTire(String id, Callback<Tire> callback) {
    request("GET", "tires/" + id, null, new TireCallback(this, callback));
  }

  public void getInvoices(Callback<Invoices> callback) {
    request("GET", "invoices", null, new InvoicesCallback(this, callback));
  }

  public void getInvoice(String id, Callback<Invoice> callback) {
    request("GET", "invoices/" + id, null, new InvoiceCallback(this, callback));
  }

  public void getNotification(String id, Callback<Notification> callback) {
    request("GET", "notifications/" + id, null, new NotificationCallback(this, callback));
  }

  public void getVideochat(Callback<JsonObject> callback) {
    request("GET", "videochat", null, new VideochatCallback(this, callback));
  }

  public void getProfile(Callback<Profile> callback) {
    request("GET", "profile", null, new ModelCallback(Profile.class, callback));
  }

  public void sendDamageReport(String profileId, JsonObject report, Callback<DamageReport> callback) {
    // Uri.encode percent-encodes the id, so a character such as & or = stays inside the query
    // value.
    request("POST", "damagereports?profile=" + Uri.encode(profileId), report, new ModelCallback(DamageReport.class, callback));
  }

  /** Sends the file's bytes as a picture of the given type. */
  public void uploadDamageReportMedia(String uuid, String type, File file, Callback<DamageReport> callback) {
    // Passing a File as the body makes request send its raw bytes as application/octet-stream
    // instead of JSON.
    request("POST", "damagereports/" + uuid + "/media?type=" + Uri.encode(type), file, new ModelCallback(DamageReport.class, callback));
  }

  public void finishDamageReport(String uuid, Callback<DamageReport> callback) {
    request("POST", "damagereports/" + uuid + "/finish", null, new ModelCallback(DamageReport.class, callback));
  }

  void handleError(Callback.Error error) {
    Log.w(TAG, "Request failed: " + error);
  }

  /** Posts the failure to the backend's error log; a failure of that post is ignored. */
  void reportError(Callback.Error error, RootBaseModel model) {
    JsonObject report = new JsonObject();
    report.addProperty("error", String.valueOf(error));
    // Gson turns a null model into a JSON null, so the report always carries both keys.
    report.add("model", GSON.toJsonTree(model));
    // With a null callback the failure of this post reaches no wrapper, so one report can never
    // trigger another.
    request("POST", "errors", report, null);
  }

  /** body is null, a File whose bytes are sent, or an object sent as JSON; a null callback hears nothing. */
  void request(String method, String path, Object body, Callback callback) {
    // Each call gets its own thread and calls are not queued, so answers may arrive in any order.
    new Thread(() -> {
      Runnable answer;
      try {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
          // A File is read fully into memory first; any other body is serialized by Gson and
          // encoded as UTF-8.
          byte[] bytes = body instanceof File ? Files.readAllBytes(((File) body).toPath()) : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
          connection.setRequestProperty("Content-Type", body instanceof File ? "application/octet-stream" : "application/json");
          // Must be set before getOutputStream, which throws ProtocolException while output is
          // disabled.
          connection.setDoOutput(true);
          // try-with-resources closes the stream, which finishes the body before the response code
          // is read.
          try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes);
          }
        }
        // Integer division keeps the hundreds digit: 204 gives 2 and succeeds, while 304 gives 3
        // and 404 gives 4, and both of those are handled as error answers.
        if (connection.getResponseCode() / 100 == 2) {
          // An empty body arrives as an empty string, not as null.
          String text = read(connection.getInputStream());
          answer = () -> callback.onResponse(text, true);
        } else {
          // getErrorStream may be null when there is no body; read then returns null and Gson
          // yields null for null text, so the caller gets onFailure with a null model.
          RootBaseModel model = JsonUtils.parseNow(read(connection.getErrorStream()), RootBaseModel.class);
          answer = () -> callback.onFailure(Callback.Error.ERROR_RESPONSE, model);
        }
      } catch (IOException e) {
        // getResponseCode throws IOException when the server cannot be reached, and a failed read
        // of a File body lands here too, so both count as NO_RESPONSE.
        answer = () -> callback.onFailure(Callback.Error.NO_RESPONSE, null);
      }
      // answer is set on every path but is posted only when there is a callback; reportError
      // relies on this by passing null.
      if (callback != null) {
        handler.post(answer);
      }
    }).start();
  }

  private static String read(InputStream in) throws IOException {
    // A null stream becomes null text rather than an exception.
    if (in == null) {
      return null;
    }
    // The stream is closed after reading, and the bytes are decoded as UTF-8 whatever charset the
    // server names.
    try (InputStream stream = in) {
      return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** The other wrappers' manner for the calls that share it: failures pass handleError and reportError, answers are parsed into cls. */
  private class ModelCallback implements Callback {
    private final Class<?> cls;
    private final Callback callback;

    ModelCallback(Class<?> cls, Callback callback) {
      this.cls = cls;
      this.callback = callback;
    }

    @Override
    public void onFailure(Callback.Error error, RootBaseModel baseModel) {
      handleError(error);
      reportError(error, baseModel);
      callback.onFailure(error, baseModel);
    }

    @Override
    public void onResponse(Object response, Boolean forceUpdate) {
      // The lambda serves as the JsonCallback. The parse result goes straight to onResponse
      // without a null check, so text that fails to parse arrives as null.
      new JsonUtils(context).parse((String) response, cls, result -> callback.onResponse(result, forceUpdate));
    }
  }
}
