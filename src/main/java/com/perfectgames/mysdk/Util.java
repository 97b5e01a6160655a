/*
 * Logging and coloured toasts for the SDK code. Every toast is built on the application context
 * held by the SDK singleton, so SDK.init must have run before any toast.
 */
package com.perfectgames.mysdk;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

public class Util {
    static final String TAG = "mysdk";

    public static void LOGI(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Red, green and blue differ only in the background passed to one helper; the feedback test
     * reads the red and green values back from the toast's view.
     */
    public static void showRedToast(String msg) {
        showToast(msg, Color.rgb(0xD3, 0x2F, 0x2F));
    }

    public static void showGreenToast(String msg) {
        showToast(msg, Color.rgb(0x38, 0x8E, 0x3C));
    }

    public static void showBlueToast(String msg) {
        showToast(msg, Color.rgb(0x19, 0x76, 0xD2));
    }

    /** A short toast of white text on the given background, through the SDK's application context. */
    private static void showToast(String msg, int background) {
        Toast toast = Toast.makeText(SDK.getInstance().mContext, msg, Toast.LENGTH_SHORT);
        TextView textView = new TextView(SDK.getInstance().mContext);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(background);
        // Padding of 12 dp turned into pixels: at a density of 2.0 that is 24 px at the sides and
        // 12 px at top and bottom.
        int padding = (int) (12 * textView.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        toast.setView(textView);
        toast.show();
    }
}
