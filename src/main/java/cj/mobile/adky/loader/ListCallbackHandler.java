/*
 * Takes a list of ad items and picks one in rotation, using the set of used keys kept on the
 * loader state. The chosen key is recorded, and the item is passed to a ListResultRunnable on the
 * shared task executor. An empty list reports result 0 to the listener instead.
 */
package cj.mobile.adky.loader;

import android.content.Context;

import cj.mobile.adky.dlopt.api.ATApkDialogClickListener;
import cj.mobile.adky.download.AdItem;
import cj.mobile.adky.download.TasksCallback;
import cj.mobile.adky.executor.TaskExecutor;

import java.util.ArrayList;

public final class ListCallbackHandler implements TasksCallback {

    public final LoaderState owner;

    public final ATApkDialogClickListener listener;

    public final Context context;


    public ListCallbackHandler(LoaderState callback, ATApkDialogClickListener listener2, Context context) {
        owner = callback;
        listener = listener2;
        this.context = context;
    }

    @Override
    public final void onResult(ArrayList items) {
        // With no items, result 0 goes to the listener on the executor and nothing is recorded.
        if (items.size() == 0) {
            TaskExecutor.getInstance().execute(new ResultRunnable(listener, 0));
            return;
        }

        AdItem selected = null;

        try {
            for (int i = 0; i < items.size(); i++) {
                AdItem adItem = (AdItem) items.get(i);
                // With keys [a, b] and used {a}, b is chosen. With used {a, b}, nothing is chosen
                // and the fallback below runs.
                if (!owner.usedIds.contains(adItem.key)) {
                    selected = adItem;
                    break;
                }
            }

            //  如果都用过了，就清空再拿第一条
            if (selected == null) {
                // Clearing starts a new round, so the first item is taken and becomes the only
                // used key.
                owner.usedIds.clear();
                selected = (AdItem) items.get(0);
            }

            // 记录使用
            owner.usedIds.add(selected.key);

            TaskExecutor.getInstance().execute(new ListResultRunnable(this,selected));

        } catch (Throwable t) {
            // Any exception, such as an element that is not an AdItem, is swallowed, and neither
            // runnable is posted.
            t.getMessage();
        }
    }

}
