/*
 * Builds and shows a two-button alert dialog in one chained call and returns it, so a caller can
 * wire each button to its own listener and keep the dialog to dismiss it later.
 */
package com.selrovel.androidutils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class MessageUtils {
  private MessageUtils() {
  }

  /** Shows a dialog with a positive and a negative button, each calling its listener. */
  public static AlertDialog showConfirmDialog(Context context, String title, String message,
      String positive, DialogInterface.OnClickListener positiveListener,
      String negative, DialogInterface.OnClickListener negativeListener) {
    // show() both creates and displays the dialog, and it is returned already visible.
    return new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positive, positiveListener)
        .setNegativeButton(negative, negativeListener)
        .show();
  }
}
