/*
 * Decides whether the end card's trigger condition holds. The ad must first count as expired per
 * ExpireChecker, then the end card type narrows the result, and a satisfied check also notifies
 * the callback.
 */
package cj.mobile.adky.endcard2;

import cj.mobile.adky.adview.TriggerCondition;
import cj.mobile.adky.rule.ExpireChecker;

/**
 * 条件提供者
 *
 */
public final class ActionCondition implements TriggerCondition {

    public final EndcardView host;

    public ActionCondition(EndcardView host) {
        this.host = host;
    }

    @Override
    public final boolean isSatisfied() {

        boolean result = ExpireChecker.isExpired(host.expireAt, host.adRecord);
        if (result) {
            // Types 1 and 2 require canClose, type 3 requires that watched is false, and any other
            // type keeps the expiry result unchanged.
            switch (host.endcardType) {
                case 1:
                case 2:
                    result = host.canClose;
                    break;
                case 3:
                    result = !host.watched;
                    break;
                default:
                    break;
            }
        }
        if (result) {
            if (host.callback != null) {
                host.callback.onAction(4, 5);
            }

        }
        return result;
    }
}
