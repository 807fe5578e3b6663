/*
 * Static helpers for the member code screen. They group a code string for display, draw it as a
 * CODE_128 barcode or a QR code bitmap with ZXing, and set window brightness. QR drawing can pass
 * through deleteWhite, which crops the matrix to its set modules before bitMatrix2Bitmap turns it
 * into black and white pixels. Encoding failures are printed and yield null.
 */
package com.draterio.app.mine.code;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class MineCodeUtil {

    /**
     *  格式化会员码
     * @param content
     * @return
     */
    public static String formatCode(String content) {
        // Splits the code into groups of 4 joined by four spaces; the last full group also takes
        // any leftover characters after one more separator.
        String format = "";
        // Null, empty or up to 4 characters are returned unchanged. For "ABCDEFGHIJ", i=0 adds
        // "ABCD    " and i=1 adds "EFGH    IJ"; an 8-character code gives "ABCD    EFGH".
        if(TextUtils.isEmpty(content) || content.length() <= 4){
            format = content;
        }else{
            for (int i = 0; i < content.length() / 4; i++) {
                if(i == content.length() / 4 - 1){
                    if(content.length() % 4 != 0){
                        format += (content.substring(i * 4, (i+1) * 4) + "    " + content.substring((i+1) * 4));
                    }else{
                        format += content.substring(i * 4);
                    }
                }else{
                    format += (content.substring(i * 4, (i+1) * 4) + "    ");
                }
            }
        }

        return format;
    }

    /**
     *生成条形码
     * @param content 　条形码内容
     * @param barcodeWidth　条形码宽度
     * @param barcodeHeight　条形码高度
     * @return 条形码图片
     */
    public static Bitmap createBarCode(String content, int barcodeWidth, int barcodeHeight) {
        try {
            MultiFormatWriter writer = new MultiFormatWriter();//生成码型
            BitMatrix matrix = writer.encode(content,
                    BarcodeFormat.CODE_128, barcodeWidth, barcodeHeight);
            // Width and height are read back from the matrix, so the pixel loop matches what ZXing
            // actually produced rather than the requested arguments.
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            Log.e("lcc", "width==" + width);
            Log.e("lcc", "height==" + height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Unset entries stay 0, which is fully transparent in ARGB_8888, so the
                        // bars show black over whatever lies behind the image.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成二维码
     * @param content             要转换的地址或字符串,可以是中文
     * @param widthPix            图片宽度
     * @param heightPix           图片高度
     * @param cropWhite           是否删除白边
     * @return
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, boolean cropWhite) {
        try {
            Map<EncodeHintType, Object> hashMap = new HashMap<EncodeHintType, Object>();
            // Level H can recover the most damaged modules of the four levels, at the cost of a
            // denser code for the same content.
            hashMap.put(EncodeHintType.CHARACTER_SET, "UTF8"); //设置二维码的字符集
            //生成二维码的容错率，由内到外：L(7%) < M(15%) < Q(25%) < H(30%)
            hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            MultiFormatWriter writer = new MultiFormatWriter();
            //生成二维码矩阵信息,参数分别为：字符串、码型、生成图片宽度、生成图片高度、编码参数
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix,
                    heightPix, hashMap);

            // Without cropping, the bitmap keeps ZXing's white quiet-zone margin around the code.
            if(!cropWhite)
                return bitMatrix2Bitmap(matrix);  //利用位矩阵生成二维码图片

            return bitMatrix2Bitmap(deleteWhite(matrix));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //利用位矩阵生成二维码图片
    private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        // Every pixel is set to opaque black or white, so RGB_565 loses nothing visible and uses
        // half the memory of ARGB_8888; a 184x184 matrix needs 33856 ints here.
        int w = matrix.getWidth();  //返回BitMatrix宽度
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * w + x] = 0xff000000;
                } else {
                    pixels[y * w + x] = 0xffffffff;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * @description 将二维码图片上的白边删除
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec is {left, top, width, height} of the set modules; width and height already include
        // both edge modules.
        int[] rec = matrix.getEnclosingRectangle();
        // getEnclosingRectangle returns null for a matrix with no set bits, and reading rec[2]
        // then throws; createQRCode's catch handles that.
        int resWidth = rec[2];
        int resHeight = rec[3];

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Copies each set module shifted by the left and top offsets; rec {16, 16, 152,
                // 152} yields a 152x152 matrix.
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    /**
     * 设置当前屏幕亮度值 0--255
     * @param mContext  调用该方法的activity上下文
     * @param value 屏幕亮度值
     */
    public static void setWindowBrightness(Context mContext, int value) {
        // The context must be an Activity, or the cast throws ClassCastException.
        Window localWindow = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // Maps 0..255 onto the 0..1 range of screenBrightness: 200 gives about 0.784. A negative
        // result tells Android to use the user's preferred brightness.
        float f = value / 255.0F;
        localLayoutParams.screenBrightness = f;
        // The override applies only to this window while it is shown and does not change the
        // system setting.
        localWindow.setAttributes(localLayoutParams);
    }
}
