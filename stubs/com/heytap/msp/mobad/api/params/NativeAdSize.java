// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
package com.heytap.msp.mobad.api.params;

public class NativeAdSize {
    int widthInDp, heightInDp;

    public static class Builder {
        private final NativeAdSize size = new NativeAdSize();

        public Builder setWidthInDp(int width) {
            size.widthInDp = width;
            return this;
        }

        public Builder setHeightInDp(int height) {
            size.heightInDp = height;
            return this;
        }

        public NativeAdSize build() {
            return size;
        }
    }
}
