/*
 * Finds the app's floor factories without any registration: on the first lookup it lists every
 * class file under the app's root package in each class path folder or jar, keeps those whose
 * bytes contain the base factory's internal name, loads and instantiates the concrete subclasses,
 * and maps each by its view type. The resulting map is built once, under a lock, and then only
 * read.
 */
package com.draterio.app.lib.recyclerview;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The floor factories by view type. No screen registers its factories: every non-abstract
 * subclass of {@link BaseFloorHolderFactory} in the app's packages is found on the class path the
 * first time a view type is asked for, made with its no-argument constructor and kept under its
 * {@link BaseFloorHolderFactory#getViewType()}.
 */
public final class FloorFactories {

    private static final String TAG = "FloorFactories";
    /**
     * The app's root package as a resource path; it is both the resource looked up on the class
     * path and the prefix jar entries must have, and its three segments decide how far a folder
     * root is climbed.
     */
    private static final String APP_ROOT = "com/draterio/app";
    /**
     * The base factory's internal name with slashes, as bytes; a class that directly extends it
     * names it in its class file, so a byte search picks candidates without loading every class of
     * the app.
     */
    private static final byte[] MARKER =
            BaseFloorHolderFactory.class.getName().replace('.', '/').getBytes(StandardCharsets.UTF_8);

    /**
     * Null until the first lookup, then the scan's result; written only inside the synchronized
     * factories().
     */
    private static Map<Integer, BaseFloorHolderFactory> sFactories;

    private FloorFactories() {
    }

    /**
     * The factory for the view type, or null when no factory of the app has it.
     */
    public static BaseFloorHolderFactory get(int viewType) {
        // The first call runs the whole class path scan on the calling thread; later calls are a
        // map lookup, and a view type nobody claimed gives null.
        return factories().get(viewType);
    }

    /**
     * Synchronized so two threads asking at the same time still run one scan.
     */
    private static synchronized Map<Integer, BaseFloorHolderFactory> factories() {
        if (sFactories == null) {
            sFactories = scan(BaseFloorHolderFactory.class.getClassLoader());
        }
        return sFactories;
    }

    static Map<Integer, BaseFloorHolderFactory> scan(ClassLoader loader) {
        List<String> names = new ArrayList<>();
        try {
            // Each folder or jar that holds the root package is its own resource, so there can be
            // several roots.
            Enumeration<URL> roots = loader.getResources(APP_ROOT);
            while (roots.hasMoreElements()) {
                collect(roots.nextElement(), names);
            }
        } catch (IOException e) {
            // On failure the scan goes on with the names found so far, which may give an empty
            // map.
            Log.e(TAG, "cannot list the app classes", e);
        }
        // Sorting makes a clash come out the same every run: if com.draterio.app.a.X and
        // com.draterio.app.b.Y both return view type 5, X keeps it and Y is logged. A class found
        // in two roots is made twice and its second copy is dropped the same way.
        Collections.sort(names);
        Map<Integer, BaseFloorHolderFactory> result = new HashMap<>();
        for (String name : names) {
            // Null for classes that only mention the base type, for abstract ones, for those
            // without a no-argument constructor and for those whose creation failed.
            BaseFloorHolderFactory factory = create(loader, name);
            if (factory == null) {
                continue;
            }
            BaseFloorHolderFactory old = result.get(factory.getViewType());
            if (old != null) {
                Log.w(TAG, "view type " + factory.getViewType() + " of " + name + " is taken by "
                        + old.getClass().getName());
                continue;
            }
            result.put(factory.getViewType(), factory);
        }
        return result;
    }

    private static BaseFloorHolderFactory create(ClassLoader loader, String name) {
        try {
            // Loaded without initialising, so a class that merely matched the bytes runs no static
            // code; only the chosen factories are initialised, by newInstance.
            Class<?> c = Class.forName(name, false, loader);
            if (c == BaseFloorHolderFactory.class || !BaseFloorHolderFactory.class.isAssignableFrom(c)
                    || Modifier.isAbstract(c.getModifiers()) || c.isInterface()) {
                return null;
            }
            // Only a no-argument constructor counts, whatever its access (setAccessible); a class
            // without one, such as a non-static inner class, is skipped silently.
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (BaseFloorHolderFactory) constructor.newInstance();
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Throwable e) {
            Log.e(TAG, "cannot make floor factory " + name, e);
            return null;
        }
    }

    /**
     * Adds the names of the classes under the root (a folder or a jar) whose bytes name
     * BaseFloorHolderFactory, as every subclass's do.
     */
    private static void collect(URL root, List<String> names) throws IOException {
        if ("file".equals(root.getProtocol())) {
            // The URL path is percent-encoded, so it is decoded before it is used as a file name.
            File dir = new File(URLDecoder.decode(root.getPath(), "UTF-8"));
            File base = dir;
            // One parent per segment of the root package: /build/classes/com/draterio/app climbs
            // to /build/classes, whose length 14 plus 1 for the separator is cut from every file
            // path below.
            for (String ignored : APP_ROOT.split("/")) {
                base = base.getParentFile();
            }
            walk(dir, base.getPath().length() + 1, names);
        } else if ("jar".equals(root.getProtocol())) {
            URLConnection connection = root.openConnection();
            // Any other connection type for a jar URL yields no names.
            if (!(connection instanceof JarURLConnection)) {
                return;
            }
            JarFile jar = ((JarURLConnection) connection).getJarFile();
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String path = entry.getName();
                // Jar entry names always use '/', so the prefix test works as is; entries outside
                // the app root and non-class entries are not read.
                if (path.startsWith(APP_ROOT + "/") && path.endsWith(".class")) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        if (namesFactory(readAll(in))) {
                            names.add(toClassName(path));
                        }
                    }
                }
            }
        }
    }

    /**
     * Recurses through all subfolders; listFiles gives null for a folder it cannot read, which is
     * then skipped.
     */
    private static void walk(File dir, int baseLength, List<String> names) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, baseLength, names);
            } else if (file.getName().endsWith(".class") && namesFactory(Files.readAllBytes(file.toPath()))) {
                names.add(toClassName(file.getPath().substring(baseLength)));
            }
        }
    }

    /**
     * Strips the suffix and turns either separator into dots: com/draterio/app/x/F.class becomes
     * com.draterio.app.x.F, and a nested class keeps its $ name, which Class.forName accepts.
     */
    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.').replace('\\', '.');
    }

    /**
     * A plain search for the marker anywhere in the bytes; a file shorter than the marker never
     * enters the loop and gives false.
     */
    private static boolean namesFactory(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MARKER.length; i++) {
            for (int j = 0; j < MARKER.length; j++) {
                if (bytes[i + j] != MARKER[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the stream to its end into memory; the caller closes the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
