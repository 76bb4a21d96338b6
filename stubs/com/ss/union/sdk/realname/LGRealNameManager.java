// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
// There is no real-name service here: a device is never verified and an auth request fails.
package com.ss.union.sdk.realname;

import android.app.Activity;

import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.sdk.realname.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.sdk.realname.callback.LGCheckDeviceRealNameCallback;
import com.ss.union.sdk.realname.result.LGAntiAddictionGlobalResult;

public class LGRealNameManager {
    private LGAntiAddictionGlobalCallback antiAddictionCallback;

    public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback) {
        antiAddictionCallback = callback;
    }

    public void checkDeviceRealName(LGCheckDeviceRealNameCallback callback) {
        callback.onSuc(false, false);
    }

    public void realNameAuth(Activity activity, LGRealNameAuthCallback callback) {
        callback.onFail(new LGException(-1, "no real-name service"));
    }

    /** For a test's own call: the anti-addiction check fires with this result. */
    public void triggerAntiAddiction(LGAntiAddictionGlobalResult result) {
        antiAddictionCallback.onTriggerAntiAddiction(result);
    }
}
