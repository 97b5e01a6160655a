// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
// A load answers on the main looper with one blank template view; render() reports it rendered and shown.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.Collections;

public class NativeTempletAd {
    private final Activity activity;
    private final String posId;
    private final INativeTempletAdListener listener;

    public NativeTempletAd(Activity activity, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String reason = MobAdManager.getInstance().noAdReason(posId);
            if (reason != null) {
                listener.onAdFailed(new NativeAdError(MobAdManager.ERROR_NO_AD, reason));
                return;
            }
            listener.onAdSuccess(Collections.<INativeTempletAdView>singletonList(new TempletAdView()));
        });
    }

    private class TempletAdView implements INativeTempletAdView {
        private final View view = new View(activity);

        TempletAdView() {
            view.setOnClickListener(v -> listener.onAdClick(this));
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void render() {
            listener.onRenderSuccess(this);
            listener.onAdShow(this);
        }

        @Override
        public void destroy() {
        }
    }
}
