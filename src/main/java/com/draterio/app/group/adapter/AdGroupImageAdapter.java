/*
 * Reuses the parent image adapter but caps the item count at two, or zero when its data is null.
 */
package com.draterio.app.group.adapter;

import com.draterio.app.giftcard.adapter.AdImageAdapter;

public class AdGroupImageAdapter extends AdImageAdapter {
    public AdGroupImageAdapter(String uri) {
        super(uri);
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : Math.min(getData().size(),2);
    }
}
