/*
 * A dialog with a close icon, a cancel button and a confirm button. Close and cancel only dismiss
 * it. Confirm opens a BuyDialog built from the values given to setData and then dismisses this
 * dialog. Callers create it with newInstance, pass data through setData (and may hand over the
 * view model through setViewModel), then show it. onCreateView inflates the layout over a
 * transparent window, and onStart sizes the window.
 */
package com.draterio.app.giftcard.view;

import android.graphics.Color;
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
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel;
import com.draterio.app.util.ScreenUtil;

public class PayErrorDialog extends DialogFragment {

    GiftCardHomeViewModel viewModel;


    /**
     * These are copied into the BuyDialog on confirm. Until setData is called they hold 0, null
     * and 0.0.
     */
    int max;
    String activityCode;
    double price;
    public void setViewModel(GiftCardHomeViewModel viewModel) {
        // Clears the pay result LiveData before keeping the reference, so an observer registered
        // later is not handed an earlier result. setValue must run on the main thread.
        viewModel.getPayResultData().setValue(null);
        this.viewModel = viewModel;
    }

    public void setData(int max,String activityCode,double price) {
        this.max = max;
        this.activityCode = activityCode;
        this.price = price;
    }

    public void GiftCardInfoDialog(GiftCardHomeViewModel viewModel) {
        viewModel.getPayResultData().setValue(null);
        this.viewModel = viewModel;
    }

    /**
     * Takes no arguments, because data arrives afterwards through setData and setViewModel and is
     * kept only in fields.
     */
    public static PayErrorDialog newInstance() {
        PayErrorDialog di = new PayErrorDialog();

        return di;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background keeps the default dialog frame from showing behind the
        // inflated layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_pay_error, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        ivClose.setOnClickListener(v -> {
           VdsAgent.lambdaOnClick(v);
           this.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The dialog is shown on the parent manager rather than this dialog's child manager,
            // so it outlives the dismiss call that follows.
            BuyDialog dialog = BuyDialog.newInstance(this.max,this.activityCode,this.price,true);
            FragmentManager parentFragmentManager = getParentFragmentManager();
            dialog.show(parentFragmentManager, "buyDialog");
            VdsAgent.showDialogFragment(dialog, parentFragmentManager, "buyDialog");
            this.dismiss();
        });
        tvCancel.setOnClickListener(v -> {
           VdsAgent.lambdaOnClick(v);
           this.dismiss();
        });
    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Width is 95% of the screen width, truncated to int (a 1080 px screen gives 1026), and
        // height follows the content. It is set before super.onStart, which shows the dialog.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.95);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
        super.onStart();
    }

}
