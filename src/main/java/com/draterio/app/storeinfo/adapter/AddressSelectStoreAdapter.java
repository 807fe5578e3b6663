/*
 * vlayout section with a single item that wraps the inner address list. Each bind sets login and
 * filter visibility, builds a fresh AddressListItemAdapter over the same mList, and wires the
 * expand toggle, the login button and the filter checkbox. Picking an address moves it to the
 * front of mList, rebinds the section and reports the bean through OnAddressSelectChangeListener.
 * The filter toggle reports its new state through onSelectRefresh.
 */
package com.draterio.app.storeinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.storeinfo.R;

import java.util.ArrayList;

public class AddressSelectStoreAdapter extends DelegateAdapter.Adapter<AddressSelectStoreAdapter.SinglePositionHolder> {

    private Context mContext;
    private String orderType;
    private String mCallId;
    private ArrayList<AddressInfoBean> mList;
    private OnAddressSelectChangeListener mListener;
    /**
     * The filter state is kept in the adapter, not the holder, so it survives rebinds; it starts
     * false.
     */
    private boolean isSelect  = false;

    public interface OnAddressSelectChangeListener {
        //选择地址
        void onClick(AddressInfoBean addressInfoBean);
        //筛选
        void onSelectRefresh(boolean isSelect);
    }

    /**
     * The list is used directly and is also handed to each inner adapter, so reordering on
     * selection changes the caller's list too.
     */
    public AddressSelectStoreAdapter(Context context, ArrayList<AddressInfoBean> list, String callId, OnAddressSelectChangeListener onStoreChangeListener,String orderType) {
        mList = list;
        mContext = context;
        mCallId = callId;
        mListener = onStoreChangeListener;
        this.orderType = orderType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout helper matches getItemCount returning 1.
        return new SingleLayoutHelper();
    }

    @Override
    public SinglePositionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new AddressSelectStoreAdapter.SinglePositionHolder(inflater.inflate(R.layout.item_address_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(SinglePositionHolder holder, int position) {

        //样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // When logged out, only the login prompt shows; when logged in, the list and the toggle
        // show, though the toggle may be hidden again below.
        if(!MemberInfoUtil.isLogin()){
            holder.ll_no_login.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.GONE);
            holder.ll_show_all.setVisibility(View.GONE);
        }else{
            holder.ll_no_login.setVisibility(View.GONE);
            holder.ll_show_all.setVisibility(View.VISIBLE);
            holder.recyclerView.setVisibility(View.VISIBLE);
        }
        // The filter row appears only when orderType equals "3"; null or any other value hides it.
        if(TextUtils.equals(orderType,"3")){
            holder.ll_screening.setVisibility(View.VISIBLE);
        }else{
            holder.ll_screening.setVisibility(View.GONE);
        }
        //设置布局管理器
        holder.recyclerView.setLayoutManager(layoutManager);
        // A list whose only entry has adr_type 1, the add-address row, needs no expand toggle.
        // This overrides the login visibility above, so a logged-out user with any other list,
        // including an empty one, still sees the toggle.
        if(mList.size()==1&&mList.get(0).adr_type==1){
            holder.ll_show_all.setVisibility(View.GONE);
        }else{
            holder.ll_show_all.setVisibility(View.VISIBLE);
        }
        // A new inner adapter is made on every bind, so it always starts collapsed, which is why
        // the toggle label is reset to the collapsed text right after.
        AddressListItemAdapter adapter = new AddressListItemAdapter(mContext,mList, new AddressListItemAdapter.OnAddressSelectListener() {
            @Override
            public void onClick(int pos) {

                // Example: picking position 2 of [A, B, C] leaves [C, A, B]. notifyDataSetChanged
                // on this outer adapter then rebinds the section, so a fresh collapsed inner list
                // shows C first.
                AddressInfoBean addressInfoBean = mList.get(pos);
                mList.remove(pos);
                mList.add(0,addressInfoBean);
                notifyDataSetChanged();
                holder.tv_show.setText("更多地址");
                holder.iv_show.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_show_more_bottom));
                mListener.onClick(addressInfoBean);
            }
        });
        holder.recyclerView.setAdapter(adapter);
        holder.tv_show.setText("更多地址");
        holder.iv_show.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_show_more_bottom));
        holder.ll_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is chosen from the state before the flip: if the list is expanded now,
                // it is about to collapse, so the expand text is shown, and the reverse.
                if(adapter.isShowAll){
                    holder.tv_show.setText("更多地址");
                    holder.iv_show.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_show_more_bottom));
                }else{
                    holder.tv_show.setText("收起");
                    holder.iv_show.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_show_more_top));
                }
                adapter.setShowAll(!adapter.isShowAll);
                adapter.notifyDataSetChanged();
            }
        });
        holder.tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.startLogin(mContext);
            }
        });
        holder.ll_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the shared flag, swaps the checkbox icon and asks the listener to
                // refresh with the new value.
                isSelect = !isSelect;
                if(isSelect){
                    holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.co_select));
                }else{
                    holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.co_unselect));
                }
                mListener.onSelectRefresh(isSelect);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is always one item: the whole card is a single row holding the nested
        // RecyclerView.
        return 1;
    }

    class SinglePositionHolder extends RecyclerView.ViewHolder {

        public RoundTextView tv_login;
        public RecyclerView recyclerView;
        public LinearLayout ll_no_login;
        public LinearLayout ll_show_all;
        public TextView tv_show;
        public ImageView iv_show;
        public ImageView iv_select;
        public LinearLayout ll_screening;

        public SinglePositionHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            tv_show = (TextView) itemView.findViewById(R.id.tv_show);
            iv_show = (ImageView) itemView.findViewById(R.id.iv_show);
            ll_show_all = (LinearLayout) itemView.findViewById(R.id.ll_show_all);
            tv_login = (RoundTextView)itemView.findViewById(R.id.tv_login);
            ll_no_login = (LinearLayout)itemView.findViewById(R.id.ll_no_login);
            iv_select = (ImageView)itemView.findViewById(R.id.iv_select);
            ll_screening = (LinearLayout)itemView.findViewById(R.id.ll_screening);
        }
    }
}
