// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
package com.heytap.msp.mobad.api;

public class InitParams {
    boolean debug;

    public static class Builder {
        private final InitParams params = new InitParams();

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public InitParams build() {
            return params;
        }
    }
}
