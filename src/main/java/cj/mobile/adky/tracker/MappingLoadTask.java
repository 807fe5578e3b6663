/*
 * Loads the tracker mapping from tracker_mapping.txt in the cache directory. It falls back to
 * TrackerCache.defaultMapping when there is no directory, the file is missing or unreadable, or
 * the read throws. The read holds cache.lock, the lock MappingWriteTask holds while writing.
 */
package cj.mobile.adky.tracker;

import cj.mobile.adky.util.FileIo;

import java.io.File;

public final class MappingLoadTask implements Runnable {
    public final TrackerCache cache;

    public MappingLoadTask(TrackerCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        String localContent;
        synchronized (cache.lock) {
            localContent = TrackerCache.defaultMapping;
            if (cache.dir != null) {
                try {
                    File file = new File(cache.dir, "tracker_mapping.txt");
                    if (file.exists() && file.canRead()) {
                        localContent = FileIo.readFile(file);
                    }
                } catch (Throwable e) {
                }
            }
        }
        // Storing and applying the mapping happen after the lock is released.
        cache.mapping = localContent;
        cache.applyMapping(cache.mapping);
    }
}
