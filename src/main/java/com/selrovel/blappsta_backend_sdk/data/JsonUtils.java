/*
 * Each JsonUtils owns a main-looper Handler. parse starts a new thread for each call, and parseRaw
 * is parse fixed to RootBaseModel.
 */
package com.selrovel.blappsta_backend_sdk.data;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

/**
 * Parses JSON with Gson off the main thread and hands the result back on the context's main looper.
 */
class JsonUtils {
  private static final Gson GSON = new Gson();
  private final Handler handler;

  JsonUtils(Context context) {
    this.handler = new Handler(context.getMainLooper());
  }

  void parse(String json, Class<?> cls, JsonCallback callback) {
    new Thread(() -> {
      // Runs on the worker thread, so a large body does not block the UI.
      Object result = parseNow(json, cls);
      // The result is captured before posting, so the callback sees exactly what parseNow
      // returned.
      handler.post(() -> callback.onParsed(result));
    }).start();
  }

  void parseRaw(String json, JsonCallback callback) {
    parse(json, RootBaseModel.class, callback);
  }

  /** The parsed object, or null when the text does not parse. */
  static <T> T parseNow(String json, Class<T> cls) {
    try {
      // Gson returns null for null or empty text without throwing, so those cases also yield null.
      return GSON.fromJson(json, cls);
    } catch (JsonParseException e) {
      return null;
    }
  }
}
