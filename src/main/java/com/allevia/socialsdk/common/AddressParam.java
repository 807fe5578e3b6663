/*
 * Holds a single address option flag, false unless a caller sets it.
 */
package com.allevia.socialsdk.common;

public class AddressParam {
    public boolean zitiDefault = false;//是否自提
}
