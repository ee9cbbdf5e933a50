/*
 * Holds just one constant, PROFILE_NOT_FOUND, read through getInternalCodeStatus.
 */
package com.selrovel.blappsta_backend_sdk.data.models.enums;

/**
 * The backend's internal codes that callers tell apart; any other code parses to null.
 */
public enum JsonCode {
  PROFILE_NOT_FOUND
}
