/*
 * Binds ranked goods into grid cells: a square image, a TOP badge for the first six positions, an
 * optional flash-sale countdown, limit, sold-out and promo marks, and a click that opens the goods
 * page with tracking. Mode 0 caps the list at six and starts a one-second handler loop. That loop
 * redraws only the countdown text of flash-sale items through the payload path. convert reads
 * param.layout and param.cols directly, so setParam must give a non-null param before any item
 * binds.
 */
package com.draterio.app.home.floor.rank;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.combines.request.HmShopRqt;
import com.draterio.app.home.floor.HmPageStateUtil;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.home.view.GoodsInfoView;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.view.LwRelativeLayout;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.lang.ref.WeakReference;
import java.util.List;

public class RankContentAdapter extends BaseQuickAdapter<HmGoodsInfo, BaseViewHolder> {

    /**
     * Page state passed to HmPageStateUtil.isHome and to tracking calls.
     */
    private int state;

    /**
     * Tab name, used only by the mode 0 rank trace on click.
     */
    private String name;

    /**
     * Mode 0 caps the count at six, starts the countdown and enables the rank trace; any other
     * mode shows all items.
     */
    private int mode = 0;

    /**
     * Each adapter owns its handler, which targets only that adapter.
     */
    private MyHandler mHandler;
    private HmRankParam param;
    /**
     * These view fields are reassigned on every convert, so each refers only to the last bound
     * row.
     */
    private ImageView iv;
    private View sec_ll;
    private TextView tv_sec, tv_prom_tag;
    TextView tvFlag;

    /**
     * The handler is made here with no explicit Looper, so it runs on the constructing thread's
     * looper.
     */
    public RankContentAdapter(List<HmGoodsInfo> data) {
        super(R.layout.hm_item_rank_content, data);
        mHandler = new MyHandler(this);
    }

    public void setState(int state) {
        this.state = state;
    }


    public void setName(String name) {
        this.name = name;
    }

    /**
     * Adds a one-shot pre-draw listener that sets mv's height to its measured width, making it
     * square. The listener removes itself, and returning true lets that draw go ahead.
     */
    public static void setViewWidthByWidth(final View mv, View view) {
        mv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = mv.getMeasuredWidth();
                ViewGroup.LayoutParams params = mv.getLayoutParams();
                params.height = width;
                mv.setLayoutParams(params);
                mv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

    }

    /**
     * Setting mode 0 starts the countdown loop.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0)
            Countdown();
    }

    /**
     * Recreates the handler if it is missing. The first tick is posted one second later.
     */
    private void Countdown() {
        if (mHandler == null) {
            mHandler = new MyHandler(this);
        }
        Message message = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(message, 1000);
    }

    public void setParam(HmRankParam param) {
        this.param = param;
    }

