/*
 * Shows a centered XPopup dialog with a card count from the caller and confirm, cancel and close
 * controls. The count is fixed at construction and written into the layout when the library
 * creates the view. Only confirm reaches the caller, through OnUserCardClickListener, and it does
 * so before the dialog is dismissed. Cancel and the close icon only dismiss.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.blindbox.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CardIntroducePop extends CenterPopupView {

    private int mCardCount;
    private Context mContext;
    private OnUserCardClickListener mListener;

    /**
     * cardCount is shown as plain decimal text, for example 3 is shown as "3". mListener must be
     * non-null whenever confirm can be tapped.
     */
    public CardIntroducePop(Context context, int cardCount, OnUserCardClickListener mListener) {
        super(context);
        this.mContext = context;
        this.mCardCount = cardCount;
        this.mListener = mListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_card_introduce;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }
    private void initView(){
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tvCount = (TextView) findViewById(R.id.tv_count);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        // String.valueOf turns the int into text. Passing the int straight to setText would make
        // TextView treat it as a string resource id.
        tvCount.setText(String.valueOf(mCardCount));
        tvCancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mListener.onClick();
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface  OnUserCardClickListener{
        void onClick();
    }
}
