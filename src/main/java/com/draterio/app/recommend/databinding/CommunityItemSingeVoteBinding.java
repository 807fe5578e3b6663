/*
 * Binds the community_item_singe_vote layout, whose root is a LinearLayout, to seventeen typed
 * view fields. Sixteen come from findViewById lookups, and layoutItem is the root itself. As in
 * the other bindings, both inflate overloads end in bind. bind resolves each ID in a fixed order
 * and either returns a holder with every field set or throws a NullPointerException naming the
 * first ID that was not found. Because the fields are final and public, callers read views
 * directly from the holder and cannot reassign them.
 */
package com.draterio.app.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draterio.app.lib.widget.progressbar.MagicProgressBar;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.widget.GridRelativeLayout;

public final class CommunityItemSingeVoteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flVoteLeft;

    @NonNull
    public final FrameLayout flVoteRight;

    @NonNull
    public final GridRelativeLayout gridView;

    @NonNull
    public final ImageView ivIsVoted;

    /**
     * Filled by casting the root in bind, so it is the same object as getRoot returns, not a
     * nested LinearLayout.
     */
    @NonNull
    public final LinearLayout layoutItem;

    @NonNull
    public final LinearLayout llLayout;

    @NonNull
    public final LinearLayout llPk;

    @NonNull
    public final MagicProgressBar magicProgress;

    @NonNull
    public final TextView moreVote;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlProgress;

    @NonNull
    public final TextView tvProgressLeft;

    @NonNull
    public final TextView tvProgressRight;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVoteLeft;

    @NonNull
    public final TextView tvVoteRight;

    /**
     * Declared as plain View, so any view type carrying the view_margin ID satisfies the lookup.
     */
    @NonNull
    public final View viewMargin;

    /**
     * Private and positional: it is reached only from bind after every lookup has succeeded.
     * Arguments of the same type, such as the six TextViews, must stay in matching order, because
     * a swap would still compile.
     */
    private CommunityItemSingeVoteBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flVoteLeft, @NonNull FrameLayout flVoteRight,
            @NonNull GridRelativeLayout gridView, @NonNull ImageView ivIsVoted,
            @NonNull LinearLayout layoutItem, @NonNull LinearLayout llLayout,
            @NonNull LinearLayout llPk, @NonNull MagicProgressBar magicProgress,
            @NonNull TextView moreVote, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout rlProgress, @NonNull TextView tvProgressLeft,
            @NonNull TextView tvProgressRight, @NonNull TextView tvTitle,
            @NonNull TextView tvVoteLeft, @NonNull TextView tvVoteRight,
            @NonNull View viewMargin) {
        this.rootView = rootView;
        this.flVoteLeft = flVoteLeft;
        this.flVoteRight = flVoteRight;
        this.gridView = gridView;
        this.ivIsVoted = ivIsVoted;
        this.layoutItem = layoutItem;
        this.llLayout = llLayout;
        this.llPk = llPk;
        this.magicProgress = magicProgress;
        this.moreVote = moreVote;
        this.recyclerView = recyclerView;
        this.rlProgress = rlProgress;
        this.tvProgressLeft = tvProgressLeft;
        this.tvProgressRight = tvProgressRight;
        this.tvTitle = tvTitle;
        this.tvVoteLeft = tvVoteLeft;
        this.tvVoteRight = tvVoteRight;
        this.viewMargin = viewMargin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommunityItemSingeVoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the null parent is never used.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommunityItemSingeVoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the parent only provides layout params. Attaching is
        // done by the explicit addView and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.community_item_singe_vote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommunityItemSingeVoteBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before searching, so after a break id names the failed lookup. For
        // example, if magic_progress is missing, the block exits with id equal to
        // R.id.magic_progress, and more_vote through view_margin are never searched.
        missingId: {
            id = R.id.fl_vote_left;
            FrameLayout flVoteLeft = rootView.findViewById(id);
            if (flVoteLeft == null) {
                break missingId;
            }

            id = R.id.fl_vote_right;
            FrameLayout flVoteRight = rootView.findViewById(id);
            if (flVoteRight == null) {
                break missingId;
            }

            // The IDs gridView and recyclerView are camel case, unlike the others, and must match
            // the layout exactly as written.
            id = R.id.gridView;
            GridRelativeLayout gridView = rootView.findViewById(id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.iv_is_voted;
            ImageView ivIsVoted = rootView.findViewById(id);
            if (ivIsVoted == null) {
                break missingId;
            }

            // No lookup and no null check here: the root is cast. A root that is not a
            // LinearLayout throws ClassCastException at this point, after the first four lookups
            // have already succeeded.
            LinearLayout layoutItem = (LinearLayout) rootView;

            id = R.id.ll_layout;
            LinearLayout llLayout = rootView.findViewById(id);
            if (llLayout == null) {
                break missingId;
            }

            id = R.id.ll_pk;
            LinearLayout llPk = rootView.findViewById(id);
            if (llPk == null) {
                break missingId;
            }

            id = R.id.magic_progress;
            MagicProgressBar magicProgress = rootView.findViewById(id);
            if (magicProgress == null) {
                break missingId;
            }

            id = R.id.more_vote;
            TextView moreVote = rootView.findViewById(id);
            if (moreVote == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_progress;
            RelativeLayout rlProgress = rootView.findViewById(id);
            if (rlProgress == null) {
                break missingId;
            }

            id = R.id.tv_progress_left;
            TextView tvProgressLeft = rootView.findViewById(id);
            if (tvProgressLeft == null) {
                break missingId;
            }

            id = R.id.tv_progress_right;
            TextView tvProgressRight = rootView.findViewById(id);
            if (tvProgressRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_vote_left;
            TextView tvVoteLeft = rootView.findViewById(id);
            if (tvVoteLeft == null) {
                break missingId;
            }

            id = R.id.tv_vote_right;
            TextView tvVoteRight = rootView.findViewById(id);
            if (tvVoteRight == null) {
                break missingId;
            }

            id = R.id.view_margin;
            View viewMargin = rootView.findViewById(id);
            if (viewMargin == null) {
                break missingId;
            }

            // The root is cast again for the private root field, so layoutItem and rootView refer
            // to one view.
            return new CommunityItemSingeVoteBinding((LinearLayout) rootView, flVoteLeft,
                    flVoteRight, gridView, ivIsVoted, layoutItem, llLayout, llPk, magicProgress,
                    moreVote, recyclerView, rlProgress, tvProgressLeft, tvProgressRight, tvTitle,
                    tvVoteLeft, tvVoteRight, viewMargin);
        }
        // Resolves the failed ID to its resource name so the exception message shows the entry
        // name instead of a raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
