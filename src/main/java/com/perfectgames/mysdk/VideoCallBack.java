/*
 * Called when a rewarded video ad finishes; AdsTest counts these calls.
 */
package com.perfectgames.mysdk;

public interface VideoCallBack {
    void onVideoFinished();
}
