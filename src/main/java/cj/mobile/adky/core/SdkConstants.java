/*
 * Holds eight string constants, each produced by StringDecoder.decode from an encoded literal when
 * the class is first initialised. A decoding error therefore surfaces on first access to
 * SdkConstants, and the class has no other members.
 */
package cj.mobile.adky.core;

import cj.mobile.adky.util.StringDecoder;

public abstract class SdkConstants {
    public static final String valueA = StringDecoder.decode("frp1kxdzhl1dsspdunhw");
    public static final String valueB = StringDecoder.decode("frp1kxdzhl1kzlg");
    public static final String valueC = StringDecoder.decode("frp1{ldrpl1pdunhw");
    public static final String valueD = StringDecoder.decode("frp1kh|wds1pdunhw");
    public static final String valueE = StringDecoder.decode("frp1rssr1pdunhw");
    public static final String valueF = StringDecoder.decode("frp1een1dssvwruh");
    public static final String valueG = StringDecoder.decode("frp1klkrqru1dsspdunhw");
    public static final String valueH = StringDecoder.decode("frp1{ldrpl1plslfnv");
}
