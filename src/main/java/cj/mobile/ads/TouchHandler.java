/*
 * Forwards finger-down and finger-up touches on a view to the host's listener, which is cast to
 * AdController.TouchCallback.
 */
package cj.mobile.ads;

import android.view.MotionEvent;
import android.view.View;

public class TouchHandler implements View.OnTouchListener{
    public final TouchHost handler;

    public TouchHandler(TouchHost host){
        this.handler = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // On finger-up, the listener's return value decides whether the event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TouchHost.Listener touchListener = handler.touchListener;
            if (touchListener != null) {
                return  ((AdController.TouchCallback) touchListener).onTouchUp(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On finger-down, onTouchDown runs only while the AdCallback from callbackRef is still
            // non-null.
            TouchHost.Listener touchListener = handler.touchListener;
            if (touchListener != null) {
                AdController.TouchCallback touchCallback = (AdController.TouchCallback) touchListener;
                AdCallback target = touchCallback.callbackRef.get();
                if (target != null) {
                    touchCallback.onTouchDown(target, event);
                }
            }
           // Consuming the down event even without a listener keeps Android delivering the rest of
           // the gesture, including the up event.
           return true;
        }
        // Other actions, and an up event with no listener, are left unconsumed.
        return false;
    }
}
