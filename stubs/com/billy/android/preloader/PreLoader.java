/*
 * Stand-in for the PreLoader library's PreLoader (com.billy.android.preloader), written from how
 * this app calls it. It is not the library itself.
 */
package com.billy.android.preloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.android.preloader.interfaces.GroupedDataLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts groups of loaders early (e.g. before a screen's views exist) and hands their data to
 * listeners later. {@link #preLoad} starts every loader of a group on worker threads and returns
 * the group's id. Listeners get the data on the main thread: at once (posted) when it has already
 * arrived, else when it arrives, and again after each {@link #refresh}. A loader that gives null
 * (nothing loaded yet, e.g. one that waits for its parameters and a refresh) tells its single-key
 * listeners nothing: the app's listeners read the data they get without checking it. {@link
 * #destroy} forgets the group; loads still running are then dropped.
 */
public final class PreLoader {

    private static final String TAG = "PreLoader";

    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Map<Integer, Group> GROUPS = new ConcurrentHashMap<>();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "PreLoader-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });
    private static volatile Handler sMainHandler;

    private PreLoader() {
    }

    /** Starts the loaders as one group and returns its id (always above 0). */
    public static int preLoad(GroupedDataLoader<?>... loaders) {
        int id = IDS.incrementAndGet();
        Group group = new Group(id);
        for (GroupedDataLoader<?> loader : loaders) {
            group.slots.put(loader.keyInGroup(), new Slot(loader));
        }
        GROUPS.put(id, group);
        group.load(new ArrayList<>(group.slots.values()));
        return id;
    }

    /** Adds listeners, each for the loader with its key. False when there is no such group. */
    public static boolean listenData(int id, GroupedDataListener<?>... listeners) {
        Group group = GROUPS.get(id);
        if (group == null) {
            Log.w(TAG, "listenData: no group " + id);
            return false;
        }
        for (GroupedDataListener<?> listener : listeners) {
            group.listen(listener);
        }
        return true;
    }

    /** Adds a listener for the loaders with these keys together. False when there is no such group. */
    public static boolean listenData(int id, MultipleGroupDataListener listener, String... keys) {
        Group group = GROUPS.get(id);
        if (group == null) {
            Log.w(TAG, "listenData: no group " + id);
            return false;
        }
        group.listen(new Multiple(listener, keys));
        return true;
    }

    /** Runs every loader of the group again. False when there is no such group. */
    public static boolean refresh(int id) {
        Group group = GROUPS.get(id);
        if (group == null) {
            Log.w(TAG, "refresh: no group " + id);
            return false;
        }
        List<Slot> slots;
        synchronized (group) {
            slots = new ArrayList<>(group.slots.values());
        }
        group.load(slots);
        return true;
    }

    /** Runs the group's loader with this key again. False when there is no such group or key. */
    public static boolean refresh(int id, String keyInGroup) {
        Group group = GROUPS.get(id);
        Slot slot;
        if (group == null) {
            slot = null;
        } else {
            synchronized (group) {
                slot = group.slots.get(keyInGroup);
            }
        }
        if (slot == null) {
            Log.w(TAG, "refresh: no loader " + keyInGroup + " in group " + id);
            return false;
        }
        List<Slot> slots = new ArrayList<>();
        slots.add(slot);
        group.load(slots);
        return true;
    }

    /** The group's loader with this key (e.g. to change its parameters before a refresh), or null. */
    public static GroupedDataLoader<?> getDataLoaderByKeyInGroup(int id, String keyInGroup) {
        Group group = GROUPS.get(id);
        if (group == null) {
            return null;
        }
        synchronized (group) {
            Slot slot = group.slots.get(keyInGroup);
            return slot == null ? null : slot.loader;
        }
    }

    /** Forgets the group and its listeners. False when there is no such group. */
    public static boolean destroy(int id) {
        Group group = GROUPS.remove(id);
        if (group == null) {
            return false;
        }
        synchronized (group) {
            group.destroyed = true;
            group.listeners.clear();
            group.multiples.clear();
        }
        return true;
    }

    private static Handler mainHandler() {
        Handler handler = sMainHandler;
        if (handler == null) {
            synchronized (PreLoader.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
                handler = sMainHandler;
            }
        }
        return handler;
    }

    /** One loader's state. Guarded by its group. */
    private static final class Slot {
        final GroupedDataLoader<?> loader;
        /** Bumped on each load; only the newest load's data is kept. */
        int version;
        boolean loading;
        boolean loaded;
        Object data;

        Slot(GroupedDataLoader<?> loader) {
            this.loader = loader;
        }
    }

    private static final class Multiple {
        final MultipleGroupDataListener listener;
        final String[] keys;

        Multiple(MultipleGroupDataListener listener, String[] keys) {
            this.listener = listener;
            this.keys = keys;
        }
    }

    private static final class Group {
        final int id;
        final Map<String, Slot> slots = new LinkedHashMap<>();
        final List<GroupedDataListener<?>> listeners = new ArrayList<>();
        final List<Multiple> multiples = new ArrayList<>();
        boolean destroyed;

        Group(int id) {
            this.id = id;
        }

        /** Starts the slots' loaders; multiple-key listeners wait until all of them are back. */
        void load(List<Slot> toLoad) {
            for (Slot slot : toLoad) {
                final Slot s = slot;
                final int version;
                synchronized (this) {
                    if (destroyed) {
                        return;
                    }
                    version = ++s.version;
                    s.loading = true;
                }
                WORKERS.execute(new Runnable() {
                    @Override
                    public void run() {
                        Object data;
                        try {
                            data = s.loader.loadData();
                        } catch (Throwable t) {
                            Log.e(TAG, "loader " + s.loader.keyInGroup() + " of group " + id + " failed", t);
                            data = null;
                        }
                        final Object loaded = data;
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                arrived(s, version, loaded);
                            }
                        });
                    }
                });
            }
        }

        /** On the main thread: keeps the newest data and tells the listeners. */
        void arrived(Slot slot, int version, Object data) {
            String key = slot.loader.keyInGroup();
            List<GroupedDataListener<?>> single = new ArrayList<>();
            List<Multiple> multiple = new ArrayList<>();
            List<Map<String, Object>> maps = new ArrayList<>();
            synchronized (this) {
                if (destroyed || version != slot.version) {
                    return;
                }
                slot.loading = false;
                slot.loaded = true;
                slot.data = data;
                for (GroupedDataListener<?> listener : listeners) {
                    if (key != null && key.equals(listener.keyInGroup())) {
                        single.add(listener);
                    }
                }
                for (Multiple m : multiples) {
                    if (contains(m.keys, key)) {
                        Map<String, Object> map = readyMap(m.keys);
                        if (map != null) {
                            multiple.add(m);
                            maps.add(map);
                        }
                    }
                }
            }
            if (data != null) {
                for (GroupedDataListener<?> listener : single) {
                    deliver(listener, data);
                }
            }
            for (int i = 0; i < multiple.size(); i++) {
                multiple.get(i).listener.onDataArrived(maps.get(i));
            }
        }

        void listen(final GroupedDataListener<?> listener) {
            final Object data;
            synchronized (this) {
                listeners.add(listener);
                Slot slot = slots.get(listener.keyInGroup());
                if (slot == null || !slot.loaded || slot.loading || slot.data == null) {
                    return;
                }
                data = slot.data;
            }
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    synchronized (Group.this) {
                        if (destroyed || !listeners.contains(listener)) {
                            return;
                        }
                    }
                    Group.this.deliver(listener, data);
                }
            });
        }

        void listen(final Multiple m) {
            final Map<String, Object> map;
            synchronized (this) {
                multiples.add(m);
                map = readyMap(m.keys);
            }
            if (map == null) {
                return;
            }
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    synchronized (Group.this) {
                        if (destroyed || !multiples.contains(m)) {
                            return;
                        }
                    }
                    m.listener.onDataArrived(map);
                }
            });
        }

        /** The keys' data when all of them have loaded and none is loading, else null. */
        private Map<String, Object> readyMap(String[] keys) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : keys) {
                Slot slot = slots.get(key);
                if (slot == null || !slot.loaded || slot.loading) {
                    return null;
                }
                map.put(key, slot.data);
            }
            return map;
        }

        @SuppressWarnings("unchecked")
        private void deliver(GroupedDataListener<?> listener, Object data) {
            ((GroupedDataListener<Object>) listener).onDataArrived(data);
        }

        private static boolean contains(String[] keys, String key) {
            for (String k : keys) {
                if (k != null && k.equals(key)) {
                    return true;
                }
            }
            return false;
        }
    }
}
