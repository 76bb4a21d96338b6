// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
package com.ss.union.login.sdk;

/** A failure that the SDK hands to a callback. */
public class LGException extends Exception {
    private final int errorCode;

    public LGException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public int getError_code() {
        return errorCode;
    }

    public String getError_msg() {
        return getMessage();
    }
}
