// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
package com.ss.union.game.sdk;

import android.content.Context;

import com.ss.union.gamecommon.LGConfig;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.realname.LGRealNameManager;

public class LGSDK {
    private static final LGAdManager adManager = new LGAdManager();
    private static final LGRealNameManager realNameManager = new LGRealNameManager();
    private static volatile LGConfig config;

    public static void init(Context context, LGConfig lgConfig) {
        config = lgConfig;
    }

    /** The config that init was given, null before. */
    public static LGConfig getConfig() {
        return config;
    }

    /** Asks for nothing: there are no permissions to grant here. */
    public static void requestPermissionIfNecessary(Context context) {
    }

    public static LGAdManager getAdManager() {
        return adManager;
    }

    public static LGRealNameManager getRealNameManager() {
        return realNameManager;
    }
}
