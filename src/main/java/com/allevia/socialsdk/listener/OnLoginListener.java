package com.allevia.socialsdk.listener;

import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.model.LoginResult;

/**
 * Follows one LoginManager.login call; every callback comes on the main thread.
 */
public interface OnLoginListener {

    void onStart();

    void onSuccess(LoginResult loginResult);

    void onCancel();

    void onFailure(SocialError e);
}
