package com.allevia.socialsdk.listener;

import com.allevia.socialsdk.exception.SocialError;
import com.allevia.socialsdk.model.ShareObj;

/**
 * Follows one ShareManager.share call. onStart and the results come on the main thread;
 * onPrepareInBackground runs on a worker thread before the share is handed to the platform, and
 * the object it returns (or the given one when it returns null) is what gets shared.
 */
public interface OnShareListener {

    void onStart(int shareTarget, ShareObj obj);

    ShareObj onPrepareInBackground(int shareTarget, ShareObj obj) throws Exception;

    void onSuccess();

    void onFailure(SocialError e);

    void onCancel();
}
