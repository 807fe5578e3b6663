/*
 * Declares an empty, final class with no fields or methods.
 */
package cj.mobile.adky.loader;

public final class AdLoaderUtils {}
