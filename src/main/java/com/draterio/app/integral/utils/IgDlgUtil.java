/*
 * Shows two modal choices and reports each outcome as a String through IOperateRst. The first is
 * an hour-and-minute picker that returns the chosen time in DateUtil.HM_FORMAT, or an empty string
 * on cancel. The second is a reminder dialog that returns "open", or an empty string. Each method
 * builds its dialog, wires button listeners that close it, and shows it at once.
 */
package com.draterio.app.integral.utils;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class IgDlgUtil {
    /**
     * Not read by the picker listeners; they reach the picker through a holder local to
     * showTimeDlg, which must hold the picker before it is shown.
     */
    private static TimePickerView sCustomTime;

    public static void showTimeDlg(Context context,IOperateRst operateRst) {
        // One-element holder. The listeners below are created before the picker exists, so they
        // read the picker through this array, which is filled at build time before show.
        final TimePickerView[] customTime = new TimePickerView[1];
        TimePickerBuilder timeSelectDialog = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both the result and the dismissal sit inside this null check.
                if(operateRst != null){
                    operateRst.onSuccess(DateUtil.datetoString(date, DateUtil.HM_FORMAT));
                    customTime[0].dismiss();
                }
            }
        });
        timeSelectDialog.setLayoutRes(R.layout.ig_times_view, new CustomListener() {

            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.tv_define).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // returnData makes the picker call onTimeSelect above with the wheels'
                        // current date. That is where the result is reported and the picker
                        // dismissed.
                        customTime[0].returnData();
                    }
                });
                v.findViewById(R.id.im_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if(operateRst != null){
                            // An empty string signals cancellation to the callback.
                            operateRst.onSuccess("");
                            customTime[0].dismiss();
                        }
                    }
                });
            }
        });
        timeSelectDialog
                .setContentTextSize(17)//滚轮文字大小
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "", "", "秒")
                .setLineSpacingMultiplier(2.3f)
                .setDividerColor(ContextCompat.getColor(context, R.color.ig_E5E5E5))
                .setTextColorCenter(0xFF000000)
                .setDate(Calendar.getInstance());
        timeSelectDialog.setOutSideCancelable(false);//禁止点外面
        // Must be assigned before show, since the button listeners dereference it.
        customTime[0] = timeSelectDialog.build();
        customTime[0].show();
    }

    /**
     * context must be a FragmentActivity; the cast below throws otherwise.
     */
    public static void showRemindDlg  (Context context,IOperateRst operateRst) {
        NiceDialog.init()
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_define, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                                if(operateRst != null){
                                    operateRst.onSuccess("open");
                                }
                            }
                        });
                        holder.setOnClickListener(R.id.tv_cross, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                                if(operateRst != null){
                                    operateRst.onSuccess("");
                                }
                            }
                        });
                    }
                })
                .setLayoutId(R.layout.ig_remind_view)
                .setOutCancel(true)
                .setMargin(40)
                .show(((FragmentActivity)context).getSupportFragmentManager());
    }

    /**
     * Both methods in this class pass String results.
     */
    public interface IOperateRst<T> {
        void onSuccess(T item);
    }
}
