/*
 * Drives the single header cell of a scratch-card activity page inside a vlayout DelegateAdapter.
 * The setters store the activity detail, goods list, lucky-value data and latest scratch result;
 * only setDrawCardResult rebinds by itself, so callers refresh after the others. onBindViewHolder
 * first picks one visibility set from the used limit and the status, then lays the scratch result
 * over it, and wires click handlers that report back through OnActionClickListener for refreshing,
 * scrolling and starting a draw. boxPosition and boxGiftShowing walk the treasure chests one popup
 * at a time across binds, and cardLuckyPoint carries the scratch result's lucky value from binding
 * to the scratch-complete callback.
 */
package com.draterio.app.drawcard.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.entity.CardBoxListBean;
import com.draterio.app.drawcard.entity.DrawCardDetailListBean;
import com.draterio.app.drawcard.entity.DrawCardGoodsBean;
import com.draterio.app.drawcard.entity.DrawCardLuckyBean;
import com.draterio.app.drawcard.entity.DrawCardResult;
import com.draterio.app.drawcard.pop.CollectInfoPopup;
import com.draterio.app.drawcard.pop.DrawRewardPopup;
import com.draterio.app.drawcard.pop.GetCardSuccessPopup;
import com.draterio.app.drawcard.pop.NoCardTipPopup;
import com.draterio.app.drawcard.utils.DrawCardUtils;
import com.draterio.app.drawcard.widget.GuaJiangView;
import com.draterio.app.drawcard.widget.SaleProgressView;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.lxj.xpopup.XPopup;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;

import java.util.List;

/**
 * Always shows exactly one item, laid out by a SingleLayoutHelper; all page data lives in fields
 * set from outside and is read again on every bind.
 */
public class CardDetailTitleAdapter extends DelegateAdapter.Adapter<CardDetailTitleAdapter.CardTitleHolder> {

    private Activity mContext;
    private DrawCardDetailListBean mDetailListBean;
    private DrawCardGoodsBean drawCardGoodsBean;
    private OnActionClickListener mListener;
    private String mTitleUrl;
    private String bgUrl;
    private String shareUrl;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
     * adapter; it is used only for the delayed refresh after the countdown ends.
     */
    private Handler handler = new Handler();
    private DrawCardResult drawCardResult;
    private DrawCardLuckyBean cardLuckyBean;
    /**
     * Set during binding from the scratch result and read later in the scratch-complete callback;
     * it is 0 for a propId "4" result with no or zero lucky value, so the success popup there only
     * appears for a positive value.
     */
    private float cardLuckyPoint = 0;
    /**
     * Index of the next treasure chest to offer; it only grows, as each chest popup is dismissed,
     * and is never reset here, so a new detail bean keeps the old index.
     */
    private int boxPosition = 0;
    /**
     * True while a chest popup is open, so a rebind does not stack a second popup on the first.
     */
    private boolean boxGiftShowing = false;
    /**
     * When true the result overlay is skipped on the next bind; setting it does not rebind.
     */
    private boolean mDrawCardResultFailure = false;

    public CardDetailTitleAdapter(Activity context, OnActionClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Stores the data without notifying, so the caller must trigger a refresh for it to show.
     */
    public void setDetailListBean(DrawCardDetailListBean detailListBean, String titleUrl,
                                  String bgUrl, String shareUrl) {
        this.mDetailListBean = detailListBean;
        this.mTitleUrl = titleUrl;
        this.bgUrl = bgUrl;
        this.shareUrl = shareUrl;
    }

    public void setDrawCardGoodsBean(DrawCardGoodsBean bean) {
        this.drawCardGoodsBean = bean;
    }

    /**
     * The only setter that rebinds right away, so a new result redraws the header at once.
     */
    public void setDrawCardResult(DrawCardResult result) {
        this.drawCardResult = result;
        notifyDataSetChanged();
    }

    public void setDrawCardResultFailure(boolean failure) {
        this.mDrawCardResultFailure = failure;
    }

    public void setCardLuckyBean(DrawCardLuckyBean cardLuckyBean) {
        this.cardLuckyBean = cardLuckyBean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public CardTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.draw_card_adapter_title, parent, false);
        return new CardTitleHolder(layout);
    }

