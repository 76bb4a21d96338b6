// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
package com.ss.union.sdk.realname.result;

/** What the anti-addiction check found: exitApp asks the game to end at once. */
public class LGAntiAddictionGlobalResult {
    public final boolean exitApp;
    private final int errNo;
    private final String errMsg;

    public LGAntiAddictionGlobalResult(boolean exitApp, int errNo, String errMsg) {
        this.exitApp = exitApp;
        this.errNo = errNo;
        this.errMsg = errMsg;
    }

    public int getErrNo() {
        return errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
