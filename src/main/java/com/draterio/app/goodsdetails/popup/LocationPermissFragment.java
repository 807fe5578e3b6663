/*
 * Shows a bottom-sheet prompt about location access whose two buttons report back through
 * MapStoreListener. showFragment stores the listener, permissions and context, then shows the
 * sheet under one tag unless it is already added. Confirm calls click; cancel first posts
 * RequestMLocationPermissionEvents, which the goods detail sheet answers by showing its location
 * permission card, then calls onRequestPermission. Both buttons dismiss the sheet afterwards.
 */
package com.draterio.app.goodsdetails.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.widget.event.RequestMLocationPermissionEvents;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;

import org.greenrobot.eventbus.EventBus;

public class LocationPermissFragment extends BottomSheetDialogFragment {
    private RoundTextView tv_confirm;
    private RoundTextView tv_cancel;
    private FixHeightBottomSheetDialog dialog;
    private MapStoreListener mListener;
    private String[] permissions;
    private Context mContext;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built with the screen height from GoodsUtils and kept in the field.
        dialog = new FixHeightBottomSheetDialog(getContext(), GoodsUtils.getScreenHeight(getContext()));
        View view = View.inflate(getContext(), R.layout.pop_request_location, null);
        initView(view);
        dialog.setContentView(view);
        // The parent exists only after setContentView, so its background is cleared afterwards.
        View parent = (View) view.getParent();
        //控制背景透明
        parent.setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        return dialog;
    }

    /**
     * The listener, permissions and context must be set before show(). A fragment recreated by the
     * system has no listener, so the buttons then only dismiss the sheet.
     */
    public void showFragment(Context mContext, FragmentManager fragmentManager, String[] permissions, MapStoreListener mListener) {
        this.mListener = mListener;
        this.permissions = permissions;
        this.mContext = mContext;
        // The isAdded check stops a second call from showing the same fragment twice, though the
        // fields are still replaced.
        if (!isAdded()) {
            show(fragmentManager, "BuyTypeChangeFragment");
            // Reports the show to GrowingIO with the same tag.
            VdsAgent.showDialogFragment(this, fragmentManager, "BuyTypeChangeFragment");
        }
    }

    private void initView(View view) {
        tv_confirm = (RoundTextView) view.findViewById(R.id.tv_confirm);
        tv_cancel = (RoundTextView) view.findViewById(R.id.tv_cancel);
        //确定
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    // The listener runs before dismiss, while the fragment is still attached.
                    mListener.click();
                }
                dismiss();
            }
        });
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The event is posted before the listener check, so subscribers receive it even
                // when no listener is set.
                EventBus.getDefault().post(new RequestMLocationPermissionEvents());
                if (mListener != null) {
                    mListener.onRequestPermission();
                }
                dismiss();
            }
        });
    }

    /**
     * Implemented by the caller of showFragment: click answers confirm, onRequestPermission
     * answers cancel.
     */
    public interface MapStoreListener {
        void click();

        void onRequestPermission();
    }
}
