package com.draterio.app.member;

import android.app.Instrumentation;
import android.content.Intent;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The host as a phone binds a service: the connection is told the component it bound to.
 * Robolectric names none unless a test sets one, and the push SDK started with the app (its ACCS
 * channel, bound from its own threads, so in whichever test is running) reads that name.
 * A phone also tells a connection it was disconnected only when the service's process dies, not
 * when the app unbinds it: Robolectric's default call on unbinding made the push SDK unbind again
 * from onServiceDisconnected, posting the next call forever (seen as a test that never ended and
 * ran out of memory). Registered for every test in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class ShadowBoundServiceInstrumentation extends ShadowInstrumentation {

    public ShadowBoundServiceInstrumentation() {
        setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ServiceConnectionDataWrapper data = super.getServiceConnectionDataWrapper(intent);
        if (data.componentNameForBindService == null && intent.getComponent() != null) {
            return new ServiceConnectionDataWrapper(intent.getComponent(), data.binderForBindService);
        }
        return data;
    }
}
