/*
 * Binds one verification record per row: order number, consignee name and phone, a nested list of
 * the record's goods, and a time line whose content depends on the adapter's type. With type 1 the
 * row shows a scheduled time range and a visible button that hands the record to the registered
 * CheckGoodsCallback. With any other type it shows the verification time and hides the button.
 * Type and callback are read at bind time, so set them before rows are bound.
 */
package com.draterio.app.ordercenter.ziti.check.data;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.ordercenter.databinding.ItemCheckgoodsBinding;
import com.draterio.app.ordercenter.ziti.check.data.adapter.BaseAdapter;
import com.draterio.app.ordercenter.ziti.check.data.adapter.BaseHolder;
import com.draterio.app.ordercenter.ziti.check.data.adapter.CheckGoodsCallback;
import com.draterio.app.ordercenter.ziti.check.data.adapter.GoodsAdapter;
import com.draterio.app.util.ContextUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CheckGoodsAdapter extends BaseAdapter<VerificationRecord, ItemCheckgoodsBinding> {
    /**
     * Read only in onBindingData, so rows already on screen keep their old layout until they are
     * bound again.
     */
    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public void setCallback(CheckGoodsCallback callback) {
        this.callback = callback;
    }

    CheckGoodsCallback callback;

    public CheckGoodsAdapter(List<VerificationRecord> data) {
        super(data);

    }


    @Override
    protected void onBindingData(BaseHolder<ItemCheckgoodsBinding> holder, final VerificationRecord item, int position) {
        ItemCheckgoodsBinding viewBinding = holder.getViewBinding();
        viewBinding.tvIdValue.setText(item.getTmlNumId());
        viewBinding.tvNameValue.setText(item.getConsignee());
        viewBinding.tvPhoneValue.setText(item.getPhone());
        // A new LinearLayoutManager is attached on every bind, replacing whatever the recycled
        // nested list had.
        viewBinding.rvGoods.setLayoutManager(new LinearLayoutManager(viewBinding.rvGoods.getContext()));
        // Rows are recycled, so the nested list may already carry the decoration from an earlier
        // bind; adding it again would stack the offsets and widen the gaps.
        if (viewBinding.rvGoods.getItemDecorationCount() == 0) {
            viewBinding.rvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);// 获得child的位置
                    int margin = UIUtil.dip2px(ContextUtil.context, 12);
                    // Every goods row except the first gets a 12 dp top gap converted to pixels,
                    // so the gaps fall only between rows and the first row sits flush.
                    if (position == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(0, margin, 0, 0);
                    }
                }
            });
        }
        // A fresh GoodsAdapter is built from this record's goods list each time the row is bound.
        GoodsAdapter goodsAdapter = new GoodsAdapter(item.getGoodsDetails());
        viewBinding.rvGoods.setAdapter(goodsAdapter);
        if (type == 1) {
            viewBinding.tvTimeKey.setText("预约提货时间:");
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat stime = new SimpleDateFormat("HH:mm", Locale.CHINA);
            // Cleared first so a recycled row never shows the previous record's range when the
            // start value is empty or parsing fails.
            viewBinding.tvTimeValue.setText("");
            try {
                if (!TextUtils.isEmpty(item.getOrderScheduledTimeStart())) {
                    // Takes "yyyy-MM-dd HH:mm" from the start value and "HH:mm" from the end
                    // value. For example, start "2000-01-01 09:00:00" and end "2000-01-01
                    // 10:30:00" give "2000-01-01 09:00~10:30". If either string is too short or
                    // the end value is null, the exception is swallowed and the text stays
                    // empty.
                    String sd = item.getOrderScheduledTimeStart().substring(0,16);
                    String ed = item.getOrderScheduledTimeEnd().substring(11,16);
                    viewBinding.tvTimeValue.setText(sd+"~"+ed );
                }
            } catch (Exception e) {

            }
            viewBinding.tvBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewBinding.tvBtn, View.VISIBLE);
            // The listener captures the final item, so a click reports the record this row was
            // bound to at that time.
            viewBinding.tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    callback.callback(item);
                }
            });
        } else {
            // Cleared before parsing for the same reason as in the type 1 branch: a failed parse
            // must not leave a recycled row's old time.
            viewBinding.tvTimeValue.setText("");
            try {
                SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                // verificationDate is read as epoch milliseconds in text form. If it is not
                // numeric, the time text is left empty.
                viewBinding.tvTimeValue.setText(spf.format(Long.parseLong(item.getVerificationDate())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hidden in this branch because a recycled row may come from a type 1 bind where the
            // button was made visible.
            viewBinding.tvBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewBinding.tvBtn, View.GONE);
            viewBinding.tvTimeKey.setText("拣货时间:");
        }

    }

    @Override
    protected ItemCheckgoodsBinding onBindingView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return ItemCheckgoodsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false
        );
    }


}
