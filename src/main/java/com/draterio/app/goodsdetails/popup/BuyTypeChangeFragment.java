/*
 * Bottom sheet that lets the user pick how to receive goods, reporting the choice as 1, 2 or 3 to
 * an OnSelectChangeListener and then closing. showFragment stores the flags, the shop inventory
 * item and the listener before showing. onCreateDialog then builds the dialog and lets initView
 * decide which option rows and title row are visible and fill in the self-pickup text. It also
 * starts a network query whose reply may later rewrite the instant-delivery row's text through a
 * view field shared with initView.
 */
package com.draterio.app.goodsdetails.popup;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.FreightHourFreeResult;
import com.draterio.app.goodsdetails.bean.GoodShopInventoryItem;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.util.PermissionUtils;

import org.json.JSONObject;

public class BuyTypeChangeFragment extends BottomSheetDialogFragment {

    private OnSelectChangeListener mListener;
    private RoundRelativeLayout rl_hour_store;
    private RoundRelativeLayout rl_ziti_store;
    private RoundRelativeLayout rl_yun_store;
    private TextView ziti_distance;
    private TextView hour_distance;
    private RoundRelativeLayout rl_title;
    private TextView tv_more_shop;

    /**
     * When true, the title row is shown and mYunShop picks which options appear. When false, all
     * three option rows are shown.
     */
    private boolean isRecommend = false;
    /**
     * Read only when isRecommend is true: false shows just the row that reports 1, and true shows
     * the rows that report 2 and 3.
     */
    private boolean mYunShop = true;
    private FixHeightBottomSheetDialog dialog;

