/*
 * Row click callback; position is the adapter position stored as the row's tag.
 */
package com.draterio.app.onlinemall.assort.listener;

import android.view.View;

/**
 * @描述 点击事件
 */
public interface IAssortTabListener {
    void onItemClick(View view,int position);

}
