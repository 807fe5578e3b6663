/*
 * Callbacks that BindingMannerPresenter uses to report its requests, with a success and error pair
 * each for query, cancel and authorization. Errors arrive as the CCResult error message text.
 */
package com.draterio.app.setting.constract.view;

import com.draterio.app.setting.entity.LoginAuthorizeInfo;
import com.draterio.app.setting.entity.LoginMannerResult;

/**
 * 接口：绑定方式
 *
 */
public interface BindingMannerView {
    void onQueryBindingSuccess(LoginMannerResult data);

    void onQueryBindingError(String error);

    void onCancelBindingSuccess(String data);

    void onCancelBindingError(String error);

    void onAuthorizeSuccess(LoginAuthorizeInfo data);

    void onAuthorizeError(String error);
}