    public BuyTypeChangeFragment() {
        // Required empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.e("licc", "onCreateDialog");
        // Assigned before initView, which reads dialog.getContext() for the location permission
        // check.
        dialog = new FixHeightBottomSheetDialog(getContext(), GoodsUtils.getScreenHeight(getContext()));
        View view = View.inflate(getContext(), R.layout.pop_buy_type_change, null);
//       初始化控件
        initView(view);
        // Runs after initView because its success callback writes into hour_distance, which
        // initView looks up.
        initHourFreight();
        // Must come before the next statement: the view only has a parent once it is attached, and
        // that parent's background is then made transparent.
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    /**
     * Both location permissions, checked together through PermissionUtils.checkPermissionsGroup
     * before store distances are shown.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * May be null, in which case initView leaves the self-pickup text unchanged even when location
     * permission is granted.
     */
    private GoodShopInventoryItem shopInventoryItem;

    /**
     * State is copied before show() because the view is built afterwards from it. If the fragment
     * is already added, nothing is shown again. Since initView only runs in onCreateDialog, the
     * new values then do not reach the visible rows.
     */
    public void showFragment(FragmentManager fragmentManager, boolean isRecommend, boolean mYunShop, GoodShopInventoryItem shopInventoryItem, OnSelectChangeListener listener) {
        this.shopInventoryItem = shopInventoryItem;
        this.isRecommend = isRecommend;
        this.mListener = listener;
        this.mYunShop = mYunShop;
        if (!isAdded()) {
            show(fragmentManager, "BuyTypeChangeFragment");
            VdsAgent.showDialogFragment(this, fragmentManager, "BuyTypeChangeFragment");
        }
    }

    private void initView(View view) {
        rl_hour_store = view.findViewById(R.id.rl_hour_store);
        rl_ziti_store = view.findViewById(R.id.rl_ziti_store);
        rl_yun_store = view.findViewById(R.id.rl_yun_store);
        ziti_distance = view.findViewById(R.id.ziti_distance);
        hour_distance = view.findViewById(R.id.hour_distance);
        rl_title = view.findViewById(R.id.rl_title);
        tv_more_shop = view.findViewById(R.id.tv_more_shop);

        // Recommend mode shows the title row plus either the single yun row (mYunShop false) or
        // the ziti and hour rows (mYunShop true). Each setVisibility call is mirrored to VdsAgent.
        if (isRecommend) {
            rl_title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_title, View.VISIBLE);
            if (!mYunShop) {
                rl_yun_store.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_yun_store, View.VISIBLE);
                rl_ziti_store.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_ziti_store, View.GONE);
                rl_hour_store.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_hour_store, View.GONE);
            } else {
                rl_yun_store.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rl_yun_store, View.GONE);
                rl_ziti_store.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_ziti_store, View.VISIBLE);
                rl_hour_store.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_hour_store, View.VISIBLE);

                // Checked only in the branch that shows the self-pickup row, since that row's text
                // depends on location.
                boolean isLocationPermission = PermissionUtils.checkPermissionsGroup(dialog.getContext(), permissions);
                if (isLocationPermission) {
                    tv_more_shop.setText("立即购买");
                    if (shopInventoryItem != null && shopInventoryItem.self_pickup_available) {
                        // Under 1000 the distance is cast to int and shown in meters, so 850 gives
                        // "850m". Otherwise it is divided by 1000 and shown in km. The shop name
                        // comes first, separated by " | ".
                        if (shopInventoryItem.distance < 1000) {
                            ziti_distance.setText(shopInventoryItem.shop_name + " | 距您" + (int)shopInventoryItem.distance + "m");
                        } else {
                            ziti_distance.setText(shopInventoryItem.shop_name + " | 距您" + shopInventoryItem.distance / 1000 + "km");
                        }
                    }
                } else {
                    // Without permission, the pickup row asks the user to authorise location and
                    // the button text changes to match.
                    ziti_distance.setText("授权位置查看有货门店");
                    tv_more_shop.setText("授权定位");
                }
            }
        } else {
            // Outside recommend mode, the title row is hidden and all three options are offered.
            rl_title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_title, View.GONE);
            rl_hour_store.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_hour_store, View.VISIBLE);
            rl_ziti_store.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_ziti_store, View.VISIBLE);
            rl_yun_store.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_yun_store, View.VISIBLE);
        }
        // Each option row reports its own code to the listener and then closes the sheet.
        rl_yun_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // mListener is set only through showFragment, so a restored fragment that was
                // never passed a listener skips the report and only closes.
                if (mListener != null) {
                    mListener.onCLick(1);
                }
                dismiss();
            }
        });

        rl_ziti_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null) {
                    mListener.onCLick(2);
                }
                dismiss();
            }
        });

        rl_hour_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null) {
                    mListener.onCLick(3);
                }
                dismiss();
            }
        });

        // The title row only closes the sheet and reports nothing.
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    /**
     * Posts an empty JSON object to the "xdl.order.shop.reach.config.query" API through
     * NetworkHelperUtil, and the reply arrives asynchronously.
     */
    private void initHourFreight() {
        NetworkHelperUtil.queryKLCWApi("xdl.order.shop.reach.config.query",
                new JSONObject().toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String value) {
                        Gson gson = new Gson();
                        FreightHourFreeResult freightHourFreeResult = gson.fromJson(value, FreightHourFreeResult.class);
                        // The text is replaced only when the reply's code is 0 and
                        // free_freight_amount is positive. For example, 30 gives "满30元免配送费"; in
                        // any other case the row keeps its current text.
                        if (freightHourFreeResult.code == 0 && freightHourFreeResult.data.free_freight_amount > 0) {
                            hour_distance.setText("满" + freightHourFreeResult.data.free_freight_amount + "元免配送费");
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // A failed call only shows the error message as a toast and leaves the row
                        // text untouched.
                        BLToast.showToast(getContext(), ccResult.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {
                    }
                });
    }


    /**
     * Implemented by the caller of showFragment, where type is the code of the chosen option row.
     */
    public interface OnSelectChangeListener {
        //1 :云仓 2 :自提 3：即时达
        void onCLick(int type);
    }

}
