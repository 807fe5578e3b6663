/*
 * Callback for card exchange by activation code: one method gets the code details with the scanned
 * code, and the other gets a string result.
 */
package com.draterio.app.storeinfo.constract.view;

import com.draterio.app.storeinfo.entity.ActivationCodeEntity;
import com.draterio.app.baseresource.XEntity;

public interface PlusCardExchangeView {
    void returnActivationCodeDetail(XEntity<ActivationCodeEntity> activationCode, String scanCode);
    void returnActivationCode(XEntity<String> scanCode);
}
