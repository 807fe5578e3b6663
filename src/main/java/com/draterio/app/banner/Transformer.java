/*
 * Holds, as class constants, the PageTransformer classes offered for banner page animations; the
 * private constructor blocks instantiation.
 */
package com.draterio.app.banner;

import androidx.viewpager.widget.ViewPager;

import com.draterio.app.banner.transformer.ScaleInTransformer;

/**
 * Page animations for Banner.setBannerAnimation.
 */
public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> ScaleIn = ScaleInTransformer.class;

    private Transformer() {
    }
}
