// Stand-in for the Aliyun VOD upload SDK common utilities (com.aliyun.vod.common), an outside
// SDK that is not available here. Written from the app's callers only.
package com.aliyun.vod.common.stream;

/**
 * An in-memory output stream; toByteArray gives what was written.
 */
public class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {
}
