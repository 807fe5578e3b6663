package com.allevia.socialsdk.exception;

/**
 * Why a share or a login did not go through. The code tells the callers the case apart
 * (CODE_NOT_INSTALL gets its own "not installed" message), the message is shown or logged.
 */
public class SocialError extends Exception {

    /** The share object is incomplete (no image, no link). */
    public static final int CODE_PARAM_ERROR = 101;
    /** The client app of the chosen platform is not on the phone. */
    public static final int CODE_NOT_INSTALL = 102;
    /** The listener's onPrepareInBackground threw. */
    public static final int CODE_PREPARE_BG_ERROR = 103;
    /** The platform cannot do what was asked (target unknown, login without its SDK). */
    public static final int CODE_NOT_SUPPORT = 104;
    /** The platform's client answered with an error. */
    public static final int CODE_SDK_ERROR = 105;
    /** The image to share is not a file on the phone. */
    public static final int CODE_FILE_NOT_FOUND = 106;

    private final int errorCode;
    private final String errorMsg;

    public SocialError(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "SocialError{" + errorCode + ", " + errorMsg + '}';
    }
}
