package com.draterio.app.lib.widget.dialogfragment;

/**
 * Fills a {@link NiceDialog}'s views once its layout is made.
 */
public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
