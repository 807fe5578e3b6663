/*
 * Applies the result of a reward request to the task list. A response code of 0 marks the item
 * completed; any other code marks it as errored. Header items update the adapter's selected item
 * and header view. Listed items are found by ad key, updated in place and redrawn through a
 * payload change. In both cases the listener then receives the response, and the adapter checks
 * whether every task is finished.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvabex.sspsdk.internal.callback.ResultCallback;
import com.norvabex.sspsdk.ssp.taskpage.TaskAdItem.TaskAdStatus;
import com.norvabex.sspsdk.util.LogUtil;

public class RewardCallback implements ResultCallback {

    public final TaskAdAdapter adapter;
    public final TaskAdItem item;

    public RewardCallback(TaskAdAdapter adapter, TaskAdItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onResult(Object obj) {
        RewardResponse response = (RewardResponse) obj;

        LogUtil.log("ssp_task_page", item.getAdKey() + ", reward response: " + response);

        // Only code 0 counts as success, so a response with code 5 yields ERROR.
        TaskAdStatus status = (response.code == 0) ? TaskAdStatus.COMPLETED : TaskAdStatus.ERROR;
        if (item.isHeaderItem()) {
            // The header changes only if it still shows the same ad key, so a result for an item
            // that is no longer selected leaves the header untouched.
            if (TextUtils.equals(item.getAdKey(), adapter.selectedItem.getAdKey())) {
                adapter.selectedItem.setStatus(status);
                adapter.currentView.updateStatus(status);
            }

            // Type 1 tags the response as coming from the header, and the listener gets no view
            // because the header is not a list row.
            response.type = 1;
            ((QyTaskPageActivity.TaskListener) adapter.listener).onRewardResult(null, response);
            TaskAdAdapter.updateCompletionState(adapter);

            return;
        }


        RecyclerView.ViewHolder holder = null;
        int index = TaskAdAdapter.findItemIndex(adapter, item.getAdKey());

        if (index >= 0) {
            TaskAdItem adItem = adapter.items.get(index);
            adItem.setStatus(status);

            ItemChangePayload payload = new ItemChangePayload();
            // A non-empty payload sends binding down the adapter's partial path, which only
            // refreshes the status instead of rebinding the whole row.
            adapter.notifyItemChanged(index, payload);

            if (!item.isHeaderItem()) {
                RecyclerView recyclerView = adapter.recyclerView;
                if (recyclerView != null) {
                    // This is null when the row is off screen, and the listener then receives a
                    // null view.
                    holder = recyclerView.findViewHolderForAdapterPosition(index);
                }
            }
        }

        if (adapter.listener != null) {
            View view = (holder == null) ? null : holder.itemView;
            ((QyTaskPageActivity.TaskListener) adapter.listener).onRewardResult(view, response);
            TaskAdAdapter.updateCompletionState(adapter);
        }
    }
}
