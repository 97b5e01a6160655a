// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): only the members this app calls.
// The banner is this blank view itself; a click on it reports onADClicked.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            AdError error = GDTAdSdk.noAdError(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
            // No close button here, so onADClosed never fires, unlike the real banner.
            setOnClickListener(v -> listener.onADClicked());
            listener.onADReceive();
            listener.onADExposure();
        });
    }
}
