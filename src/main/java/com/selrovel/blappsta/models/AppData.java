/*
 * Holds the app's Config, set once at construction and read through getConfig.
 */
package com.selrovel.blappsta.models;

public class AppData {
  private final Config config;

  public AppData(Config config) {
    this.config = config;
  }

  public Config getConfig() {
    return config;
  }
}
