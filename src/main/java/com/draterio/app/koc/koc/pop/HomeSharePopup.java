/*
 * Bottom-sheet fragment that shares a KOC activity as a mini-program (applet) card. showFragment
 * stores the activity detail and shows the sheet, and onCreateDialog then builds a fixed-height
 * dialog from pop_koc_share and wires the ll_wechat row. Tapping that row builds the card from the
 * stored result's name, description and head image, passes it to shareWithObject with the dialog's
 * owner activity, and closes the sheet. shareWithObject turns the share outcome into toasts.
 */
package com.draterio.app.koc.koc.pop;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocActivityDetailResult;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LwShareParamInfo;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.listener.OnShareListener;
import com.allevia.socialsdk.manager.ShareManager;
import com.allevia.socialsdk.model.ShareObj;

/**
 * 主页分享pop
 */
public class HomeSharePopup extends BottomSheetDialogFragment {

    /**
     * Kept as a field so the click handler can reach the dialog's owner activity when it starts
     * the share.
     */
    private FixHeightBottomSheetDialog dialog;
    /**
     * Set only by showFragment. onCreate dismisses the sheet while it is still null, and the share
     * click reads its fields at tap time.
     */
    private KocActivityDetailResult result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreated was never handed its activity by showFragment, so it closes.
        if (result == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new dialog is built on each onCreateDialog call, and it replaces the one the click
        // handler reads.
        dialog = new FixHeightBottomSheetDialog(getContext(),1080);
        View view = View.inflate(getContext(), R.layout.pop_koc_share, null);
        initView(view);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    /**
     * Stores result before calling show, so onCreate finds it non-null. If the fragment is already
     * added, only the stored result changes, and the next tap shares that new result.
     */
    public void showFragment(FragmentManager fragmentManager, KocActivityDetailResult result) {
        this.result = result;
        if (!isAdded()) {
            show(fragmentManager, "ShopsBottomFragment");
            VdsAgent.showDialogFragment(this, fragmentManager, "ShopsBottomFragment");
        }
    }

    private void initView(View view){

        LinearLayout ll_wechat = view.findViewById(R.id.ll_wechat);

        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Both strings pass through Uri.parse and buildUpon without changes. url becomes
                // the H5 base plus pagesKOC/index/label, and the applet path is
                // /pagesKOC/index/label.
                String url = Uri.parse(NetworkConfig.getH5Url() + "pagesKOC/index/label")
                        .buildUpon().build().toString();

                String applestPath = Uri.parse("/pagesKOC/index/label")
                        .buildUpon().build().toString();

                LwShareParamInfo infoModel = new LwShareParamInfo();
                infoModel.mTitle = result.activity_name;
                infoModel.mDetail = result.activity_desc;
                infoModel.mImagePath = result.head_img_url;
                infoModel.mTargetUrl = url;
                infoModel.path = applestPath;
                infoModel.mCatTarget = "1";
                infoModel.mLlKy = true;

                // The same 55 goes into the applet object here and is also used as the share type
                // in the call below.
                ShareObj shareObjs = ShareObj.buildAppletsObj(infoModel.mTitle,
                        infoModel.mDetail,
                        infoModel.mImagePath,
                        infoModel.mTargetUrl,
                        infoModel.path,
                        NetworkConfig.getMiniProgramType(),
                        55);

                shareWithObject(dialog.getOwnerActivity(), 55,shareObjs);

                dismiss();
            }
        });
    }


    /**
     * Shares through ShareManager and reports the outcome to the user. Success shows a toast, and
     * failure shows a short toast unless it is filtered out. Start and cancel do nothing, and the
     * background prepare step returns the object unchanged.
     */
    public static void shareWithObject(final Activity activity, int type,
                                       ShareObj shareObj) {
        ShareManager.share(activity, type, shareObj, new OnShareListener() {
            @Override
            public void onStart(int platform, ShareObj shareObj) {

            }

            @Override
            public void onSuccess() {
                BLToast.showToast(activity, "分享成功");
            }

            @Override
            public void onFailure(SocialError socialError) {
                // A failure whose message contains "文件不存在" (file does not exist) ends silently,
                // with no toast.
                if (socialError.getErrorMsg().contains("文件不存在")) {
                    return;
                }
                Toast toast = Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public ShareObj onPrepareInBackground(int platform, ShareObj shareObj) throws Exception {
                return shareObj;
            }
        });
    }

}
