/*
 * Reads three strings from resources once, at construction. The fields are final, so the values
 * never change afterwards.
 */
package com.selrovel.blappsta.models;

import android.content.Context;

import com.blappsta.rath.R;

/**
 * The dealer's contact data, from the string resources.
 */
public class Config {
  public final String phone;
  public final String mail;
  public final String chatUrl;

  public Config(Context context) {
    this.phone = context.getString(R.string.contact_phone);
    this.mail = context.getString(R.string.contact_mail);
    this.chatUrl = context.getString(R.string.chat_url);
  }
}