    @Override
    public int getItemCount() {
        // For example, 10 goods in mode 0 show 6; in any other mode all 10 show.
        if (mode != 0)
            return mData.size();
        else
            return Math.min(mData.size(), 6);
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, HmGoodsInfo item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        if (payloads.isEmpty())
            convert(helper, item);
        else {
            try {
                helper.setText(R.id.tv_sec, item.getSecString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HmGoodsInfo item) {
        GoodsInfoView goodsInfoView = helper.getView(R.id.goods_info_view);
        LwRelativeLayout relativeLayout = (LwRelativeLayout) helper.itemView;
        iv = helper.getView(R.id.im_pic);
        tvFlag = helper.getView(R.id.tv_tag);
        sec_ll = helper.getView(R.id.sec_ll);
        tv_sec = helper.getView(R.id.tv_sec);
        tv_prom_tag = helper.getView(R.id.tv_prom_tag);

        // A light placeholder colour shows until the image loads.
        Image.setPic(item.getImage_default_id(), iv, R.color.c_F7F7F7);
        // 秒杀倒计时
        if (item.isSec()) {
            sec_ll.setVisibility(View.VISIBLE);
            tv_sec.setText(item.getSecString());
        } else {
            sec_ll.setVisibility(View.GONE);
        }

        // The limit icon shows only when restricted is exactly 1.
        if (item.restricted == 1) {
            helper.getView(R.id.iv_limit).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_limit).setVisibility(View.GONE);
        }
        goodsInfoView.setGoodsInfo(item, param, mode);
        // 布局二或两列时出现收藏
        if (TextUtils.equals(param.layout, "2") || TextUtils.equals(param.cols, "2"))
            goodsInfoView.setCollectVisibility(true, item);
        else
            goodsInfoView.setCollectVisibility(false, item);

        // Makes the product image square at its laid-out width.
        setViewWidthByWidth(iv, helper.itemView);

        // Badges follow absolute position. Position 0 gets hm_rank_bg1, white text and "TOP1".
        // Position 4 gets hm_rank_bg, black text and "TOP5". Position 6 maps to 0, so the badge is
        // hidden.
        int flagDrawable = getTagView(helper.getAbsoluteAdapterPosition());
        if (helper.getAbsoluteAdapterPosition() < 3)
            tvFlag.setTextColor(Color.parseColor("#ffffff"));
        else
            tvFlag.setTextColor(Color.parseColor("#000000"));
        if (flagDrawable != 0) {
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setBackgroundResource(flagDrawable);
            tvFlag.setText("TOP" + (helper.getAbsoluteAdapterPosition() + 1));
        } else
            tvFlag.setVisibility(View.GONE);

        // The sold-out overlay shows whenever the current shop has no stock.
        if (item.current_shop_in_stock)
            helper.getView(R.id.sold_out).setVisibility(View.GONE);
        else
            helper.getView(R.id.sold_out).setVisibility(View.VISIBLE);
        if (item.tagBean != null && !TextUtils.isEmpty(item.tagBean.getTag())) {
            tv_prom_tag.setVisibility(View.VISIBLE);
            tv_prom_tag.setText(item.tagBean.getTag());
            Log.d("devlog", item.tagBean.getTag());
        } else {
            tv_prom_tag.setVisibility(View.GONE);
        }
        // img_angle 为 "0" 时使用圆角
        if (param != null && TextUtils.equals("0", param.img_angle)) {
            relativeLayout.setRadius(UnitUtil.dip2px(5));
        } else {
            relativeLayout.setRadius(0);
        }
        // The click marks the source as market on the home state and as activity otherwise,
        // records the area, and opens the goods page. The rank trace runs only in mode 0.
        helper.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (HmPageStateUtil.isHome(state)) {
                    GoodsFromPageData.setTypeMarket();
                } else {
                    GoodsFromPageData.setTypeActivity();
                }

                GoodsFromPageData.setFromAreaAndName(item.item_title, "文字榜单");
                HmViewUtil.jumpGoods(v.getContext(), item);
                if (mode == 0)
                    HmTraceUtil.onRank(state, name, item, helper.getAdapterPosition());
            }
        });
        new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (HmShopRqt.isFulfill(v.getContext(), item)) {
                    HmTraceUtil.homeAddCardTrace(state, String.valueOf(item.default_item_num_id), item.title, "文字榜单", helper.getAdapterPosition());
                    HmShopRqt.addShop(v.getContext(), item);
                }
            }
        };
    }

    /**
     * Positions 0 to 2 each have their own background and 3 to 5 share one; any other position
     * returns 0, meaning no badge.
     */
    private int getTagView(int position) {
        switch (position) {
            case 0:
                return R.mipmap.hm_rank_bg1;
            case 1:
                return R.mipmap.hm_rank_bg2;
            case 2:
                return R.mipmap.hm_rank_bg3;
            case 3:
            case 4:
            case 5:
                return R.mipmap.hm_rank_bg;
            default:
                return 0;
        }
    }

    /**
     * Static and holding the adapter weakly, so queued messages do not keep the adapter alive.
     * Once it is collected, ticks are ignored and none are rescheduled.
     */
    static class MyHandler extends Handler {
        WeakReference<RankContentAdapter> adapterWeakReference;

        MyHandler(RankContentAdapter adapter) {
            adapterWeakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            RankContentAdapter adapter = adapterWeakReference.get();
            if (adapter != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        try {
                            if (adapter.getData() != null) {
                                // Scans all data, not just the six shown in mode 0, and refreshes
                                // each flash-sale row with a payload so only its countdown text
                                // changes.
                                for (int i = 0; i < adapter.getData().size(); i++) {
                                    HmGoodsInfo item = adapter.getData().get(i);
                                    if (item.isSec())
                                        adapter.refreshNotifyItemChanged(i, "update-time");
                                }
                                // Each tick schedules the next while the data list is non-null, so
                                // the loop repeats every second.
                                sendMessageDelayed(obtainMessage(1), 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
}
