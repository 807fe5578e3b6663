/*
 * Creates a native ad, lets it load only when the SDK is initialized and the implementation's a
 * and b flags allow it, and tears it down on destroy. The constructor builds the implementation
 * and passes it the context and slot. loadAd either reports INIT_FAIL to the listener or starts
 * the load. It starts the load directly when q.a() is true, and otherwise posts a g task to q.a.
 */
package cj.mobile.jt.core.nativead;

import android.content.Context;
import android.os.Handler;

import cj.mobile.jt.common.log.a_2;
import cj.mobile.jt.common.utils.q;
import cj.mobile.jt.core.JuTuiAdSdk;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;
import cj.mobile.jt.core.modle.u;

public class JuTuiNativeAd {
   public final i adImpl;
   public final JuTuiNativeAdLoadListener loadListener;

   public JuTuiNativeAd(Context context, JuTuiAdSlot slot, JuTuiNativeAdLoadListener listener) {
      a_2.a("create native ad");
      this.loadListener = listener;
      this.adImpl = new i();
      this.adImpl.a(context, slot);
   }

   public void destroy() {
      i impl = this.adImpl;
      if (impl != null) {
         // Loading needs b false and a true, so these two writes send every later loadAd call to
         // the INIT_FAIL branch.
         impl.a = false;
         impl.b = true;
         h loader = impl.c;
         if (loader != null) {
            u request = loader.c;
            if (request != null) {
               request.d.clear();
            }
            loader.b = null;
            Handler handler = loader.e;
            if (handler != null) {
               // Passing null removes every pending callback and message on this handler.
               handler.removeCallbacksAndMessages(null);
            }
         }
      }

   }

   public void loadAd() {
      if (!JuTuiAdSdk.isInitComplete()) {
         JuTuiNativeAdLoadListener listener = this.loadListener;
         if (listener != null) {
            listener.onAdLoadFail((new AdError.Builder()).fromAdErrorCode(AdErrorCode.INIT_FAIL).build());
         }

      } else {
         cj.mobile.jt.core.a_2 impl = this.adImpl;
         if (!impl.b && impl.a) {
            if (q.a()) {
               this.adImpl.a(this.loadListener);
            } else {
               g task = new g(this);
               q.a.post(task);
            }
         } else {
            JuTuiNativeAdLoadListener listener = this.loadListener;
            if (listener != null) {
               listener.onAdLoadFail((new AdError.Builder()).fromAdErrorCode(AdErrorCode.INIT_FAIL).build());
            }
         }
      }

   }
}
