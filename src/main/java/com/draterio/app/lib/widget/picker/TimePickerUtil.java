/*
 * Shows date-only pickers (year, month, day wheels) from the pickerview library in a custom layout
 * whose title and confirm button are wired in customLayout. Each method turns year-month-day
 * strings split on "-" into a start and end Calendar, builds a TimePickerView, keeps it in a
 * one-element array that the inner click listener can reach, and shows it. Confirming calls
 * returnData, which fires onTimeSelect, and the date is formatted with DateUtil and handed to
 * IOperateRst.onSuccess.
 */
package com.draterio.app.lib.widget.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.R;
import com.draterio.app.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class TimePickerUtil {
    /**
     * Not read by the confirm buttons; each reaches its own picker through a holder local to the
     * method that built it.
     */
    public static TimePickerView sCustomTime;

    /**
     * 时间选择
     * @param context
     * @param title
     * @param minTime 最小时间年月日
     * @param maxTime 最大时间年月日
     * @param operateRst
     */
    public static void showTimeDlg(Context context,String title, String minTime, String maxTime,IOperateRst operateRst) {
        // The anonymous listeners are created before build returns, so they reach the picker
        // through this array once it is assigned.
        final TimePickerView[] customTime = new TimePickerView[1];
        //时间选择器 ，自定义布局
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // minTime wins when both are given: maxTime is then ignored and the range runs to 31 Dec
        // 2099. With only maxTime the range starts now, and with neither it runs from now to 2099.
        if (!TextUtils.isEmpty(minTime)){
            //注意要分割字符串得到数字
            String[] split = minTime.split("-");
            // Calendar months are zero-based, hence the -1, so "2020-05-10" sets 10 May 2020.
            // Fewer than three parts throws ArrayIndexOutOfBoundsException and non-digits throw
            // NumberFormatException.
            start.set(Integer.parseInt(split[0]), Integer.parseInt(split[1])-1,Integer.parseInt(split[2]));
            // Month index 11 is December.
            end.set(2099,11,31);
        } else if (!TextUtils.isEmpty(maxTime)){
            String[] split = maxTime.split("-");
            end.set(Integer.parseInt(split[0]), Integer.parseInt(split[1])-1,Integer.parseInt(split[2]));
        } else{
            end.set(2099,11,31);
        }
        // Receives the date the wheels show and formats it, and does nothing when operateRst is
        // null.
        customTime[0] = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                if(operateRst != null)
                    operateRst.onSuccess(DateUtil.datetoString(date,DateUtil.YMD_FORMAT_ONE));
            }
        })
                .setLayoutRes(R.layout.cl_times_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        tvTitle.setText(title);
                        v.findViewById(R.id.tv_define).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // returnData fires onTimeSelect with the wheel date before the
                                // dialog closes.
                                customTime[0].returnData();
                                customTime[0].dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false)
                .setLineSpacingMultiplier(3.0f)
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .setDate(Calendar.getInstance())
                .setRangDate(start,end)
                .build();
        customTime[0].show();
    }
    /**
     * 时间选择
     * @param context
     * @param title
     * @param timingTime 最大时间年月日，最小时间为其前两个月
     * @param operateRst
     */
    public static void showEmployeeTimeDlg(Context context,String title, String timingTime, IOperateRst operateRst) {
        final TimePickerView[] customTime = new TimePickerView[1];
        //时间选择器 ，自定义布局
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // When timingTime has fewer than three parts these stay 0, and both range ends are built
        // from the zeros.
        int minYear =  0;
        int minMonth = 0;
        int minDay = 0;
        int maxYear =  0;
        int maxMonth = 0;
        int maxDay = 0;

        //注意要分割字符串得到数字
        String[] split = timingTime.split("-");
        if( split.length > 2 ){
            int year = Integer.valueOf(split[0]);
            int month = Integer.valueOf(split[1]);
            int day = Integer.valueOf(split[2]);
            // The range starts two months earlier on the same day, so January and February wrap
            // into the previous year. For example, 2024-02-15 gives 2023-12-15 to 2024-02-15, and
            // month 1 gives minMonth 11.
            if( month < 3 ){
                minYear = year - 1;
                minMonth = 13 - (3 - month);
                minDay = day;
                maxYear = year;
                maxMonth = month;
                maxDay = day;
            } else{
                minYear = year;
                // For example, 2024-05-20 gives 2024-03-20 to 2024-05-20.
                minMonth = month - 2;
                minDay = day;
                maxYear = year;
                maxMonth = month;
                maxDay = day;
            }
        }
        // The -1 converts to zero-based months, and the default lenient Calendar rolls an
        // overlarge day forward. For example, 2024-04-30 asks for 30 Feb 2024, which becomes 1 Mar
        // 2024.
        start.set(minYear, minMonth-1,minDay);
        end.set(maxYear,maxMonth-1,maxDay);
        // Same formatting callback and confirm wiring as showTimeDlg, but the wheels open on end,
        // the latest allowed date.
        customTime[0] = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if(operateRst != null)
                    operateRst.onSuccess(DateUtil.datetoString(date,DateUtil.YMD_FORMAT_ONE));
            }
        })
                .setLayoutRes(R.layout.cl_times_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        tvTitle.setText(title);
                        v.findViewById(R.id.tv_define).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                customTime[0].returnData();
                                customTime[0].dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false)
                .setLineSpacingMultiplier(3.0f)
                .setDividerColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .setDate(end)
                .setRangDate(start,end)
                .build();
        customTime[0].show();
    }

    /**
     * Receives the chosen date already formatted with DateUtil.YMD_FORMAT_ONE.
     */
    public interface IOperateRst{
        void onSuccess(String data);
    }
}
