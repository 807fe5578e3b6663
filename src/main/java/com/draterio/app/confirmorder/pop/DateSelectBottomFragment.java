/*
 * Shows a fixed-height bottom sheet where the user picks today or tomorrow and one time slot, then
 * hands the choice back through OnSelectDateStrListener. Callers go through showFragment, which
 * stores the listener and context before showing, since onCreate closes a sheet that has no
 * listener. onCreateDialog builds the dialog and runs initView, which fills mList via getListDate
 * and wires the day tabs, the slot list and the two buttons. isToday and selectStr hold the
 * pending choice, and it is delivered only when confirm is pressed.
 */
package com.draterio.app.confirmorder.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.DateSelectEntity;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.ScreenUtil;

import java.util.ArrayList;

public class DateSelectBottomFragment extends BottomSheetDialogFragment {

    private DateSelectAdapter mAdapter;
    private ArrayList<DateSelectEntity> mList = new ArrayList<>();
    private OnSelectDateStrListener mListener;
    /**
     * 1 while the today tab is chosen, 0 for tomorrow; passed as the type argument on confirm.
     */
    private int isToday = 1;
    /**
     * Text of the selected slot, or empty when none is selected; cleared on every day switch.
     */
    private String selectStr = "";
    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreated was never handed its listener by showFragment, so it
        // closes rather than take a time that would go nowhere.
        if (mListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Falls back to the fragment's own context when showFragment did not supply one.
        if (mContext == null) {
            mContext = getContext();
        }
        // Multiplying before dividing keeps precision: a 2000 px screen gives 2000*2/3 = 1333,
        // where 2000/3*2 would give 1332.
        FixHeightBottomSheetDialog mBottomSheetDialog = new FixHeightBottomSheetDialog(getContext(), ScreenUtil.getScreenHeight(getContext()) * 2 / 3);
        View view = View.inflate(getContext(), R.layout.pop_date_select, null);
        initView(view);
        mBottomSheetDialog.setContentView(view);

        //设置背景透明
        View v = (View) view.getParent();
        // The content view only has a parent once setContentView has run, so this step must come
        // after it.
        v.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return mBottomSheetDialog;
    }

    public void showFragment(Context context,FragmentManager fragmentManager,DateSelectBottomFragment.OnSelectDateStrListener listener){
        mListener=listener;
        mContext=context;
        // Adding a fragment that is already added throws, so a second call while it is showing
        // only refreshes the listener and context.
        if (!isAdded()){
            show(fragmentManager, "DateSelectBottomFragment");
            VdsAgent.showDialogFragment(this,fragmentManager, "DateSelectBottomFragment");
        }
    }

    private void initView(View view ) {
        TextView tvCancel= view.findViewById(R.id.tv_cancel);
        RoundRelativeLayout rl_today=view.findViewById(R.id.rl_today);
        RoundRelativeLayout rl_tomorrow=view.findViewById(R.id.rl_tomorrow);
        RoundTextView tomorrow_view=view.findViewById(R.id.tomorrow_view);
        RoundTextView today_view=view.findViewById(R.id.today_view);
        TextView tvConfirm= view.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView= view.findViewById(R.id.recyclerView);
        // The slot list is filled before the adapter is built on the same mList, so the first
        // layout already has every row.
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
                // Single choice with toggle: the tapped row flips and every other row is cleared.
                // With row 2 selected, tapping row 2 leaves none selected and selectStr empty,
                // while tapping row 4 selects only row 4 and keeps its text.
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
                // Switching to tomorrow drops any slot choice and sets is_today 0 on every row, so
                // the adapter stops greying slots and all of them accept taps.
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
                // Setting is_today 1 on every row lets the adapter grey and block again the slots
                // whose is_overdue is 0 for the current hour.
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
                // selectStr may be empty here when no slot is chosen; the listener receives it as
                // it is.
                if (mListener != null) {
                    mListener.clickListener(isToday,selectStr);
                }
                dismiss();
            }
        });

    }

    /**
     * Builds six slots from 10 onward, since startHour is raised by 2 before each use: 10-12,
     * 12-14, 14-16, 16-18, 18-20 and a one-hour 20-21 as the last. is_overdue is 1 for slots that
     * start after the current hour and 0 once that hour has reached the start; at 13:xx the 10-12
     * and 12-14 slots get 0 and the rest get 1. Rows are appended to mList rather than replacing
     * it.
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


    public interface OnSelectDateStrListener{
        /**
         * type is the isToday value, 1 for today and 0 for tomorrow; date is the slot text such as
         * 10:00-12:00, or empty.
         */
        void clickListener(int type,String date);
    }
}
