/*
 * Renders one box order as a list row and lets the user tick it for receiving. bind looks up the
 * row's views, shows the first goods entry's picture, title and price, and formats the creation
 * and expiry timestamps as dates. It shows a status label only when the shared order parameter has
 * status "1". The tick image mirrors the order's isCheck flag. Tapping it flips that flag on the
 * order object itself, calls update() and hands the order to the IReceiveItem callback, so the
 * flag is state shared with whatever else holds the same BoxOrderInfo.
 */
package com.draterio.app.boxorder.record.receive.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.BoxOrderGoods;
import com.draterio.app.boxorder.data.BoxOrderInfo;
import com.draterio.app.boxorder.record.parm.BoxOrderPrm;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.DateUtil;

public class BoxReceiveItem extends LwCommonItem {

    /**
     * Callback told of each tick change; while it is null, taps on the tick do nothing.
     */
    private IReceiveItem mReceiveItem;
    private BoxOrderInfo  mBoxOrderInfo;
    /**
     * Parameters of the list this row belongs to; only its status is read, to pick the status
     * label.
     */
    private BoxOrderPrm mOrderPrm;

    private AppCompatImageView mImCheck;
    private LwImageView mImPic;
    private AppCompatTextView mTvTitle;
    private AppCompatTextView mTvPumpTime;
    private AppCompatTextView mTvToTime;
    private AppCompatTextView mTvPrice;
    private AppCompatTextView mTvStatus;

    /**
     * orderInfo must carry at least one goods entry, because bind reads goodsList index 0.
     */
    public BoxReceiveItem(BoxOrderInfo orderInfo, BoxOrderPrm mPrm, IReceiveItem mItem) {
        super(R.layout.box_receive_goods);
        mBoxOrderInfo = orderInfo;
        mOrderPrm = mPrm;
        mReceiveItem = mItem;
    }

    public void setReceiveItem(IReceiveItem mItem) {
        mReceiveItem = mItem;
    }

    public BoxOrderInfo getBoxOrderInfo() {
        return mBoxOrderInfo;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        // Views are looked up on every bind from the holder passed in, so the fields always point
        // at the most recently bound holder.
        mImCheck = (AppCompatImageView) holder.findViewById(R.id.im_check);
        mImPic = (LwImageView) holder.findViewById(R.id.im_pic);
        mTvTitle = (AppCompatTextView) holder.findViewById(R.id.tv_title);
        mTvPumpTime = (AppCompatTextView) holder.findViewById(R.id.tv_pump_time);
        mTvToTime = (AppCompatTextView) holder.findViewById(R.id.tv_to_time);
        mTvPrice = (AppCompatTextView) holder.findViewById(R.id.tv_price);
        mTvStatus = (AppCompatTextView) holder.findViewById(R.id.tv_status);

        // Only the first goods entry is shown; an empty goodsList throws here.
        BoxOrderGoods orderGoods = mBoxOrderInfo.goodsList.get(0);

        setGoodPic(mImPic, orderGoods.imageUrl);
        setTvMsg(mTvTitle, orderGoods.title);

        // createTime and expireTime are millisecond strings; each is checked before parsing, and an
        // empty expireTime leaves the expiry date blank.
        if (!TextUtils.isEmpty(mBoxOrderInfo.createTime)) {
            // Long.parseLong throws NumberFormatException if createTime is not a plain number,
            // which aborts the whole bind.
            String timeStr = DateUtil.getTimeStr(Long.parseLong(mBoxOrderInfo.createTime));
            String outTime = DateUtil.changeDateTimeFormat(timeStr, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_THREE);

            String outToTime = "";
            if (!TextUtils.isEmpty(mBoxOrderInfo.expireTime)) {
                String ouToTime = DateUtil.getTimeStr(Long.parseLong(mBoxOrderInfo.expireTime));
                outToTime = DateUtil.changeDateTimeFormat(ouToTime, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_THREE);
            }

            // Both labels keep their prefix text even when the date part is empty.
            setTvMsg(mTvPumpTime, "抽取时间：" + outTime);
            setTvMsg(mTvToTime, "到期时间：" + outToTime);
        } else {
            setTvMsg(mTvPumpTime, "抽取时间：");
            setTvMsg(mTvToTime, "到期时间：");
        }

        setTvMsg(mTvPrice, "¥ " + LwToolUtil.colverPrices(orderGoods.price));
        // Status "1" is the value the tab adapter passes to the receive page; any other status
        // clears the label.
        if (TextUtils.equals("1", mOrderPrm.status)) {
            setTvMsg(mTvStatus, "待领取");
        } else {
            setTvMsg(mTvStatus, "");
        }

        // The icon is chosen from the flag on every bind, so re-binding always redraws it from the
        // current state.
        if (mBoxOrderInfo.isCheck) {
            mImCheck.setImageDrawable(ContextCompat.getDrawable(mImCheck.getContext(), R.mipmap.br_select_icon));
        } else {
            mImCheck.setImageDrawable(ContextCompat.getDrawable(mImCheck.getContext(), R.mipmap.br_unselect_icon));
        }

        mImCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mReceiveItem != null) {
                    // The flag is flipped before update() and the callback, so both see the new
                    // value.
                    if (mBoxOrderInfo.isCheck) {
                        mBoxOrderInfo.isCheck = false;
                    } else {
                        mBoxOrderInfo.isCheck = true;
                    }
                    update();
                    mReceiveItem.onSuccess(mBoxOrderInfo);
                }
            }
        });
    }

    /**
     * 设置TextView 显示信息
     */
    public void setTvMsg(TextView textView, String str) {
        // null and "" both end as empty text, which also clears text left from an earlier bind of
        // the same view.
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
        } else {
            textView.setText("");
        }
    }

    /**
     * 设置TextView 显示颜色
     */
    public void setTvColor(TextView textView, int id) {
        // id is a color resource id, resolved against the view's own context.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), id));
    }

    /**
     * 设置商品图片
     */
    private void setGoodPic(ImageView imageView, String urlStr) {
        // The URL is first passed through ImUrlUtil.onChangeUrl, and the image fades in over 1000
        // ms.
        Glide.with(imageView.getContext())
                .load(ImUrlUtil.onChangeUrl(urlStr))
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(imageView);
    }

    /**
     * In this file onSuccess receives the toggled BoxOrderInfo, despite its parameter name.
     */
    public interface IReceiveItem<T> {
        void onSuccess(T mOrderId);
    }
}
