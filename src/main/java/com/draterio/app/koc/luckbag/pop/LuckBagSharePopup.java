/*
 * Shows a bottom sheet for sharing a lucky-bag event. A caller hands the event to showFragment,
 * which stores it and shows the sheet, and onCreateDialog builds the sheet with its share row.
 * Tapping the row turns the stored event into a mini-program share through ShareManager and, for a
 * logged-in member, also reports the share to the server with the event id. The stored event is
 * the only state the click reads, so it must be set before the tap.
 */
package com.draterio.app.koc.luckbag.pop;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CCResult;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.draterio.app.koc.R;
import com.draterio.app.koc.luckbag.constant.LuckyBagMethod;
import com.draterio.app.koc.luckbag.entity.LuckyBagEventDto;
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

public class LuckBagSharePopup extends BottomSheetDialogFragment {

    /**
     * Kept so the click handler can reach its owner activity for the share.
     */
    private FixHeightBottomSheetDialog dialog;
    /**
     * Set by showFragment; when null, a tap only closes the sheet.
     */
    private LuckyBagEventDto result;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new FixHeightBottomSheetDialog(getContext(), 1080);
        View contentView = View.inflate(getContext(), R.layout.pop_koc_share, null);
        initView(contentView);
        dialog.setContentView(contentView);
        // The content view gets its container parent only after setContentView, and that
        // container's background is then cleared to transparent.
        View parent = (View) contentView.getParent();
        int red = ContextCompat.getColor(contentView.getContext(), android.R.color.transparent);
        parent.setBackgroundColor(red);
        return dialog;
    }

    public void showFragment(FragmentManager fragmentManager, LuckyBagEventDto result) {
        this.result = result;
        // If the sheet is already showing, only the event is replaced, so the next tap shares the
        // new one.
        if (!isAdded()) {
            show(fragmentManager, "ShopsBottomFragment");
        }
    }

    private void initView(View contentView) {

        LinearLayout ll_wechat = contentView.findViewById(R.id.ll_wechat);

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (result == null) {
                    dismiss();
                    return;
                }

                // The report runs on its own and its outcome does not change the share that
                // follows.
                if (MemberInfoUtil.isLogin()) {
                    sharePreData(result.event_id);
                }

                // The target url is the H5 base plus the page path with no query, so the event id
                // travels only in the path.
                String url = Uri.parse(NetworkConfig.getH5Url() + "pagesShopping/luckBag/luckBagDetail").buildUpon().build().toString();
                // For event_id "E1" this gives "/pagesShopping/luckBag/luckBagDetail?code=E1",
                // with the value URL-encoded by appendQueryParameter.
                String path = Uri.parse("/pagesShopping/luckBag/luckBagDetail").buildUpon()
                        .appendQueryParameter("code", result.event_id).build().toString();

                LwShareParamInfo paramInfo = new LwShareParamInfo();
                paramInfo.mTitle = result.event_name;
                paramInfo.mDetail = "";
                paramInfo.mImagePath = result.share_image_url;
                paramInfo.mTargetUrl = url;
                paramInfo.path = path;
                paramInfo.mCatTarget = "1";

                paramInfo.mLlKy = true;
                // 55: 分享平台标识（微信）
                ShareObj shareObj = ShareObj.buildAppletsObj(paramInfo.mTitle, paramInfo.mDetail, paramInfo.mImagePath, paramInfo.mTargetUrl
                        , paramInfo.path, NetworkConfig.getMiniProgramType(), 55);
                // The share is started and the sheet dismissed without waiting; any outcome is
                // reported by toasts on the activity.
                shareWithObject(dialog.getOwnerActivity(), 55, shareObj);
                dismiss();

            }
        });

    }

    /**
     * Static, so it works without a sheet instance; it hands the share object to ShareManager and
     * reports the outcome only through toasts on the given activity.
     */
    public static void shareWithObject(final Activity activity, int platform, ShareObj shareObj) {

        ShareManager.share(activity, platform, shareObj, new OnShareListener() {
            @Override
            public void onStart(int i, ShareObj shareObj) {

            }

            @Override
            public ShareObj onPrepareInBackground(int i, ShareObj shareObj) throws Exception {
                // Returns the object unchanged, so no extra preparation happens on the background
                // thread.
                return shareObj;
            }

            @Override
            public void onSuccess() {
                BLToast.showToast(activity, "分享成功");
            }

            @Override
            public void onFailure(SocialError socialError) {
                // A failure whose message contains "文件不存在" ends silently; every other failure
                // shows "分享失败".
                if (socialError.getErrorMsg().contains("文件不存在")){
                    return;
                }
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Posts the event id to the share-reward method; replies and failures are only logged, so the
     * share proceeds either way.
     */
    private void sharePreData(String event_id) {

        JSONObject jsonObject = new JSONObject();
        try {
            // A null id removes the key, so the body becomes "{}".
            jsonObject.put("event_id", event_id);
        } catch (JSONException je) {

        }
        NetworkHelperUtil.queryKLCWApi(LuckyBagMethod.LUCKY_BAG_SHARE_METHOD, jsonObject.toString(), "post",
                new NetworkCallback<String>() {

                    @Override
                    public void onSuccess(CCResult ccResult, String content) {

                        Log.e("dev","sharePreData="+content);
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {

                        Log.e("dev","sharePreData onFailed="+ccResult);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }

                });
    }
}
