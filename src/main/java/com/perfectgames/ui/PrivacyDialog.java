package com.perfectgames.ui;

/** Where the user agreement and the privacy policy are: pages bundled in the app's assets. */
public class PrivacyDialog {
    public static String getUserUrl() {
        return "file:///android_asset/user_agreement.html";
    }

    public static String getPrivacyUrl() {
        return "file:///android_asset/privacy_policy.html";
    }
}
