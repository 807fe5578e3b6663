/*
 * Shows a short bottom sheet of live-room actions: a prize-list row, a share row, a switch row and
 * a close button. showFragment stores the listener, context, room detail and switch flag, then
 * shows the sheet. onCreateDialog later inflates the layout, and initView reads those fields, so
 * they must be set before show. The prize-list and switch rows report to SwitchCreamListener and
 * close the sheet. The share row closes the sheet and opens a share popup for the stored room
 * detail.
 */
package com.tencent.qcloud.live.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.ScreenUtil;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;

public class MoreBottomFragment extends BottomSheetDialogFragment {

    private Dialog dialog;
    private ImageView iv_close;
    private LiveHomeItemBean liveDetailDto;
    private boolean isAnchor;
    private LinearLayout ll_prize_list, ll_share, ll_switch;
    private View parentView;
    private Context mContext;
    private SwitchCreamListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.fragment_more_bottom, null);
        // Height is a fifth of the screen, multiplied before the integer division: a 1920-pixel
        // screen gives 1920 * 1 / 5 = 384.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ScreenUtil.getScreenHeight(getContext()) * 1 / 5));
        initView(view);
        // setFlags with the same value as mask turns on only this window flag and leaves the
        // dialog's other flags as they were.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        dialog.setContentView(view);
        // The view goes to the dialog directly instead of through onCreateView, so onViewCreated
        // is called here by hand.
        onViewCreated(view, savedInstanceState);
        // After setContentView the inflated view sits in the sheet's container; clearing that
        // parent's background leaves only the layout's own background visible.
        parentView = ((View) view.getParent());
        parentView.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    public void showFragment(Context context, FragmentManager manager, boolean isShowSwitch,
                             LiveHomeItemBean liveDetailDto, SwitchCreamListener listener) {
        mListener = listener;
        mContext = context;
        this.liveDetailDto = liveDetailDto;
        this.isAnchor = isShowSwitch;
        // Calling again while the sheet is added only replaces the stored fields; the switch row's
        // visibility was fixed when initView ran and is not recomputed.
        if (!isAdded()) {
            show(manager, "GoodsBottomListFragment");
        }
    }

    private void initView(View view) {
        ll_prize_list = (LinearLayout) view.findViewById(R.id.ll_prize_list);
        ll_share = view.findViewById(R.id.ll_share);
        ll_switch = view.findViewById(R.id.ll_switch);
        iv_close = view.findViewById(R.id.iv_close);

        // isAnchor holds the isShowSwitch argument, so the switch row is shown only when the
        // caller asked for it.
        if (isAnchor) {
            ll_switch.setVisibility(View.VISIBLE);
        } else {
            ll_switch.setVisibility(View.GONE);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_prize_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the sheet closes.
                if (mListener != null) {
                    mListener.onPrizeList();
                }
                dismiss();
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the share popup opens; mContext and liveDetailDto come
                // from the last showFragment call, and are null in a sheet the system recreated.
                dismiss();
                if (mContext == null) {
                    return;
                }

                new XPopup.Builder(mContext)
                        .enableDrag(false)
                        .asCustom(new ShareLivePopup(mContext, getActivity(), liveDetailDto))
                        .show();
            }
        });
        ll_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSuccess();
                dismiss();
            }
        });

    }


    /**
     * onSuccess is raised by the switch row and onPrizeList by the prize-list row, each just
     * before the sheet dismisses itself.
     */
    public interface SwitchCreamListener {
        void onSuccess();

        void onPrizeList();
    }
}
