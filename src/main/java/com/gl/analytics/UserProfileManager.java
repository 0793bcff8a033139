/*
 * An eager singleton holding one Profile. isLoggedIn only tests that a profile was set, so
 * setProfile(null) logs the user out.
 */
package com.gl.analytics;

/**
 * The ad user of this device; logged in once it has a profile.
 */
public class UserProfileManager {
    private static final UserProfileManager INSTANCE = new UserProfileManager();
    private Profile profile;

    public static UserProfileManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return profile != null;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public static class Profile {
        /**
         * Package-private and final, so only code in this package reads the id, and it never
         * changes.
         */
        final String userId;

        Profile(String userId) {
            this.userId = userId;
        }
    }
}
