/*
 * Drops a partial-shadow popup with a two-column grid of IntegralSelectEntity options. Reset
 * clears every selection flag in the list, while confirm leaves the flags as they are. Both
 * buttons dismiss the popup, pass the list to the OnSelectClickListener, and post an
 * UpdateSelectEvent with the current tab position on the default EventBus. The list is the
 * caller's own object, held by reference, so any flag change shows up on the caller's side.
 */
package com.draterio.app.integral.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IntegralSelectEntity;
import com.draterio.app.integral.event.UpdateSelectEvent;
import com.draterio.app.integral.mall.adapter.IntegralSelectTypeAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/*
 *
 * 积分选择 弹框
 * */
public class ShowIntegralSelectPopup extends PartShadowPopupView {
    private Context mContext;
    private IntegralSelectTypeAdapter mAdapter;
    private OnSelectClickListener mListener;
    private ArrayList<IntegralSelectEntity> mList;
    /**
     * The tab index placed in each UpdateSelectEvent; setTabPosition lets a reused popup report a
     * different tab.
     */
    private int mPosition = 0;

    public ShowIntegralSelectPopup(Context context, int position, ArrayList<IntegralSelectEntity> list,
                                   OnSelectClickListener onSelectClickListener) {
        super(context);
        mContext = context;
        mList = list;
        mListener = onSelectClickListener;
        mPosition = position;
    }

    public void setTabPosition(int position){
        this.mPosition = position;
    }

    /**
     * Only works after onCreate, because mAdapter is created in initView.
     */
    public void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.integral_select_pop;
    }

    @Override
    protected void onCreate() {
    super.onCreate();
    initView();
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        TextView mResetTv = (TextView)findViewById(R.id.tv_reset);
        TextView mConfirmTv = (TextView)findViewById(R.id.tv_confirm);
        // Lays the options out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        // This item callback only dismisses the popup; it neither calls mListener nor posts an
        // event.
        mAdapter = new IntegralSelectTypeAdapter(mContext, mList, new IntegralSelectTypeAdapter.OnCircleSelectListener() {
            @Override
            public void onItemClick(int position) {
                dismiss();
            }
        });
        recyclerView.setAdapter(mAdapter);
        mResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                // getSelectList runs while the event is being built, so the flags are cleared and
                // mListener is called before the event is posted.
                EventBus.getDefault().post(new UpdateSelectEvent(mPosition, getSelectList(true,mList)));
            }
        });
        mConfirmTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                // Confirm sends the list with its flags unchanged, exactly as the adapter left
                // them.
                EventBus.getDefault().post(new UpdateSelectEvent(mPosition, getSelectList(false,mList)));
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface OnSelectClickListener{
        void onClick(ArrayList<IntegralSelectEntity> itemList);
    }

    /**
     * Returns the same list object it was given, not a copy. With isReset true, every item whose
     * isSelected is 1 is set to 0 first; for example, flags [1,0,1] become [0,0,0]. Both branches
     * call mListener.
     */
    private ArrayList<IntegralSelectEntity> getSelectList(boolean isReset, ArrayList<IntegralSelectEntity> list){
        if(isReset){
            for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected == 1) {
                        list.get(i).isSelected = 0;
                    }
            }
            mListener.onClick(list);
        }else{
            mListener.onClick(list);
        }
        return list;
    }
}
