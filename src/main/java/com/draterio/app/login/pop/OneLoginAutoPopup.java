/*
 * Shows a centered consent dialog whose text links to the user agreement, the privacy policy and
 * the community rules, each opened as a web page under the NetworkConfig H5 base URL. When the
 * popup is built with isOneLogin true and QuickLogin reports a network type of 1, 2 or 3, a fourth
 * agreement chosen by that type is added, linking to an outside page. Cancel only dismisses the
 * popup. Agree dismisses it and then calls the AgreeClickListener given at construction.
 */
package com.draterio.app.login.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.login.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.netease.nis.quicklogin.QuickLogin;

public class OneLoginAutoPopup extends CenterPopupView {

    private Context mContext;
    private TextView tv_prv;
    private RoundTextView tv_agree, tv_cancel;
    /**
     * Stays empty unless the type is 1, 2 or 3, and that empty value keeps the extra agreement out
     * of the text.
     */
    private String message = "";
    /**
     * Set once in onCreate and read again when the extra agreement link is tapped, so the page
     * opened matches the title shown.
     */
    private int type;
    private AgreeClickListener mListener;
    /**
     * The constructor always replaces this default with its argument.
     */
    private boolean isOneLogin = true;

    public OneLoginAutoPopup(Context context, boolean isOneLogin, AgreeClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        this.isOneLogin = isOneLogin;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_login_auto;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tv_prv = findViewById(R.id.tv_prv);
        tv_agree = findViewById(R.id.tv_agree);
        tv_cancel = findViewById(R.id.tv_cancel);

        // Queried each time onCreate runs. Any value other than 1, 2 or 3 leaves message empty.
        type = QuickLogin.getInstance().checkNetWork(mContext);
        if (type == 1) {
            message = "《天翼账号服务协议与隐私政策》";
        } else if (type == 2) {
            message = "《中国移动认证服务协议》";
        } else if (type == 3) {
            message = "《中国联通认证服务协议》";
        }

        // The chain is kept in a variable instead of being finished here, so the optional clause
        // below can be added before create().
        LwSpanUtils builder = LwSpanUtils.with(tv_prv)
                .append("已阅读并同意")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_666666))
                .append("《用户协议》")
                .setClickSpan(ContextCompat.getColor(mContext, R.color.lg_1b67d6), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Each of the three fixed links adds its own path segment to the base URL
                        // returned by NetworkConfig.getH5Url().
                        LwJumpUtil.startWebView(mContext, NetworkConfig.getH5Url() + "user-agreement");

                    }
                }).append("《隐私政策》")
                .setClickSpan(ContextCompat.getColor(mContext, R.color.lg_1b67d6), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        LwJumpUtil.startWebView(mContext, NetworkConfig.getH5Url() + "user-hide");
                    }
                }).append("《社区规范》")
                .setClickSpan(ContextCompat.getColor(mContext, R.color.lg_1b67d6), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        LwJumpUtil.startWebView(mContext, NetworkConfig.getH5Url() + "com-norms");
                    }
                });

        // Both conditions are needed: a popup built with isOneLogin false never shows the extra
        // agreement, and an unknown type has no title to show.
        if (isOneLogin && !TextUtils.isEmpty(message)) {
            builder.append("以及")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_666666))
                    .append(message).setClickSpan(ContextCompat.getColor(mContext, R.color.lg_1b67d6), false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // A type outside 1 to 3 cannot reach this handler, because message
                            // would have been empty and this span never added.
                            if (type == 1) {
                                LwJumpUtil.startWebViewTitle(mContext, "https://e.189.cn/sdk/agreement/detail.do?hidetop=true", message);
                            } else if (type == 2) {
                                LwJumpUtil.startWebViewTitle(mContext, "https://wap.cmpassport.com/resources/html/contract.html", message);
                            } else if (type == 3) {
                                LwJumpUtil.startWebViewTitle(mContext, "https://ms.zzx9.cn/html/oauth/protocol2.html", message);
                            }
                        }
                    });
        }

        // Called after the optional clause, so that clause is part of the finished text.
        builder.create();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
                // The listener is called after dismiss has been requested, so it runs while the
                // popup is closing.
                mListener.onAgrees();
            }
        });

    }

    public interface AgreeClickListener {
        void onAgrees();
    }

}
