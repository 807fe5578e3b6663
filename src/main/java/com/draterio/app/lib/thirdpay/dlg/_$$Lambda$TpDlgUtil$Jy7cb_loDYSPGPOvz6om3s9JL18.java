/*
 * Click listener that holds a view holder, a context, two text views and four image views, all
 * fixed when it is built, and on each click passes them with the clicked view to
 * TpDlgUtil._lambda$openGiftCardPay$2.
 */
package com.draterio.app.lib.thirdpay.dlg;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draterio.app.lib.widget.dialogfragment.ViewHolder;

public final /* synthetic */ class _$$Lambda$TpDlgUtil$Jy7cb_loDYSPGPOvz6om3s9JL18 implements View.OnClickListener {
    public final /* synthetic */ ViewHolder f$0;
    public final /* synthetic */ TextView f$1;
    public final /* synthetic */ Context f$2;
    public final /* synthetic */ ImageView f$3;
    public final /* synthetic */ ImageView f$4;
    public final /* synthetic */ TextView f$5;
    public final /* synthetic */ ImageView f$6;
    public final /* synthetic */ ImageView f$7;

    /**
     * The parameters are stored in the order they arrive, so callers must supply them in the same
     * order the forwarding call expects.
     */
    public /* synthetic */ _$$Lambda$TpDlgUtil$Jy7cb_loDYSPGPOvz6om3s9JL18(ViewHolder viewHolder, TextView textView, Context context, ImageView imageView, ImageView imageView2, TextView textView2, ImageView imageView3, ImageView imageView4) {
        this.f$0 = viewHolder;
        this.f$1 = textView;
        this.f$2 = context;
        this.f$3 = imageView;
        this.f$4 = imageView2;
        this.f$5 = textView2;
        this.f$6 = imageView3;
        this.f$7 = imageView4;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in field order f$0 to f$7, with the clicked view appended last.
        TpDlgUtil._lambda$openGiftCardPay$2(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, view);
    }
}
