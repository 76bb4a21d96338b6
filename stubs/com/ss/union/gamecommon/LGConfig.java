// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
package com.ss.union.gamecommon;

/** The settings that LGSDK.init starts the SDK with. */
public class LGConfig {
    public final String appID;
    public final String appName;
    public final String channel;
    public final int loginMode;
    public final boolean showFailToast;

    private LGConfig(Builder builder) {
        appID = builder.appID;
        appName = builder.appName;
        channel = builder.channel;
        loginMode = builder.loginMode;
        showFailToast = builder.showFailToast;
    }

    public static class Builder {
        private String appID;
        private String appName;
        private String channel;
        private int loginMode;
        private boolean showFailToast;

        public Builder appID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder mChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder loginMode(int loginMode) {
            this.loginMode = loginMode;
            return this;
        }

        public Builder showFailToast(boolean showFailToast) {
            this.showFailToast = showFailToast;
            return this;
        }

        public LGConfig build() {
            return new LGConfig(this);
        }
    }
}
