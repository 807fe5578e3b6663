/*
 * Floor holder that shows circle posts as a horizontal strip inside a container backed by either
 * an image or a solid color. bind reads the HmCrlEty from the Floor and hides the container when
 * the post list is null or empty. Otherwise it records the item count for the spacing decoration,
 * creates the HmCrlRowApt on the first bind and afterwards only swaps its list, and then applies
 * the background chosen by mGoodsParam.radio.
 */
package com.draterio.app.home.floor.circle.row;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmCrlEty;
import com.draterio.app.home.bean.HmCrlInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.UnitUtil;

import java.util.List;

public class HmCrlRowFlr extends BaseFloorHolder<Floor<HmCrlEty>> {
    /**
     * Item count from the last non-empty bind; the item decoration reads it to find the last
     * position.
     */
    public int mGoodsIndex;
    private final FrameLayout mFrCrlView;              //行装容器
    private final ImageView mImBg;                    //背景图片
    private final RecyclerView mRvCrlView;              //列表
    /*适配器*/
    public HmCrlRowApt mGoodAdapter;
    public LinearLayoutManager mLayoutManager;

    public HmCrlRowFlr(View itemView) {
        super(itemView);
        mImBg = (ImageView) itemView.findViewById(R.id.im_bg);
        mRvCrlView = (RecyclerView) itemView.findViewById(R.id.rv_crl_view);
        mFrCrlView = (FrameLayout) itemView.findViewById(R.id.fr_crl_view);
        //设置水平方向
        mLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvCrlView.setLayoutManager(mLayoutManager);

        // Puts 5dp at the outer ends of the strip and 2.5dp on each inner side, so neighbours sit
        // 5dp apart. With 3 items, position 0 gets left 5dp and right 2.5dp. Position 2
        // (mGoodsIndex 3 minus 1) gets left 2.5dp and right 5dp. Position 1 gets 2.5dp on both
        // sides.
        mRvCrlView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int midLeft = UnitUtil.dip2px(2.5f);
                if (position == 0) {
                    outRect.set(UnitUtil.dip2px(5), 0, midLeft, 0);
                } else if ((mGoodsIndex - 1) == position) {
                    outRect.set(midLeft, 0, UnitUtil.dip2px(5), 0);
                } else {
                    outRect.set(midLeft, 0, midLeft, 0);
                }
            }
        });
        // Vertical margins are applied once when the holder is built, not on each bind.
        HmViewUtil.setMargins(mRvCrlView, 0, 5, 0, 5);

    }

    @Override
    public void bind(Floor<HmCrlEty> data) {
        HmCrlEty crlEty = data.getData();
        HmGoodsParam goodsParam = crlEty.mGoodsParam;
        List<HmCrlInfo> crlInfos = crlEty.mCrlIfs;
        // An empty floor is hidden and the change is reported to VdsAgent, then bind returns
        // before touching the adapter or the background.
        if (crlInfos == null || crlInfos.size() == 0) {
            mFrCrlView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mFrCrlView, View.GONE);
            return;
        }
        // Set before the adapter refresh so the decoration sees the new last position during the
        // next layout.
        mGoodsIndex = crlInfos.size();
        // The adapter and its state are created only on the first non-empty bind. Later binds
        // reuse it and keep that first homePageState, only swapping the list and refreshing.
        if (mGoodAdapter == null) {
            mGoodAdapter = new HmCrlRowApt();
            mGoodAdapter.setState(crlEty.mDataInfo.homePageState);
            mGoodAdapter.setGoodBeans(crlInfos);
            mRvCrlView.setAdapter(mGoodAdapter);
        } else {
            mGoodAdapter.setGoodBeans(crlInfos);
            mGoodAdapter.notifyDataSetChanged();
        }

        // radio 0 shows the uploaded image behind a transparent container. Any other value hides
        // the image and uses color_picker, which must be a string Color.parseColor accepts, such
        // as "#FF8800", or it throws IllegalArgumentException. An empty color_picker falls back to
        // transparent.
        if (goodsParam.radio == 0) {
            mImBg.setVisibility(View.VISIBLE);
            Image.setPic(goodsParam.upload_img, mImBg);
            mFrCrlView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        } else {
            mImBg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goodsParam.color_picker)) {
                mFrCrlView.setBackgroundColor(Color.parseColor(goodsParam.color_picker));
            } else {
                mFrCrlView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }

        }
        // Shown again here because a recycled holder may have been hidden by an earlier empty
        // list.
        mFrCrlView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) mFrCrlView, View.VISIBLE);
    }


}
