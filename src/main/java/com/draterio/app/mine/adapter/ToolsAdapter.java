/*
 * Shows the tool entries of the "mine" page as a RecyclerView list where each row holds a top tool
 * and an optional bottom tool, each with an image and a title. onBindViewHolder hands the row item
 * to BrandHolder.bind, which loads both images with Glide, sets titles and visibility, and wires
 * every image and title to clickTools with that slot's title. clickTools dispatches on the exact
 * title text to login checks, page jumps or component calls. The adapter-wide isNew flag drives
 * the recommender badge for all rows, and the digital asset entry chains two requests, isAgree
 * then getTokenData.
 */
package com.draterio.app.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.CheckLoginCallback;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.activity.MineAuthorizationActivity;
import com.draterio.app.mine.bean.MineNumberCollectAgreeResult;
import com.draterio.app.mine.bean.MineNumberCollectResult;
import com.draterio.app.mine.bean.StaffInfo;
import com.draterio.app.mine.bean.ToolsListItem;
import com.draterio.app.mine.utils.MineViewUtil;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.SharedPreferenceUtil;
import com.draterio.app.util.track.data.IntegralPageFromData;

import java.lang.reflect.Type;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.BrandHolder> {

    /**
     * Every load and click action runs against this context rather than the parent view's context.
     */
    private Context mContext;
    /**
     * Held by reference as passed in; the list may be null, which getItemCount treats as empty.
     */
    private List<ToolsListItem> mItemBeans;
    /**
     * Stays null until setStaffInfo is called, and while null a tap on the pickup entry does
     * nothing.
     */
    private StaffInfo staffInfo;
    /**
     * Badge state for the recommender entries: null or empty shows the badge and "1" hides it;
     * clickTools changes an empty value to "1" on the first tap.
     */
    private String isNew;

    public ToolsAdapter(Context context, List<ToolsListItem> itemBeans, String mIsNew) {
        mItemBeans = itemBeans;
        mContext = context;
        isNew = mIsNew;
    }

    @NonNull
    @Override
    public BrandHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself, while
        // passing the parent still lets the item root's layout params apply.
        return new ToolsAdapter.BrandHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolsAdapter.BrandHolder holder, int position) {

        // Position comes from RecyclerView and stays below getItemCount, so a null list is never
        // indexed here.
        ToolsListItem cartBean = mItemBeans.get(position);

        holder.bind(cartBean);
    }

    @Override
    public int getItemCount() {
        // Constructing with a null list yields zero rows, an empty list on screen, instead of a
        // NullPointerException.
        return mItemBeans == null ? 0 : mItemBeans.size();
    }

    /**
     * Inner rather than static so bind and its listeners can reach mContext, isNew and clickTools
     * of the enclosing adapter.
     */
    public class BrandHolder extends RecyclerView.ViewHolder {
        private ImageView pic_top;
        private ImageView pic_bottom;
        private TextView title_top;
        private TextView title_bottom;
        private RelativeLayout item_view;
        private RoundTextView tv_new;

        public BrandHolder(View itemView) {
            super(itemView);
            item_view = itemView.findViewById(R.id.item_view);
            pic_top = itemView.findViewById(R.id.pic_top);
            pic_bottom = itemView.findViewById(R.id.pic_bottom);
            title_top = itemView.findViewById(R.id.title_top);
            title_bottom = itemView.findViewById(R.id.title_bottom);
            tv_new = itemView.findViewById(R.id.tv_new);
        }

        /**
         * Runs on every bind, including recycled holders, so each view property below is set in
         * both branches to clear state left by the previous item.
         */
        public void bind(ToolsListItem cartBean) {

            // Corners are rounded with radius 8 and margin 0 on all four corners; a light grey
            // color shows while loading and when the load fails.
            Glide.with(mContext)
                    .load(cartBean.top_resource)
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)))
                    .into(pic_top);

            // Unlike the top image, the bottom uses a transparent placeholder and error so an
            // unused slot shows nothing.
            Glide.with(mContext)
                    .load(cartBean.bottom_resource)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)))
                    .into(pic_bottom);

            setTvMsg(title_top, cartBean.top_title);
            setTvMsg(title_bottom, cartBean.bottom_title);

            // Only the bottom title decides this, so an item with a bottom image but no bottom
            // title hides the whole bottom slot.
            if (TextUtils.isEmpty(cartBean.bottom_title)) {
                pic_bottom.setVisibility(View.GONE);
                title_bottom.setVisibility(View.GONE);
            } else {
                pic_bottom.setVisibility(View.VISIBLE);
                title_bottom.setVisibility(View.VISIBLE);
            }

            // The "new" badge is only shown on the recommender entry until it has been opened once
            if("推荐官中心".equals(cartBean.top_title)||"成为推荐官".equals(cartBean.top_title)){

                // Example: isNew null shows the badge; after a tap sets it to "1", later binds of
                // that row hide it. Any other non-empty value, such as "0", keeps it visible.
                if(!TextUtils.isEmpty(isNew)&&TextUtils.equals(isNew,"1")){
                    tv_new.setVisibility(View.GONE);
                }else {
                    tv_new.setVisibility(View.VISIBLE);
                }
            }else {
                tv_new.setVisibility(View.GONE);
            }

            // Image and title of a slot share one action; the row's badge view is passed so a
            // recommender tap can hide it at once without a rebind.
            pic_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTools(cartBean.top_title,tv_new);
                }
            });

            title_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTools(cartBean.top_title,tv_new);
                }
            });

            pic_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTools(cartBean.bottom_title,tv_new);
                }
            });

            title_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTools(cartBean.bottom_title,tv_new);
                }
            });
        }
    }

    /**
     * Titles are matched as exact strings, so a title that differs in any character falls to
     * default and the tap does nothing.
     */
    private void clickTools(String title, TextView tv_new) {
        // Needed because a switch on a null String throws NullPointerException; empty bottom
        // titles also stop here.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        switch (title) {
            case "地址管理":
                // When whetherLogin returns false the method returns without opening the page.
                boolean login = MineViewUtil.whetherLogin(mContext);
                if (!login) {
                    return;
                }
                MineViewUtil.openAddressView(mContext);
                break;
            case "门店信息":
                boolean login9 = MineViewUtil.whetherLogin(mContext);
                if (!login9) {
                    return;
                }
                MineViewUtil.openStoreInfoActivity(mContext);
                break;
            case "加盟合作":
                LwJumpUtil.startWebView(mContext, "https://www.wjx.cn/vm/Q002nPV.aspx","", "商务合作页");
                break;
            case "自提":

                // The component call is built only when staffInfo is set; the mobile number comes
                // from staffInfo, shop code and name from the member data.
                if (staffInfo != null) {
                    CC.obtainBuilder("OrderCenterComponent")
                            .setContext(mContext)
                            .addParam("mobile", staffInfo.mobile)
                            .addParam("shopCode", MemberInfoUtil.getOrganization_id())
                            .addParam("shopName", MemberInfoUtil.getOrganization())
                            .setActionName("index")
                            .build()
                            .call();
                }
                break;
            // Starts the two-step flow: agreement check first, then token fetch and web page.
            case "数字资产":
                isAgree();
                break;
            case "收藏":
                MineViewUtil.openMineCollectActivity(mContext);
                break;
            case "成为推荐官":
            case "推荐官中心":
                LwJumpUtil.jumpEmployeeHome(mContext);
                // Only a tap while isNew is empty flips it; the value is also written to shared
                // preferences so it outlives this adapter.
                if(TextUtils.isEmpty(isNew)){
                    isNew = "1";
                    tv_new.setVisibility(View.GONE);
                    SharedPreferenceUtil.setStringDataIntoSP(mContext,"ep_new_brown","count","1");
                }
                break;
            case "礼品卡":
                LwJumpUtil.jumpRefillCardHome(mContext);
                break;
            case "邀请码":
                LwJumpUtil.jumpExCodeHome(mContext);
                break;
            case "客服":
                boolean login11 = MineViewUtil.whetherLogin(mContext);
                if (!login11) {
                    return;
                }
                LwJumpUtil.startWebViewLocal(mContext, NetworkConfig.getH5Url() + "custom", "客服页");
                break;
            // Offline shows a toast and returns; otherwise the page source is recorded before the
            // login state picks one of the two mall entry points.
            case "积分商城":
                boolean network = NetUtil.checkNet(mContext);
                if (!network) {
                    BLToast.showToast(mContext, "网络异常.");
                    return;
                }
                IntegralPageFromData.setTypeMine();
                if (!MemberInfoUtil.isLogin()) {
                    LwJumpUtil.openIntegralMallHomeLogin(mContext);
                } else {
                    LwJumpUtil.openIntegralMallHome(mContext);
                }
                break;
            // The jump runs only inside the callback, so it happens only when checkLogin invokes
            // it.
            case "酷玩中心":
                MemberInfoUtil.checkLogin(mContext, new CheckLoginCallback() {
                    @Override
                    public void callback() {
                        LwJumpUtil.startIntegralInfo(mContext);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Null and empty both end as empty text, so a recycled view never keeps an earlier title.
     */
    public void setTvMsg(TextView textview, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            textview.setText(msg);
        } else {
            textview.setText("");
        }
    }

    /**
     * Can be called after the adapter is attached; the next pickup tap reads the new value without
     * a rebind.
     */
    public void setStaffInfo(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
    }

    /**
     * Asks the server whether the member accepted the digital asset agreement; accepted or not
     * required leads to getTokenData, otherwise the authorization screen opens with the agreement
     * id.
     */
    private void isAgree() {

        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", MemberInfoUtil.getMemberToken());
            obj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            obj.put("agreement_code", "digitalAsset");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.agreement.checkAccept", obj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String apiData) {
                Type type = new TypeToken<MineNumberCollectAgreeResult>(){}.getType();
                try {
                    MineNumberCollectAgreeResult mineNumberCollectAgreeResult = JsonConvertUtils.jsonToObject(apiData, type);
                    // Either flag alone is enough, e.g. accept false with not_required true still
                    // continues to getTokenData.
                    if(mineNumberCollectAgreeResult.accept||mineNumberCollectAgreeResult.not_required){
                        getTokenData();
                    }else{
                        Intent intent = new Intent(mContext, MineAuthorizationActivity.class);
                        intent.putExtra("agreement_id",mineNumberCollectAgreeResult.agreement_id);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any parse or field access failure, including a null parsed result, shows the
                    // failure toast instead of crashing.
                    BLToast.showToast(mContext,"授权失败");
                }
            }

            // Failure and finally hooks take no action; only a success response is parsed.
            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * Fetches a user token for the digital asset page and opens that page in a web view with the
     * token appended as the access_token query parameter.
     */
    private void getTokenData(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", MemberInfoUtil.getMemberToken());
            obj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.digitalAsset.userToken", obj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String apiData) {
                Log.e("tools","getTokenData received");
                Type type = new TypeToken<MineNumberCollectResult>(){}.getType();
                try {
                    MineNumberCollectResult mineNumberCollectResult = JsonConvertUtils.jsonToObject(apiData, type);
                    // isPrd picks the production host, otherwise the test host; the token is
                    // appended as the server returned it.
                    if(NetworkConfig.isPrd()){
                        LwJumpUtil.startNormalWebView(mContext,"https://h5.prod-assets.example?access_token="+mineNumberCollectResult.access_token);
                    }else{
                        LwJumpUtil.startNormalWebView(mContext,"https://h5.test-assets.example?access_token="+mineNumberCollectResult.access_token);
                    }
                } catch (Exception e) {
                    // A body that does not parse into MineNumberCollectResult shows the same
                    // failure toast as isAgree.
                    BLToast.showToast(mContext,"授权失败");
                }
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }
}
