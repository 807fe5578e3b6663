package cj.mobile.utils;

/** The ad format a request and its reports are for. */
public class AdType {
    public static final int Splash = 1;
    public static final int Banner = 2;
    public static final int Interstitial = 3;
    public static final int Reward = 4;
    public static final int NativeExpress = 5;
    public static final int FullScreen = 6;
    public static final int VideoFlow = 7;
    public static final int RenderNative = 8;
    public static final int VideoContent = 9;
}
