/*
 * Lets the user pick a quantity of one product, then add it to the cart or go straight to order
 * confirmation. onCreate binds the views, fills them from the product, and wires the buttons in
 * that order. The commit button's tag, set while filling, decides what a click does: it orders, or
 * it sends the user to the mall when the product is unavailable. The quantity is kept only in the
 * count text, and both order paths read it back from there.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.GoodsStyle;
import com.draterio.app.recommend.entity.XEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择商品
 * */
public class GoodsSelectBottomPopup extends BottomPopupView {

    private ImageView ivGoods;//商品图片
    private TextView tvPrice;//商品价格
    private TextView tvName;//商品名称
    private ImageView actionDismiss;//关闭窗口
    private RoundTextView btnCommit;//提交
    private LinearLayout llLess;
    private LinearLayout llAdd;
    private TextView tvNumber;//商品单量
    // 减少
    private String TAG_LESS = "LESS";
    private String TAG_ADD = "ADD";
    private Context mContext;
    private GoodsStyle mGoods;
    private int mActionType;//入口
    /**
     * Only this value of mActionType leads to the cart; any other value makes a confirmed click
     * buy now.
     */
    private int ENTERTYPE_MALLCART = 0;//加入购物车

    public GoodsSelectBottomPopup(Context context, GoodsStyle mGoods, int mActionType) {
        super(context);
        this.mContext = context;
        this.mGoods = mGoods;
        this.mActionType = mActionType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fragment_select_goods;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        initListener();
    }

    private void initView(){
        ivGoods = findViewById(R.id.iv_goods);
        tvPrice = findViewById(R.id.tv_price);
        tvName = findViewById(R.id.tv_name);
        actionDismiss = findViewById(R.id.action_dismiss);
        btnCommit = findViewById(R.id.btn_commit);
        llLess = findViewById(R.id.ll_less);
        tvNumber = findViewById(R.id.tv_number);
        llAdd = findViewById(R.id.ll_add);
    }

    private void initData(){
        // Without a product the commit tag is never set, so a later commit click falls through to
        // the mall branch.
        if (mGoods == null){
            return;
        }
        Glide.with(getContext()).load(ContentInfoUtils.getCompressionUrl(mGoods.getImage_default_id(),ivGoods)).into(ivGoods);
        tvName.setText(mGoods.getTitle());
        if (mGoods.getPrice() != null){
            // A null price leaves the layout's own price text in place.
            tvPrice.setText("¥"+ ContentInfoUtils.doubleTrans(mGoods.getPrice().doubleValue()));
        }
        // Stock of zero or less, or an approve status of exactly "instock", marks the product
        // unavailable with tag "NO", sold-out text and a grey button; for example, stock 3 with an
        // empty status gets tag "YES" and the yellow confirm button.
        if (mGoods.getStyle_store() <= 0){
            btnCommit.setTag("NO");
            btnCommit.setText("抢光了,去看看其他商品");
            btnCommit.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_F2F2F2));
        }else if (!TextUtils.isEmpty(mGoods.getApprove_status())
                && TextUtils.equals("instock",mGoods.getApprove_status())){
            btnCommit.setTag("NO");
            btnCommit.setText("抢光了,去看看其他商品");
            btnCommit.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_F2F2F2));
        }else {
            btnCommit.setTag("YES");
            btnCommit.setText("确定");
            btnCommit.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.rm_FFC832));
        }
    }

    private void initListener(){
        actionDismiss.setOnClickListener(view -> dismiss());
        btnCommit.setOnClickListener(view -> {
            // "NO", or no tag at all, closes the popup and opens the online mall instead of
            // ordering.
            if (TextUtils.equals("YES",(String)btnCommit.getTag())){
                if (mActionType == ENTERTYPE_MALLCART){
                    addGoodsShop();
                }else {//购买
                    buyNow();
                }
            }else {
                dismiss();
                LwJumpUtil.startOnlineMall(getContext());
            }
        });
        //减少商品
        llLess.setOnClickListener(view -> setNumber(TAG_LESS));
        //增加商品
        llAdd.setOnClickListener(view -> setNumber(TAG_ADD));
    }

    /**
     *      修改数量
     * @param mTag
     */
    private void setNumber(String mTag) {
        // Minus stops at 1 and plus stops at 99: at 1 a minus click writes "1" again, at 99 a plus
        // click writes "99" again, and at 5 a minus click gives 4.
        int number = Integer.parseInt(tvNumber.getText().toString());
        if (TextUtils.equals(TAG_LESS, mTag)) {
            if (number > 1) {
                tvNumber.setText(String.valueOf(number - 1));
            } else {
                tvNumber.setText("1");
            }
        } else {
            if (number >= 99) {
                tvNumber.setText("99");
            } else {
                tvNumber.setText(String.valueOf(number + 1));
            }
        }
    }

    /*直接购买*/
    private void buyNow() {
        if (mGoods == null){
            BLToast.showToast(getContext(),"商品信息系统异常");
            return;
        }
        // A logged-out user is sent to login and the popup is left open.
        if (!MemberInfoUtil.isLogin()){
            LwJumpUtil.startLogin(getContext());
            return;
        }
        try {
            JSONObject commitOrder = new JSONObject();
            commitOrder.put("item_num_id", String.valueOf(mGoods.getDefault_item_num_id()));
            // Buy now orders the 1 to 99 count chosen with the buttons.
            commitOrder.put("quantity", tvNumber.getText().toString());
            LwJumpUtil.startConfirmOrderLogin(getContext(), commitOrder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached even when building the JSON failed, so past the login check the popup always
        // closes.
        dismiss();
    }

    /*添加商品到购物车*/
    private void addGoodsShop(){
        if (mGoods == null){
            BLToast.showToast(getContext(),"商品信息系统异常");
            return;
        }
        if (!MemberInfoUtil.isLogin()){
            LwJumpUtil.startLogin(getContext());
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // The shop comes from the shared location-shop singleton, and the user from the stored
            // member token and id.
            params.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            params.put("item_num_id",mGoods.getDefault_item_num_id());
            params.put("quantity",tvNumber.getText().toString());
            params.put("access_token",MemberInfoUtil.getMemberToken());
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // Coordinates are sent only when a latitude is known; the longitude is not checked on
            // its own.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                params.put("longitude", HomeLocationEntity.longitude);
                params.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only onSuccess acts, so a failed request leaves the popup open and shows no message.
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", params.toString(), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String s) {
                        setAddCartResult(s);
                    }
                    @Override
                    public void onFailed(CCResult result) {
                    }
                    @Override
                    public void onFinally(CCResult result) {
                    }
                });
    }

    private void setAddCartResult(String result){
        Type type = new TypeToken<XEntity<Integer>>() {}.getType();
        try {
            XEntity detailsResult = (XEntity) JsonConvertUtils.jsonToObject(result, type);
            // Code 0 means the item was added, so a toast appears and the popup closes; any other
            // code shows the server's message and leaves the popup open. If parsing fails, the
            // error is only logged.
            if (detailsResult.getCode() == 0) {
                BLToast.showToast(getContext(),"加入购物车成功");
                dismiss();
            }else {
                BLToast.showToast(getContext(),detailsResult.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
