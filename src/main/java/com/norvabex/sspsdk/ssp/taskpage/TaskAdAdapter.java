/*
 * Backs a RecyclerView of task ad rows plus a separate header view for one selected item.
 * updateItems replaces the list, redraws it and plays a staggered slide-and-fade entry animation.
 * Each bound row and the header get a callback that starts a reward request through RewardManager,
 * and the answer comes back to RewardCallback. That callback reads and writes the public fields
 * here and then calls updateCompletionState, which tells the listener once all tasks are done.
 * setCurrentView must run before setSelectedItem, which draws into that view.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.norvabex.sspsdk.internal.callback.ResultCallback;
import com.norvabex.sspsdk.internal.reward.RewardManager;
import com.norvabex.sspsdk.ssp.taskpage.TaskAdItem.TaskAdStatus;

import java.util.ArrayList;
import java.util.List;

public class TaskAdAdapter extends BaseTaskAdapter {

    public TaskAdItemView currentView;
    public TaskAdItem selectedItem;

    public final List<TaskAdItem> items = new ArrayList<>();

    /**
     * Every notification casts this to QyTaskPageActivity.TaskListener.
     */
    public final Listener listener;

    public interface Listener {

    }

    public TaskAdAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setCurrentView(TaskAdItemView currentView) {
        this.currentView = currentView;
    }

    public void setSelectedItem(TaskAdItem selectedItem) {
        this.selectedItem = selectedItem;

        currentView.bindItem(selectedItem);
        currentView.setHeaderMode(true);

        currentView.refreshView();

        // The header starts rewards through the same requestReward path as the list rows.
        currentView.setRewardListener(new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                TaskAdItem adItem = (TaskAdItem) obj;
                requestReward(TaskAdAdapter.this, adItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TaskAdItem adItem = items.get(position);
        // View type 1 is for alternate-style ads and 0 for all others. onCreateViewHolder builds
        // the same TaskAdItemView for both types.
        if (adItem.getAd().isAlternateStyle()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(new TaskAdItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((AdViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        AdViewHolder adViewHolder = (AdViewHolder) holder;
        // An empty payload list means a full rebind. Any payload, such as the ItemChangePayload
        // from RewardCallback, only pushes the item's current status into the existing view.
        if (payloads.isEmpty()) {
            onBindViewHolder(adViewHolder, position);
        } else {
            TaskAdItem adItem = items.get(position);
            adItem.getAdKey();
            adViewHolder.adView.updateStatus(adItem.getStatus());
        }
    }

    public void updateItems(List<TaskAdItem> items) {
        // The adapter keeps its own list, so later changes to the caller's list are not seen until
        // the next call.
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();

        onItemsChanged();

        // recyclerView comes from BaseTaskAdapter and is used without a null check, so the adapter
        // must already be attached to a RecyclerView.
        RecyclerView recyclerView = this.recyclerView;
        AnimationSet ss = new AnimationSet(true);
        ss.setInterpolator(new DecelerateInterpolator());
        // Each row slides in from half the parent's width to the left while fading from
        // transparent to opaque, over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        ss.addAnimation(translateAnimation);
        ss.addAnimation(alphaAnimation);
        LayoutAnimationController controller = new LayoutAnimationController(ss);
        // Each child starts 0.15 of the animation length after the one before it, which is 0.15 ×
        // 300 = 45 ms, in layout order.
        controller.setDelay(0.15f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }

    public void onBindViewHolder(AdViewHolder holder, int position) {
        TaskAdItem adItem = items.get(position);
        adItem.getAdKey();
        holder.adView.bindItem(adItem);
        // A fresh listener is set on every bind. The item comes from the view's callback argument,
        // so a recycled view requests the reward for the item it now shows.
        holder.adView.setRewardListener(
                new ResultCallback() {
                    @Override
                    public void onResult(Object obj) {
                        TaskAdItem adItem = (TaskAdItem) obj;
                        requestReward(TaskAdAdapter.this, adItem);
                    }
                }
        );
    }

    /**
     * RewardCallback holds the adapter and item so that the response can be mapped back to the
     * header or to a row.
     */
    public static void requestReward(TaskAdAdapter adapter, TaskAdItem adItem) {
        RewardManager.getInstance().requestReward(adItem.getAd(), new RewardCallback(adapter, adItem));
    }

    // Notifies the listener once the selected item and every listed item are completed.
    public static void updateCompletionState(TaskAdAdapter adapter) {
        // A null selected item counts as done, and an empty list passes the loop, so with no
        // header and no items the listener is notified. With a COMPLETED header and items
        // [COMPLETED, ERROR], it is not notified.
        if (adapter.selectedItem == null || adapter.selectedItem.getStatus() == TaskAdStatus.COMPLETED) {
            boolean completed = true;
            for (TaskAdItem adItem : adapter.items) {
                if (adItem.getStatus() != TaskAdStatus.COMPLETED) {
                    completed = false;
                    break;
                }
            }

            if (completed && adapter.listener != null) {
                ((QyTaskPageActivity.TaskListener) adapter.listener).onAllTasksCompleted();
            }
        }
    }

    /**
     * Linear search by ad key using TextUtils.equals, so two null keys match. It returns the first
     * matching index, or -1 when none matches.
     */
    public static int findItemIndex(TaskAdAdapter adapter, String adKey) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (TextUtils.equals(adKey, adapter.items.get(i).getAdKey())) {
                return i;
            }
        }
        return -1;
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public final TaskAdItemView adView;

        public AdViewHolder(TaskAdItemView itemView) {
            super(itemView);
            adView = itemView;
        }

    }
}
