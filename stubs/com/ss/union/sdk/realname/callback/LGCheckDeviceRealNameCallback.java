// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
package com.ss.union.sdk.realname.callback;

public interface LGCheckDeviceRealNameCallback {
    void onSuc(boolean isRealNameValid, boolean isAdult);

    void onFail(int errCode, String errMessage);
}
