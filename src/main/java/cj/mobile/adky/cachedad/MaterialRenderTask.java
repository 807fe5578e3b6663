/*
 * A Runnable that renders a MaterialLoader's presenter into the given container. It passes the
 * loader's extras, or a new empty map when there are none, along with the loader's autoPlay flag.
 */
package cj.mobile.adky.cachedad;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public final class MaterialRenderTask implements Runnable {
    public final ViewGroup container;
    public final MaterialLoader loader;

    public MaterialRenderTask(MaterialLoader loader, ViewGroup container) {
        this.loader = loader;
        this.container = container;
    }

    @Override
    public void run() {
        Map extras = this.loader.extras;
        // The fallback map is not stored on the loader, so each run without extras gets a fresh
        // one.
        if (extras == null) extras = new HashMap(2);

        MaterialLoader materialLoader = this.loader;
        // The loader's adPresenter must be non-null by the time this runs.
        materialLoader.adPresenter.render(this.container, extras, materialLoader.autoPlay);
    }
}
