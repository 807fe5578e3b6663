/*
 * Wraps a data item with flags for being local, loading or failed to load; equality and hashing
 * depend only on the wrapped data.
 */
package com.aliyun.svideo.base.music;

public class EffectBody<T> {
    private T mData;
    private boolean isLocal = false;

    private boolean isLoading = false;
    private boolean loadingError = false;

    public EffectBody(T t, boolean local) {
        mData = t;
        isLocal = local;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoadingError() {
        return loadingError;
    }

    public void setLoadingError(boolean loadingError) {
        this.loadingError = loadingError;
    }

    @Override
    public int hashCode() {
        return mData != null ? mData.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EffectBody<?> that = (EffectBody<?>) o;

        // The flags do not count, so bodies with equal data are equal; with null data it falls
        // back to identity, matching hashCode's 0.
        if (mData != null) {
            return mData.equals(that.mData);
        } else {
            return super.equals(o);
        }
    }
}
