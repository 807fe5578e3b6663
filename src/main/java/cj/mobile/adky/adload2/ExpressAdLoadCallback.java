/*
 * Implements ExpressAdCallback with an empty body and no state.
 */
package cj.mobile.adky.adload2;

import cj.mobile.adky.express.ExpressAdCallback;

public final class ExpressAdLoadCallback implements ExpressAdCallback {
    }
