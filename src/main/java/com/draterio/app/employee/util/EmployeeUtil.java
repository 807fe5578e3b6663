/*
 * Static helpers for the employee screens: clipboard copy, phone-number checks, QR-code and bitmap
 * drawing, a today check, a blocking image download, and three backend calls. The backend calls
 * share one flow. Each builds a JSON body from MemberInfoUtil's user id and token plus one caller
 * value, posts it through NetworkHelperUtil.queryKLCWApi, and parses the reply with Gson. A code
 * of 0 counts as success. The two scan calls then open a result screen or show a toast and finish
 * the calling Activity. createQRCode feeds the ZXing matrix through deleteWhite and
 * bitMatrix2Bitmap.
 */
package com.draterio.app.employee.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.draterio.app.employee.activity.ScanCodeGiftActivity;
import com.draterio.app.employee.activity.ScanPromotionCodeActivity;
import com.draterio.app.employee.entity.EmployeeCouponShareEntity;
import com.draterio.app.employee.entity.ScanCodeGiftResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeUtil {

    /**
     * 复制文本
     */
    public static void copyText(Context context, String text, String toastText) {
        // Null or empty text does nothing, with no toast; when the clipboard service is missing
        // the toast is still shown even though nothing was copied.
        if (!TextUtils.isEmpty(text)) {

            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != cmb) {
                cmb.setPrimaryClip(ClipData.newPlainText(null, text));
            }

            BLToast.showToast(context, toastText);
        }
    }


    //获取分享券的ID
    public static void getShareId(String macketingId, final CommendCallBack<EmployeeCouponShareEntity> callBack) {
        JSONObject json = new JSONObject();
        // A JSONException is only logged, so the request is still sent with whatever fields were
        // put before it.
        try {
            json.put("share_usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("rule_series", macketingId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.raffle.employeeShare.coupon.share", json.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String bean) {
                // An empty reply body calls neither callBack method, so the caller hears nothing
                // back.
                if (!TextUtils.isEmpty(bean)) {
                    Log.e("lcc", "checkOpenCardOrder=" + bean);
                    Gson gson = new Gson();
                    EmployeeCouponShareEntity employeeCouponShareEntity = gson.fromJson(bean, EmployeeCouponShareEntity.class);
                    // A server code of 0 means success; any other code passes the server's message
                    // to onFailed.
                    if (employeeCouponShareEntity.code == 0) {
                        callBack.onSuccess(employeeCouponShareEntity);
                    } else {
                        callBack.onFailed(employeeCouponShareEntity.message);
                    }
                }
            }

            @Override
            public void onFinally(CCResult result) {

            }

            @Override
            public void onFailed(CCResult result) {
                // Transport failures reach the caller as a fixed Chinese error string, not the
                // server's message.
                callBack.onFailed("网络请求错误！");
            }
        });
    }


    //扫码激活/红包数据
    public static void goScanGiftActivity(final Context context, String incentiveId) {
        // context is cast to Activity in every parsed-reply branch, so it must be an Activity or
        // the cast throws.
        JSONObject json = new JSONObject();
        try {
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("incentive_id", incentiveId);
            json.put("device_no", LwJumpUtil.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.incentive.activity.scan", json.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String bean) {
                Log.e("licc", "goScanGiftActivity=" + bean);
                if (!TextUtils.isEmpty(bean)) {
                    Gson gson = new Gson();
                    ScanCodeGiftResult scanCodeGiftResult = gson.fromJson(bean, ScanCodeGiftResult.class);
                    if (scanCodeGiftResult.code == 0) {
                        // The raw JSON, not the parsed object, is passed as the "result" extra
                        // only when reward_map has at least one entry; an empty or missing map
                        // shows the server message instead. In every branch with a parsed reply
                        // the calling Activity is finished.
                        if (scanCodeGiftResult != null && scanCodeGiftResult.reward_map != null && scanCodeGiftResult.reward_map.size() > 0) {
                            Intent intent = new Intent(context, ScanCodeGiftActivity.class);
                            intent.putExtra("result", bean);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            BLToast.showToast(context, scanCodeGiftResult.message);
                            ((Activity) context).finish();
                        }
                    } else {
                        BLToast.showToast(context.getApplicationContext(), scanCodeGiftResult.message);
                        ((Activity) context).finish();
                    }

                }
            }

            @Override
            public void onFinally(CCResult result) {

            }

            // A network failure shows nothing and leaves the calling Activity open.
            @Override
            public void onFailed(CCResult result) {
            }
        });
    }


    //扫码激活/分享数据
    public static void goScanProActivity(final Context context, String employeeId) {
        // Same flow as goScanGiftActivity, but it posts employee_id to the bind.scan endpoint and
        // opens ScanPromotionCodeActivity.
        JSONObject json = new JSONObject();
        try {
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("employee_id", employeeId);
            json.put("device_no", LwJumpUtil.getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.incentive.bind.scan", json.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String bean) {
                Log.e("licc", "goScanProActivity=" + bean);
                if (!TextUtils.isEmpty(bean)) {
                    Gson gson = new Gson();
                    ScanCodeGiftResult scanCodeGiftResult = gson.fromJson(bean, ScanCodeGiftResult.class);
                    if (scanCodeGiftResult.code == 0) {
                        if (scanCodeGiftResult != null && scanCodeGiftResult.reward_map != null && scanCodeGiftResult.reward_map.size() > 0) {
                            Intent intent = new Intent(context, ScanPromotionCodeActivity.class);
                            intent.putExtra("result", bean);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            BLToast.showToast(context, scanCodeGiftResult.message);
                            ((Activity) context).finish();
                        }
                    } else {
                        BLToast.showToast(context.getApplicationContext(), scanCodeGiftResult.message);
                        ((Activity) context).finish();
                    }

                }
            }

            @Override
            public void onFinally(CCResult result) {

            }

            // As in goScanGiftActivity, a network failure leaves the screen open with no message.
            @Override
            public void onFailed(CCResult result) {
            }
        });
    }


    /**
     * Downloads the whole resource at url into memory with blocking I/O, so it must run off the
     * Android main thread. A malformed URL or any IOException returns null.
     */
    public static byte[] GetNetPicByte(String url){
        URL netUrl = null;
        BufferedInputStream bis = null;
        try{
            netUrl = new URL(url);
            bis = new BufferedInputStream(netUrl.openStream(), 1024);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            BufferedOutputStream bfs = new BufferedOutputStream(bos , 1024);
            copy(bis , bfs);
            // Flushing pushes the last partial buffer into bos; without it, up to 1024 trailing
            // bytes would be missing from the array.
            bfs.flush();
            return bos.toByteArray();
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the len bytes actually read
     * each time; neither stream is closed here.
     */
    private static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[1024];
        int len = 0;
        while((len = is.read(bytes)) != -1) {
            os.write(bytes, 0, len);
        }
    }


    /**
     * 创建二维码
     *
     * @param contents         内容
     * @param width            宽
     * @param height           高
     * @param deleteWhiteSpace 是否删除二维码的白边
     * @return 图片
     */
    public static Bitmap createQRCode(String contents, int width, int height, boolean deleteWhiteSpace) {
        // Any encoding failure is caught and printed, and null is returned.
        Bitmap map = null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            //设置字符集
            hints.put(EncodeHintType.CHARACTER_SET, "UTF8");
            //纠错等级
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, width, height, hints);
            if (deleteWhiteSpace) {
                // The matrix is cropped first, so the bitmap's size becomes the code's own size
                // rather than the requested width and height.
                bitMatrix = deleteWhite(bitMatrix);
                map = bitMatrix2Bitmap(bitMatrix);
            } else {
                map = bitMatrix2Bitmap(bitMatrix);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return map;

    }

    /**
     * 删除二维码的白边
     *
     * @param matrix 二维码
     * @return 删除后的二维码
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // getEnclosingRectangle returns left, top, width, height of the set modules. For example,
        // a 300x300 matrix whose code starts at (20,20) and spans 260 gives a 260x260 result,
        // where result pixel (0,0) is source pixel (20,20).
        int[] rec = matrix.getEnclosingRectangle();
        // The width and height from the enclosing rectangle already include both edge
        // modules.
        int resWidth = rec[2];
        int resHeight = rec[3];
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * BitMatrix转化成bitmap格式
     */
    private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                // Pixels are stored row by row, so for w = 3 the pixel at column i = 2, row j = 1
                // lands at index 1*3+2 = 5.
                pixels[j * w + i] = (matrix.get(i, j)) ? Color.BLACK : Color.WHITE;
            }
        }
        // RGB_565 has no alpha channel, which is enough for a pure black-and-white image.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 检查输入的手机号码是否正确
     */
    public static boolean checkPhoneNum(Context context, String mobile) {
        boolean isPass = true;
        // mobile must not be null, since trim is called before any check. Blank input and input
        // that fails isMobileNo both toast and return false.
        if (!TextUtils.isEmpty(mobile.trim())) {
            if (!isMobileNo(mobile.trim())) {
                isPass = false;
                BLToast.showToast(context, "请输入正确的手机号码");
            }
        } else {
            isPass = false;
            BLToast.showToast(context, "请输入正确的手机号码");
        }
        return isPass;
    }

    /**
     * 判断手机号码是否合法
     */
    public static boolean isMobileNo(String num) {
        if (TextUtils.isEmpty(num)) {
            return false;
        }

        // Accepts exactly 11 digits starting with 1: "13812345678" passes, while "1381234567" (10
        // digits) and " 13812345678" (leading space) fail, because this method does not trim.
        String reg = "^(1[0-9])\\d{9}$";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(num);
        return m.matches();
    }

    /**
     * 给图片加上圆角背景
     */
    public static Bitmap addBackgroundToBitmap(Context context, Bitmap bitmap, int color) {
        // Corner radius of 120 pixels, applied as is and not scaled for screen density.
        final float roundPx = 30 * 4;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The output has the same size and config as the input, and starts as a fresh bitmap whose
        // pixels outside the rounded shape stay as created.
        Bitmap outBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // With SRC_IN the bitmap is drawn only where the rounded fill already lies, scaled by that
        // fill's alpha. The fill colour's RGB is replaced, so color mainly decides the shape's
        // opacity.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return outBitmap;
    }


    public static boolean isToday(long millisecond) {
        long current = getWeeOfToday();
        // True for the half-open range [midnight, midnight + 86400000 ms): one millisecond before
        // the next midnight passes, and the next midnight itself does not.
        if (millisecond >= current && millisecond < current + 86400000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return 时间戳
     */
    private static long getWeeOfToday() {
        // Uses the default time zone and locale, so "today" starts at local midnight; HOUR_OF_DAY,
        // MINUTE, SECOND and MILLISECOND are all zeroed.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
