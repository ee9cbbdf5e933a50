/*
 * Envelope model whose getters expose the parsed answer: getData may be null, and each Data getter
 * returns null for a key the answer lacks, which the videochat and register-appointment callbacks
 * check before using a value.
 */
package com.selrovel.blappsta_backend_sdk.data.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrovel.blappsta_backend_sdk.data.models.enums.JsonCode;
import com.selrovel.blappsta_backend_sdk.data.models.sequences.RequiredFields;

/**
 * The backend's envelope: the answer's data, or on an error its internal code.
 */
public class RootBaseModel {
  /**
   * Nothing in this class assigns these fields, so they stay null until a deserializer fills them.
   */
  private Data data;
  private JsonCode internalCodeStatus;

  public Data getData() {
    return data;
  }

  public JsonCode getInternalCodeStatus() {
    return internalCodeStatus;
  }

  public static class Data {
    /**
     * Only requiredFields is a typed model; the other entries stay raw Gson trees.
     */
    private RequiredFields requiredFields;
    private JsonArray appointmentOperations;
    private JsonArray extraOptions;
    private JsonArray appointments;
    private JsonObject registerAppointment;
    private JsonObject videochat;

    public RequiredFields getRequiredFields() {
      return requiredFields;
    }

    public JsonArray getAppointmentOperations() {
      return appointmentOperations;
    }

    public JsonArray getExtraOptions() {
      return extraOptions;
    }

    public JsonArray getAppointments() {
      return appointments;
    }

    public JsonObject getRegisterAppointment() {
      return registerAppointment;
    }

    public JsonObject getVideochat() {
      return videochat;
    }
  }
}
