/*
 * Shows a static gift-card information popup from the pop_gift_card_info layout. BuyDialog opens
 * it as a child dialog. The close icon and the confirm button both only dismiss it, so it reports
 * no result. Its window is transparent and sized to most of the screen width.
 */
package com.draterio.app.giftcard.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel;
import com.draterio.app.util.ScreenUtil;

public class GiftCardInfoDialog extends DialogFragment {
    GiftCardHomeViewModel viewModel;

    public void GiftCardInfoDialog(GiftCardHomeViewModel viewModel) {
        viewModel.getPayResultData().setValue(null);
        this.viewModel = viewModel;

    }
    /**
     * Builds the dialog without an arguments bundle, since it takes no input.
     */
    public static GiftCardInfoDialog newInstance() {
          GiftCardInfoDialog fragment = new GiftCardInfoDialog();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A zero ColorDrawable makes the window background transparent, so the layout's own
        // background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.pop_gift_card_info, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GiftCardInfoDialog.this.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GiftCardInfoDialog.this.dismiss();
            }
        });

    }


    @Override
    public void onStart() {
        // Uses the same sizing as BuyDialog: 95% of screen width and wrap-content height, applied
        // before super.onStart shows the dialog.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        int width = ScreenUtil.getScreenWidth(getActivity());
        params.width = (int) (width * 0.95);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onStart();
    }


}
