/*
 * Receives a loaded result of type T and whether it came from a refresh.
 */
package com.draterio.app.boxorder.product.load;

public interface BoxProductView<T> {

    void onSuccess(T obj, boolean refresh);
}
