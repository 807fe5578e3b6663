/*
 * Builds a BiddingResult from an error code and message, and supplies a fixed English description
 * when the caller passes no message. Each listed code has its own description, any other code gets
 * a generic text, and a non-empty caller message is always kept unchanged.
 */
package cj.mobile.adky.error;

import android.text.TextUtils;

public abstract class AdErrorMessages {
    public static BiddingResult createError(String code, String msg) {
        // Only a null or empty msg is replaced, so createError("10005", null) yields "Ad slot
        // loading timeout." while createError("10005", "x") keeps "x". The code must be non-null
        // on this path, because switching on a null String throws NullPointerException.
        if (TextUtils.isEmpty(msg)) {
            switch (code) {
                case "10001":
                    msg = "Parameter error.";
                    break;
                case "10002":
                    msg = "SDK is not initialized.";
                    break;
                case "10003":
                    msg = "AppId or AppKey is empty.";
                    break;
                case "10004":
                    msg = "Ad slot is loading, please wait.";
                    break;
                case "10005":
                    msg = "Ad slot loading timeout.";
                    break;
                case "10006":
                    msg = "Ad slot strategy loading failed.";
                    break;
                case "10007":
                    msg = "Bid request timeout.";
                    break;
                case "10008":
                    msg = "Bid request failed.";
                    break;
                case "10009":
                    msg = "Mediation SDK request failed.";
                    break;
                case "10010":
                    msg = "Ad request failed.";
                    break;
                case "90002":
                    msg = "Possible network issue on device. Please check your network.";
                    break;
                case "90001":
                    msg = "Service status error.";
                    break;
                case "20002":
                    msg = "Failed to display ad.";
                    break;
                case "20001":
                    msg = "Ad is loaded but not ready.";
                    break;
                // Any unlisted code, for example "123", gets "Unknown error." rather than an empty
                // message.
                default:
                    msg = "Unknown error.";
                    break;
            }
        }

        return new BiddingResult(code, msg);
    }
}
