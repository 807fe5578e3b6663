/*
 * Persists a tracker mapping string to tracker_mapping.txt under cache.lock, creating the
 * directory when needed; does nothing when the cache has no directory.
 */
package cj.mobile.adky.tracker;

import cj.mobile.adky.util.FileIo;

import java.io.File;

public final class MappingWriteTask implements Runnable {
    public final TrackerCache cache;
    public final String mapping;

    public MappingWriteTask(TrackerCache cache, String mapping) {
        this.cache = cache;
        this.mapping = mapping;
    }

    @Override
    public void run() {
        synchronized (cache.lock) {
            if (cache.dir == null) return;
            try {
                if (!cache.dir.exists()) cache.dir.mkdirs();
                File file = new File(cache.dir, "tracker_mapping.txt");
                if (file.exists()) file.delete();
                // The old file is removed first; getBytes uses the platform default charset, and
                // any Throwable is swallowed.
                FileIo.writeBytes(mapping.getBytes(), file);
            } catch (Throwable t) {
            }
        }
    }
}
