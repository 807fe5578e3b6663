/*
 * Static helpers for the limited-draw screens, each standing alone with no shared state.
 * openShareDialog turns an activity entity into share parameters and opens the share dialog.
 * callPhone opens the dialler, and createBarCode renders a draw code into a Bitmap through ZXing.
 * getSpells gives the pinyin4j-based index letter used to group names such as provinces. On empty
 * input or a failing encoder they return early or give a fallback ("", "#" or null).
 */
package com.draterio.app.koc.limited.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.draterio.app.koc.limited.entity.LimitedActivityGoodsBean;
import com.draterio.app.koc.limited.entity.LimitedActivityListEntity;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.util.DateUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 限量抽签工具类: share, dial the store, draw the draw code's barcode, index letters of provinces.
 */
public class LimiteUtils {

    /**
     * 分享限量抽签活动. A positive activityType sends the share dialog to the limited-activity share
     * screen with the activity code, time and the first goods picture.
     */
    public static void openShareDialog(Context context, LimitedActivityListEntity entity) {
        // A null entity opens nothing.
        if (entity == null) {
            return;
        }
        LwShareParamInfo info = new LwShareParamInfo();
        info.activityType = 1;
        // The activity name is the title unless the first goods entry has a non-empty name, which
        // replaces it below.
        info.mTitle = entity.name;
        info.limite_activity_coode = entity.code;
        info.activity_time = DateUtil.getTimeStr(entity.begin_time, DateUtil.YMD_FORMAT_TWO)
                + "-" + DateUtil.getTimeStr(entity.end_time, DateUtil.YMD_FORMAT_TWO);
        // Only the first goods entry feeds the share. A null or empty goods list keeps the
        // activity name and leaves the goods id and image unset.
        if (entity.xdl_activity_goods_dtos != null && !entity.xdl_activity_goods_dtos.isEmpty()) {
            LimitedActivityGoodsBean goods = entity.xdl_activity_goods_dtos.get(0);
            info.style_num_id = goods.goods_id;
            if (!TextUtils.isEmpty(goods.goods_name)) {
                info.mTitle = goods.goods_name;
            }
            if (!TextUtils.isEmpty(goods.goods_image_url)) {
                // goods_image_url may hold several URLs separated by commas, and only the first is
                // shared, so "a.jpg,b.jpg" gives "a.jpg".
                info.mImagePath = goods.goods_image_url.split(",")[0];
            }
        }
        // path is the relative page path with the code as its query. mTargetUrl and webUrl put the
        // same page and code under the H5 base.
        info.path = "/pagesPurchaseQuotaLottery/index/detail?code=" + entity.code;
        info.mTargetUrl = NetworkConfig.getH5Url() + "pagesPurchaseQuotaLottery/index/detail?code=" + entity.code;
        info.webUrl = info.mTargetUrl;
        info.mCatTarget = "1";
        info.mLlWx = true;
        info.mLlWxFriend = true;
        info.mLlKy = true;
        LwShareUtil.startShareDlg(context, info, null);
    }

    /** 拨打门店电话 (the dialler, with the number filled in) */
    public static void callPhone(Context context, String phone) {
        // A null or empty number opens nothing.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills the number into the dialler, so no call permission is needed and
        // the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context, such as the application context,
        // throws without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Code 128 barcode of the draw code, black bars on white, about desWidth x desHeight pixels. */
    public static Bitmap createBarCode(String contents, int desWidth, int desHeight) {
        try {
            // ZXing widens the matrix beyond desWidth when the code needs more modules, so the
            // bitmap size comes from the matrix and not from the arguments.
            BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, desWidth, desHeight);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Pixels are stored row by row: cell (x, y) goes to y * width + x, which matches the
            // stride of width passed to setPixels below.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Index letter of a name: the upper-case first letter of its first character's pinyin ("广东" gives
     * "G"), the letter itself for a Latin letter, "#" for anything else and "" for an empty name.
     */
    public static String getSpells(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        char first = name.charAt(0);
        // Every ASCII character takes this branch. A Latin letter is upper-cased ("b" gives "B"),
        // while a digit or sign gives "#", so "9号" gives "#".
        if (first < 128) {
            return Character.isLetter(first) ? String.valueOf(Character.toUpperCase(first)) : "#";
        }
        // Output is tone-less and upper-case, so the first character of the reading is already the
        // capital letter wanted.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        try {
            // The library returns null for a character with no Chinese reading, which then falls
            // through to "#". For a character with several readings, the first one listed is used.
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first, format);
            if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                return pinyins[0].substring(0, 1);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return "#";
    }
}
