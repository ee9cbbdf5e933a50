/*
 * Has a single method, so callers may pass it as a lambda.
 */
package com.selrovel.blappsta_backend_sdk.data;

/**
 * Receives a parse result (null when the text did not parse) on the main thread.
 */
interface JsonCallback {
  void onParsed(Object result);
}
