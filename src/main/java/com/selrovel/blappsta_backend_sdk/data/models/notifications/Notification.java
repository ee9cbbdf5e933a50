/*
 * Notification model with public id and title strings only.
 */
package com.selrovel.blappsta_backend_sdk.data.models.notifications;

public class Notification {
  public String id;
  public String title;
}
