/*
 * Click listener that keeps an int array, an int, a view holder, a pay type bean, a context and
 * two lists, and on each click hands them, with the clicked view, to
 * TpDlgUtil._lambda$openPayMode$0.
 */
package com.draterio.app.lib.thirdpay.dlg;

import android.content.Context;
import android.view.View;

import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;

import java.util.List;

public final /* synthetic */ class _$$Lambda$TpDlgUtil$hi3o2ABKmzDY3Bf7zb8HavP_gDc implements View.OnClickListener {
    public final /* synthetic */ int[] f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ ViewHolder f$2;
    public final /* synthetic */ TpPayTypeBean f$3;
    public final /* synthetic */ Context f$4;
    public final /* synthetic */ List f$5;
    public final /* synthetic */ List f$6;

    public /* synthetic */ _$$Lambda$TpDlgUtil$hi3o2ABKmzDY3Bf7zb8HavP_gDc(int[] iArr, int i, ViewHolder viewHolder, TpPayTypeBean tpPayTypeBean, Context context, List list, List list2) {
        // The array reference itself is kept, so element writes by either side are seen by code
        // that shares it.
        this.f$0 = iArr;
        this.f$1 = i;
        this.f$2 = viewHolder;
        this.f$3 = tpPayTypeBean;
        this.f$4 = context;
        this.f$5 = list;
        this.f$6 = list2;
    }

    @Override
    public final void onClick(View view) {
        TpDlgUtil._lambda$openPayMode$0(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, view);
    }
}
