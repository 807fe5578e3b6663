/*
 * Logger installed by StoreFactory into the key-value store globals; none of its three levels
 * writes any output.
 */
package cj.mobile.adky.storage;

import cj.mobile.adky.log.Logger;

public final class LogListener implements Logger {

    @Override
    public void warn(String tag, Exception e) {
        e.getMessage();
    }

    @Override
    public void error(String tag, Exception e) {
        e.getMessage();
    }

    @Override
    public void info(String tag, String info) {
    }
}
