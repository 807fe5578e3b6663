// Plain stand-in for the ptg ad SDK (com.ptg.adsdk.lib), written from the calls of cj.mobile.ad.FWSDK:
// it loads no ad and answers every load with "no fill".
package com.ptg.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

import java.util.List;

public interface PtgNativeExpressAd extends PtgAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess(View view);

        void onRenderFail(AdError error);
    }

    void setExpressInteractionListener(AdInteractionListener listener);

    void setVideoAdListener(PtgVideoAdListener listener);

    void render();

    boolean isSelfRender();

    boolean isVideo();

    View getMediaView();

    void startVideo();

    void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView);
}
