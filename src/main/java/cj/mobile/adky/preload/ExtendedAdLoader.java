/*
 * Final subclass of BaseAdLoader that adds nothing to it.
 */
package cj.mobile.adky.preload;

import cj.mobile.adky.loader.BaseAdLoader;

public final class ExtendedAdLoader extends BaseAdLoader {
}
