/*
 * Lists the rewards in a RewardPopResult and lets the user claim them, either one at a time by
 * picking an item in the grid or all at once with the bottom button. Points (reward_type 0) and
 * coupons (1) are claimed directly through getRewardData, which posts the ids to the incentive
 * receive API. On code 0 it notifies the listener, shows successToast and follows the incentive's
 * jump link. Rewards that need an address make this popup close and hand the ids to
 * SettingRewardAdrPopup, whose success callback is forwarded to this popup's listener.
 * successToast is shared state: every claim path sets it before starting, and the later callback
 * reads it.
 */
package com.draterio.app.home.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.draterio.app.address.bean.RewardGetBean;
import com.draterio.app.home.R;
import com.draterio.app.home.adapter.PopRewardAdapter;
import com.draterio.app.home.bean.RewardPopResult;
import com.draterio.app.home.bean.UserIncentiveRewardMapDto;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPersionRewardPopup extends CenterPopupView {

    private Context mContext;
    private RewardPopResult rewardResult;
    /**
     * Set once in initView from getContainGoods; when true, the bottom button goes to the address
     * popup for the whole batch.
     */
    private boolean isNeedAddress = false;
    /**
     * Overwritten by each claim path just before its request or address popup, so it holds the
     * text for the most recent claim.
     */
    private String successToast = "";
    private ReceiveSuccessListener mListener;

    public NewPersionRewardPopup(Context context, RewardPopResult result, ReceiveSuccessListener listener) {
        super(context);
        mContext = context;
        rewardResult = result;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_new_persion_reward;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        RecyclerView rvReward      = (RecyclerView) findViewById(R.id.rv_reward);
        RoundTextView tvRoundBottom = (RoundTextView) findViewById(R.id.tv_bottom);
        ImageView ivClose    = (ImageView) findViewById(R.id.iv_close);
        LwImageView ivBg      = (LwImageView) findViewById(R.id.iv_bg);

        GridLayoutManager layoutManager;
        // Uses three columns when there are three or more rewards and two otherwise. For example,
        // 5 rewards give a 3-column grid of two rows, and 1 reward gives a 2-column grid with one
        // cell filled.
        if (rewardResult.reward_map.size() >= 3) {
            layoutManager = new GridLayoutManager(mContext, 3);
        } else {
            layoutManager = new GridLayoutManager(mContext, 2);
        }

        rvReward.setLayoutManager(layoutManager);
        PopRewardAdapter rewardAdapter = new PopRewardAdapter(getContext(), rewardResult.reward_map, rewardResult.incentive.receive_type,
                new PopRewardAdapter.OnSelectChangeListener() {
                    @Override
                    public void onSelectClick(UserIncentiveRewardMapDto mapDto) {
                        // A single-item claim still builds a list, because getRewardData and the
                        // address popup both take a list of series ids.
                        List<String> ids = new ArrayList<>();
                        ids.add(mapDto.series);

                        if (mapDto.reward_type == 0) {
                            successToast = "领取成功，快去用积分兑换神秘好礼吧！";
                            getRewardData(rewardResult.incentive.series, ids);
                        } else if (mapDto.reward_type == 1) {
                            successToast = "领取成功，优惠券已存入您卡券包内";
                            getRewardData(rewardResult.incentive.series, ids);
                        } else {//实物奖品，需填写地址
                            successToast = "领取成功，奖励将于15个工作日内寄出，请注意查收并跳转至后台配置页面";
                            dismiss();
                            new XPopup.Builder(mContext)
                                    .enableDrag(false)
                                    .asCustom(new SettingRewardAdrPopup(mContext, rewardResult, successToast, ids, new SettingRewardAdrPopup.OnInvisibleListener() {
                                        @Override
                                        public void changeVisible() {
                                            mListener.onSuccess();
                                        }
                                    })).show();
                        }

                    }
                });

        rvReward.setAdapter(rewardAdapter);
        isNeedAddress = getContainGoods();

        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(rewardResult.incentive.bg_img_url)).error(R.color.white).into(ivBg);

        // The claim-all button is shown only when receive_type is 1; otherwise rewards are claimed
        // by selecting them in the grid.
        if (rewardResult.incentive.receive_type == 1) {
            tvRoundBottom.setVisibility(VISIBLE);
        } else {
            tvRoundBottom.setVisibility(GONE);
        }


        tvRoundBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty reward list returns early, which also keeps the get(0) calls below from
                // failing.
                if (rewardResult.reward_map.size() == 0) return;

                List<String> ids = new ArrayList<>();
                for (int i = 0; i < rewardResult.reward_map.size(); i++) {
                    ids.add(rewardResult.reward_map.get(i).series);
                }

                // If any reward has reward_type 2, the whole batch, points and coupons included,
                // goes through the address popup.
                if (isNeedAddress) {
                    dismiss();
                    successToast = "领取成功，奖励将于15个工作日内寄出，请注意查收并跳转至后台配置页面";
                    new XPopup.Builder(mContext)
                            .enableDrag(false)
                            .asCustom(new SettingRewardAdrPopup(mContext, rewardResult, successToast, ids, new SettingRewardAdrPopup.OnInvisibleListener() {
                                @Override
                                public void changeVisible() {
                                    mListener.onSuccess();
                                }
                            })).show();
                } else {

                    // Several rewards get a combined message; a single reward gets text that
                    // matches its type.
                    if (rewardResult.reward_map.size() > 1) {
                        successToast = "领取成功，可去【积分商城】与【卡券包】内查看";
                    } else {
                        if (rewardResult.reward_map.get(0).reward_type == 1) {
                            successToast = "领取成功，优惠券已存入您卡券包内";
                        } else if(rewardResult.reward_map.get(0).reward_type == 0) {
                            successToast = "领取成功，快去用积分兑换神秘好礼吧！";
                        }
                    }

                    getRewardData(rewardResult.incentive.series, ids);
                }


            }
        });

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only the close icon calls onClose; the claim paths report through onSuccess
                // instead.
                mListener.onClose();
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Returns true at the first reward with reward_type 2, and false for an empty list.
     */
    private boolean getContainGoods() {
        for (int i = 0 ; i < rewardResult.reward_map.size(); i++) {
            if (rewardResult.reward_map.get(i).reward_type == 2) {
                return true;
            }
        }

        return false;
    }


    /**
     * Builds the request body from the member token, the user id, the incentive id, the device id,
     * the fixed channel "99" and the reward ids as a JSON array. A JSONException is only printed,
     * so the request is still sent with whatever fields were added before the error.
     */
    public void getRewardData(String id, List<String> ids) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("incentive_id", id);
            jsonObject.put("device_no", LwJumpUtil.getDeviceId());
            jsonObject.put("channel_num_id", "99");

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < ids.size(); i++) {
                jsonArray.put(ids.get(i));
            }

            jsonObject.put("reward_ids", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // onSuccess dismisses the popup before parsing, so it also closes when the server returns
        // a non-zero code, and the server's message is then shown instead. onFailed only shows a
        // toast and leaves the popup open.
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.incentive.receive", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {
                Log.e("appdev", "getRewardData result=" + s);
                dismiss();
                RewardGetBean getBean = new Gson().fromJson(s, RewardGetBean.class);
                if (getBean.code == 0) {
                    mListener.onSuccess();

                    BLToast.showToast(mContext, successToast);


                    // The jump happens only after a successful claim, and only when jump_mode is
                    // non-empty; jump_url is passed along with it.
                    if (!TextUtils.isEmpty(rewardResult.incentive.jump_mode)) {
                        LwJumpUtil.startLinkType(mContext, rewardResult.incentive.jump_mode, rewardResult.incentive.jump_url, "", "");
                    }

                } else {
                    BLToast.showToast(mContext, getBean.message);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                BLToast.showToast(mContext, "领取失败，请稍后重试");
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }


    public interface ReceiveSuccessListener {
        void onSuccess();
        void onClose();
    }
}
