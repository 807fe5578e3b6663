/*
 * Builds a centred dialog that shows a draw code as a barcode and as text, a store name, a masked
 * ID number and a status tag. The tag depends on the activity state and on the item's winner and
 * used flags. The caller sets data on the Builder with setItemInfo and then calls create; if
 * setItemInfo is never called, only the close button and window sizing are set up. Back and
 * outside taps are turned off, so the close icon is the dialog's own way out.
 */
package com.draterio.app.koc.limited.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.limited.entity.LimitedTagResultBean;
import com.draterio.app.koc.limited.util.LimiteUtils;
import com.draterio.app.util.PhoneUtil;
import com.draterio.app.util.UnitUtil;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LimiteCodeDialog extends Dialog {

    public LimiteCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public LimiteCodeDialog(Context context) {
        super(context);
    }

    /**
     * Holds the values given by the setters; create reads them and binds fresh view references
     * into the Builder on every call.
     */
    public static class Builder {
        private Context context;

        private DialogInterface.OnClickListener
                mOnClickListener;

        private LimitedTagResultBean mItemInfo;
        private ImageView mImCode;
        private TextView mTvCode;
        private TextView tv_store;
        private TextView tv_number_id;
        private ImageView iv_tag_statue;
        private String mStoreName;
        private int mActivityState;
        private String mNumberId;

        private int mWidth;
        private int mHeigh;

        /**
         * The window size is read once here, so create sizes the dialog from the size when the
         * Builder was made.
         */
        public Builder(Context context) {
            this.context = context;
            mWidth = PhoneUtil.getWindowWidth(context);
            mHeigh = PhoneUtil.getWindowHeight(context);
        }

        public Builder setItemInfo(LimitedTagResultBean itemInfo, String storeName,int activityState,String numberId) {
            mItemInfo = itemInfo;
            mStoreName = storeName;
            mActivityState = activityState;
            mNumberId = numberId;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            mOnClickListener = listener;
            return this;
        }

        public LimiteCodeDialog create() {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LimiteCodeDialog dialog =
                    new LimiteCodeDialog(context, R.style.LwAverageDialog);
            View layout = mInflater.inflate(R.layout.limite_code_view, null);

            iv_tag_statue = layout.findViewById(R.id.iv_tag_statue);
            mImCode = layout.findViewById(R.id.im_code);
            mTvCode = layout.findViewById(R.id.tv_code);
            tv_store = layout.findViewById(R.id.tv_store);
            tv_number_id = layout.findViewById(R.id.tv_number_id);
            // The ID must be at least 12 characters or substring throws; an 18-character ID keeps
            // its first 4 and last 6 characters with nine asterisks between them.
            if (!TextUtils.isEmpty(mNumberId)) {
                // 证件号中间部分打码显示
                tv_number_id.setText("身份证号码："+ mNumberId.substring(0,4) + "*********" + mNumberId.substring(12));
            }


            if (mItemInfo != null) {
                if (!TextUtils.isEmpty(mItemInfo.draw_code)) {
                    // The barcode bitmap is 320 × 130 dp, converted to pixels with the dialog's
                    // context.
                    mImCode.setImageBitmap(LimiteUtils.createBarCode(mItemInfo.draw_code,
                            UIUtil.dip2px(dialog.getContext(), 320),
                            UIUtil.dip2px(dialog.getContext(), 130)));
                    mTvCode.setText(mItemInfo.draw_code);
                } else {
                    mTvCode.setText("");
                }
                // States up to 2, and state 5, hide the tag; state 4 with an unused win shows the
                // disabled icon; otherwise a non-winner gets the "none" icon and a winner gets the
                // prize or used icon, depending on is_used.
                if (mActivityState <= 2|| mActivityState == 5) {
                    iv_tag_statue.setVisibility(View.GONE);
                } else {
                    if (mActivityState == 4 && mItemInfo.is_winner && !mItemInfo.is_used) {
                        iv_tag_statue.setImageDrawable(ContextCompat.getDrawable(dialog.getContext(), R.mipmap.icon_tag_disable));
                    } else {
                        if (!mItemInfo.is_winner) {
                            iv_tag_statue.setImageDrawable(ContextCompat.getDrawable(dialog.getContext(), R.mipmap.icon_tag_none));
                        } else {
                            if (!mItemInfo.is_used) {
                                iv_tag_statue.setImageDrawable(ContextCompat.getDrawable(dialog.getContext(), R.mipmap.icon_tag_prize));
                            } else {
                                iv_tag_statue.setImageDrawable(ContextCompat.getDrawable(dialog.getContext(), R.mipmap.icon_tag_used));
                            }
                        }
                    }
                }

            }
            // When the store name is empty, the layout's own text is left in place.
            if (!TextUtils.isEmpty(mStoreName)) {
                tv_store.setText(mStoreName);
            }
            layout.findViewById(R.id.im_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            //设置返回键是否可关闭
            dialog.setCancelable(false);
            //设置点击外部是否关闭
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // Width is the window width minus 15 dp on each side; for example, 1080 px at 3×
            // density gives 1080 − 90 = 990 px.
            lp.width = mWidth - UnitUtil.dip2px(15) * 2;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(lp);
            return dialog;
        }
    }
}
