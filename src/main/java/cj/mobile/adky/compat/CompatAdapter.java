package cj.mobile.adky.compat;

import cj.mobile.adky.bridge.AdBaseView;

/**
 * AdBaseView 的空子类
 */
public final class CompatAdapter extends AdBaseView {
}
