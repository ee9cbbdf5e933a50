/*
 * Invoice model with public id and number strings, both nullable.
 */
package com.selrovel.blappsta_backend_sdk.data.models.invoices;

public class Invoice {
  public String id;
  public String number;
}
