/*
 * Smoke-runs the app: MainActivity is built and set up against a TestBackend holding the sample
 * profile, the main looper runs until loading ends, and the visible view tree is printed depth
 * first.
 */
package com.selrovel.blappsta;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blappsta.rath.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the backend stand-in holding the sample profile, and
 * prints what the screen shows. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Test
  public void start() throws Exception {
    TestBackend backend = new TestBackend();
    backend.putSampleProfile();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A missing progress view also ends the wait, so screens without one don't time out.
    TestBackend.waitFor(() -> {
      View progress = activity.findViewById(R.id.progress);
      return progress == null || progress.getVisibility() == View.GONE;
    });
    print(activity.getWindow().getDecorView());
  }

  private static void print(View view) {
    // An invisible view is skipped together with all of its children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      // A text view prints as hint, colon and text, and only when the hint or the text is
      // non-empty; a hint Name with empty text prints as "Name: ".
      String hint = text.getHint() == null ? "" : text.getHint() + ": ";
      if (text.length() > 0 || !hint.isEmpty()) {
        System.out.println(hint + text.getText());
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i));
      }
    }
  }
}
