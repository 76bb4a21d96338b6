// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
package com.ss.union.login.sdk.callback;

import com.ss.union.login.sdk.LGException;

public interface LGRealNameAuthCallback {
    void onSuccess(boolean isRealNameValid, boolean isAdult);

    void onFail(LGException failData);
}
