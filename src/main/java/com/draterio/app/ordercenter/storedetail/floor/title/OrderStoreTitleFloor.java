/*
 * Draws the order header: store name, order number with a barcode of that number, member name, a
 * sale or refund label with its return mark, and a custom receipt image. bind sets every text at
 * once, while the receipt image arrives later through a Glide callback that sizes the image view
 * when the bitmap is ready.
 */
package com.draterio.app.ordercenter.storedetail.floor.title;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;
import com.draterio.app.util.ScreenUtil;
import com.draterio.app.util.UnitUtil;

public class OrderStoreTitleFloor extends BaseFloorHolder<Floor<OrderStoreTitleInfo>> {

    private final TextView mStoreName;
    private final TextView mTvTypeNum;
    private final TextView mConsumerName;
    private final TextView mTvNumId;
    private final ImageView mImCode;
    private final ImageView mImRetreat;
    private final ImageView im_diy;

    public OrderStoreTitleFloor(View itemView) {
        super(itemView);
        mStoreName = itemView.findViewById(R.id.tv_store_name);
        mTvTypeNum = itemView.findViewById(R.id.tv_type_num);
        mConsumerName = itemView.findViewById(R.id.tv_consumer_name);
        mTvNumId = itemView.findViewById(R.id.tv_num_id);
        mImCode = itemView.findViewById(R.id.im_code);
        mImRetreat = itemView.findViewById(R.id.im_retreat);
        im_diy = itemView.findViewById(R.id.im_diy);
    }

    @Override
    public void bind(Floor<OrderStoreTitleInfo> data) {
        OrderStoreTitleInfo orderStoreTitleInfo = data.getData();

        mStoreName.setText(orderStoreTitleInfo.sub_unit_name);
        mTvNumId.setText("单号：NO "+orderStoreTitleInfo.tml_num_id);

        // The URL goes through ImUrlUtil.onChangeUrl for this view before loading. A SimpleTarget
        // is used so the code gets the raw bitmap and can set the view height itself, instead of
        // letting Glide fit the image.
        Glide.with(im_diy.getContext())
                .asBitmap()
                .load(ImUrlUtil.onChangeUrl(orderStoreTitleInfo.receipt_diy_image_url,im_diy,false))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int screenW = ScreenUtil.getScreenWidth(im_diy.getContext());
                       // The height scales the image to the screen width and then subtracts 60dp.
                       // For example, a 540x270 bitmap on a 1080-pixel screen gives 1080*270/540 =
                       // 540 px, minus dip2px(60). Multiplying before dividing keeps the integer
                       // truncation to the last step.
                       int  HeMax = ((screenW * height)/width)-UnitUtil.dip2px(60);
                        im_diy.getLayoutParams().height = HeMax;
                        im_diy.setImageBitmap(resource);
                    }
                });

        // Only type "1" is a sale; any other value, including null, takes the refund branch.
        if (TextUtils.equals("1", orderStoreTitleInfo.type_num_id)){
            // The literal string "null" is treated like an empty source number, so a sale shows
            // the return mark only when it points to a real source order.
            if (!TextUtils.isEmpty(orderStoreTitleInfo.source_tml_num_id) && !orderStoreTitleInfo.source_tml_num_id.equals("null")) {
                mImRetreat.setVisibility(View.VISIBLE);
            } else {
                mImRetreat.setVisibility(View.GONE);
            }

            mTvTypeNum.setText("【销售单】");
        }else {
            // A refund order always shows the return mark, as the layout starts and as the store
            // list's row does for type "2".
            mImRetreat.setVisibility(View.VISIBLE);
            mTvTypeNum.setText("【退款单】");
        }

        mConsumerName.setText("会员姓名："+orderStoreTitleInfo.consumer_name);
        // The barcode is built anew from tml_num_id on every bind.
        mImCode.setImageBitmap(OrderUtils.createBarCode(orderStoreTitleInfo.tml_num_id));
    }
}
