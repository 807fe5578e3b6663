package cj.mobile.utils;

import java.io.IOException;

/** The answer to one SDK request; both calls arrive on the HTTP thread, not the main thread. */
public interface HttpCallback {
    void onSuccess(String data);

    void onError(IOException e);
}
