// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
package com.ss.union.gamecommon;

/** The settings that LGSDK.init starts the SDK with: the app's id and name. */
public class LGConfig {
    public final String appID;
    public final String appName;

    private LGConfig(Builder builder) {
        appID = builder.appID;
        appName = builder.appName;
    }

    /** Login mode, channel and fail toast have no use here and are taken without being kept. */
    public static class Builder {
        private String appID;
        private String appName;

        public Builder appID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder mChannel(String channel) {
            return this;
        }

        public Builder loginMode(int loginMode) {
            return this;
        }

        public Builder showFailToast(boolean showFailToast) {
            return this;
        }

        public LGConfig build() {
            return new LGConfig(this);
        }
    }
}
