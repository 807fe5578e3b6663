/*
 * Static helpers for the order screens: tab-label styling, status-bar colouring, showing a list
 * fragment, pinyin initials, price text, phone checks, clipboard copy, barcode bitmaps, a gift
 * share, and two server calls. The two server calls build a JSON body, send it through
 * NetworkHelperUtil.queryKLCWApi, parse the reply with Gson and answer the caller's
 * CommendCallBack with either onSuccess or onFailed. The only shared state is the compiled
 * phone-number pattern, which is read-only. The methods keep no other state and need no particular
 * call order.
 */
package com.draterio.app.ordercenter.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.callback.CommendCallBack;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.CoShopConfigResult;
import com.draterio.app.ordercenter.bean.orderlist.OrderListPreCheckItemBean;
import com.draterio.app.ordercenter.bean.orderlist.PreCheckCouponBean;
import com.draterio.app.ordercenter.bean.orderlist.PreCheckOpenCardResult;
import com.draterio.app.ordercenter.bean.orderlist.StoreCardPayBean;
import com.draterio.app.ordercenter.orderlist.fragment.OrderListFragment;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单工具类
 */
public class OrderUtils {
    /**
     * Matches exactly eleven digits whose first digit is 1, for example "1" followed by ten
     * digits. Ten or twelve digits, spaces or a leading "+" fail. The pattern is compiled once and
     * reused, and Pattern instances can be shared across threads.
     */
    private static Pattern phoneNoPattern=Pattern.compile("^(1[0-9])\\d{9}$");

    //切换选中标签的字体与背景
    public static void changeToNow(TextView textView01, TextView textView02, TextView textView03, int selId) {
        // selId picks the label that gets bold text and the shared background, counting 1 to 3.
        // The other two labels get normal text, and background resource 0 clears their background.
        // Any other selId leaves all three labels unchanged.
        if (textView01 != null && textView01 != null) {
            if (selId == 1) {
                textView01.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView03.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView01.setBackgroundResource(R.drawable.order_shape_title_content);
                textView02.setBackgroundResource(0);
                textView03.setBackgroundResource(0);
            } else if (selId == 2) {
                textView01.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView02.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView03.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView01.setBackgroundResource(0);
                textView02.setBackgroundResource(R.drawable.order_shape_title_content);
                textView03.setBackgroundResource(0);
            } else if (selId == 3) {
                textView01.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView02.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView03.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView01.setBackgroundResource(0);
                textView02.setBackgroundResource(0);
                textView03.setBackgroundResource(R.drawable.order_shape_title_content);
            }
        }
    }

    /**
     * The fragment's class name serves as its tag, so each fragment class is added at most once.
     * If a fragment with that tag already exists, the passed instance and id are ignored and the
     * existing fragment is shown instead.
     */
    public static void commitFragment(FragmentActivity mContext, OrderListFragment fragment, int id) {
        Fragment top = mContext.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        // 判断该fragment是否已经实例化，没有实例化则实例化并添加到fragmentManager
        if (top == null) {
            FragmentTransaction ft = mContext.getSupportFragmentManager().beginTransaction();
            String tag = fragment.getClass().getName();
            // ft.add runs while the arguments are evaluated, so the fragment is already in the
            // transaction when the tracking call receives it. commitAllowingStateLoss lets the
            // commit go through even after the activity state has been saved.
            VdsAgent.onFragmentTransactionAdd(ft, id, fragment, tag, ft.add(id, fragment, tag));
            ft.commitAllowingStateLoss();
        } else {
            FragmentTransaction ft = mContext.getSupportFragmentManager().beginTransaction();
            // Only show is applied; other fragments in the container are not hidden here.
            VdsAgent.onFragmentShow(ft, top, ft.show(top));
            ft.commitAllowingStateLoss();
        }
    }

