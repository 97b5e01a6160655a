/*
 * At process start, hands the SDK singleton the application context and names MainActivity as the
 * screen the splash opens next.
 */
package com.dordario.picture;

import android.app.Application;

import com.dordario.picture.activities.MainActivity;
import com.perfectgames.mysdk.SDK;

public class MyApplication extends Application {
    public static SDK mSdk;

    @Override
    public void onCreate() {
        super.onCreate();
        mSdk = SDK.getInstance();
        mSdk.init(this);
        SDK.TARGET_ACTIVITY = MainActivity.class.getName();
    }
}
