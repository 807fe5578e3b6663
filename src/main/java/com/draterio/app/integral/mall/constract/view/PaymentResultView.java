/*
 * Declares no methods; payment result screens implement it to construct PaymentResultPresenter.
 */
package com.draterio.app.integral.mall.constract.view;

public interface PaymentResultView
{
}
