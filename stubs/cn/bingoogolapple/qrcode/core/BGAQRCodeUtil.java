// Stand-in for cn.bingoogolapple.qrcode.core.BGAQRCodeUtil (BGAQRCode library, not served here):
// the unit conversion the app calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;

public class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
