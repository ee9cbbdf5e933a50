/*
 * The two-way result contract that every backend call and wrapper uses: onResponse with the typed
 * value, or onFailure with an Error and the error body's model.
 */
package com.selrovel.blappsta_backend_sdk.data;

import com.selrovel.blappsta_backend_sdk.data.models.RootBaseModel;

/**
 * Receives a backend call's answer on the main thread.
 */
public interface Callback<T> {
  enum Error {
    /** The backend could not be reached. */
    NO_RESPONSE,
    /** The backend answered with an error status. */
    ERROR_RESPONSE,
    /** The answer did not hold the expected data. */
    JSON_CAST_EXCEPTION_BASE_MODEL
  }

  void onResponse(T response, Boolean forceUpdate);

  void onFailure(Callback.Error error, RootBaseModel baseModel);
}
