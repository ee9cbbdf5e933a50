/*
 * TestdriveAppointment model with id and date, both kept as plain strings.
 */
package com.selrovel.blappsta_backend_sdk.data.models.testdriveAppointment;

public class TestdriveAppointment {
  public String id;
  public String date;
}