    @Override
    public void onBindViewHolder(CardTitleHolder holder, int position) {
        // Until detail data arrives nothing is bound and the views keep their layout defaults.
        if (mDetailListBean == null) return;

        // Stays "0" when no lucky data has been loaded yet.
        String cardCount = "0";
        if (cardLuckyBean != null) {
            float point = 0;
            if (cardLuckyBean.lucky_point != null) {
                // The lucky point arrives as text and must parse as a float; the int cast below
                // truncates, so "12.7" counts as 12.
                point = Float.valueOf(cardLuckyBean.lucky_point);
            }
            holder.progress.setTotalAndCurrentCount(mDetailListBean.total_progress_num, (int) point);
            cardCount = String.valueOf(cardLuckyBean.scratch_card_quantity);
            if (mDetailListBean.treasure_chest_list != null && mDetailListBean.treasure_chest_list.size() > 0) {
                // Runs on every bind while chests exist; the showing flag and boxPosition stop it
                // from offering the same chest twice.
                showBoxGift(holder.progress, mDetailListBean.treasure_chest_list, (int) point);
            }
        }
        // Builds the card-count label as three spans, with the count at size 18 between two pieces
        // of size 12.
        LwSpanUtils.with(holder.tv_card_count)
                .append("\u6211\u7684\u522e\u522e\u5361\uff1a").setFontSize(12, true)
                .append(cardCount).setFontSize(18, true)
                .append("\u5f20").setFontSize(12, true)
                .create();
        // Called even without lucky data, so chest markers track the latest list on each bind.
        holder.progress.setBoxPosition(mDetailListBean.treasure_chest_list);

        // Checked before the status, so a used-up limit shows the ended state even while status is
        // "10".
        if (mDetailListBean.limit_num == mDetailListBean.used_num) {   // limit used up
            holder.iv_end.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.tv_lucky.setVisibility(View.GONE);
            holder.rl_no_start.setVisibility(View.GONE);
            holder.rl_start.setVisibility(View.GONE);
            holder.ll_countdown.setVisibility(View.GONE);
            holder.ll_card_bottom.setVisibility(View.GONE);
            holder.tv_share.setVisibility(View.GONE);
            holder.iv_share.setVisibility(View.GONE);
        } else if (TextUtils.equals("10", mDetailListBean.status)) {             // in progress
            holder.iv_end.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.tv_lucky.setVisibility(View.VISIBLE);
            holder.rl_no_start.setVisibility(View.GONE);
            holder.rl_start.setVisibility(View.VISIBLE);
            holder.ll_countdown.setVisibility(View.GONE);
            holder.ll_card_bottom.setVisibility(View.VISIBLE);
            // Share controls appear only when share_switch is exactly "1"; any other value, null
            // included, hides them.
            if (TextUtils.equals("1", mDetailListBean.share_switch)) {
                holder.tv_share.setVisibility(View.VISIBLE);
                holder.iv_share.setVisibility(View.VISIBLE);
            } else {
                holder.tv_share.setVisibility(View.GONE);
                holder.iv_share.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("0", mDetailListBean.status)) {       // not started yet
            holder.iv_end.setVisibility(View.GONE);
            holder.progress.setVisibility(View.VISIBLE);
            holder.tv_lucky.setVisibility(View.VISIBLE);
            holder.rl_no_start.setVisibility(View.VISIBLE);
            holder.rl_start.setVisibility(View.GONE);
            holder.ll_countdown.setVisibility(View.VISIBLE);
            holder.ll_card_bottom.setVisibility(View.VISIBLE);
            holder.tv_share.setVisibility(View.GONE);
            holder.iv_share.setVisibility(View.GONE);

            long serveTimeMs = DrawCardUtils.stringMillis(mDetailListBean.sys_current_time, DateUtil.DEFAULT_FORMAT);
            long startTimeMs = DrawCardUtils.stringMillis(mDetailListBean.begin_time, DateUtil.DEFAULT_FORMAT);
            // Measured against the server's time in the bean, not the device clock. Example:
            // server 10:00:00 and begin 12:30:00 give 9,000,000 ms, under a day, so the hour,
            // minute and second format is used.
            long countdownMs = startTimeMs - serveTimeMs;

            // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int; at a day or more the
            // countdown keeps the format from its layout.
            if (countdownMs < 24 * 60 * 60 * 1000) {
                // less than a day left: show hours, minutes and seconds
                DynamicConfig.Builder builder = new DynamicConfig.Builder();
                builder.setSuffixHour("\u65f6").setSuffixMinute("\u5206").setSuffixSecond("\u79d2")
                        .setShowHour(true).setShowMinute(true).setShowSecond(true)
                        .setShowMillisecond(false).setConvertDaysToHours(false);
                holder.countdown.dynamicShow(builder.build());
            }
            // Started whatever the format, so the end listener below fires when the begin time is
            // reached.
            holder.countdown.start(countdownMs);
        } else {     // ended
            holder.iv_end.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            holder.tv_lucky.setVisibility(View.GONE);
            holder.rl_no_start.setVisibility(View.GONE);
            holder.rl_start.setVisibility(View.GONE);
            holder.ll_countdown.setVisibility(View.GONE);
            holder.ll_card_bottom.setVisibility(View.GONE);
            holder.tv_share.setVisibility(View.GONE);
            holder.iv_share.setVisibility(View.GONE);
        }

        // show the scratch result
        if (drawCardResult != null && !mDrawCardResultFailure) {
            // Runs after the status block so a result overrides the start button it may have
            // shown.
            holder.rl_start.setVisibility(View.GONE);
            // A propId of "4" with a missing or zero lucky value takes the buy path; every other
            // result, including propId "4" with a positive value, takes the try-again path.
            // Example: propId "4" with luckyValue "5" goes to the else branch and sets
            // cardLuckyPoint to 5.
            if (TextUtils.equals("4", drawCardResult.propId) && (drawCardResult.luckyValue == null||Float.valueOf
                    (drawCardResult.luckyValue) == 0)) {
                holder.to_buy.setVisibility(View.VISIBLE);
                holder.tv_continue.setVisibility(View.VISIBLE);
                holder.to_draw_card.setVisibility(View.GONE);
                holder.tv_winning.setText("\u4e2d\u5927\u5956\u5566");
                holder.tv_prize.setText("\u83b7\u5f97\u8d2d\u4e70\u8d44\u683c");
                cardLuckyPoint = 0;
            } else {
                holder.to_buy.setVisibility(View.GONE);
                holder.tv_continue.setVisibility(View.GONE);
                holder.to_draw_card.setVisibility(View.VISIBLE);
                holder.tv_winning.setText("\u8c22\u8c22\u53c2\u4e0e");

                // With no lucky value the prize text and cardLuckyPoint keep whatever the last
                // bind left in them.
                if (drawCardResult.luckyValue != null) {
                    cardLuckyPoint = Float.valueOf(drawCardResult.luckyValue);
                    // The value is cast to int for display, so "5.0" shows as 5.
                    holder.tv_prize.setText("\u9001\u4f60" + (int) cardLuckyPoint + "\u70b9\u5e78\u8fd0\u503c");
                }
            }
        }

        // ImUrlUtil.onChangeUrl gets the target view as well as the URL; a failed load shows the
        // light gray color resource.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(mTitleUrl, holder.pic))
                .error(R.color.c_F7F7F7)
                .into(holder.pic);

        // Every listener is set again on each bind and replaces the old one; the lambdas read the
        // fields when clicked, so they see the latest data.
        holder.iv_share.setOnClickListener(v -> openShareDialog(mDetailListBean.code));

        holder.draw_view.setGuaCompleteListener(new GuaJiangView.onGuaCompleteListener() {
            @Override
            public void complete() {
                // Hops to the UI thread before touching views, whatever thread the scratch view
                // reports on.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A finished scratch with no result loaded does nothing, leaving the cover
                        // shown.
                        if (drawCardResult == null) return;
                        holder.draw_view.setVisibility(View.GONE);
                        if (TextUtils.equals("4", drawCardResult.propId) && cardLuckyPoint > 0) {
                            if (mDetailListBean.treasure_chest_list != null && mDetailListBean.treasure_chest_list.size() > 0) {
                                // Marks the first chest in the shared detail bean, so later binds
                                // and the progress view see the change.
                                mDetailListBean.treasure_chest_list.get(0).is_limit = "1";
                            }
                            new XPopup.Builder(mContext)
                                    .enableDrag(false)
                                    .asCustom(new GetCardSuccessPopup(mContext, mDetailListBean.id))
                                    .show();
                        }
                        // Both refresh calls run after every completed scratch, whether or not the
                        // success popup appeared.
                        mListener.refreshCardInfo();
                        mListener.getDrawCardLuckyInfo(mDetailListBean.id);
                    }
                });
            }
        });

        holder.rl_no_start.setOnClickListener(v -> {

        });

        holder.rl_start.setOnClickListener(v -> {
            // Checked first, so a blacklisted user gets the toast even when the activity is not
            // running.
            if (mDetailListBean.blacklist) {
                BLToast.showToast(mContext, "\u60a8\u7684\u8d26\u6237\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5904\u7406\uff01");
                return;
            }
            // The remaining guards return silently: not in progress, limit used up, or lucky data
            // not yet loaded.
            if (!TextUtils.equals(mDetailListBean.status, "10")) return;
            if (mDetailListBean.limit_num == mDetailListBean.used_num) return;
            if (cardLuckyBean == null) return;
            // With cards left the draw is handed to the listener with the activity code; otherwise
            // a tip popup offers a way to collect cards.
            if (cardLuckyBean.scratch_card_quantity > 0) {
                mListener.toDrawCardClick(mDetailListBean.code);
            } else {
                new XPopup.Builder(mContext)
                        .enableDrag(false)
                        .asCustom(new NoCardTipPopup(mContext, new NoCardTipPopup.OnCollectClickListener() {
                            @Override
                            public void onClick() {
                                toCollectActivity();
                            }
                        }))
                        .show();
            }
        });

        holder.to_buy.setOnClickListener(v -> {
            onGoodsClick();
        });

        // Both this button and the one below lead to the same card check and cover reset.
        holder.tv_continue.setOnClickListener(v -> {
            continueDrawCard(holder);
        });

        holder.to_draw_card.setOnClickListener(v -> {
            continueDrawCard(holder);
        });

        holder.countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Waits 2000 ms after the countdown ends before asking for fresh data.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListener.refreshCardInfo();
                    }
                }, 2000);
            }
        });

        // The game-rules popup shows description1 and description2 joined; the collect-rules popup
        // below shows description2 alone.
        holder.iv_activity.setOnClickListener(v -> new XPopup.Builder(mContext)
                .enableDrag(false)
                .asCustom(new CollectInfoPopup(mContext, mDetailListBean.description1 + mDetailListBean.description2, "\u6e38\u620f\u89c4\u5219"))
                .show()
        );
        // Follows the same goods routing as onGoodsClick, but only when is_img_jump is non-zero.
        holder.pic.setOnClickListener(v -> {
            if (drawCardGoodsBean == null) return;
            if (mDetailListBean.is_img_jump == 0) return;
            if (drawCardGoodsBean.list != null && drawCardGoodsBean.list.size() > 0) {
                if (drawCardGoodsBean.list.size() == 1) {
                    GoodsFromPageData.setTypeDrawCard();
                    GoodsFromPageData.setFromAreaAndName(drawCardGoodsBean.list.get(0).item_name, "\u5546\u54c1\u5217\u8868");
                    LwJumpUtil.startGoodsDetailInfo(mContext, drawCardGoodsBean.list.get(0).style_num_id);
                } else {
                    DrawCardUtils.getLimitGoodsActivity(mContext, mDetailListBean.id);
                }
            } else {
                BLToast.showToast(mContext, "\u8be5\u6d3b\u52a8\u65e0\u9650\u8d2d\u5546\u54c1\uff01");
            }
        });

        holder.tv_collect_game.setOnClickListener(v -> new XPopup.Builder(mContext)
                .enableDrag(false)
                .asCustom(new CollectInfoPopup(mContext, mDetailListBean.description2, "\u6536\u96c6\u89c4\u5219"))
                .show()
        );
    }

    @Override
    protected void onBindViewHolderWithOffset(CardTitleHolder holder, int position, int offsetTotal, List<Object> payloads) {
        // Only delegates to the base class and adds no behavior.
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Looks up every child view once per inflated layout so binding does no findViewById calls.
     */
    class CardTitleHolder extends RecyclerView.ViewHolder {

        public ImageView pic;
        public ImageView iv_activity;
        public ImageView iv_end;
        public RelativeLayout rl_no_start;
        public RoundTextView to_buy;
        public RoundTextView to_draw_card;
        public TextView tv_winning;
        public TextView tv_continue;
        public TextView tv_prize;
        public TextView tv_lucky;
        public RelativeLayout rl_start;
        public RoundTextView tv_collect_game;
        public SaleProgressView progress;
        public LinearLayout ll_countdown;
        public CountdownView countdown;
        public GuaJiangView draw_view;
        public TextView tv_card_count;
        public LinearLayout ll_card_bottom;
        public ImageView iv_share;
        public TextView tv_share;

        public CardTitleHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            iv_activity = itemView.findViewById(R.id.iv_activity);
            iv_end = itemView.findViewById(R.id.iv_end);
            rl_no_start = itemView.findViewById(R.id.rl_no_start);
            to_buy = itemView.findViewById(R.id.to_buy);
            to_draw_card = itemView.findViewById(R.id.to_draw_card);
            tv_winning = itemView.findViewById(R.id.tv_winning);
            tv_continue = itemView.findViewById(R.id.tv_continue);
            tv_prize = itemView.findViewById(R.id.tv_prize);
            tv_lucky = itemView.findViewById(R.id.tv_lucky);
            rl_start = itemView.findViewById(R.id.rl_start);
            tv_collect_game = itemView.findViewById(R.id.tv_collect_game);
            progress = itemView.findViewById(R.id.progress);
            ll_countdown = itemView.findViewById(R.id.ll_countdown);
            countdown = itemView.findViewById(R.id.countdown);
            draw_view = itemView.findViewById(R.id.draw_view);
            tv_card_count = itemView.findViewById(R.id.tv_card_count);
            ll_card_bottom = itemView.findViewById(R.id.ll_card_bottom);
            iv_share = itemView.findViewById(R.id.iv_share);
            tv_share = itemView.findViewById(R.id.tv_share);
        }
    }

    /**
     * Callbacks the host supplies; the adapter calls them for refreshing data, scrolling to the
     * collect area and starting a draw with the activity code.
     */
    public interface OnActionClickListener {
        void refreshCardInfo();

        void getDrawCardLuckyInfo(String drawCardId);

        void scrollListView();

        void toDrawCardClick(String code);
    }

    /**
     * Offers chests in order, one popup at a time, chaining to the next on dismiss. Example: chest
     * points 10, 30, 60 and lucky point 35 from boxPosition 0 show chest 0, then chest 1, then
     * stop at 60 > 35 with boxPosition 2. A chest at boxPosition whose is_open is not "0" halts
     * the chain without advancing.
     */
    private void showBoxGift(SaleProgressView progressView, List<CardBoxListBean> treasure_chest_list, int mLuckyPoint) {
        if (!boxGiftShowing && boxPosition < treasure_chest_list.size()) {
            if (treasure_chest_list.get(boxPosition).lucky_point <= mLuckyPoint &&
                    TextUtils.equals("0", treasure_chest_list.get(boxPosition).is_open)) {
                new XPopup.Builder(mContext)
                        .enableDrag(false)
                        .asCustom(new DrawRewardPopup(mContext, treasure_chest_list, mLuckyPoint, boxPosition,
                                new DrawRewardPopup.OnDismissClick() {
                                    @Override
                                    public void onPopDismiss(List<CardBoxListBean> boxListBeans, int mLuckyPoint) {
                                        // Clears the flag before recursing so the next chest can
                                        // open its own popup.
                                        boxGiftShowing = false;
                                        treasure_chest_list.get(boxPosition).is_open = "1";
                                        boxPosition++;
                                        // Redraws markers from the detail bean's list, which the
                                        // popup's list may or may not be.
                                        progressView.setBoxPosition(mDetailListBean.treasure_chest_list);
                                        // The recursion uses the list and lucky point the popup
                                        // passes back, not the ones from the bind.
                                        showBoxGift(progressView, boxListBeans, mLuckyPoint);
                                    }
                                }))
                        .show();
                // Set after show() is called; only the dismiss callback clears it.
                boxGiftShowing = true;
            }
        }
    }

    /**
     * Does nothing until goods data has loaded; otherwise asks the host to scroll the page.
     */
    private void toCollectActivity() {
        if (drawCardGoodsBean == null) return;
        mListener.scrollListView();
    }

    /**
     * One goods item opens its detail page after setting the tracking source; several open the
     * limited-goods list for this activity; an empty or missing list shows a toast.
     */
    private void onGoodsClick() {
        if (drawCardGoodsBean == null) return;
        if (drawCardGoodsBean.list != null && drawCardGoodsBean.list.size() > 0) {
            if (drawCardGoodsBean.list.size() == 1) {
                GoodsFromPageData.setTypeDrawCard();
                GoodsFromPageData.setFromAreaAndName(drawCardGoodsBean.list.get(0).item_name, "\u5546\u54c1\u5217\u8868");
                LwJumpUtil.startGoodsDetailInfo(mContext, drawCardGoodsBean.list.get(0).style_num_id);
            } else {
                DrawCardUtils.getLimitGoodsActivity(mContext, mDetailListBean.id);
            }
        } else {
            BLToast.showToast(mContext, "\u8be5\u6d3b\u52a8\u65e0\u9650\u8d2d\u5546\u54c1\uff01");
        }
    }

    /**
     * With no cards the tip popup is shown; otherwise the start area and scratch cover are shown
     * again and the scratched area is cleared for a new round.
     */
    private void continueDrawCard(CardTitleHolder holder) {
        if (cardLuckyBean.scratch_card_quantity == 0) {
            new XPopup.Builder(mContext)
                    .enableDrag(false)
                    .asCustom(new NoCardTipPopup(mContext, new NoCardTipPopup.OnCollectClickListener() {
                        @Override
                        public void onClick() {
                            toCollectActivity();
                        }
                    }))
                    .show();
        } else {
            holder.rl_start.setVisibility(View.VISIBLE);
            holder.draw_view.setVisibility(View.VISIBLE);
            holder.draw_view.setCoverDrawable(mContext.getResources().getDrawable(R.mipmap.icon_dc_draw_cover));
            holder.draw_view.resetClear();
            // Relayout and redraw so the new cover and cleared state appear at once.
            holder.draw_view.requestLayout();
            holder.draw_view.invalidate();
        }
    }

    private void openShareDialog(String code) {
        String[] titleTexts = {
                "\u548c\u6211\u4e00\u8d77\u522e\u9650\u91cf\u7248\u5546\u54c1! \u66f4\u591a\u9177\u70ab\u5546\u54c1\u7b49\u4f60\u6765\u62ff\u54e6\uff01",
                "\u8d85\u9177\u70ab\u5546\u54c1\u7b49\u4f60\u6765\u522e\uff01\u4e00\u51fb\u5373\u4e2d\uff0c\u597d\u8fd0\u7206\u68da",
                "\u522eSSR\u9650\u91cf\u5546\u54c1\uff0c\u8d62\u8d85\u9177\u624b\u529e\uff01\u4f60\u4e00\u5b9a\u4e0d\u80fd\u9519\u8fc7\uff01"
        };
        // Picks one of the three captions at the index DrawCardUtils.getRandomNum returns for the
        // array length.
        String shareText = titleTexts[DrawCardUtils.getRandomNum(titleTexts.length)];
        // mini program page path with its query
        Uri jumpUri = Uri.parse("pagesShopping/scratchCardItem/activityCardPage").buildUpon()
                .appendQueryParameter("code", code)
                .appendQueryParameter("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                .build();
        // The H5 base URL is parsed and turned back into a string for the share object.
        Uri wxUri = Uri.parse(NetworkConfig.getH5Url());
        // Passes the caption, a fixed "1", the shareUrl image from setDetailListBean, the H5 URL,
        // the mini program path with its query and the mini program type.
        ShareObj shareObj = ShareObj.buildAppletsObj(shareText, "1", shareUrl,
                wxUri.toString(), jumpUri.toString(), NetworkConfig.getMiniProgramType());

        // Each outcome shows a toast, while the start is only logged.
        ShareManager.share(mContext, 55, shareObj, new OnShareListener() {
            @Override
            public void onStart(int shareType, ShareObj shareObj) {
                Log.e("lcc", "share onStart");
            }
            @Override
            public void onSuccess() {
                BLToast.showToast(mContext, "\u5206\u4eab\u6210\u529f");
            }

            @Override
            public void onFailure(SocialError error) {
                BLToast.showToast(mContext, "\u5206\u4eab\u5931\u8d25");
            }

            @Override
            public void onCancel() {
                BLToast.showToast(mContext, "\u53d6\u6d88\u5206\u4eab");
            }

            @Override
            public ShareObj onPrepareInBackground(int shareType, ShareObj shareObj) throws Exception {
                return null;
            }
        });
    }
}
