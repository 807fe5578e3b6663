/*
 * Base for network calls; each keeps the NetRetryState given to its constructor.
 */
package cj.mobile.adky.net;

public abstract class BaseNetCall {

    public final NetRetryState retryState;

    public BaseNetCall(NetRetryState retryState) {
        this.retryState = retryState;
    }

}
