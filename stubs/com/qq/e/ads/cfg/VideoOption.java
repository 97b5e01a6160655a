// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): only the members this app calls.
package com.qq.e.ads.cfg;

/** Its settings have no effect on the stand-in's ads. */
public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
