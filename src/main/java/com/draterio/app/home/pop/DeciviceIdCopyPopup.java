/*
 * Shows the device id in an encrypted, Base64 form and lets the user copy that text to the
 * clipboard. initView encrypts the id once through encryptAES and puts the result in the title.
 * The copy button reuses the same string, so the text shown and the text copied always match. If
 * encryption fails, both are an empty string. encryptAES is static and depends only on the
 * constants declared below it.
 */
package com.draterio.app.home.pop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.home.R;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DeciviceIdCopyPopup extends CenterPopupView {

    private Context mContext;

    public DeciviceIdCopyPopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_device_copy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        RoundTextView tvCopy = (RoundTextView) findViewById(R.id.tv_copy);
        ImageView   ivClose    = (ImageView) findViewById(R.id.iv_close);
        TextView    tvTitle    = (TextView) findViewById(R.id.tv_title);

        // Starts empty so the title and the clipboard still get a value when encryption throws.
        String strDeviceId = "";
        try {
            strDeviceId = encryptAES(LwJumpUtil.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvTitle.setText(strDeviceId);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A final copy is needed because the anonymous listener can only capture effectively final
        // locals.
        String finalStrDeviceId = strDeviceId;
        tvCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first does not stop the copy, because the clipboard step uses only
                // the captured string and mContext, not the popup's views.
                dismiss();
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clip = ClipData.newPlainText("simple text copy", finalStrDeviceId);
                cm.setPrimaryClip(clip);
                BLToast.showToast(mContext, "复制成功");
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * The key bytes are this string encoded as UTF-8: 16 ASCII characters give 16 bytes, which is
     * an AES-128 key length.
     */
    private static final String AES_KEY= "1234567890123456";
    /**
     * Despite its name, this holds the Cipher transformation string that is passed to
     * Cipher.getInstance.
     */
    private static final String iv = "AES/ECB/PKCS7Padding";
    private static int mode = Cipher.ENCRYPT_MODE;

    /**
     * Encrypts the platform-default bytes of data and returns them as Base64 with the DEFAULT
     * flags, which wrap lines and end with a newline. Any failure, including null data, is logged
     * and returns an empty string.
     */
    public static String encryptAES(String data) {
        try {
            Cipher cipher = Cipher.getInstance(iv); // 加密模式

            SecretKeySpec secretKeySpec = new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"); // 指定密钥和算法
            cipher.init(mode, secretKeySpec); // 设置模式和密钥
            byte[] result =  cipher.doFinal(data.getBytes());
            return Base64.encodeToString(result,Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("appdev", "e="+e.toString());
            return "";
        }

    }


}
