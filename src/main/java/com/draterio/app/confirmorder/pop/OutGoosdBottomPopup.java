/*
 * Popup view with the same goods-list layout and adapter as OutGoodsBottomFragment. It is built
 * from the list and type passed to the constructor and has no gift mode.
 */
package com.draterio.app.confirmorder.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoCartBean;
import com.draterio.app.confirmorder.order.floor.goods.OutGoodsAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class OutGoosdBottomPopup extends BottomPopupView {
    private Context mContext;
    private List<CoCartBean> mList;
    private int orderType=0;


    public OutGoosdBottomPopup(Context context,List<CoCartBean> list,int type) {
        super(context);
        this.mContext=context;
        this.mList=list;
        this.orderType=type;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_out_goods_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        TextView goods_count= findViewById(R.id.goods_count);
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        TextView tv_no_qty=findViewById(R.id.tv_no_qty);
        TextView tv_title=findViewById(R.id.tv_title);

        // Type 3 shows the tv_no_qty line and blanks the title, while other types keep the
        // layout's title.
        if(orderType==3){
            tv_no_qty.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_no_qty, View.VISIBLE);
            tv_title.setText("");
        }else{
            tv_no_qty.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_no_qty, View.GONE);
        }

        // The count is the number of list entries, so an empty list reads 共0件商品.
        goods_count.setText("共"+mList.size()+"件商品");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list and type go to OutGoodsAdapter as given.
        OutGoodsAdapter adapter=new OutGoodsAdapter(mList,orderType);
        recyclerView.setAdapter(adapter);
    }
}
