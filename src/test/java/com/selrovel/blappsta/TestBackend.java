/*
 * Runs a BackendStandIn server and builds the BackendApi the app uses against it. Tests seed and
 * read the server's data by calling handle directly rather than over HTTP, and waitFor drives the
 * main looper while background requests complete.
 */
package com.selrovel.blappsta;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selrovel.blappsta_backend_sdk.data.BackendApi;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.BackendStandIn;

/**
 * The backend stand-in on a free loopback port, with NH_Application.backend pointed at it.
 */
public final class TestBackend {
  public final BackendStandIn standIn = new BackendStandIn();
  public final BackendApi api;

  public TestBackend() throws IOException {
    // Port 0 lets the system choose a free port; the bound address gives back the real one.
    int port = standIn.start(0).getAddress().getPort();
    api = new BackendApi(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + port + "/");
    // Replaces the app-wide backend, so every new TestBackend resets what the app talks to.
    NH_Application.Companion.setBackend(api);
  }

  /** Stores stubs/profile.json as the profile. */
  public void putSampleProfile() throws IOException {
    standIn.handle("PUT", "profile", null, Files.readAllBytes(Paths.get("stubs/profile.json")));
  }

  public void put(String path, String json) {
    standIn.handle("PUT", path, null, json.getBytes(StandardCharsets.UTF_8));
  }

  public String get(String path) {
    return standIn.handle("GET", path, null, new byte[0]).body();
  }

  /** Runs the main looper until done holds, for ten seconds at most. */
  public static void waitFor(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      // Idling first runs everything posted to the main looper, so done sees its effects.
      shadowOf(Looper.getMainLooper()).idle();
      if (done.getAsBoolean()) {
        return;
      }
      // The deadline is checked only after done, so a condition met on the last pass still
      // succeeds; fail throws and ends the loop.
      if (System.currentTimeMillis() > end) {
        fail("timed out");
      }
      Thread.sleep(10);
    }
  }
}
