package com.draterio.app.member;

import android.app.Instrumentation;
import android.content.Intent;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The host as a phone binds a service: the connection is told the component it bound to.
 * Robolectric names none unless a test sets one, and the push SDK started with the app (its ACCS
 * channel, bound from its own threads, so in whichever test is running) reads that name.
 * Registered for every test in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class ShadowBoundServiceInstrumentation extends ShadowInstrumentation {

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ServiceConnectionDataWrapper data = super.getServiceConnectionDataWrapper(intent);
        if (data.componentNameForBindService == null && intent.getComponent() != null) {
            return new ServiceConnectionDataWrapper(intent.getComponent(), data.binderForBindService);
        }
        return data;
    }
}
