/*
 * A main-thread handler that refreshes the card's countdown with its current progress on every
 * message, whatever the message's what value.
 */
package cj.mobile.adky.endcard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CountdownHandler extends Handler {

    public final BaseEndCard endCard;

    public CountdownHandler(BaseEndCard endCard, Looper looper) {
        super(looper);
        this.endCard = endCard;
    }

    public final void handleMessage(Message message) {
        this.endCard.updateCountdown(this.endCard.progress);
    }
}
