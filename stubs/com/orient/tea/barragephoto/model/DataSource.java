// Stand-in for com.orient.tea.barragephoto.model.DataSource (Muti-Barrage library, not served
// here): an item shown in a BarrageView; its type is handed to the adapter's onCreateViewHolder.
package com.orient.tea.barragephoto.model;

public interface DataSource {
    int getType();
}
