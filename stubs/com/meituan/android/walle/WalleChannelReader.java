/*
 * Stand-in for Walle's WalleChannelReader (com.meituan.android.walle), written from how this app
 * calls it. It is not the library itself.
 */
package com.meituan.android.walle;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel written into the installed APK: an ID-value pair of the APK Signing Block
 * (the block before the ZIP central directory) whose value is a JSON object with a "channel"
 * string. Null when the APK has no such block or pair, or cannot be read.
 */
public final class WalleChannelReader {

    private static final String TAG = "WalleChannelReader";
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final byte[] BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        String path = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
            return readChannel(apk);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "no channel read from " + path + ": " + e);
            return null;
        }
    }

    private static String readChannel(RandomAccessFile apk) throws IOException {
        long centralDirectory = centralDirectoryOffset(apk);
        if (centralDirectory < 24 + 8) {
            return null;
        }
        ByteBuffer footer = read(apk, centralDirectory - 24, 24);
        long blockSize = footer.getLong(0);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!java.util.Arrays.equals(magic, BLOCK_MAGIC) || blockSize < 24
                || blockSize > centralDirectory - 8 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        // the pairs lie between the leading size field and the trailing size field + magic
        long pairsStart = centralDirectory - blockSize;
        ByteBuffer pairs = read(apk, pairsStart, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            pairs.getInt(); // id
            byte[] value = new byte[(int) length - 4];
            pairs.get(value);
            String channel = channelOf(value);
            if (channel != null) {
                return channel;
            }
        }
        return null;
    }

    private static String channelOf(byte[] value) {
        if (value.length < 2 || value[0] != '{') {
            return null;
        }
        try {
            String channel = new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
            return channel == null || channel.isEmpty() ? null : channel;
        } catch (Exception e) {
            return null;
        }
    }

    /** The central directory's offset, from the End of Central Directory record. */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        if (length < EOCD_SIZE) {
            return -1;
        }
        int maxComment = (int) Math.min(0xffff, length - EOCD_SIZE);
        ByteBuffer tail = read(apk, length - EOCD_SIZE - maxComment, EOCD_SIZE + maxComment);
        for (int comment = 0; comment <= maxComment; comment++) {
            int at = maxComment - comment;
            if (tail.getInt(at) == EOCD_SIGNATURE && (tail.getShort(at + 20) & 0xffff) == comment) {
                return tail.getInt(at + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
