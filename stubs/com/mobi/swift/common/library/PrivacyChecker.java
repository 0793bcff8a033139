// Stand-in for the private com.mobi.swift.common.library SDK (no registry serves it): the privacy
// region check the boost ball asks before showing its popup. This build ships no list of blocked
// regions, so no location is blocked.
package com.mobi.swift.common.library;

import android.content.Context;

public class PrivacyChecker {

    public static boolean isLocationBlocked(Context context) {
        return false;
    }
}
