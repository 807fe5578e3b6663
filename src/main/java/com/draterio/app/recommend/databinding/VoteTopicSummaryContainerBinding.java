/*
 * Binds the views of the vote_topic_summary_container layout to typed public fields, so callers
 * reach them without doing their own lookups. Either inflate overload creates the view tree and
 * passes it to bind, and bind can also be called directly on a tree that is already inflated. Bind
 * looks up every required child by ID and calls the private constructor only when all of them are
 * found; the constructor stores each view once in a final field. The root view also serves as
 * summaryContainer, and getRoot returns it. If any child is missing, binding stops with an
 * exception naming that ID, so a half-filled binding is never returned.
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

import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;

public final class VoteTopicSummaryContainerBinding implements ViewBinding {
    /**
     * Each public field is assigned once in the constructor and is non-null in any binding that
     * bind returns, because bind checks every lookup before constructing.
     */
    public final FrameLayout barrageContainer;
    public final LinearLayout introContainer;
    public final LwImageView ivCircleOwner;
    public final ImageView ivIconBarrage;
    public final ImageView ivRole;
    public final LwImageView ivTopicHeader;
    /**
     * lineFirst and lineSecond are looked up as plain View, so no specific view subclass is
     * assumed for them.
     */
    public final View lineFirst;
    public final View lineSecond;
    public final LinearLayout llCircleAuthor;
    public final LinearLayout llRoleContainer;
    public final RelativeLayout owerContainer;
    public final RelativeLayout rlIntroDetail;
    /**
     * Private and reached only through getRoot; it holds the same object as summaryContainer.
     */
    private final RelativeLayout rootView;
    /**
     * Not found by ID: bind casts the root view itself into this field, so it is the same object
     * that getRoot() returns.
     */
    public final RelativeLayout summaryContainer;
    public final TextView summaryTopicTitle;
    public final RelativeLayout titleContainer;
    public final RoundTextView tvCircleAuthorTag;
    public final TextView tvCircleOwner;
    public final TextView tvFromCircle;
    public final TextView tvMemberCount;
    public final TextView tvRole;
    public final TextView tvTopicEndTime;
    public final TextView tvTopicIntroduction;

    /**
     * Private, so instances come only from bind, which has already checked every argument; the
     * root arrives first and again later as summaryContainer.
     */
    private VoteTopicSummaryContainerBinding(RelativeLayout rootView, FrameLayout barrageContainer, LinearLayout introContainer, LwImageView ivCircleOwner, ImageView ivIconBarrage, ImageView ivRole, LwImageView ivTopicHeader, View lineFirst, View lineSecond, LinearLayout llCircleAuthor, LinearLayout llRoleContainer, RelativeLayout owerContainer, RelativeLayout rlIntroDetail, RelativeLayout summaryContainer, TextView summaryTopicTitle, RelativeLayout titleContainer, RoundTextView tvCircleAuthorTag, TextView tvCircleOwner, TextView tvFromCircle, TextView tvMemberCount, TextView tvRole, TextView tvTopicEndTime, TextView tvTopicIntroduction) {
        this.rootView = rootView;
        this.barrageContainer = barrageContainer;
        this.introContainer = introContainer;
        this.ivCircleOwner = ivCircleOwner;
        this.ivIconBarrage = ivIconBarrage;
        this.ivRole = ivRole;
        this.ivTopicHeader = ivTopicHeader;
        this.lineFirst = lineFirst;
        this.lineSecond = lineSecond;
        this.llCircleAuthor = llCircleAuthor;
        this.llRoleContainer = llRoleContainer;
        this.owerContainer = owerContainer;
        this.rlIntroDetail = rlIntroDetail;
        this.summaryContainer = summaryContainer;
        this.summaryTopicTitle = summaryTopicTitle;
        this.titleContainer = titleContainer;
        this.tvCircleAuthorTag = tvCircleAuthorTag;
        this.tvCircleOwner = tvCircleOwner;
        this.tvFromCircle = tvFromCircle;
        this.tvMemberCount = tvMemberCount;
        this.tvRole = tvRole;
        this.tvTopicEndTime = tvTopicEndTime;
        this.tvTopicIntroduction = tvTopicIntroduction;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static VoteTopicSummaryContainerBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached; the caller must add it to a parent.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it.
     */
    public static VoteTopicSummaryContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, yet passing parent still lets it build layout
        // parameters for that container. Attaching is done separately below because an inflate
        // that attaches returns the parent, while bind needs the layout's own root.
        View root = inflater.inflate(R.layout.vote_topic_summary_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order; because the checks are nested, the first
     * lookup that returns null falls through to the throw at the end. findViewById searches the
     * root and its descendants, and each cast throws ClassCastException if the layout declares a
     * different view type under that ID.
     */
    public static VoteTopicSummaryContainerBinding bind(View rootView) {
        // id is reassigned before every lookup so that, when one fails, it still holds the ID that
        // was missing.
        int id = R.id.barrage_container;
        FrameLayout barrageContainer = (FrameLayout) rootView.findViewById(id);
        if (barrageContainer != null) {
            id = R.id.intro_container;
            LinearLayout introContainer = (LinearLayout) rootView.findViewById(id);
            if (introContainer != null) {
                id = R.id.iv_circle_owner;
                LwImageView ivCircleOwner = (LwImageView) rootView.findViewById(id);
                if (ivCircleOwner != null) {
                    id = R.id.iv_icon_barrage;
                    ImageView ivIconBarrage = (ImageView) rootView.findViewById(id);
                    if (ivIconBarrage != null) {
                        id = R.id.iv_role;
                        ImageView ivRole = (ImageView) rootView.findViewById(id);
                        if (ivRole != null) {
                            id = R.id.iv_topic_header;
                            LwImageView ivTopicHeader = (LwImageView) rootView.findViewById(id);
                            if (ivTopicHeader != null) {
                                id = R.id.line_first;
                                View lineFirst = rootView.findViewById(id);
                                if (lineFirst != null) {
                                    id = R.id.line_second;
                                    View lineSecond = rootView.findViewById(id);
                                    if (lineSecond != null) {
                                        id = R.id.ll_circle_author;
                                        LinearLayout llCircleAuthor = (LinearLayout) rootView.findViewById(id);
                                        if (llCircleAuthor != null) {
                                            id = R.id.ll_role_container;
                                            LinearLayout llRoleContainer = (LinearLayout) rootView.findViewById(id);
                                            if (llRoleContainer != null) {
                                                id = R.id.ower_container;
                                                RelativeLayout owerContainer = (RelativeLayout) rootView.findViewById(id);
                                                if (owerContainer != null) {
                                                    id = R.id.rl_intro_detail;
                                                    RelativeLayout rlIntroDetail = (RelativeLayout) rootView.findViewById(id);
                                                    if (rlIntroDetail != null) {
                                                        // No lookup or null check is needed here, since the
                                                        // root itself is used; the cast throws
                                                        // ClassCastException if the layout's root is not a
                                                        // RelativeLayout. id is left unchanged because this
                                                        // step cannot reach the throw.
                                                        RelativeLayout summaryContainer = (RelativeLayout) rootView;
                                                        id = R.id.summary_topic_title;
                                                        TextView summaryTopicTitle = (TextView) rootView.findViewById(id);
                                                        if (summaryTopicTitle != null) {
                                                            id = R.id.title_container;
                                                            RelativeLayout titleContainer = (RelativeLayout) rootView.findViewById(id);
                                                            if (titleContainer != null) {
                                                                id = R.id.tv_circle_author_tag;
                                                                RoundTextView tvCircleAuthorTag = (RoundTextView) rootView.findViewById(id);
                                                                if (tvCircleAuthorTag != null) {
                                                                    id = R.id.tv_circle_owner;
                                                                    TextView tvCircleOwner = (TextView) rootView.findViewById(id);
                                                                    if (tvCircleOwner != null) {
                                                                        id = R.id.tv_from_circle;
                                                                        TextView tvFromCircle = (TextView) rootView.findViewById(id);
                                                                        if (tvFromCircle != null) {
                                                                            id = R.id.tv_member_count;
                                                                            TextView tvMemberCount = (TextView) rootView.findViewById(id);
                                                                            if (tvMemberCount != null) {
                                                                                id = R.id.tv_role;
                                                                                TextView tvRole = (TextView) rootView.findViewById(id);
                                                                                if (tvRole != null) {
                                                                                    id = R.id.tv_topic_end_time;
                                                                                    TextView tvTopicEndTime = (TextView) rootView.findViewById(id);
                                                                                    if (tvTopicEndTime != null) {
                                                                                        id = R.id.tv_topic_introduction;
                                                                                        TextView tvTopicIntroduction = (TextView) rootView.findViewById(id);
                                                                                        if (tvTopicIntroduction != null) {
                                                                                            // Reached only when every lookup succeeded;
                                                                                            // summaryContainer is passed twice, once as the root
                                                                                            // and once as its own field.
                                                                                            return new VoteTopicSummaryContainerBinding(summaryContainer, barrageContainer, introContainer, ivCircleOwner, ivIconBarrage, ivRole, ivTopicHeader, lineFirst, lineSecond, llCircleAuthor, llRoleContainer, owerContainer, rlIntroDetail, summaryContainer, summaryTopicTitle, titleContainer, tvCircleAuthorTag, tvCircleOwner, tvFromCircle, tvMemberCount, tvRole, tvTopicEndTime, tvTopicIntroduction);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the numeric ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get no binding at all when the layout lacks any required view, so the failure
        // surfaces here rather than as a later null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
