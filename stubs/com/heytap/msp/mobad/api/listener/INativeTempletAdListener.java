// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeTempletAdListener {
    void onAdSuccess(List<INativeTempletAdView> list);

    void onAdFailed(NativeAdError error);

    void onAdClick(INativeTempletAdView ad);

    void onAdShow(INativeTempletAdView ad);

    void onAdClose(INativeTempletAdView ad);

    void onRenderSuccess(INativeTempletAdView ad);

    void onRenderFailed(NativeAdError error, INativeTempletAdView ad);
}
