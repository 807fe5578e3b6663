/*
 * Forwards each of the four native media video callbacks to a delegate listener, passing the
 * arguments through unchanged. A null delegate is allowed because every method checks it first and
 * then does nothing. Callers can therefore install the wrapper whether or not a real listener was
 * supplied. Nothing is reported or changed on the way.
 */
package cj.mobile.adky.adload;

import cj.mobile.adky.sdk.api.format.ADKYNativeAdMediaViewListener;

public final class MediaViewListenerWrapper implements ADKYNativeAdMediaViewListener {

        public final ADKYNativeAdMediaViewListener delegate;

        public MediaViewListenerWrapper(ADKYNativeAdMediaViewListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onVideoError(String errorCode, String errorMsg) {
            if (delegate != null) {
                delegate.onVideoError(errorCode, errorMsg);
            }
        }

        @Override
        public void onVideoAdStartPlay(long videoDuration) {
            if (delegate != null) {
                delegate.onVideoAdStartPlay(videoDuration);
            }
        }

        @Override
        public void onVideoAdComplete() {
            if (delegate != null) {
                delegate.onVideoAdComplete();
            }
        }

        @Override
        public void onProgressUpdate(long currentPosition, long duration) {
            if (delegate != null) {
                delegate.onProgressUpdate(currentPosition, duration);
            }
        }
    }
