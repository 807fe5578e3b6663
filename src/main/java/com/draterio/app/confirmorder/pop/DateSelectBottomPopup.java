/*
 * Offers the same today-or-tomorrow slot picker as a BottomPopupView instead of a dialog fragment,
 * filling the pop_date_select layout and reusing DateSelectAdapter. The listener and context come
 * in through the constructor, onCreate calls initView, and initView builds the slot list and then
 * wires the day tabs, the slot rows and the buttons. All of these read and write isToday,
 * selectStr and the flags in mList, and the choice is delivered only on confirm, after which the
 * popup dismisses.
 */
package com.draterio.app.confirmorder.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.DateSelectEntity;
import com.draterio.app.util.DateUtil;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;

public class DateSelectBottomPopup extends BottomPopupView {

    private DateSelectAdapter mAdapter;
    private ArrayList<DateSelectEntity> mList = new ArrayList<>();
    private OnSelectDateStrListener mListener;
    /**
     * 1 for today, 0 for tomorrow; starts on today and is sent as the type on confirm.
     */
    private int isToday = 1;
    /**
     * Chosen slot text, cleared when a day tab is tapped or when the selected row is tapped again.
     */
    private String selectStr = "";
    private Context mContext;
    public interface OnSelectDateStrListener{
        void clickListener(int type,String date);
    }

    /**
     * The listener stored here is the one confirm calls with the day and the slot.
     */
    public DateSelectBottomPopup(@NonNull Context context, DateSelectBottomPopup.OnSelectDateStrListener listener) {
        super(context);
        mContext=context;
        mListener=listener;
	}

    @Override
    protected int getImplLayoutId() {
        // The library inflates this layout into the popup, and initView later searches it with
        // findViewById.
        return R.layout.pop_date_select;
    }

    @Override
    protected void onCreate() {
        // initView runs after super.onCreate; its view lookups rely on the layout from
        // getImplLayoutId being in place by then.
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tvCancel= (TextView) findViewById(R.id.tv_cancel);
        RoundRelativeLayout rl_today=(RoundRelativeLayout)findViewById(R.id.rl_today);
        RoundRelativeLayout rl_tomorrow=(RoundRelativeLayout)findViewById(R.id.rl_tomorrow);
        RoundTextView tomorrow_view=(RoundTextView)findViewById(R.id.tomorrow_view);
        RoundTextView today_view=(RoundTextView)findViewById(R.id.today_view);
        TextView tvConfirm= (TextView) findViewById(R.id.tv_confirm);
        RecyclerView recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        // Slots are generated before the adapter wraps mList, so the first layout already shows
        // every row.
        getListDate();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DateSelectAdapter(mContext, mList, new DateSelectAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (isToday==1){
                    selectStr = mList.get(position).date;
                }else {
                    selectStr = mList.get(position).date;
                }
                // Keeps at most one selected row: tapping the selected row clears it and empties
                // selectStr, and tapping another row moves the selection there. With row 0
                // selected, a tap on row 3 leaves only row 3 at is_select 1 and sets selectStr to
                // its text.
                for (int i = 0; i < mList.size(); i++) {
                    if (position==i){
                        if (mList.get(i).is_select==1){
                            mList.get(i).is_select = 0;
                            selectStr = "";
                        }else {
                            mList.get(i).is_select = 1;
                        }
                    }else {
                        mList.get(i).is_select = 0;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(mAdapter);

        rl_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tomorrow has no past slots, so is_today is cleared on every row and any earlier
                // selection is dropped.
                isToday=0;
                selectStr = "";
                today_view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(today_view, View.GONE);
                tomorrow_view.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tomorrow_view, View.VISIBLE);
                rl_today.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_F7F7F7));
                rl_tomorrow.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).is_select = 0;
                    mList.get(i).is_today = 0;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        rl_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Back on today, every row gets is_today 1 and the adapter again disables the
                // slots whose is_overdue is 0.
                isToday=1;
                selectStr = "";
                rl_today.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                rl_tomorrow.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_F7F7F7));
                today_view.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(today_view, View.VISIBLE);
                tomorrow_view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tomorrow_view, View.GONE);
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).is_select = 0;
                    mList.get(i).is_today = 1;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sends whatever is pending, including an empty selectStr when no slot is
                // selected.
                mListener.clickListener(isToday,selectStr);
                dismiss();
            }
        });

    }

    /**
     * Same six slots as the bottom sheet: startHour becomes 10, 12, 14, 16, 18 and 20, and the
     * last slot spans one hour. With the current hour at 16, the slots starting at 10 through 16
     * get is_overdue 0, and the 18 and 20 slots get 1.
     */
    private void getListDate(){
        int hourNow = DateUtil.getTodayHour();
        int startHour=8;
        for (int i = 0; i < 6; i++) {
            DateSelectEntity dateSelectEntity=new DateSelectEntity();
            startHour+=2;
            if (hourNow<startHour){
                dateSelectEntity.is_overdue=1;
            }else {
                dateSelectEntity.is_overdue=0;
            }
            dateSelectEntity.is_select=0;
            if (i==5){
                dateSelectEntity.date=startHour+":00-"+(startHour+1)+":00";
            }else {
                dateSelectEntity.date=startHour+":00-"+(startHour+2)+":00";
            }
            mList.add(dateSelectEntity);
        }
    }
}
