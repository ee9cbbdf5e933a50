/*
 * Inquery model holding only a public title string.
 */
package com.selrovel.blappsta_backend_sdk.data.models.inqueryFormular;

public class Inquery {
  public String title;
}
