package com.draterio.app.address.dialog;

import android.content.Context;

/**
 * The region selector that AddressBottomDialog hosts: the province → city → area picker of
 * AddresslimitSelector, ending at the city when level is 2. In store mode (map store picker) the
 * picker is the same; the caller queries stores with whatever levels were chosen.
 */
public class AddressSelector extends AddresslimitSelector {

    public AddressSelector(Context context, String param, int level, boolean isStore) {
        super(context, param, level);
    }
}
