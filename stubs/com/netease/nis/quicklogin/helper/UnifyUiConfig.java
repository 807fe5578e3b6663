// Stand-in for the NetEase Yidun one-tap login SDK (com.netease.nis.quicklogin), an outside
// carrier sign-in service that is not available here. Written from the app's callers only.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.CustomViewListener;
import com.netease.nis.quicklogin.listener.LoginListener;

/**
 * Look of the one-tap login page. The stand-in never shows that page (one-tap login is not
 * available here), so the builder takes every setting and keeps only the custom views.
 */
public class UnifyUiConfig {

    private final java.util.List<View> mCustomViews;

    private UnifyUiConfig(java.util.List<View> customViews) {
        mCustomViews = customViews;
    }

    /** The app's own views the page would lay over its content, in the order added. */
    public java.util.List<View> getCustomViews() {
        return mCustomViews;
    }

    public static class Builder {
        private final java.util.List<View> mCustomViews = new java.util.ArrayList<>();

        public Builder setStatusBarColor(int value) {
            return this;
        }

        public Builder setStatusBarDarkColor(boolean value) {
            return this;
        }

        public Builder setNavigationHeight(int value) {
            return this;
        }

        public Builder setNavigationTitle(String value) {
            return this;
        }

        public Builder setNavigationIconDrawable(Drawable value) {
            return this;
        }

        public Builder setNavigationBackIconWidth(int value) {
            return this;
        }

        public Builder setNavigationBackIconHeight(int value) {
            return this;
        }

        public Builder setNavigationIconGravity(int value) {
            return this;
        }

        public Builder setNavTitleBold(boolean value) {
            return this;
        }

        public Builder setNavTitleSize(int value) {
            return this;
        }

        public Builder setHideNavigationBackIcon(boolean value) {
            return this;
        }

        public Builder setNavigationIconMargin(int value) {
            return this;
        }

        public Builder setBackgroundImageDrawable(Drawable value) {
            return this;
        }

        public Builder setMaskNumberColor(int value) {
            return this;
        }

        public Builder setMaskNumberSize(int value) {
            return this;
        }

        public Builder setMaskNumberTypeface(Typeface value) {
            return this;
        }

        public Builder setMaskNumberTopYOffset(int value) {
            return this;
        }

        public Builder setSloganSize(int value) {
            return this;
        }

        public Builder setSloganColor(int value) {
            return this;
        }

        public Builder setSloganTopYOffset(int value) {
            return this;
        }

        public Builder setLoginBtnText(String value) {
            return this;
        }

        public Builder setLoginBtnTextColor(int value) {
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String value) {
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            return this;
        }

        public Builder setLoginBtnHeight(int value) {
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            return this;
        }

        public Builder setLoginBtnTopYOffset(int value) {
            return this;
        }

        public Builder setPrivacyTextStart(String value) {
            return this;
        }

        public Builder setProtocolText(String value) {
            return this;
        }

        public Builder setProtocolLink(String value) {
            return this;
        }

        public Builder setProtocol2Text(String value) {
            return this;
        }

        public Builder setProtocol2Link(String value) {
            return this;
        }

        public Builder setProtocol3Text(String value) {
            return this;
        }

        public Builder setProtocol3Link(String value) {
            return this;
        }

        public Builder setPrivacyTextEnd(String value) {
            return this;
        }

        public Builder setPrivacyTextColor(int value) {
            return this;
        }

        public Builder setPrivacyProtocolColor(int value) {
            return this;
        }

        public Builder setPrivacySize(int value) {
            return this;
        }

        public Builder setPrivacyBottomYOffset(int value) {
            return this;
        }

        public Builder setPrivacyMarginLeft(int value) {
            return this;
        }

        public Builder setPrivacyMarginRight(int value) {
            return this;
        }

        public Builder setPrivacyTextMarginLeft(int value) {
            return this;
        }

        public Builder setPrivacyTextGravityCenter(boolean value) {
            return this;
        }

        public Builder setPrivacyTextLayoutGravity(int value) {
            return this;
        }

        public Builder setCheckBoxGravity(int value) {
            return this;
        }

        public Builder setPrivacyCheckBoxWidth(int value) {
            return this;
        }

        public Builder setPrivacyCheckBoxHeight(int value) {
            return this;
        }

        public Builder setHidePrivacySmh(boolean value) {
            return this;
        }

        public Builder setLoadingVisible(boolean value) {
            return this;
        }

        public Builder setCheckedImageDrawable(Drawable value) {
            return this;
        }

        public Builder setUnCheckedImageDrawable(Drawable value) {
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            return this;
        }

        public Builder setProtocolPageNavTitleColor(int value) {
            return this;
        }

        public Builder setProtocolPageNavColor(int value) {
            return this;
        }

        public Builder setActivityTranslateAnimation(String enterAnimation, String exitAnimation) {
            return this;
        }

        public Builder setProtocolPageNavTitle(String cmccTitle, String cuccTitle, String ctccTitle) {
            return this;
        }

        public Builder setLoginListener(LoginListener listener) {
            return this;
        }

        public Builder setClickEventListener(ClickEventListener listener) {
            return this;
        }

        /**
         * Only the view is kept in this stub; viewId, position and listener are dropped, so the
         * view is placed nowhere and its listener is never called, while the SDK's one-tap page
         * places the view by position and passes clicks on it to the listener.
         */
        public Builder addCustomView(View view, String viewId, int position, CustomViewListener listener) {
            mCustomViews.add(view);
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(mCustomViews);
        }
    }
}
