/*
 * Model for a damage report, holding only its uuid as a public field.
 */
package com.selrovel.blappsta_backend_sdk.data.models;

public class DamageReport {
  public String uuid;
}
