/*
 * Shows a centered popup with a person's name, a masked phone number and a masked card number, and
 * closes it from the cancel button.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.lxj.xpopup.core.CenterPopupView;

public class RealNamePopup extends CenterPopupView {

    private Context mContext;
    private String mName;
    private String mPhone;
    private String mCard;

    public RealNamePopup(Context context, String name,String phone,String card) {
        super(context);
        mContext=context;
        mName=name;
        mPhone=phone;
        mCard=card;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_real_name;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        TextView tvCancel=findViewById(R.id.tv_cancel);
        TextView tvName=findViewById(R.id.tv_name);
        TextView tvPhone=findViewById(R.id.tv_phone);
        TextView tvCard=findViewById(R.id.tv_card);
        tvName.setText(mName);
        // Keeps the first 3 characters of the phone and everything from index 7. For example,
        // "12345678901" becomes "123****8901". A phone shorter than 7 characters makes substring
        // throw.
        String phone=mPhone.substring(0,3)+"****"+mPhone.substring(7);
        // Keeps the first 6 characters of the card and everything from index 14. For example, the
        // 18-character "123456789012345678" becomes "123456*********5678". A card shorter than 14
        // characters makes substring throw.
        String card=mCard.substring(0,6)+"*********"+mCard.substring(14);
        tvPhone.setText(phone);
        tvCard.setText(card);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
