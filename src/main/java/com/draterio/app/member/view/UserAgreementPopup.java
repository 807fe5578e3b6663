/*
 * Shows a centered popup with the agreement text and four tappable actions, built on XPopup's
 * CenterPopupView with the layout popup_user_agreement. On creation it looks up its views, fills
 * the detail text as three colored spans, and then wires the clicks. Two actions open web pages
 * under the H5 base URL, and the other two run listeners supplied by the caller. The exit and
 * agree listeners may be set before or after creation: the setters store them and attach them at
 * once if the views already exist, and onCreate attaches whatever is stored by then.
 */
package com.draterio.app.member.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.member.R;
import com.lxj.xpopup.core.CenterPopupView;

public class UserAgreementPopup extends CenterPopupView {
    private View.OnClickListener exitListener;
    private View.OnClickListener agreeListener;

    private TextView actionMore;
    private TextView actionDismiss;
    private TextView actionPrivacy;
    private TextView actionExit;
    private TextView tvDetail;

    public UserAgreementPopup(Context context) {
        super(context);
    }

    public void setExitListener(OnClickListener exitListener) {
        this.exitListener = exitListener;
        // The views stay null until onCreate runs findViewById, so before that the listener is
        // only stored and initListener attaches it later.
        if (actionExit != null) {
            actionExit.setOnClickListener(exitListener);
        }
    }

    public void setAgreeListener(OnClickListener agreeListener) {
        this.agreeListener = agreeListener;
        if (actionDismiss != null) {
            actionDismiss.setOnClickListener(agreeListener);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The order matters because initData and initListener dereference the fields that initView
        // fills; calling either one first would throw NullPointerException.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        actionMore = findViewById(R.id.action_more);
        actionDismiss = findViewById(R.id.action_dismiss);
        actionPrivacy = findViewById(R.id.action_privacy);
        actionExit = findViewById(R.id.action_exit);
        tvDetail = findViewById(R.id.tv_detail);
    }

    private void initData() {
        SimplifySpanBuild build = new SimplifySpanBuild();
        SpecialTextUnit unit = new SpecialTextUnit(getContext().getResources().getString(R.string.app_name_kl));

        SpecialTextUnit unitPrivacy = new SpecialTextUnit(getContext().getResources().getString(R.string.privacy_agreement_text));

        SpecialTextUnit unitUser = new SpecialTextUnit(getContext().getResources().getString(R.string.user_agreement_content));

        unit.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        unitPrivacy.setTextColor(getContext().getResources().getColor(R.color.color_000000));
        unitUser.setTextColor(getContext().getResources().getColor(R.color.color_666666));

        // The spans are appended in this order: app name in gray, privacy text in black, then user
        // agreement text in gray, so only the middle part stands out.
        build.append(unit).append(unitPrivacy).append(unitUser);
        tvDetail.setText(build.build());
    }

    private void initListener() {
        actionMore.setOnClickListener(v -> {
            // "user-agreement" is concatenated straight onto the H5 base URL, so any path
            // separator has to come from the base URL itself.
            Uri uri = Uri.parse(NetworkConfig.getH5Url() + "user-agreement").buildUpon().build();
            LwJumpUtil.startNoRequestWebView(this.getContext(), uri.toString());
        });

        actionDismiss.setOnClickListener(agreeListener);

        actionPrivacy.setOnClickListener(v -> {
                Uri.Builder builder = Uri.parse(NetworkConfig.getH5Url() + "user-hide").buildUpon();
                // In test configuration the page address gains the query env=0, giving the base
                // URL plus "user-hide?env=0".
                if (NetworkConfig.isTest()) {
                    builder.appendQueryParameter("env", "0");
                }
                builder.build();
                LwJumpUtil.startNoRequestWebView(this.getContext(), builder.toString());
        });

        actionExit.setOnClickListener(exitListener);

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_user_agreement;
    }
}
