/*
 * Callback contract that reports either a success value or an error, both typed T.
 */
package com.draterio.app.member.kit;

public interface IStatusResult<T>
{
    void onSuccess(T result);
    void onError(T errorMsg);
}
