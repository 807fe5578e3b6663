/*
 * Adds tap handling to a RedPacketView subclass. A press that lands inside any item of the
 * inherited redPacketList is claimed, and the matching release reports an ad action through the
 * listener of the BubbleDropAnimView held by the marker. Until initSetting supplies that marker,
 * no action is reported.
 */
package cj.mobile.adky.sdk.basead.ui.improveclick.ambience;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.imageview.BubbleDropAnimHolder;
import cj.mobile.adky.imageview.BubbleMarker;
import cj.mobile.adky.redpacket.RedPacketBean;
import cj.mobile.adky.sdk.basead.ui.animplayerview.redpacket.RedPacketView;

import java.util.ArrayList;

public class BubbleDropChildView extends RedPacketView {

    public boolean pressed;
    public BubbleMarker clickHandler;

    public BubbleDropChildView(Context context) {
        super(context);
    }

    public BubbleDropChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleDropChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initSetting(BubbleMarker markerHandler) {
        // These values overwrite the scale range inherited from RedPacketView.
        minScale = 0.25;
        maxScale = 0.33f;

        pressed = false;
        clickHandler = markerHandler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float clickX = event.getX();
                float clickY = event.getY();
                ArrayList<RedPacketBean> list = redPacketList;

                for (RedPacketBean item : list) {
                    // Touch x is tested against each item's yPosition and width, and touch y
                    // against its xPosition and height. A hit returns true so this view keeps
                    // receiving the gesture through ACTION_UP.
                    if (item.yPosition <= clickX && clickX <= item.yPosition + item.width && item.xPosition <= clickY && clickY <= item.xPosition + item.height) {
                        pressed = true;
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (pressed && clickHandler != null) {
                    // The cast requires the marker to be a BubbleDropAnimHolder. The codes 17 and
                    // 49 are passed on as they stand.
                    AdActionCallback clickCallback = ((BubbleDropAnimHolder) clickHandler).animView.listener;

                    if (clickCallback != null) {
                        clickCallback.onAdAction(17, 49);
                    }
                }

                // Cleared on every up, so an up that follows a missed down reports nothing.
                pressed = false;
                break;
            }
        }
        return super.onTouchEvent(event);
    }

}
