/*
 * Bottom sheet that shares a lottery event as a mini-program card and reports the share to the
 * server. showFragment stores the event and shows the sheet. onCreateDialog inflates the layout
 * and wires the share row. A click on that row builds the web URL and the mini-program path from
 * the event id, passes them to ShareManager through shareWithObject, reports the share with
 * goShare and closes the sheet. The event must be set through showFragment before the sheet is
 * created, because onCreate closes any instance that has none.
 */
package com.draterio.app.koc.lottery.pop;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CCResult;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.lottery.entity.LotteryDetailDot;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;

import org.json.JSONException;
import org.json.JSONObject;

public class LotterySharePopup extends BottomSheetDialogFragment {

    /**
     * Supplies the event id, name and cover image for the share; it is null on any instance not
     * shown through showFragment.
     */
    private LotteryDetailDot lotteryDetailDot;
    /**
     * Kept so the click handler can pass the dialog's owner activity to the share call.
     */
    private FixHeightBottomSheetDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreated was never handed its event by showFragment, so it closes.
        if (lotteryDetailDot == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        dialog = new FixHeightBottomSheetDialog(getContext(), 1080);
        View view = View.inflate(getContext(), R.layout.pop_koc_share, null);
        initView(view);

        // The content view's parent exists only after setContentView; its background is then made
        // transparent so only the inflated layout's drawing shows.
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    public void showFragment(FragmentManager fm, LotteryDetailDot lotteryDetailDot)
    {
        this.lotteryDetailDot = lotteryDetailDot;
        // The isAdded check stops a second call from showing the same fragment twice, but the
        // event is replaced either way.
        if (!isAdded()) {
            show(fm, "ShopsBottomFragment");
        }
    }

    private void initView(View view) {
        LinearLayout wechat_share = view.findViewById(R.id.ll_wechat);

        wechat_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with event_id "E1", the target URL is the H5 base URL plus
                // "pagesIchiban/detail/index?activityCode=E1". The path is
                // "/pagesIchiban/detail/index?activityCode=E1&usr_num_id=" followed by the
                // member's number.
                String targetUrl = Uri.parse(NetworkConfig.getH5Url() + "pagesIchiban/detail/index").buildUpon()
                        .appendQueryParameter("activityCode", lotteryDetailDot.event_id)
                        .build().toString();
                String path = Uri.parse("/pagesIchiban/detail/index").buildUpon()
                        .appendQueryParameter("activityCode", lotteryDetailDot.event_id)
                        .appendQueryParameter("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                        .build().toString();

                // Of these fields, buildAppletsObj receives the title, the empty detail, the cover
                // image, the target URL and the path.
                LwShareParamInfo shareParamInfo = new LwShareParamInfo();
                shareParamInfo.mTitle = lotteryDetailDot.event_name;
                shareParamInfo.mDetail = "";
                shareParamInfo.mImagePath = lotteryDetailDot.cover_url;
                shareParamInfo.mTargetUrl = targetUrl;
                shareParamInfo.path = path;
                shareParamInfo.mCatTarget = "1";
                shareParamInfo.mLlKy = true;

                ShareObj shareObj = ShareObj.buildAppletsObj(shareParamInfo.mTitle, shareParamInfo.mDetail
                        , shareParamInfo.mImagePath, shareParamInfo.mTargetUrl,
                        shareParamInfo.path, NetworkConfig.getMiniProgramType(), 55);

                // Share type 55 matches the value given to buildAppletsObj. goShare and dismiss
                // run right after this call, without checking the share's outcome.
                shareWithObject(dialog.getOwnerActivity(), 55, shareObj);

                goShare(lotteryDetailDot.event_id);
                dismiss();
            }
        });


    }

    /**
     * 分享
     */
    public static void shareWithObject(Activity activity, final int shareType, ShareObj shareObj) {

        ShareManager.share(activity, shareType, shareObj, new OnShareListener() {
            @Override
            public void onStart(int shareType, ShareObj shareObj) {
            }

            @Override
            public void onSuccess() {

                BLToast.showToast(activity, "分享成功");
            }

            @Override
            public ShareObj onPrepareInBackground(int shareType, ShareObj shareObj) throws Exception {
                // Returns the object unchanged, so nothing is prepared in the background before
                // sharing.
                return shareObj;
            }

            @Override
            public void onFailure(SocialError error) {
                if (error.getErrorMsg().contains("文件不存在")) {
                    return;
                }
                Toast toast = Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Posts the event id to the share.add API. Success only logs the response. onFinally dismisses
     * again, after the dismiss the click handler already issued.
     */
    private void goShare(String eventId) {
        JSONObject object = new JSONObject();
        try {
            object.put("event_id", eventId);
        } catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.share.add", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String object) {
                Log.e("devlog","goShare=" +object);
            }

            @Override
            public void onFailed(CCResult result) { }

            @Override
            public void onFinally(CCResult result) {
                dismiss();
            }
        });
    }

}
