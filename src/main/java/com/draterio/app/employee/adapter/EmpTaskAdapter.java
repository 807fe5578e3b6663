/*
 * Binds task cards for BaseQuickAdapter. Each card shows a title, a share count, copywriting with
 * a tappable "tap to copy" suffix, and a share button that is visible only while the current time
 * falls inside the task's window. Each card also holds a nested three-column grid of item images.
 * Tapping an image opens EmpItemPreActivity on that item's list at the tapped position. Share taps
 * are registered as child clicks, so the owning screen handles them through the adapter's
 * child-click listener.
 */
package com.draterio.app.employee.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.employee.R;
import com.draterio.app.employee.activity.EmpItemPreActivity;
import com.draterio.app.employee.entity.EmpTaskData;
import com.draterio.app.lib.widget.rv.GridSpaceDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EmpTaskAdapter extends BaseQuickAdapter<EmpTaskData, BaseViewHolder> {
    public EmpTaskAdapter(Context mContext, List<EmpTaskData> mList) {
        // The context argument is not stored; BaseQuickAdapter needs only the row layout and the
        // list.
        super(R.layout.item_emp_task, mList);
    }

    //判断当前时间是否在时间开始时间与结束时间内
    public void isTime(String startTime, String endTime, TextView tvShare) {
        // Both times must match this pattern and are read in the device's default time zone. For
        // example, start "2020-01-01 00:00:00" and end "2020-01-02 00:00:00" show the button only
        // between those instants.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Long time0 = sdf.parse(startTime).getTime();
            Long time1 = sdf.parse(endTime).getTime();
            Date date = new Date();
            Long time2 = date.getTime();
            // The comparison is strict, so the button is hidden at the exact start or end
            // millisecond; INVISIBLE keeps its space in the layout.
            if (time0 < time2 && time2 < time1) {
                tvShare.setVisibility(View.VISIBLE);
            } else {
                tvShare.setVisibility(View.INVISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A time that cannot be parsed makes the button visible rather than hiding it.
            tvShare.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, EmpTaskData item) {
        // Registers tv_share as a child view, so its taps go to the adapter's
        // OnItemChildClickListener instead of the row click.
        helper.addOnClickListener(R.id.tv_share);
        isTime(item.getStart_time(), item.getEnd_time(), helper.getView(R.id.tv_share));

        // The span covers only the appended suffix. For example, copywriting "abc" (length 3)
        // gives "abc 点击复制" (length 8), so the span runs from 3 to 8.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.getCopywriting() + " 点击复制");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 复制操作
                ClipboardManager cm = (ClipboardManager) helper.itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("simple text copy", item.getCopywriting()));
                Toast.makeText(helper.itemView.getContext(), "文案已复制", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3A9AD9"));
                ds.setUnderlineText(false);
            }


        }, item.getCopywriting().length(), (item.getCopywriting() + " 点击复制").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ((TextView) helper.getView(R.id.content)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) helper.getView(R.id.content)).setHintTextColor(Color.parseColor("#00000000"));
        ((TextView) helper.getView(R.id.content)).setText(spannableStringBuilder);

        helper.setText(R.id.tv, item.getTitle());
        RecyclerView rv = helper.getView(R.id.rv);

        // Rows are recycled, so the spacing decoration is added only on first bind; adding it
        // every time would stack the spacing.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new GridSpaceDecoration(rv.getContext(), 3, 6, 0, 2, 1));
        }

        helper.setText(R.id.tv_count, String.valueOf(item.getTask_share_times_amount()));
        // A fresh layout manager and adapter are set on each bind so the recycled grid shows this
        // card's items.
        rv.setLayoutManager(new GridLayoutManager(helper.itemView.getContext(), 3));
        EmpTaskItemAdapter itemAdapter = new EmpTaskItemAdapter(item.getItems());
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the grid adapter's own data list, which EmpItemPreActivity.go casts to
            // ArrayList.
            EmpItemPreActivity.go(view.getContext(), itemAdapter.getData(), position);
        });
        rv.setAdapter(itemAdapter);
    }
}
