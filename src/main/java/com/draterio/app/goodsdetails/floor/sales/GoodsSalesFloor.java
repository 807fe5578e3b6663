/*
 * Binds one promotion floor on the goods details page. bind first picks the heading label from the
 * shared HomeLocationShopEntity shop flag. It then shows the block only when the entity has at
 * least one promotion tag. The first tag's two texts fill a freshly inflated row. A click on the
 * go-sales view either opens a bottom sheet listing all tags or jumps straight to the goods list
 * for the single tag.
 */
package com.draterio.app.goodsdetails.floor.sales;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.activity.SalesGoodListActivity;
import com.draterio.app.goodsdetails.popup.SalesListBottomFragment;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class GoodsSalesFloor extends BaseFloorHolder<Floor<GoodsSalesEntity>> {

    private  TextView tvCoupons;
    private LinearLayout mLlSalesView;
    private  TextView go_sales;
    private  LinearLayout add_view;
    private TextView tv_sales;
    private TextView salesType;

    public GoodsSalesFloor(View itemView) {
        super(itemView);
        salesType = itemView.findViewById(R.id.sales_type);
        tvCoupons = itemView.findViewById(R.id.tv_coupons);
        mLlSalesView = itemView.findViewById(R.id.ll_sales_view);
        go_sales = itemView.findViewById(R.id.go_sales);
        add_view = itemView.findViewById(R.id.add_view);
        tv_sales = itemView.findViewById(R.id.tv_sales);
    }


    @Override
    public void bind(Floor<GoodsSalesEntity> floor) {
        GoodsSalesEntity entity = floor.getData();
        // A shop_flag of 1 selects the online-promotion heading; any other value, including 0,
        // selects the in-store heading.
        if (HomeLocationShopEntity.getInstance().shop_flag == 1)  {
            tv_sales.setText("线上促销");
        } else {
            tv_sales.setText("门店促销");
        }

        // A null entity, a null list or an empty list all hide the whole sales block.
        if(entity == null || entity.promotion_tag_info_list == null || entity.promotion_tag_info_list.size() <= 0){
            mLlSalesView.setVisibility(View.GONE);
        }else{
            mLlSalesView.setVisibility(View.VISIBLE);
            // The holder is recycled, so old rows are cleared first; without this each rebind
            // would stack another row.
            add_view.removeAllViews();
            // Only the first tag is rendered. The two local TextViews belong to the inflated row
            // and shadow the fields of the same names.
            View view = LayoutInflater.from(add_view.getContext()).inflate(R.layout.gs_sales_layout,null);
            TextView salesType = view.findViewById(R.id.sales_type);
            TextView tvCoupons = view.findViewById(R.id.tv_coupons);
            salesType.setText(entity.promotion_tag_info_list.get(0).corner_with_no_param);
            tvCoupons.setText(entity.promotion_tag_info_list.get(0).corner_with_param);
            add_view.addView(view);
        }


        // With more than one tag, a click opens the bottom sheet with the full list. Otherwise it
        // starts SalesGoodListActivity and passes the first tag's reserved_no under the
        // "reserved_no" key.
        go_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity.promotion_tag_info_list.size() > 1) {
                    SalesListBottomFragment salesListBottomFragment = new SalesListBottomFragment();
                    // The cast requires this holder to live inside a FragmentActivity, because the
                    // sheet needs its support fragment manager.
                    salesListBottomFragment.showFragment(((FragmentActivity) itemView.getContext()).getSupportFragmentManager(),entity.promotion_tag_info_list);
                } else {

                    Intent intent = new Intent(itemView.getContext(), SalesGoodListActivity.class);
                    intent.putExtra("reserved_no", entity.promotion_tag_info_list.get(0).reserved_no);
                    itemView.getContext().startActivity(intent);
                }

            }
        });



    }
}
