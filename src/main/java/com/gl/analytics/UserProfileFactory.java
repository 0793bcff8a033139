/*
 * The profile's user id is the ANDROID_ID read through DeviceUtils, so it is the same on every
 * call.
 */
package com.gl.analytics;

import android.content.Context;

/**
 * Makes the ad user's profile from the device id.
 */
public class UserProfileFactory {

    public static UserProfileManager.Profile create(Context context) {
        return new UserProfileManager.Profile(DeviceUtils.getDeviceId(context));
    }
}
