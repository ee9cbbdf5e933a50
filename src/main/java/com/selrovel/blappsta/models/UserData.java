/*
 * A mutable holder that pairs fixed app data with a profile. The profile stays null until
 * setProfile is called, so readers before a load get null.
 */
package com.selrovel.blappsta.models;

import com.selrovel.blappsta_backend_sdk.data.models.Profile;

/**
 * The signed-in user's profile, once loaded, and the app's data.
 */
public class UserData {
  private Profile profile;
  private final AppData appData;

  public UserData(AppData appData) {
    this.appData = appData;
  }

  public Profile getProfile() {
    return profile;
  }

  public void setProfile(Profile profile) {
    this.profile = profile;
  }

  public AppData getAppData() {
    return appData;
  }
}