    public static String getPinyin(String src) {
        // Readings come out without tone marks and in upper case. So the result is a whole
        // uppercase syllable for a Chinese character but a single letter for Latin input: "abc"
        // gives "A" and "5x" gives "5".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);

        char[] chars = src.toCharArray();
        if (chars.length == 0) {
            return "";
        }
        // 用来保存char-pinyin转换结果
        StringBuilder builder = new StringBuilder();
        // An empty string returns an empty result. Only the
        // first character is converted; the rest of src is ignored.
        char first = chars[0];
        // 只处理首字符
        // 小写字母--》大写
        if (Character.isLowerCase(first)) {
            // Character.isLowerCase also accepts non-ASCII lowercase letters, so 'é' becomes "É"
            // instead of going through pinyin conversion.
            builder.append(("" + first).toUpperCase());
        } else if (first < 127 && first >= -128) {
            // ASCII范围内的字符--》不进行转换
            builder.append(first);
        } else {
            // 其他字符（如汉字）--> 进行pinyin转换
            try {
                // Characters outside the first two branches, such as Chinese characters, are
                // looked up here.
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(
                        first, format);
                // toHanyuPinyinStringArray returns null for characters it has no reading for, and
                // then nothing is appended. For a polyphonic character only
                // the first reading is used.
                if (pinyins != null && pinyins.length > 0) {
                    builder.append(pinyins[0]);
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                // An invalid output format is only printed, and the method then returns an empty
                // string.
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
        }
        return builder.toString();
    }

    public static String colverPrices(double num) {
        // Whole formatting is delegated to LwToolUtil.colverPrices.
        return LwToolUtil.colverPrices(num);
    }

    public static String colverPriceTwo(double num) {
        // Zero and negative amounts keep their decimals as "0.00", unlike positive whole amounts.
        if (num <= 0) {
            return "0.00";
        }
        // DecimalFormat rounds half-even by default. A tiny positive amount such as 0.004
        // therefore formats as "0.00" and ends up returned as "0", not "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        Object vl = decimalFormat.format(num);

        String value = String.valueOf(vl);
        // The "0.00" pattern always yields two fraction digits after the dot, so split[1] is
        // always present.
        String[] split = value.split("\\.");
        // The two fractional digits are parsed as a number so that "00" drops the decimal part,
        // e.g. 12.00 becomes "12" while 12.50 stays "12.50". The format always uses '.' as the
        // decimal separator, whatever the default locale.
        Long min = Long.parseLong(split[1]);
        if (min > 0) {
            return value;
        } else {
            return split[0];
        }
    }

    public static boolean isMobileNO(String mobiles) {
        // Null and empty input return false before the pattern is consulted.
        if (TextUtils.isEmpty(mobiles))
            return false;

        Matcher m = phoneNoPattern.matcher(mobiles);
        return m.matches();
    }

    public static void copyText(Context act, String text, String msg) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // If the clipboard service is unavailable, the copy is skipped.
        ClipboardManager cmb = (ClipboardManager) act.getSystemService(act.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        }
        // The toast is shown even when the clipboard service was missing. Empty text returns
        // earlier without any toast.
        BLToast.showToast(act, msg);
    }

    public static void setStatusBar(Activity activity) {
        // The status bar is set to the white colour resource; 0 is passed through to
        // LwStatusBarUtil as given.
        LwStatusBarUtil.setTranslateColor(activity, ContextCompat.getColor(activity, R.color.order_FFFFFF), 0);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // color must be a colour resource id, since it is resolved through ContextCompat.getColor
        // before use.
        LwStatusBarUtil.setColorNoTranslucent(activity, ContextCompat.getColor(activity, color));
    }

    public static String isUrlInvolve(String url, ImageView imageView) {
        // Returns whatever ImUrlUtil.onChangeUrl returns for this URL and view.
        return ImUrlUtil.onChangeUrl(url,imageView);
    }
    /**
     * 生成条形码
     *
     * @param contents
     *            需要生成的内容
     */
    public static Bitmap createBarCode(String contents){
        Bitmap bitmap = null;
        Map<EncodeHintType, Object> hst = new HashMap<>();
        hst.put(EncodeHintType.MARGIN, 0); // 修改白边
        // 需要根据所要绘制的条形码内容确定
        Code128Writer writer = new Code128Writer();
        // The encoder returns one boolean per barcode module. Its length is used as the image
        // width, so with margin 0 each module maps to exactly one pixel column.
        boolean[] code = writer.encode(contents);
        int width = code.length; // 条形码图片的宽度
        // The height is fixed at 70 pixels, whatever the content length.
        int height = 70; // 高度
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix matrix = null; // 将内容contents转换位宽width、高度height的条形码
        try {
            matrix = multiFormatWriter.encode(contents, BarcodeFormat.CODE_128, width, height, hst);
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            int[] pixels = new int[matrixWidth * matrixHeight];
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row, so (x, y) sits at index y * width + x.
                        // Only dark modules are written.
                        pixels[y * matrixWidth + x] = 0xff000000;
                    }
                }
            }
            // 黑色像素为条，其余保持透明
            bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // A WriterException yields null, so callers must handle a missing bitmap.
            return bitmap;
        }
    }

    /**
     * 开卡后结算
     * @param checkItems
     * @param commendCallBack
     */
    public static void checkOpenCardOrder(List<OrderListPreCheckItemBean> checkItems , final CommendCallBack<PreCheckOpenCardResult> commendCallBack ){
        // The request carries the member token and user id at the top level. Each item in the list
        // becomes one object under "items", in list order. An empty list sends an empty array.
        JSONObject jsonObject = new JSONObject();

        try {
            String token = MemberInfoUtil.getMemberToken();

            jsonObject.put("access_token", token);
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());

            JSONArray checkItemsArray = new JSONArray();

            for(int i=0;i<checkItems.size();i++){
                OrderListPreCheckItemBean checkItem = checkItems.get(i);
                JSONObject checkItemObj = new JSONObject();
                checkItemObj.put("ef_amount",checkItem.ef_amount);
                checkItemObj.put("tml_num_id",checkItem.tml_num_id);
                checkItemObj.put("self_pickup",checkItem.self_pickup);

                // Coupons are serialized only when present. Each coupon's ticket is read field by
                // field, so every coupon must carry a non-null ticket.
                if(checkItem.coupons!=null&&checkItem.coupons.size()>0){
                    JSONArray couponArray = new JSONArray();
                    for(int j = 0;j<checkItem.coupons.size();j++){
                        PreCheckCouponBean couponBean = checkItem.coupons.get(j);
                        JSONObject couponObject = new JSONObject();

                        couponObject.put("use_amount",couponBean.use_amount);
                        JSONObject tickObject = new JSONObject();

                        tickObject.put("ticket_no",couponBean.ticket.ticket_no);
                        tickObject.put("ticket_amount",couponBean.ticket.ticket_amount);
                        tickObject.put("type_num_id",couponBean.ticket.type_num_id);
                        tickObject.put("lock",couponBean.ticket.lock);

                        couponObject.put("ticket",tickObject);
                        couponArray.put(couponObject);
                    }
                    checkItemObj.put("coupons",couponArray);
                }else{
                    // JSONObject.put with a null value removes the key, so items without coupons
                    // simply omit "coupons".
                    checkItemObj.put("coupons",null);
                }

                // Stored-card payments follow the same rule as coupons: each entry becomes an
                // object, and an absent or empty list leaves the key out.
                if(checkItem.store_card_pays!=null&&checkItem.store_card_pays.size()>0){
                    JSONArray pays= new JSONArray();
                    for(int j =0;j<checkItem.store_card_pays.size();j++){
                        StoreCardPayBean payBean = checkItem.store_card_pays.get(j);
                        JSONObject payObject = new JSONObject();
                        payObject.put("pay_amount",payBean.pay_amount);
                        payObject.put("pay_type_id",payBean.pay_type_id);
                        payObject.put("pay_password",payBean.pay_password);
                        payObject.put("user_num_id",payBean.user_num_id);
                        pays.put(payObject);
                    }

                    checkItemObj.put("store_card_pays",pays);
                }else{
                    checkItemObj.put("store_card_pays",null);
                }

                checkItemsArray.put(checkItemObj);
            }

            // If a JSONException stops the build earlier, the exception is only printed. The
            // request below is still sent with whatever fields were already added.
            jsonObject.put("items",checkItemsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The call goes to the prepayMerged endpoint as a POST, with the JSON text as the body.
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.prepayMerged",jsonObject.toString(),"post",new NetworkCallback<String>(){
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                // An empty response body is reported through onFailed.
                if (!TextUtils.isEmpty(data)) {
                    Log.e("lcc","checkOpenCardOrder="+data);
                    PreCheckOpenCardResult preCheckOpenCardResult = new Gson().fromJson(data, PreCheckOpenCardResult.class);
                    // A code of 0 counts as success and hands over the whole parsed result; any
                    // other code passes the server's message to onFailed.
                    if(preCheckOpenCardResult.code==0){
                        commendCallBack.onSuccess(preCheckOpenCardResult);
                    }else{
                        commendCallBack.onFailed(preCheckOpenCardResult.message);
                    }
                } else {
                    commendCallBack.onFailed("网络请求错误！");
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // Transport failures use the same generic message as an empty body.
                commendCallBack.onFailed("网络请求错误！");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 分享
     */
    public static void sendGift(final Activity activityCart, String parent_tml_num_id){
        String miniPath = "pagesOther/giveGift/receiveGift";
        // For example, the base H5 URL plus this path gives
        // ".../pagesOther/giveGift/receiveGift?parent_tml_num_id=<id>". appendQueryParameter
        // percent-encodes the id.
        String h5ShareUrl = NetworkConfig.getH5Url() + miniPath;
        Uri loginPathUri = Uri.parse(h5ShareUrl).buildUpon()
                .appendQueryParameter("parent_tml_num_id", parent_tml_num_id)
                .build();

        h5ShareUrl = loginPathUri.toString();

        // The mini-program path is relative and carries the same query parameter as the H5 link.
        Uri miniaUri = Uri.parse(miniPath).buildUpon()
                .appendQueryParameter("parent_tml_num_id", parent_tml_num_id)
                .build();

        String miniPathUrl = miniaUri.toString();

        LwShareParamInfo lwShareParamInfo = new LwShareParamInfo();
        // The title embeds the member's nickname read at share time.
        lwShareParamInfo.mTitle = "用户昵称"+ MemberInfoUtil.getMemberNickName()+"送了你一个惊喜礼包，请收下这份心意";
        lwShareParamInfo.mDetail = "";
        lwShareParamInfo.mImagePath = "https://assets.example/image/gift/share.jpg";
        lwShareParamInfo.mTargetUrl = h5ShareUrl;
        lwShareParamInfo.path = miniPathUrl;
        lwShareParamInfo.mCatTarget = "1";
        lwShareParamInfo.mLlKy = true;
        // The title, detail, image, H5 URL and mini-program path are taken from lwShareParamInfo
        // in that order; the remaining arguments are passed as given.
        ShareObj shareObj = ShareObj.buildAppletsObj(lwShareParamInfo.mTitle, lwShareParamInfo.mDetail, lwShareParamInfo.mImagePath, lwShareParamInfo.mTargetUrl,lwShareParamInfo.path, NetworkConfig.getMiniProgramType(), 51);
        ShareManager.share(activityCart, 55, shareObj, new OnShareListener() {
            @Override
            public void onStart(int platform, ShareObj shareObj) {

            }

            @Override
            public ShareObj onPrepareInBackground(int platform, ShareObj shareObj) throws Exception {
                // The share object is returned unchanged, so nothing is prepared in the
                // background.
                return shareObj;
            }

            @Override
            public void onSuccess() {
                // Only success shows a toast; cancelling stays silent.
                BLToast.showToast(activityCart,"分享成功");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(SocialError e) {
                String errorMsg = e.getErrorMsg();
                // A failure whose message contains "文件不存在" returns quietly without a toast; any
                // other failure shows "分享失败".
                if(errorMsg.contains("文件不存在")){
                    return;
                }
                Toast toast = Toast.makeText(activityCart, "分享失败", Toast.LENGTH_SHORT);
                toast.show();
                // The toast is shown first and then reported to VdsAgent.
                VdsAgent.showToast(toast);
            }
        });
    }

    /**
     * 获取店铺配置
     * @param commendCallBack
     */
    public static void getShopConfig(final CommendCallBack<CoShopConfigResult> commendCallBack ){
        JSONObject jsonObject = new JSONObject();
        // The request body is the empty object "{}", so the endpoint receives no parameters.
        NetworkHelperUtil.queryKLCWApi("xdl.app.ccart.nationwide.config",jsonObject.toString(),"post",new NetworkCallback<String>(){
            @Override
            public void onSuccess(CCResult ccResult, String data) {
                Log.e("licc","goodLimitedInfo="+data);
                // An empty body makes Gson return null, which is reported through onFailed.
                CoShopConfigResult shopConfigResult = new Gson().fromJson(data, CoShopConfigResult.class);
                // A nonzero code is reported through onFailed.
                if(shopConfigResult != null && shopConfigResult.code==0){
                    commendCallBack.onSuccess(shopConfigResult);
                } else {
                    // Failures reach the caller with an empty message, so callers cannot tell a
                    // bad code from a transport error.
                    commendCallBack.onFailed("");
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // A transport failure also passes an empty message, matching the bad-code case
                // above.
                commendCallBack.onFailed("");
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

}
