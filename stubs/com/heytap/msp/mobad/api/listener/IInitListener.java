// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String msg);
}
