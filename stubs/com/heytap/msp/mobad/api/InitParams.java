// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
package com.heytap.msp.mobad.api;

/** Its settings have no effect on the stand-in's ads. */
public class InitParams {
    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public InitParams build() {
            return new InitParams();
        }
    }
}
