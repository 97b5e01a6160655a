// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): only the members this app calls.
// showAD() runs the video to its end at once: shown, exposed, reward, complete, closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class RewardVideoAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded, shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        loaded = false;
        shown = false;
        handler.post(() -> {
            AdError error = GDTAdSdk.noAdError(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD() {
        if (!isValid()) return;
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        // Only transId is given, and it is the position id, not a transaction id.
        listener.onReward(Collections.<String, Object>singletonMap("transId", posId));
        listener.onVideoComplete();
        listener.onADClose();
    }
}
