/*
 * Shows a bottom sheet where the buyer picks one of two freight options for a gift, and lists the
 * freight rules behind the paid option. showFragment stores the listener and context, starts the
 * freight template request and then shows the sheet. onCreateDialog builds the view and marks the
 * choice already held in the shared CoReqParUtils field gift_freight_type. When the response
 * arrives, exchangeCoupon rebuilds freightList from the first template, and addTempList adds one
 * row per entry plus a caption with the highest fee. Tapping an option writes 1 or 2 to that
 * field, calls onComplete and dismisses.
 */
package com.draterio.app.confirmorder.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.GiftFreightBean;
import com.draterio.app.confirmorder.bean.GiftFreightResult;
import com.draterio.app.confirmorder.bean.GiftPayPrmInfo;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftFreightBottomFragment extends BottomSheetDialogFragment {

    private ImageView iv_cancel;
    private LinearLayout ll_list_layout;
    private OnEditorSelectInfoListener mListener;
    /**
     * Holds the enabled rules from the latest successful response: the base fee row first, then
     * the free_conf rows. It is cleared at the start of each success callback.
     */
    private List<GiftPayPrmInfo> freightList = new ArrayList<>();
    private ImageView iv_select_free, iv_select_freight;
    private RoundRelativeLayout rl_layout_free, rl_freight_layout;
    private TextView tv_freight;
    /**
     * Highest fee among the rendered rows. It starts at 0.0 and only rises, so with no rows the
     * caption shows ¥0.0.
     */
    private double maxFee = 0.0;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreated was never handed its listener and template by
        // showFragment, so it closes rather than take a choice that would not reprice the order.
        if (mListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.popup_gift_freight, null);

        initView(view);

        dialog.setContentView(view);

        // The inflated view's parent is the sheet's container, and clearing its fill leaves only
        // the layout's own background visible.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));

        return dialog;
    }

    /**
     * 展示Dialog
     */
    public void showFragment(Context context, String template_id, FragmentManager manager, OnEditorSelectInfoListener listener) {
        // Listener and context are set before the request starts because the option clicks and the
        // failure toast both read them. onCreate also closes the sheet while mListener is still
        // null.
        mListener = listener;
        mContext = context;

        // The request goes out before the sheet is shown, so the rows appear when the response
        // returns rather than at open time.
        exchangeCoupon(NetworkConfig.getShopId(), template_id);

        // Skips showing an instance that is already attached, because calling show on a fragment
        // that is already added makes the FragmentManager throw.
        if (!isAdded()) {
            show(manager, "GiftFreightBottomFragment");
            VdsAgent.showDialogFragment(this, manager, "GiftFreightBottomFragment");
        }
    }

    private void initView(View view) {
        ll_list_layout = view.findViewById(R.id.ll_list_layout);

        iv_cancel = view.findViewById(R.id.iv_cancel);
        iv_select_free = view.findViewById(R.id.iv_select_free);
        iv_select_freight = view.findViewById(R.id.iv_select_freight);
        rl_layout_free = view.findViewById(R.id.rl_layout_free);
        rl_freight_layout = view.findViewById(R.id.rl_freight_layout);
        tv_freight = view.findViewById(R.id.tv_freight);

        // Restores the choice held in the shared field: 2 marks the freight row, and any other
        // value marks the free row.
        if (CoReqParUtils.getInstance().gift_freight_type == 2) {
            iv_select_free.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.co_unselect));
            iv_select_freight.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.co_select));
        } else {
            iv_select_free.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.co_select));
            iv_select_freight.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.co_unselect));
        }

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        rl_layout_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Writes the choice before onComplete so the listener reads the new value from
                // CoReqParUtils.
                CoReqParUtils.getInstance().gift_freight_type = 1;
                if (mListener != null) {
                    mListener.onComplete();
                }
                dismiss();
            }
        });

        rl_freight_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Follows the same order as the free row, using 2 as this row's value.
                CoReqParUtils.getInstance().gift_freight_type = 2;
                if (mListener != null) {
                    mListener.onComplete();
                }
                dismiss();
            }
        });
    }

    private void addTempList() {
        // Without a context no rows can be inflated, so nothing is added and the caption is not
        // set.
        if (getContext() == null) {
            return;
        }
        if (freightList != null && freightList.size() > 0) {
            for (int i = 0; i < freightList.size(); i++) {
                GiftPayPrmInfo fr = freightList.get(i);

                View listView = LayoutInflater.from(getContext()).inflate(R.layout.popup_gift_freight_item, null);
                TextView tv_area = listView.findViewById(R.id.tv_area);
                TextView tv_free = listView.findViewById(R.id.tv_free);
                TextView tv_free_post = listView.findViewById(R.id.tv_free_post);

                // Example: fees of 8.0 and 12.0 leave maxFee at 12.0.
                if (fr.fee > maxFee) {
                    maxFee = fr.fee;
                }

                tv_area.setText(fr.destination);
                // Concatenating a double prints its Java string form, so a fee of 8 shows as ¥8.0.
                tv_free.setText("¥" + fr.fee);
                tv_free_post.setText("¥" + fr.order_money);
                ll_list_layout.addView(listView);
            }
        }

        // The caption is set even when the list is empty, and it carries maxFee as computed above.
        tv_freight.setText("未满足" + "免邮门槛，预支付最高而外邮费¥" + maxFee);
    }

    public void exchangeCoupon(String shop_id, String template_id) {
        // The request body wraps the shop id in a one-element shop_ids array and adds template_id.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(shop_id);
            jsonObject.put("shop_ids", array);
            jsonObject.put("template_id", template_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.portal.freight.template.query", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String response) {
                Log.e("licc", "exchangeCoupon=" + response);
                Gson gson = new Gson();
                GiftFreightResult result = gson.fromJson(response, GiftFreightResult.class);
                // The list is cleared before the code check, so a nonzero code or an empty
                // shipping_infos leaves it empty and adds no rows.
                freightList.clear();

                if (result.code == 0) {
                    //取第一个模板
                    if (result.shipping_infos != null && result.shipping_infos.size() > 0) {
                        String fee_conf = result.shipping_infos.get(0).fee_conf;
                        String free_conf = result.shipping_infos.get(0).free_conf;

                        if (!TextUtils.isEmpty(fee_conf)) {
                            // fee_conf holds a single object. It becomes the base row with the
                            // fixed nationwide label, and it is kept only when enabled.
                            GiftPayPrmInfo freeInfo = new Gson().fromJson(fee_conf, GiftPayPrmInfo.class);
                            freeInfo.destination = "全国(基础)";
                            if (freeInfo.enabled)
                                freightList.add(freeInfo);
                        }

                        if (!TextUtils.isEmpty(free_conf)) {
                            // free_conf holds an array, and each enabled entry is appended after
                            // the base row in array order.
                            GiftPayPrmInfo[] info = new Gson().fromJson(free_conf, GiftPayPrmInfo[].class);
                            for (int n = 0; n < info.length; n++)
                                if (info[n].enabled)
                                    freightList.add(info[n]);
                        }

                        // Rendering happens only when code is 0 and a template was returned.
                        // addTempList then reads freightList as filled above.
                        addTempList();
                    }
                }
            }

            @Override
            public void onFailed(CCResult cc) {
                // Shows the result's error text using the context that showFragment stored.
                BLToast.showToast(mContext, cc.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult cc) {
            }
        });
    }

    /**
     * Called after gift_freight_type has been updated and before the sheet dismisses.
     */
    public interface OnEditorSelectInfoListener {
        void onComplete();
    }

}
