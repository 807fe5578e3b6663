/*
 * Shows a full-height bottom sheet that offers another way to buy an item. It presents one
 * candidate shop from the inventory bean, a quantity stepper, a collect toggle, and add-to-cart
 * and buy actions. showFragment must store the beans before the dialog is created, because
 * onCreateDialog calls initView, which reads them. currentShopId is the shared selection: it
 * starts as the candidate shop, the shop list loaded by getStoreInfo can replace it, and addShop
 * and the buy button read it. Successful actions refresh PreLoader loaders grouped under mKey.
 */
package com.draterio.app.goodsdetails.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.AddressSelectStoreResult;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.adapter.ShopSelectListAdapter;
import com.draterio.app.goodsdetails.bean.GoodShopInventoryBean;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.goodsdetails.dataloader.GoodsCollectDataLoader;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopsBottomFragment extends BottomSheetDialogFragment {

    /**
     * Shop list. It gets an adapter and is made visible only after getStoreInfo gets a response
     * with code 0.
     */
    private RecyclerView rv;
    /**
     * Editable quantity field. setNumber reads it, and its raw text is sent as the quantity by
     * both the buy button and addShop.
     */
    private EditText tv_number;
    /**
     * Kept after creation so getStoreInfo can apply the height again once the list content has
     * replaced the recommendation card.
     */
    private FixHeightBottomSheetDialog dialog;
    private AddressSelectStoreResult addressSelectStoreResult;
    private GoodsStyleBean goodsStyleBean;
    private GoodShopInventoryBean shopInventoryBean;
    /**
     * Shop id sent with add-to-cart and buy. It is set from candidate_shop and changed only by the
     * list adapter's selection callback or by setRecommendShopId.
     */
    private String currentShopId;
    /**
     * Group key passed to PreLoader, so the collect and cart loaders refreshed here belong to the
     * same goods page.
     */
    private int mKey;
    private RoundRelativeLayout rl_recommend;
    private LinearLayout ll_bottom;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet height is fixed to the full screen height from GoodsUtils.
        dialog = new FixHeightBottomSheetDialog(getContext(), GoodsUtils.getScreenHeight(getContext()));
        View view = View.inflate(getContext(), R.layout.gs_shop_bottom_listview, null);
        initView(view);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    /**
     * Stores the inputs before showing, since initView reads them during dialog creation. The
     * isAdded check keeps an already-shown instance from being shown again. In that case the
     * fields are still overwritten, but the views built earlier are not rebuilt.
     */
    public void showFragment(int key,FragmentManager fm, GoodShopInventoryBean shopInventoryBean, GoodsStyleBean goodsStyleBean) {
        this.shopInventoryBean = shopInventoryBean;
        this.mKey = key;
        this.goodsStyleBean = goodsStyleBean;
        // Requires candidate_shop to be non-null; every label in initView and the initial
        // selection come from it.
        currentShopId = shopInventoryBean.candidate_shop.shop_id;
        if (!isAdded()) {
            show(fm, "ShopsBottomFragment");
        }
    }


    /**
     * Resets the selection to the candidate shop, discarding any shop picked in the list.
     */
    public void setRecommendShopId() {
        currentShopId = shopInventoryBean.candidate_shop.shop_id;
    }


    /**
     * Binds all views once and chooses the texts from the beans. Click handlers capture the beans
     * through the fields, so later requests see any values replaced by showFragment.
     */
    private void initView(final View view) {
        ImageView ivShow = view.findViewById(R.id.iv_show);
        rv = view.findViewById(R.id.rv);
        TextView title = view.findViewById(R.id.title);
        RoundTextView tv_tag = view.findViewById(R.id.tv_tag);
        TextView tv_distance = view.findViewById(R.id.tv_distance);
        TextView pop_title = view.findViewById(R.id.pop_title);
        TextView tv_more_shop = view.findViewById(R.id.tv_more_shop);
        LinearLayout ll_less = view.findViewById(R.id.ll_less);
        LinearLayout ll_add = view.findViewById(R.id.ll_add);
        tv_number = view.findViewById(R.id.tv_number);
        RoundLinearLayout ll_add_shop = view.findViewById(R.id.ll_add_shop);
        RoundLinearLayout ll_buy = view.findViewById(R.id.ll_buy);
        LinearLayout ll_server = view.findViewById(R.id.ll_server);
        RelativeLayout llCollect = view.findViewById(R.id.ll_collect);
        final ImageView im_collect = view.findViewById(R.id.im_collect);
        final TextView tv_collect = view.findViewById(R.id.tv_collect);
        rl_recommend = view.findViewById(R.id.rl_recommend);
        ll_bottom = view.findViewById(R.id.ll_bottom);

        // An is_shop_service of 0 selects the in-store-only message; any other value selects the
        // message for the item being sold out at this shop.
        if (goodsStyleBean.is_shop_service == 0) {
            pop_title.setText("该商品仅限到店或云店购买，为您推荐其他购买方式");
        } else {
            pop_title.setText("该商品在此店已售罄，为您推荐其他购买方式");
        }

        if (goodsStyleBean.collect) {
            im_collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.gs_icon_collect));
            tv_collect.setText("已收藏");
        } else {
            im_collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.gs_icon_un_collect));
            tv_collect.setText("收藏");
        }


        // A candidate shop whose id equals NetworkConfig's shop id is shown as the online shop,
        // with a fixed title and a shipping line instead of a distance.
        if (TextUtils.equals(shopInventoryBean.candidate_shop.shop_id, NetworkConfig.getShopId())) {
            tv_distance.setText("支持全国直邮发货，货品充足");
            title.setText("示例商城云店");
        } else {
            title.setText(shopInventoryBean.candidate_shop.shop_name);
            // The distance is treated as meters and the double is appended unformatted. For
            // example, 2500 shows "2.5km" and 1000 shows "1.0km".
            tv_distance.setText("距您" + shopInventoryBean.candidate_shop.distance / 1000.0 + "km");
        }

        // The label depends on shop_flag, and so does the click handler below, which does nothing
        // unless shop_flag is 1.
        if (HomeLocationShopEntity.getInstance().shop_flag == 1) {
            tv_more_shop.setText("更多门店 >");
        } else {
            tv_more_shop.setText("推荐门店");
        }

        // The online shop always gets the direct-mail tag. Other shops combine the two flags: both
        // give the combined tag, one gives its own tag, and neither hides the tag.
        if (TextUtils.equals(shopInventoryBean.candidate_shop.shop_id, NetworkConfig.getShopId())) {
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("全国直邮");
        } else {
            if (shopInventoryBean.candidate_shop.self_pickup_available && shopInventoryBean.candidate_shop.rush_available) {
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText("自提/小时达");
            } else if (shopInventoryBean.candidate_shop.self_pickup_available) {
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText("自提");
            } else if (shopInventoryBean.candidate_shop.rush_available) {
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText("小时达");
            } else {
                tv_tag.setVisibility(View.GONE);
            }
        }

        ll_add_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's default_item_num_id is passed as addShop's argument, which is sent as
                // item_num_id.
                ShopsBottomFragment.this.addShop(String.valueOf(goodsStyleBean.default_item_num_id));
            }
        });

        tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("lcc", "tv_number.setOnClickListener");
            }
        });

        tv_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("lcc", "tv_number.onEditorAction");
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(tv_number.getText())) {

                    }
                    return false;
                }
                return false;
            }
        });


        // The icon and text switch at once, based on the current collect flag. The preloaded
        // collect loader registered under mKey is then given the style id and refreshed. The cast
        // assumes that loader exists in the group.
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goodsStyleBean.collect) {
                    im_collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.gs_icon_collect));
                    tv_collect.setText("已收藏");
                } else {
                    im_collect.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.gs_icon_un_collect));
                    tv_collect.setText("收藏");
                }
                GoodsCollectDataLoader dataLoader = (GoodsCollectDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "GoodsCollectDataLoader");
                dataLoader.setStyleNumId(String.valueOf(goodsStyleBean.style_num_id));
                PreLoader.refresh(mKey, "GoodsCollectDataLoader");
            }
        });

        tv_more_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeLocationShopEntity.getInstance().shop_flag != 1) {
                    return;
                }
                getStoreInfo();
            }
        });

        // The minus button passes true to setNumber, which lowers the count to no less than 1.
        ll_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumber(true);
            }
        });

        // The plus button passes false, which raises the count up to candidate_quantity.
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNumber(false);
            }
        });

        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Builds the order JSON with the field's raw text as the quantity, a fixed shop_stock of
        // "0", the current shop and draw_status. The confirm-order screen receives it as a string.
        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("item_num_id", String.valueOf(goodsStyleBean.default_item_num_id));
                    jsonObject.put("quantity", tv_number.getText().toString());
                    jsonObject.put("shop_stock", "0");
                    jsonObject.put("shop_id", currentShopId);
                    jsonObject.put("draw_status", goodsStyleBean.draw_status);

                    LwJumpUtil.startConfirmOrderLogin(getActivity(), jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The field is editable, so an empty or non-numeric value counts as 0: decrement then sets 1
     * and increment sets 1 while stock allows. Decrement stops at 1; increment stops at
     * candidate_quantity. For example, with candidate_quantity 3 and the field at 3, a toast is
     * shown and the value stays 3.
     */
    private void setNumber(boolean less) {
        int mount;
        try {
            // Parsing fails for an empty field or text such as "2a", and those inputs fall to 0.
            mount = Integer.parseInt(tv_number.getText().toString());
        } catch (NumberFormatException e) {
            mount = 0;
        }
        if (less) {
            if (mount > 1) {
                tv_number.setText(String.valueOf(mount - 1));
            } else {
                tv_number.setText("1");
            }
        } else {
            // The check runs before incrementing, so the value can reach candidate_quantity but
            // not pass it. A typed value already above the cap is left as it is.
            if (mount >= shopInventoryBean.candidate_quantity) {
                BLToast.showToast(getContext(), "不能再添加了!");
                return;
            }
            tv_number.setText(String.valueOf(mount + 1));
        }
    }

    /**
     * Requests the first page of up to 100 stores that carry the default item near the stored
     * location, with the member's id and token. On code 0 it swaps the recommendation card for a
     * selectable list.
     */
    public void getStoreInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("query_have_store", true);
            json.put("item_num_Id", goodsStyleBean.default_item_num_id);
            json.put("longitude", HomeLocationEntity.longitude);
            json.put("latitude", HomeLocationEntity.latitude);
            json.put("page_num", 1);
            json.put("page_size", "100");
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc", "getStoreInfo item_num_Id==" + goodsStyleBean.default_item_num_id);
        NetworkHelperUtil.queryKLCWApi("xdl.app.search.recent.stores.list.new", json.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                Log.e("licc", "new convertedResult==" + result);
                // A Gson TypeToken carries the generic XEntity type, which the class literal alone
                // would lose to erasure.
                XEntity<AddressSelectStoreResult> entityShopping = (XEntity<AddressSelectStoreResult>) JsonConvertUtils.jsonToObject(result, new TypeToken<XEntity<AddressSelectStoreResult>>() {
                }.getType());
                // A non-zero code, like onFailed, leaves the dialog showing the single recommended
                // shop.
                if (entityShopping.code == 0) {
                    addressSelectStoreResult = entityShopping.data;
                    rv.setVisibility(View.VISIBLE);
                    rl_recommend.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
                    // Pins the bottom bar 155dp above the screen bottom inside the full-height
                    // sheet. For example, with a 2340 px screen and density 3, the margin is 2340
                    // - 465 = 1875 px.
                    param.topMargin = GoodsUtils.getScreenHeight(getContext()) - UIUtil.dip2px(getContext(), 155);
                    ll_bottom.setLayoutParams(param);

                    // Selecting a shop only updates currentShopId; nothing is sent until
                    // add-to-cart or buy is pressed.
                    ShopSelectListAdapter adapter = new ShopSelectListAdapter(getActivity(),
                            mKey, addressSelectStoreResult.records,
                            new ShopSelectListAdapter.OnSelectShopClickListener() {
                                @Override
                                public void onSelect(String shopId) {
                                    currentShopId = shopId;
                                }
                            }
                    );
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                    rv.setLayoutManager(mLayoutManager);
                    rv.setAdapter(adapter);
                    // Applies the full screen height again after the content size changes.
                    dialog.FixHeightBottomSheetDialog(GoodsUtils.getScreenHeight(getContext()));
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * Adds the current quantity of the given item to the cart of currentShopId. The argument is
     * sent as item_num_id. Location fields are added only when the stored latitude is non-empty.
     */
    public void addShop(String number) {
        JSONObject json = new JSONObject();
        try {
            json.put("shop_id", this.currentShopId);
            json.put("item_num_id", number);
            json.put("quantity", tv_number.getText().toString());
            json.put("access_token", MemberInfoUtil.getMemberToken());
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            json.put("use_platform", "2");
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                json.put("longitude", HomeLocationEntity.longitude);
                json.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", json.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only an explicit code of 0 counts as success, which refreshes the page's
                    // cart loader. Otherwise the server's message is shown, and a missing message
                    // throws a JSONException that is caught below.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        PreLoader.refresh(mKey, "GoodsShopCarDataLoader");
                        BLToast.showToast(getContext(), "添加成功");
                    } else {
                        BLToast.showToast(getContext(), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                // On transport failure, the error message from the CC result is shown as a toast.
                BLToast.showToast(getContext(), ccResult.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }
}
