/*
 * Public mutable profile model; an absent id reads as 0, and each Vehicle holds only a
 * licenseplate.
 */
package com.selrovel.blappsta_backend_sdk.data.models;

import java.util.List;

public class Profile {
  public int id;
  public String firstname;
  public String name;
  public String mobiltel;
  public String mail;
  public String street;
  public String zip;
  public String town;
  public String locationid;
  public List<Vehicle> vehicles;

  public static class Vehicle {
    public String licenseplate;
  }
}
