// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
package com.heytap.msp.mobad.api.params;

/** Its settings have no effect on the stand-in's ads. */
public class NativeAdSize {
    public static class Builder {
        public Builder setWidthInDp(int width) {
            return this;
        }

        public Builder setHeightInDp(int height) {
            return this;
        }

        public NativeAdSize build() {
            return new NativeAdSize();
        }
    }
}
