/*
 * Handler contract that maps a UIKitRequest to an untyped Object, so callers must cast the result.
 */
package com.tencent.qcloud.im.tuikit.operation.message;

public interface UIKitRequestHandler {
    Object handleRequest(UIKitRequest req);
}
