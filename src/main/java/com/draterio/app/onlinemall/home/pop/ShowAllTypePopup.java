/*
 * Shows a partial-shadow popup holding a five-column grid of second-level categories, and lets the
 * user pick one. The caller passes its own list, the index of the item selected on opening (or -1
 * for none) and a listener. onCreate inflates pop_show_type and then calls initView, which wires
 * the adapter. A tap moves the isSelect flag, reports the tapped index to the listener and then
 * dismisses the popup. Because the list belongs to the caller, the caller sees the flag changes
 * directly.
 */
package com.draterio.app.onlinemall.home.pop;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.home.adapter.GoodSecondTypeAdapter;
import com.draterio.app.onlinemall.home.entity.MallHomeSecondTabEntity;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;

/**
 * 获取全部分类
 */
public class ShowAllTypePopup extends PartShadowPopupView {
    private Context mContext;
    private ArrayList<MallHomeSecondTabEntity> mList;
    private GoodSecondTypeAdapter mAdapter;
    private OnCollectClickListener mListener;
    /**
     * Index selected when the popup opened, or -1; it is never updated, because each tap also
     * closes the popup.
     */
    private int mPosition;

    public interface OnCollectClickListener{
        void onClick(int position);
    }

    public ShowAllTypePopup(Context context,  ArrayList<MallHomeSecondTabEntity> List,
                            int position, final OnCollectClickListener listener) {
        super(context);
        this.mContext = context;
        this.mList = List;
        this.mListener = listener;
        this.mPosition = position;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_show_type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new GoodSecondTypeAdapter(mContext, mList, new GoodSecondTypeAdapter.OnCircleSelectListener() {
            @Override
            public void onItemClick(int position) {
                // Clears the flag on the item selected at opening; with -1 there is nothing to
                // clear, and calling get(-1) would throw an index error.
                if(mPosition != -1){
                    mList.get(mPosition).isSelect = false;
                }
                mList.get(position).isSelect = true;
                // The grid is redrawn before the listener runs, so the new selection shows until
                // the popup closes.
                mAdapter.notifyDataSetChanged();
                mListener.onClick(position);
                //点击完成后关闭当前dialog
                ShowAllTypePopup.this.dismiss();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        //此方法会在popuwindow隐藏时调用
    }
}
