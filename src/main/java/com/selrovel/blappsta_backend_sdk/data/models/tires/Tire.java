/*
 * Tire model with public id and name strings.
 */
package com.selrovel.blappsta_backend_sdk.data.models.tires;

public class Tire {
  public String id;
  public String name;
}
