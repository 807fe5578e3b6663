package com.billy.android.preloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.android.preloader.interfaces.GroupedDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loaders run off the main thread; listeners get their data on the main thread, again after a
 * refresh; a multiple-key listener waits for all its keys; destroy stops deliveries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreLoaderTest {

    private static final class CountingLoader implements GroupedDataLoader<String> {
        final String key;
        final AtomicInteger runs = new AtomicInteger();
        volatile boolean ranOnMain;

        CountingLoader(String key) {
            this.key = key;
        }

        @Override
        public String loadData() {
            ranOnMain |= Looper.myLooper() == Looper.getMainLooper();
            pause(20);
            return key + runs.incrementAndGet();
        }

        @Override
        public String keyInGroup() {
            return key;
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void runMainUntil(List<?> list, int size) {
        long end = System.currentTimeMillis() + 5000;
        while (list.size() < size) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("only " + list + " after 5 s");
            }
            pause(5);
        }
    }

    @Test
    public void listenersGetLoaderDataOnMainThreadAndAgainAfterRefresh() {
        CountingLoader a = new CountingLoader("A");
        CountingLoader b = new CountingLoader("B");
        int id = PreLoader.preLoad(a, b);

        final List<String> got = Collections.synchronizedList(new ArrayList<String>());
        final List<Map<String, Object>> both = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
        PreLoader.listenData(id, new GroupedDataListener<String>() {
            @Override
            public void onDataArrived(String data) {
                got.add((Looper.myLooper() == Looper.getMainLooper() ? "main:" : "worker:") + data);
            }

            @Override
            public String keyInGroup() {
                return "A";
            }
        });
        PreLoader.listenData(id, new MultipleGroupDataListener() {
            @Override
            public void onDataArrived(Map<String, Object> map) {
                both.add(map);
            }
        }, "A", "B");

        runMainUntil(both, 1);
        runMainUntil(got, 1);
        assertEquals("[main:A1]", got.toString());
        assertEquals("{A=A1, B=B1}", both.get(0).toString());
        assertFalse(a.ranOnMain);

        assertTrue(PreLoader.refresh(id, "B"));
        runMainUntil(both, 2);
        assertEquals("{A=A1, B=B2}", both.get(1).toString());
        assertEquals("refreshing B must not re-run A", 1, a.runs.get());

        assertTrue(PreLoader.refresh(id));
        runMainUntil(got, 2);
        runMainUntil(both, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[main:A1, main:A2]", got.toString());
        assertEquals("a full refresh tells the multiple-key listener once", 3, both.size());
        assertEquals("{A=A2, B=B3}", both.get(2).toString());

        // a load still running when the group is destroyed is dropped
        assertTrue(PreLoader.refresh(id));
        assertTrue(PreLoader.destroy(id));
        assertFalse(PreLoader.refresh(id));
        long end = System.currentTimeMillis() + 5000;
        while (a.runs.get() < 3 && System.currentTimeMillis() < end) {
            pause(5);
        }
        pause(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, a.runs.get());
        assertEquals(2, got.size());
        assertEquals(3, both.size());
    }
}
