/*
 * A red packet end card. It builds a RedPacketPage, binds a presenter to it, and fills the title,
 * blessing, icon and notice from the config and material. It then adds the page full-size, starts
 * the countdown and marks the renderer as showing. Page results go to RedPacketEventListener,
 * which filters them by openCount and remainCount and may close the page. Once progress reaches
 * duration, updateCountdown makes the countdown view close the ad.
 */
package cj.mobile.adky.endcard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cj.mobile.adky.ad.AdUtils2;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.callbacks.EndCardRenderer;
import cj.mobile.adky.clickview.ClickAreaUtils;
import cj.mobile.adky.clickview.RedPacketPresenter;
import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.model.AdConfigExt;
import cj.mobile.adky.sdk.basead.ui.BaseScreenATView;
import cj.mobile.adky.sdk.basead.ui.CountDownView;
import cj.mobile.adky.sdk.basead.ui.component.emdcardimprove.RedPacketPage;
import cj.mobile.adky.util.DeviceUtils;

public final class RedPacketEndCard extends BaseEndCard {

    public int remainCount;

    public RedPacketPage redPacketPage;

    public int openCount;

    public RedPacketEndCard(
            Context context,
            AdConfig adConfig,
            AdRecord adRecord,
            AdActionCallback listener,
            int index,
            ViewGroup container) {
        super(context, adConfig, adRecord, listener, index, container);
    }

    @Override
    public final void render(RelativeLayout layout) {
        if (!AdUtils2.isShowReported(this.config, this.adData)) {
            this.reportEvent(false);
        }
        // tens digit: required open count, units digit: required remain count
        int clickConfig = this.adData.adMaterial.redPacketClickConfig;
        // For example, a config of 23 gives openCount 2 and remainCount 3, and 7 gives openCount 0
        // and remainCount 7.
        this.openCount = clickConfig / 10;
        this.remainCount = clickConfig % 10;
        this.redPacketPage = new RedPacketPage(this.context);
        new RedPacketPresenter(this.config, this.adData).bind(this.redPacketPage);
        this.redPacketPage.setOpenIconClickClickAction(this.adData.adMaterial.openIconClickAction);
        this.redPacketPage.setRedPacketClickListener(new RedPacketEventListener(this));
        AdConfig adConfig = this.config;
        // With a null config the page is still added, but its title, blessing, icon and notice are
        // left unset.
        if (adConfig != null) {
            // The sender defaults to the config title; an AdConfigExt with a non-empty senderName
            // overrides it.
            String sender = adConfig.title;
            if (adConfig instanceof AdConfigExt && !TextUtils.isEmpty(((AdConfigExt) adConfig).senderName)) {
                sender = ((AdConfigExt) this.config).senderName;
            }

            String title = "";
            // With no sender, the title stays empty. A template has its sender placeholder
            // replaced by the sender.
            if (!TextUtils.isEmpty(sender)) {
                String template = this.adData.adMaterial.redPacketTitle;
                if (!TextUtils.isEmpty(template)) {
                    // For example, the template "{__sender__} sent you a gift" with sender "Shop"
                    // becomes "Shop sent you a gift". Without a template, a string resource is
                    // formatted with the sender instead.
                    title = template.replace("{__sender__}", sender);
                } else {
                    title = this.context.getResources().getString(DeviceUtils.getResId(this.context, "myoffer_red_packet_title_text", "string"), sender);
                }
            }

            this.redPacketPage.setAdTitle(title);
            this.redPacketPage.setAdBless(this.adData.adMaterial.redPacketBless);
            // The image URL is used as the icon when the config has no icon URL.
            if (!TextUtils.isEmpty(this.config.iconUrl)) {
                this.redPacketPage.setAdIconUrl(this.config.iconUrl);
            } else {
                this.redPacketPage.setAdIconUrl(this.config.imageUrl);
            }

            this.redPacketPage.setAdNotice(this.adData.adMaterial.redPacketNotice, this.config.advertiser);
            this.redPacketPage.setCTAText("");
        }

        layout.addView(this.redPacketPage, -1, -1);
        this.setupCountdown(this.adData.adMaterial.countdownSeconds);
        if (this.countDownView != null) {
            // Click-area setup with both flags false; RedPacketEventListener applies it again with
            // the second flag true for result type 27.
            ClickAreaUtils.applyClickArea(this.countDownView, false, this.adData, false);
        }

        EndCardRenderer renderer = this.renderer;
        if (renderer != null) {
            renderer.setEndCardShowing(true);
        }
    }

    @Override
    public final void forcePortrait() {
        EndCardRenderer renderer = this.renderer;
        if (renderer != null) {
            Context context = renderer.screenView.getContext();
            // 1 is the portrait value for both Configuration.orientation and the requested screen
            // orientation, so this runs only when the screen is not already portrait.
            if (context instanceof Activity && context.getResources().getConfiguration().orientation != 1) {
                ((Activity) context).setRequestedOrientation(1);
                BaseScreenATView screenView = renderer.screenView;
                int width = screenView.screenWidth;
                int height = screenView.screenHeight;
                // For example, a stored 1920 by 1080 becomes width 1080 and height 1920; sizes
                // that are already taller than wide are left as they are.
                if (width > height) {
                    // swap to portrait dimensions
                    screenView.screenHeight = width;
                    screenView.screenWidth = height;
                }
            }
        }
    }

    @Override
    public final void updateCountdown(long current) {
        super.updateCountdown(current);
        // After completion, every refresh installs a new close listener on the countdown view,
        // replacing the previous one.
        if (this.progress >= this.duration) {
            CountDownView countDown = this.countDownView;
            countDown.setOnClickListener(new RedPacketCloseListener(this));
        }
    }
}
