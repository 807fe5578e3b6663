/*
 * Pairs an event code with its own copy of a parameter map; a null map stays null.
 */
package cj.mobile.adky.webbridge;

import java.util.HashMap;
import java.util.Map;

/** 事件入参 bundle。 */
public final class EventParams {
    public final int code;
    public final HashMap<String, Object> params;

    public EventParams(int code, Map<String, Object> params) {
        this.code = code;
        // A shallow copy: later changes to the caller's map are not seen, but the values
        // themselves are shared.
        this.params = params != null ? new HashMap<>(params) : null;
    }
}
