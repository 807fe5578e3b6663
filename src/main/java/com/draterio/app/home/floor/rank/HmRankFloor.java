/*
 * Binds the rank floor: bind paints the background from HmRankParam, hands the entity to
 * HmRankView when it has changed, and wires the "more" and "change" buttons. In image mode the
 * background image must match the item's height, which is known only after layout. setMinHeight
 * therefore waits on global layout passes until that height settles, then records it in hasMeasure
 * and viewHeight. Later binds reuse the stored height instead of measuring again. The "more"
 * button serializes the entity, with the current selection, to JSON and opens a rank page with it.
 */
package com.draterio.app.home.floor.rank;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.CommonFragmentActivity;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HmRankFloor extends BaseFloorHolder<Floor<HmRankEntity>> {
    HmRankView hmRankView;
    View more, change;
    private ImageView ivBg;
    /**
     * Set once setMinHeight finishes or gives up; after that, no new layout listener is added.
     */
    private boolean hasMeasure;
    /**
     * Settled item height in pixels; stays 0 if measuring gave up.
     */
    private int viewHeight = 0;
    private int measureCount = 0;
    /**
     * The current listener, kept so that a new setMinHeight call can remove the old one first.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public HmRankFloor(View itemView) {
        super(itemView);
        hmRankView = itemView.findViewById(R.id.view_rank_view);
        change = itemView.findViewById(R.id.fl_change);
        more = itemView.findViewById(R.id.fl_more);
        ivBg = itemView.findViewById(R.id.iv_bg);
    }

    @Override
    public void bind(Floor<HmRankEntity> data) {
        HmRankParam rankParam;
        if (data != null) {
            rankParam = data.getData().param;
            setBackground(rankParam);
            // HmRankEntity does not override equals, so this compares references: the rank view is
            // rebound only when a different entity object arrives.
            if (!data.getData().equals(hmRankView.getHmRankEntity())) {
                hmRankView.bind(data.getData());
            }
            more.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(more, View.VISIBLE);
            change.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(change, View.VISIBLE);
        }


        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goMore(v, data.getData(), hmRankView.getSelect());
            }
        });

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hmRankView.add(1);
            }
        });

    }


    private void setBackground(HmRankParam rankParam) {
        // radio 0 selects the image background; any other value uses color_picker as a color.
        if (rankParam.radio == 0) {
            ivBg.setVisibility(View.VISIBLE);
            ivBg.getLayoutParams().height = itemView.getHeight();
            if (!hasMeasure) {
                setMinHeight(itemView, rankParam.upload_img);
            } else if (viewHeight != 0) {
                // Adds 6dp to the recorded height; for example, viewHeight 420 at 2x density gives
                // 420 + 12 = 432 px.
                itemView.getLayoutParams().height = viewHeight + UIUtil.dip2px(itemView.getContext(), 6);
            }
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        } else {
            ivBg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(rankParam.color_picker)) {
                try {
                    // Color.parseColor throws IllegalArgumentException for text it cannot read;
                    // that case and an empty value both fall back to transparent.
                    itemView.setBackgroundColor(Color.parseColor(rankParam.color_picker));
                } catch (IllegalArgumentException e) {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
                }
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }
        }
    }


    /**
     * 点击更多
     */
    private void goMore(View v, HmRankEntity rankEntity, int select) {
        // Writes the selected tab into the entity before serializing, so the JSON carries it;
        // HmRankFragment rebuilds an HmRankEntity from such JSON.
        rankEntity.select = select;
        Gson gson = new Gson();
        String json = gson.toJson(rankEntity);
        CommonFragmentActivity.go(v.getContext(), "homeComponent", "Home_Rank", "fragment", json);
    }

    /**
     * 扩大区块
     */
    public void setMinHeight(View mv, final String url) {
        ViewTreeObserver vto = mv.getViewTreeObserver();
        // Holds the first and a later item height; the layout is done once the later height
        // is at least the first.
        final int[] firstHeight = new int[]{0, 0};
        // Drops the listener from an earlier call, so only one listener counts layout passes at a
        // time.
        if (layoutListener != null) {
            vto.removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measureCount++;
                // Holds the pager's measured height; while it is 0, the rank content has not been
                // laid out yet.
                int viewPagerPaddingBottom = hmRankView.getViewPager().getMeasuredHeight();

                if (hasMeasure) {
                    mv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (viewPagerPaddingBottom > 0) {
                    // The first usable pass stores the height in slot 0, and each later pass
                    // overwrites slot 1; the image is resized and reloaded on every usable pass.
                    if (firstHeight[0] == 0) {
                        firstHeight[0] = itemView.getHeight();
                    } else {
                        firstHeight[1] = itemView.getHeight();
                    }

                    ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
                    layoutParams.height = itemView.getHeight();
                    ivBg.setLayoutParams(layoutParams);
                    ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    Image.setPic(url, ivBg);


                    // Done once a later height is at least the first: for example, 400 then 380
                    // keeps waiting, then 420 stops with viewHeight 420.
                    if (firstHeight[1] != 0 && firstHeight[1] >= firstHeight[0]) {
                        hasMeasure = true;
                        viewHeight = firstHeight[1];

                        mv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } else if (measureCount > 5) {
                    hasMeasure = true;
                    ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
                    layoutParams.height = itemView.getHeight();
                    ivBg.setLayoutParams(layoutParams);
                    ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
                    Image.setPic(url, ivBg);
                    mv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }

            }
        };
        vto.addOnGlobalLayoutListener(layoutListener);

    }
}
