/*
 * Shows one group that is already full: a progress bar, the member count, the completion time and
 * a button to start a new group. All content comes from the GroupItem handed in before createView,
 * and observer and load do nothing.
 */
package com.draterio.app.giftcard.view.giftcard;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.GroupItem;
import com.draterio.app.giftcard.view.BuyDialog;
import com.draterio.app.giftcard.view.GiftCardProgress;
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

public class JoinFullView extends BaseGiftCardView {
    TextView tv_progress, tv_create_time;
    GiftCardProgress progress;
    GroupItem groupItem;

    public JoinFullView(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner, int marginTop) {
        super(viewModel, context, owner, marginTop);
    }

    public JoinFullView(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner) {
        super(viewModel, context, owner);
    }

    /**
     * Must be called before createView, since init reads the item straight away.
     */
    public void setGroupItem(GroupItem groupItem) {
        this.groupItem = groupItem;
    }

    @Override
    protected void init() {
        progress = view.findViewById(R.id.progress);
        // Total and current count are equal, matching a full group whatever its size.
        progress.setTotalAndCurrentCount(1, 1);
        tv_create_time = view.findViewById(R.id.tv_create_time);
        tv_progress = view.findViewById(R.id.tv_progress);
        // Both sides use the group size, so a size of 5 gives "(5/5)".
        tv_progress.setText("(" + groupItem.getGroup_human_qty() + "/" + groupItem.getGroup_human_qty() + ")");
        // An empty or null completion time leaves the line blank instead of showing the label
        // alone.
        if (TextUtils.isEmpty(groupItem.getGroup_effective_success_time())) {
            tv_create_time.setText("");
        } else {
            tv_create_time.setText("成团时间：" + groupItem.getGroup_effective_success_time());
        }
        view.findViewById(R.id.create_new).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // This overload takes a no-argument callback. The BuyDialog gets the group size, card
            // amount, a true flag and the item itself, and is shown on the manager from
            // setFragmentManager.
            MemberInfoUtil.checkLogin(context, () -> {
                BuyDialog dialog = BuyDialog.newInstance(groupItem.getGroup_human_qty(), viewModel.getActivityCode(), groupItem.getCard_amount(), true, groupItem);
                FragmentManager manager = fragmentManager;
                dialog.show(manager,"buyDialog");
                VdsAgent.showDialogFragment(dialog, manager, "buyDialog");
            });
        });
    }

    @Override
    int getLayout() {
        return R.layout.layout_gc_join_full;
    }

    @Override
    public void observer() {

    }

    @Override
    public void load() {

    }

    @Override
    public void close() {

    }
}
