/*
 * Holds a PaymentResultView from construction; no method here reads or calls it.
 */
package com.draterio.app.integral.mall.constract;

import com.draterio.app.integral.mall.constract.view.PaymentResultView;

public class PaymentResultPresenter {

    private PaymentResultView mPaymentResultView;

    public PaymentResultPresenter(PaymentResultView paymentResultView) {
        mPaymentResultView = paymentResultView;
    }
}
