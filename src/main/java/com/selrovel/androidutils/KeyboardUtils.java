/*
 * Hides the soft keyboard for whichever view in an activity holds focus, by asking the input
 * method service to close input on that view's window.
 */
package com.selrovel.androidutils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
  private KeyboardUtils() {
  }

  /** Hides the soft keyboard of the activity's focused view, if one has the focus. */
  public static void hideKeyboard(Activity activity) {
    // getCurrentFocus is null when no view has focus, and then there is no window token to hide
    // from, so nothing happens.
    View focus = activity.getCurrentFocus();
    if (focus != null) {
      InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
  }
}
