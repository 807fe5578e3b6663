package com.draterio.app.util;

import java.io.Serializable;

/**
 * A plain "done" callback. Serializable, so it can travel in a fragment's arguments and in
 * component params.
 */
public interface Callback extends Serializable {
    void callback();
}
