/*
 * Renders each RecommendItemEntity as a full content-detail card: author header, topic-prefixed
 * text, circle and address rows, either a looping video or a horizontal image banner, a goods
 * card, counters and a nested comment list. onBindViewHolder drives each bind. It sets
 * position-dependent visibility, builds a fresh BottomCommentListAdapter whose callbacks forward
 * to the RecommendContentDetailCallBack with the item position, then calls setSingleContent, which
 * hands off to the author, content, goods, video or banner helpers. Position 0 differs: it has no
 * author row or comment header, and its goods card uses the "first" views plus a side panel that
 * slides in after a delay while animatorCount is still zero. Follow and delete actions go to
 * OnAdapterClickListener, and the other taps go to the callback, helper utilities or CC component
 * calls.
 */
package com.draterio.app.recommend.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.coolshow.layoutmanager.RecycleBannerManager;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.Constans;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.callback.RecommendContentDetailCallBack;
import com.draterio.app.recommend.callback.RecommendListAdapterCallBack;
import com.draterio.app.recommend.entity.AppTopicDetailDto;
import com.draterio.app.recommend.entity.CommentItemEntity;
import com.draterio.app.recommend.entity.RecommendItemEntity;
import com.draterio.app.recommend.entity.UserRoleType;
import com.draterio.app.recommend.popup.AddressDetailPopup;
import com.draterio.app.recommend.popup.ContentRDPopup;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.utils.TimeUtilsKt;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.recommend.videocontroller.AttentionVideoController;
import com.draterio.app.recommend.videocontroller.TextureVideoViewOutlineProvider;
import com.draterio.app.recommend.widget.EllipsizedTextView;
import com.draterio.app.util.ScreenUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.draterio.app.util.track.nativeclick.ContentTraceUtil;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Uses a single view type, so every position inflates the same header layout, and position alone
 * decides which parts are shown.
 */
public class ContentDetailTitleAdapter extends RecyclerView.Adapter<ContentDetailTitleAdapter.CircleHolder> {

    private Context                        mContext;
    private List<RecommendItemEntity>      mContentList;
    private ArrayList<CommentItemEntity>   mComment = new ArrayList<>();
    /**
     * Horizontal offset in pixels used as translationX to push gs_layout_info off to the right. It
     * is the screen width minus 50dp. For example, a 1080px screen at density 3 gives 1080 - 150 =
     * 930.
     */
    private int layoutWidth=0;
    /**
     * Created on the thread that builds the adapter. It delays the first slide-in of the goods
     * side panel in setFirstGoodsInfo.
     */
    public  Handler handler = new Handler();
    /**
     * Stays 0 until the first delayed slide-in runnable has run. After that, setFirstGoodsInfo
     * only shows the panel without animating. It is public, so outside code can reset it.
     */
    public  int animatorCount =0;
    private OnAdapterClickListener             mListener;  //点击事件的监听器
    /**
     * Receives every forwarded event together with the adapter position. It is used without a null
     * check in click handlers, so a non-null instance must be supplied.
     */
    private RecommendContentDetailCallBack recommendListAdapterCallBack;


    /**
     * Stores the given list reference itself, so later changes to that list show up through
     * getItemCount and onBindViewHolder once the adapter is notified. The listener and callback
     * are both dereferenced in click handlers without null checks.
     */
    public ContentDetailTitleAdapter(Context mContext, List<RecommendItemEntity> mContentList,
                                     OnAdapterClickListener listener, RecommendContentDetailCallBack callBack) {
        this.mContext = mContext;
        this.mContentList = mContentList;
        this.mListener = listener;
        recommendListAdapterCallBack=callBack;
        layoutWidth = ScreenUtil.getScreenWidth(mContext)-UIUtil.dip2px(mContext,50);
    }

    @NonNull
    @Override
    public CircleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same layout for every position. viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_image_detail_header, parent, false);
        return new CircleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CircleHolder holder, int position) {
        // The entity is captured by the anonymous listeners below, so each click acts on the item
        // bound at this moment.
        RecommendItemEntity entity = mContentList.get(position);
        // 中间横向跳转布局的列表,首次不展示
        if (position ==0){
            holder.rl_comment_layout.setVisibility(View.GONE);
            if (entity.getComment_list().size() ==0){
                holder.ll_recommend_list.setVisibility(View.GONE);
            }else {
                holder.ll_recommend_list.setVisibility(View.VISIBLE);
            }
        }else {
            holder.rl_comment_layout.setVisibility(View.VISIBLE);
            holder.ll_recommend_list.setVisibility(View.VISIBLE);
        }
        // The related block follows the entity's showRelated flag on every bind, so a recycled
        // holder does not keep the previous item's state.
        if (entity.getShowRelated()){
            holder.ll_related.setVisibility(View.VISIBLE);
        }else {
            holder.ll_related.setVisibility(View.GONE);
        }
        // Builds a line such as "1.2w圈友 | 300帖子": the counts are drawn in dark 3e3e3e and the
        // labels in grey 999999. toString() is called on both counts, so they must be non-null.
        LwSpanUtils.with(holder.circle_content)
                .append(RmUtils.changeCountStr(entity.getCircle_user_count().toString()))
                .setForegroundColor(ContextCompat.getColor(mContext,R.color.rc_3e3e3e))
                .append("圈友 | ")
                .setForegroundColor(ContextCompat.getColor(mContext,R.color.color_999999))
                .append(RmUtils.changeCountStr(entity.getCircle_content_count().toString()))
                .setForegroundColor(ContextCompat.getColor(mContext,R.color.rc_3e3e3e))
                .append("帖子")
                .setForegroundColor(ContextCompat.getColor(mContext,R.color.color_999999))
                .create();
        // An empty release time clears the text so that a recycled holder does not show the
        // previous item's time.
        if (!TextUtils.isEmpty(entity.getRelease_time())){
            holder.tv_time.setText(TimeUtilsKt.getTimeFormatText(TimeUtilsKt.stringToDate(entity.getRelease_time())));
        }else {
            holder.tv_time.setText("");
        }
        // The group icon appears only when both group_id and external_group_id are non-empty. Its
        // click below uses external_group_id.
        if (!TextUtils.isEmpty(entity.getGroup_id()) && !TextUtils.isEmpty(entity.getExternal_group_id())) {
            holder.iv_group.setVisibility(View.VISIBLE);
        } else {
            holder.iv_group.setVisibility(View.GONE);
        }
        // A new layout manager and comment adapter are created on every bind. A recycled holder
        // therefore never keeps the old item's comments.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        holder.recyclerView.setLayoutManager(manager);
        // Each callback adds the bind-time position before forwarding to
        // recommendListAdapterCallBack, so the host knows which card the comment event came from.
        BottomCommentListAdapter listAdapter = new BottomCommentListAdapter(new RecommendListAdapterCallBack() {
            @Override
            public void secondExpendOrClose(BaseViewHolder holder, CommentItemEntity comment) {
                recommendListAdapterCallBack.secondExpendOrClose(holder,comment,position);
            }

            @Override
            public void firstCommentOtherClick(BaseViewHolder holder, CommentItemEntity comment) {
                recommendListAdapterCallBack.firstCommentOtherClick(holder,comment,position);
            }

            @Override
            public void gotoAtNameUserCenter(String name) {
                recommendListAdapterCallBack.gotoAtNameUserCenter(name,position);
            }

            @Override
            public void clickLiked(BaseViewHolder holder, CommentItemEntity comment) {
                recommendListAdapterCallBack.clickLiked(holder,comment,position);
            }

            @Override
            public void clickReply(CommentItemEntity comment) {
                recommendListAdapterCallBack.clickReply(comment,position);
            }

            @Override
            public void showAllComment(CommentItemEntity comment) {
                // Stamps the parent content's code onto the comment before forwarding, so the
                // "show all" handler knows which content to load.
                comment.setContent_code(entity.getContent_code());
                recommendListAdapterCallBack.showAllComment(comment,position);
            }
        }, entity.getComment_list());
        // All expandable comment items start expanded. Load-more is then switched off, so the
        // nested list never pages on its own.
        listAdapter.expandAll();
        holder.recyclerView.setAdapter(listAdapter);
        listAdapter.setEnableLoadMore(false);
        // Runs after the comment list is set up. It fills the content, author, goods and media
        // parts and may overwrite tv_content set earlier.
        setSingleContent(holder,entity,position);
        // An empty or "0" count shows "共0条评论" and the word "评论" as the button label. Otherwise
        // "12" gives "共12条评论" and "12".
        if (TextUtils.isEmpty(entity.getComments()) || entity.getComments().equals("0")) {
            holder.tv_total_comment.setText("共0条评论");
            holder.tv_comment_count.setText("评论");
        } else {
            holder.tv_total_comment.setText("共"+entity.getComments()+"条评论");
            holder.tv_comment_count.setText(entity.getComments());
        }
        // Same placeholder rule as comments: an empty or "0" like count shows the label "点赞"
        // instead of a number.
        if (TextUtils.isEmpty(entity.getLikes()) || entity.getLikes().equals("0")) {
            holder.tv_liked_count.setText("点赞");
        } else {
            holder.tv_liked_count.setText(entity.getLikes());
        }
        // An empty or "0" is_like shows the outline icon. Any other value shows the filled icon.
        if (TextUtils.isEmpty(entity.is_like()) || TextUtils.equals(entity.is_like(),"0")) {
            holder.iv_liked.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rm_comunity_like_no));
        } else {
            holder.iv_liked.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rm_comunity_like));
        }
        // An empty or "0" share count shows the label "分享". Any other string is shown as is.
        if (TextUtils.isEmpty(entity.getShares()) || TextUtils.equals(entity.getShares(),"0")) {
            holder.tv_share_count.setText("分享");
        } else {
            holder.tv_share_count.setText(entity.getShares());
        }
        //跳转到用户资料
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActionUtils.gotoAtNameUserCenter(mContext, entity.getUser_info().getUser_code());
            }
        });
        // The avatar tap also records a trace event for this content before navigating.
        holder.iv_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentTraceUtil.head(entity.getContent_code());
                UserActionUtils.gotoAtNameUserCenter(mContext, entity.getUser_info().getUser_code());
            }
        });
        // Passes external_group_id, which the visibility check above guarantees non-empty when the
        // icon is visible.
        holder.iv_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LwJumpUtil.jumpShareGroupBottom(mContext, entity.getExternal_group_id(), "");
            }
        });
        // Only one of the two goods containers is visible for a given position. Both taps record
        // the community source page and content code before opening goods detail.
        holder.goods_info_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null && entity.getGoods_info() != null) {
                    GoodsFromPageData.setTypeCommunity();
                    GoodsFromPageData.setFromArea(entity.getContent_code());
                    UserActionUtils.gotoGoodsDetail(mContext, entity.getGoods_info());
                }
            }
        });
        holder.first_goods_info_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity != null && entity.getGoods_info() != null) {
                    GoodsFromPageData.setTypeCommunity();
                    GoodsFromPageData.setFromArea(entity.getContent_code());
                    UserActionUtils.gotoGoodsDetail(mContext, entity.getGoods_info());
                }
            }
        });
        // Passes the holder along so the listener can update btn_attention after the follow
        // request.
        holder.btn_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(entity==null){
                    return;
                }
                mListener.actionUserConcern(entity,holder);
                ContentTraceUtil.attention(entity.getContent_code());
            }
        });
        // Like, share and comment only forward the position. The host updates counts and icons and
        // rebinds as needed.
        holder.like_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendListAdapterCallBack.clickContentLike(holder,position);
            }
        });
        holder.share_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendListAdapterCallBack.clickContentShare(position);
            }
        });
        holder.comment_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendListAdapterCallBack.clickContentComment(position);
            }
        });
        // Collapses the goods side panel. The close button becomes INVISIBLE (keeping its space),
        // the gift GIF is loaded, and the panel slides right by layoutWidth over 500ms. The GIF is
        // shown only when the slide ends.
        holder.iv_gs_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.iv_gs_close.setVisibility(View.INVISIBLE);
                Glide.with(mContext).load(R.mipmap.gs_gift_gif).into(holder.iv_gif);
                ObjectAnimator animator = ObjectAnimator.ofFloat(holder.gs_layout_info, "translationX", 0, layoutWidth);
                animator.setDuration(500); // 动画持续时间，单位为毫秒
                animator.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插值器，用于优化动画效果
                animator.start();
                // The listener is attached right after start(). The animation runs over later
                // frames, so onAnimationEnd still reaches it.
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.iv_gif.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
        // Reverses the collapse: the close button comes back, the GIF hides, and the panel slides
        // from layoutWidth back to 0 over 500ms.
        holder.iv_gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.iv_gs_close.setVisibility(View.VISIBLE);
                holder.iv_gif.setVisibility(View.GONE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(holder.gs_layout_info, "translationX", layoutWidth,0);
                animator.setDuration(500);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
            }
        });
        // This text view opens the same comment action as comment_action.
        holder.tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recommendListAdapterCallBack.clickContentComment(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mContentList == null ? 0 : mContentList.size();
    }

    /**
     * Fills the content-specific parts for one card. A null entity leaves the holder unchanged.
     */
    private void setSingleContent(CircleHolder holder, RecommendItemEntity data, int position) {
        if (data == null) {
            return;
        }
        // This plain text is replaced by the topic-prefixed span built in buildContentAndCircle a
        // few steps later.
        holder.tv_content.setText(data.getContent());
        // The first item hides the author row and skips buildAuthorInfo, so its avatar, name and
        // follow views are not updated.
        if (position == 0) {
            holder.rl_layout_title.setVisibility(View.GONE);
        } else {
            holder.rl_layout_title.setVisibility(View.VISIBLE);
            buildAuthorInfo(holder,data);
        }
        buildContentAndCircle(holder,data);
        //商品可为空
        if(position == 0){
            holder.goods_info_container.setVisibility(View.GONE);
            setFirstGoodsInfo(holder,data);
        }else{
            holder.first_goods_info_container.setVisibility(View.GONE);
            setGoodsInfo(holder,data);
        }
        // Shown only for a non-empty, non-"0" count. Integer.valueOf needs a plain decimal integer
        // string here. The row is hidden when the count is empty or "0".
        if(TextUtils.isEmpty(data.getBrowse_count()) ||TextUtils.equals(data.getBrowse_count(),"0")){
            holder.ll_browse_count.setVisibility(View.GONE);
        }else{
            holder.ll_browse_count.setVisibility(View.VISIBLE);
            holder.tv_browse_count.setText(ContentInfoUtils.getBrowseCountString(Integer.valueOf(data.getBrowse_count())));
        }
        // Only resource_type "1" is treated as video. Any other value, including empty, goes to
        // the image banner.
        if(TextUtils.equals(data.getResource_type(),"1")){
            holder.video_container.setVisibility(View.VISIBLE);
            holder.banner_container.setVisibility(View.GONE);
            buildVideoInfo(holder,data);
        }else{
            holder.video_container.setVisibility(View.GONE);
            holder.banner_container.setVisibility(View.VISIBLE);
            buildNineGrid(holder,data);
        }
        // Opens the delete or report popup for this content after recording a "more" trace.
        holder.iv_owner_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentTraceUtil.more(data.getContent_code());
                int authType;
                // Delete is offered only when the signed-in member id equals the release code. All
                // other users get report.
                if(TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(),data.getRelease_code()) && TextUtils.equals(data.getRelease_code(),MemberInfoUtil.getMemberUsrNumId())){
                    //仅作者本人可删除
                    authType= ContentRDPopup.SHOW_DELETE;
                }else{
                    authType= ContentRDPopup.SHOW_REPORT;
                }
                // The popup is opened with authType, and the chosen action comes back through
                // ContentRDCallBack.
                UserActionUtils.showContentRDPup(mContext,authType, new ContentRDPopup.ContentRDCallBack() {
                    @Override
                    public void onClick(int authType) {
                        // The popup returns the type it was opened with: SHOW_DELETE deletes
                        // through the listener, and anything else opens the report page.
                        if(authType==ContentRDPopup.SHOW_DELETE){
                            //删除
                            mListener.onContentDelete(data);
                        } else {
                            //举报
                            UserActionUtils.gotoReportActivity(mContext,data.getContent_code());
                        }
                    }
                });
            }
        });
    }

    /**
     * Configures the inline player for a video item: container size, cover image, looping URL,
     * rounded corners and tap-to-open behaviour.
     */
    private void buildVideoInfo(CircleHolder holder,RecommendItemEntity data) {
        holder.ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        AttentionVideoController bannerVideoController = new AttentionVideoController(mContext);
        holder.ijkVideoView.setVideoController(bannerVideoController);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.video_container.getLayoutParams();
        // The width and height come from ContentInfoUtils as dp values, are truncated to int, and
        // are then converted to pixels.
        linearParams.width = RmUtils.dp2px(mContext,(int) ContentInfoUtils.getVideoWidthHeightRatioNew(mContext,data.getGet_play_info_response_dto(),Constans.KEY_RELATED_TYPE).width);
        linearParams.height = RmUtils.dp2px(mContext,(int) ContentInfoUtils.getVideoWidthHeightRatioNew(mContext,data.getGet_play_info_response_dto(),Constans.KEY_RELATED_TYPE).height);
        holder.video_container.setLayoutParams(linearParams);
        linearParams.leftMargin = UnitUtil.dip2px(15f);
        linearParams.rightMargin = UnitUtil.dip2px(15f);
        holder.ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP);
        // The cover is loaded into the controller's own cover ImageView with a 1000ms crossfade,
        // so it shows before playback starts.
        String coverUrl = ContentInfoUtils.getVideoCover(data);
        AttentionVideoController controller = new AttentionVideoController(mContext);
        controller.setPageType(Constans.QUERY_TYPE_RECOMMEND);
        holder.ijkVideoView.setVideoController(controller);
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(coverUrl,controller.getIvCover())).centerCrop().
                transition(DrawableTransitionOptions.withCrossFade(1000)).into(controller.getIvCover());
        // The play path is set as the URL, and the player config loops the video when it finishes.
        String videoUrl = ContentInfoUtils.getVideoPlayPath(data);
        holder.ijkVideoView.setUrl(videoUrl);
        holder.ijkVideoView.setPlayerConfig(new PlayerConfig.Builder()
                .setLooping()//是否循环播放
                .build());
        // On API 21 and above the video view is clipped to an outline with a 5dp corner radius.
        // Older devices keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.ijkVideoView.setOutlineProvider(new TextureVideoViewOutlineProvider(RmUtils.dp2px( mContext,5) / 1f));
            holder.ijkVideoView.setClipToOutline(true);
        }
        // A tap opens the single-video screen through the "showComponent" CC component with action
        // "gotoSingleVideoActivity", asynchronously. It does this only when both the content code
        // and the play path are non-empty. The inline player is then paused and released.
        controller.getControllerContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(data.getContent_code()) && !TextUtils.isEmpty(ContentInfoUtils.getVideoPlayPath(data))){
                    CC.obtainBuilder("showComponent")
                            .setContext(mContext)
                            .setActionName("gotoSingleVideoActivity")
                            .addParam("contentCode",data.getContent_code())
                            .build()
                            .callAsync();
                    holder.ijkVideoView.pause();
                    holder.ijkVideoView.release();
                }
            }
        });
    }

    /**
     * Fills the author row. It runs only for positions other than 0 and assumes getUser_info() is
     * non-null.
     */
    private void buildAuthorInfo(CircleHolder holder,RecommendItemEntity entity) {
        String imageHeader = ContentInfoUtils.getUserImageHeader(entity.getUser_info());
        // Loads the avatar with circle crop. The default header image is used both while loading
        // and on error.
        Glide.with(mContext).load(imageHeader).error(R.mipmap.icon_default_header_custom).placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform()).transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.iv_header);
        holder.tv_name.setText(ContentInfoUtils.getUserNickName(entity.getUser_info()));
        // Sex id "1" picks the male icon. Any other value, including empty, picks the other icon.
        if(TextUtils.equals(entity.getUser_info().getSex_id(),"1")){
            holder.iv_user_sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.re_man_user));
        }else{
            holder.iv_user_sex.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.re_faman_user));
        }
        UserRoleType userRoleType = ContentInfoUtils.getUserRoleType(entity.getUser_info());
        // When the KOC flag is set, the master tag replaces the role badge. Otherwise the role
        // badge shows only when getUserRoleType returns a role.
        if(entity.getUser_info().getKoc_target_flag()){
            holder.iv_master_tag.setVisibility(View.VISIBLE);
            holder.ll_role_container.setVisibility(View.GONE);
        }else{
            holder.iv_master_tag.setVisibility(View.GONE);
            if(userRoleType != null){
                holder.ll_role_container.setVisibility(View.VISIBLE);
                holder.tv_role.setText(userRoleType.roleName);
                holder.iv_role.setImageResource(userRoleType.roleRes);
            }else{
                holder.ll_role_container.setVisibility(View.GONE);
            }
        }
        // An already-followed author ("1") gets the text "已关注" but the button stays hidden. For
        // unfollowed authors, the button is reset to "关注" with the yellow stroke background,
        // because a recycled holder may carry other state.
        if(TextUtils.equals(entity.is_follow(),"1")){
            holder.btn_attention.setText("已关注");
            holder.btn_attention.setVisibility(View.GONE);
        }else{
            if(TextUtils.equals(entity.getUser_info().getUser_code(),MemberInfoUtil.getMemberUsrNumId())){
                holder.btn_attention.setVisibility(View.GONE);
            }else{
                holder.btn_attention.setText("关注");
                holder.btn_attention.setBackgroundResource(R.drawable.shape_yellow_stroke_concerned);
                holder.btn_attention.setVisibility(View.VISIBLE);
            }
        }
        // Hides the follow button on the member's own content whatever the follow flag says.
        if(TextUtils.equals(entity.getUser_info().getUser_code(),MemberInfoUtil.getMemberUsrNumId())){
            holder.btn_attention.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the circle row, the content text with an optional clickable topic prefix, and the
     * address row.
     */
    private void buildContentAndCircle(CircleHolder holder,RecommendItemEntity data) {
        if(TextUtils.isEmpty(data.getCircle_code())){
            //已经绑定圈子后, circle_code不为空
            holder.circle_info_container.setVisibility(View.GONE);
        }else{
            holder.circle_info_container.setVisibility(View.VISIBLE);
            holder.circle_name.setText(data.getCircle_name());
            Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(data.getCircle_main_picture_url(),holder.iv_circle))
                    .placeholder(R.mipmap.item_circle_default).error(R.mipmap.item_circle_default).transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(holder.iv_circle);
        }
        // The click is set even while the container is hidden, so it is reachable only when
        // circle_code is non-empty.
        holder.circle_info_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActionUtils.gotoCircleHome(mContext,data.getCircle_code(),data.getCircle_name());
            }
        });
        //话题的跳转
        SimplifySpanBuild build = new SimplifySpanBuild();
        // With a topic, the text becomes "#title# " in blue followed by the content. For example,
        // title "旅行" and content "hi" give "#旅行# hi". The DTO is stored as the span tag, and the
        // click handler reads it back from the tag.
        if(!TextUtils.isEmpty(data.getTopic_title())){
            AppTopicDetailDto topicDto = new AppTopicDetailDto();
            topicDto.setTopic_code(data.getTopic_code());
            topicDto.setTopic_title(data.getTopic_title());
            topicDto.setTopic_type(data.getTopic_type());
            SpecialTextUnit topicTextUnit = new SpecialTextUnit("#" + data.getTopic_title() +"# ")
                    .setTextColor(mContext.getResources().getColor(R.color.c_037ECF))
                    .setClickableUnit(new SpecialClickableUnit(holder.tv_content, new OnClickableSpanListener() {
                        @Override
                        public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                            AppTopicDetailDto topicDto = (AppTopicDetailDto) clickableSpan.getTag();
                            UserActionUtils.gotoTopicHome(mContext,topicDto.getTopic_code(),topicDto.getTopic_title(),true,topicDto.getTopic_type());//注意拿到tag
                        }
                    }).setTag(topicDto));
            build.append(topicTextUnit);
        }
        build.append(data.getContent());
        // Allows up to 100 lines, so long posts are effectively shown in full.
        holder.tv_content.setMaxLines(100);
        holder.tv_content.setText(build.build());
        //地址
        if (TextUtils.isEmpty(data.getReceiving_address())) {
            holder.tvAddress.setVisibility(View.GONE);
        } else {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(data.getReceiving_address());
        }
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext)
                        .enableDrag(false)
                        .asCustom(new AddressDetailPopup(mContext, data))
                        .show();
            }
        });
    }

    /**
     * Fills the regular goods card used by positions other than 0. A null goods_info hides the
     * card.
     */
    private void setGoodsInfo(CircleHolder holder, RecommendItemEntity entity) {
        if(entity.getGoods_info() ==null){
            holder.goods_info_container.setVisibility(View.GONE);
        }else{
            holder.goods_info_container.setVisibility(View.VISIBLE);
            holder.tv_goods.setText(entity.getGoods_info().getTitle());
            if(entity.getGoods_info().getPrice() != null){
                // The price is prefixed with "¥" after ContentInfoUtils.doubleTrans. A null price
                // clears the text so a recycled holder does not keep an old price.
                holder.tv_price.setText("¥"+ContentInfoUtils.doubleTrans(entity.getGoods_info().getPrice()));
            }else{
                holder.tv_price.setText("");
            }
            Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(entity.getGoods_info().getImage_default_id(),holder.iv_goods))
                    .apply(RequestOptions.centerCropTransform()).transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.iv_goods);
        }
    }
    /**
     * Fills the first item's goods card, then drives the gs_layout_info side panel. The panel part
     * runs even when goods_info is null.
     */
    private void setFirstGoodsInfo(CircleHolder holder, RecommendItemEntity entity) {
        if(entity.getGoods_info() ==null){
            holder.first_goods_info_container.setVisibility(View.GONE);
        }else{
            holder.first_goods_info_container.setVisibility(View.VISIBLE);
            holder.first_tv_goods.setText(entity.getGoods_info().getTitle());
            if(entity.getGoods_info().getPrice() != null){
                holder.first_tv_price.setText("¥"+ContentInfoUtils.doubleTrans(entity.getGoods_info().getPrice()));
            }else{
                holder.first_tv_price.setText("");
            }
            Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(entity.getGoods_info().getImage_default_id(),holder.first_iv_goods))
                    .apply(RequestOptions.centerCropTransform()).transition(DrawableTransitionOptions.withCrossFade(1000)).into(holder.first_iv_goods);
        }
        // On the first pass, a 50ms animation moves the panel off-screen to the right. After 500ms
        // the runnable shows the close button and the panel, slides the panel back to 0 over
        // 500ms, and increments animatorCount. Later binds skip the animation and only make both
        // views visible.
        if(animatorCount==0){
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.gs_layout_info, "translationX", 0, layoutWidth);
            animator.setDuration(50); // 动画持续时间，单位为毫秒
            animator.start();
            handler.postDelayed(new Runnable() {
                public void run() {
                    holder.iv_gs_close.setVisibility(View.VISIBLE);
                    holder.gs_layout_info.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(holder.gs_layout_info, "translationX",  layoutWidth,0);
                    animator.setDuration(500); // 动画持续时间，单位为毫秒
                    animator.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插值器，用于优化动画效果
                    animator.start();
                    animatorCount++;
                }
            }, 500);
        }else{
            holder.iv_gs_close.setVisibility(View.VISIBLE);
            holder.gs_layout_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the horizontal image banner for non-video items. When resources is null or empty,
     * nothing here changes the holder.
     */
    private void buildNineGrid(CircleHolder holder,RecommendItemEntity entity) {
        Log.e("licc","buildNineGrid");
        ArrayList<String> picData = new ArrayList<>();
        if(entity.getResources() != null && entity.getResources().size() != 0) {
            for (int index = 0; index < entity.getResources().size(); index++) {
                picData.add(entity.getResources().get(index).getResource_url());
            }
            Log.e("licc","picData="+picData.get(0));
            //求比例
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.nine_rv.getLayoutParams();
            // The ratio defaults to 1. A value such as "3:4" gives 0.75. A missing colon, a single
            // part, or an unparsable number keeps 1.
            float proportion = 1;
            if(!TextUtils.isEmpty(entity.getPicture_proportion()) && entity.getPicture_proportion().contains(":")){
                String[] arrayNum = entity.getPicture_proportion().split(":");
                if(arrayNum.length >1){
                    try{
                        float num1 = Float.valueOf(arrayNum[0]);
                        float num2 = Float.valueOf(arrayNum[1]);
                        proportion = num1/num2;
                    } catch(Exception e){
                    }
                }
            }

            // The height is (screen width - 40dp) / ratio. On a 1080px screen at density 3 with
            // "3:4", that is (1080 - 120) / 0.75 = 1280px.
            linearParams.height = (int)((RmUtils.getScreenWidth(mContext)-UnitUtil.dip2px(40f))/proportion);
            holder.nine_rv.setLayoutParams(linearParams);

            // A new horizontal banner manager and adapter are created on every bind. The adapter
            // also gets the content code along with the URLs.
            RecycleBannerManager layoutManager = new RecycleBannerManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            holder.nine_rv.setLayoutManager(layoutManager);
            RecycleBannerAdapter adapter = new RecycleBannerAdapter();
            adapter.setDataResource(mContext,picData,holder.nine_rv,entity.getContent_code());
            holder.nine_rv.setAdapter(adapter);
            //设置indicator
            holder.banner_indicator.setDotCount(picData.size());//设置点数量
            holder.banner_indicator.setCurrentPosition(0);//当前点位置
            // The previous item's listener stored on the holder is removed before the new one is
            // added. Otherwise recycled holders would pile up listeners driving the indicator.
            holder.nine_rv.removeOnScrollListener(holder.bannerScrollListener);
            holder.bannerScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The first visible page becomes the current dot.
                    int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    holder.banner_indicator.setCurrentPosition(firstItemPosition);
                }
            };
            holder.nine_rv.addOnScrollListener(holder.bannerScrollListener);
            // Clears any fling listener left on the recycled RecyclerView before the indicator
            // attaches to it.
            holder.nine_rv.setOnFlingListener(null);
            holder.banner_indicator.attachToRecyclerView(holder.nine_rv);
        }

    }

    /**
     * 定义接口，关注作者与删除内容
     */
    public interface OnAdapterClickListener {
        /**
         * Called by the follow button with the bound holder, so the implementer can update
         * btn_attention after the follow request.
         */
        void actionUserConcern(RecommendItemEntity data,CircleHolder holder);
        void onContentDelete(RecommendItemEntity data); //删除内容
    }

    /**
     * Caches every view of the header layout once, so binds only set values and listeners.
     */
    public static class CircleHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView,nine_rv;//图片的展示
        public EllipsizedTextView tv_content;
        public RelativeLayout rl_layout_title,rl_comment_layout,circle_info_container,banner_container,video_container,goods_info_container,first_goods_info_container,gs_layout_info;
        public TextView tv_liked_count,tv_comment_count,circle_name,circle_content, btn_attention,go_circle,tv_name,tv_time,tv_price,tv_browse_count,tv_goods,tv_total_comment,tv_role,first_tv_goods,first_tv_price;
        public ImageView iv_liked,iv_user_sex,iv_header,coverImage,iv_expends_play,iv_circle,iv_group,iv_owner_action,iv_role,iv_master_tag,iv_gs_close,iv_gif;
        public ScrollingPagerIndicator banner_indicator ;//图片的顺序标识
        public TextView tv_share_count;//分享的数量
        public TextView tvAddress;//地址
        public TextView tv_comment;
        public LinearLayout like_action, share_action, comment_action,ll_browse_count,ll_recommend_list,ll_role_container,ll_related;
        public IjkVideoView ijkVideoView;
        public LwImageView iv_goods,first_iv_goods;
        public RoundTextView btn_buy,btn_send,first_btn_buy;
        /**
         * Holds the scroll listener added by buildNineGrid, so the next bind can remove it before
         * adding its own.
         */
        private RecyclerView.OnScrollListener bannerScrollListener;

        /**
         * Looks up views by id in the inflated layout. The casts require the layout to declare
         * matching view types for these ids.
         */
        public CircleHolder(View v) {
            super(v);
            ll_related = v.findViewById(R.id.ll_related);
            like_action = (LinearLayout) v.findViewById(R.id.like_action);
            share_action = (LinearLayout) v.findViewById(R.id.share_action);
            comment_action = (LinearLayout) v.findViewById(R.id.comment_action);
            tv_content = (EllipsizedTextView) v.findViewById(R.id.tv_content);
            iv_goods = (LwImageView) v.findViewById(R.id.iv_goods);
            tv_goods = (TextView) v.findViewById(R.id.tv_goods);
            goods_info_container=v.findViewById(R.id.goods_info_container);
            first_goods_info_container=v.findViewById(R.id.first_goods_info_container);
            first_tv_goods=v.findViewById(R.id.first_tv_goods);
            first_iv_goods=v.findViewById(R.id.first_iv_goods);
            first_tv_price=v.findViewById(R.id.first_tv_price);
            first_btn_buy=v.findViewById(R.id.first_btn_buy);
            iv_gs_close= v.findViewById(R.id.iv_gs_close);
            gs_layout_info= v.findViewById(R.id.gs_layout_info);
            iv_gif= v.findViewById(R.id.iv_gif);
            btn_buy=v.findViewById(R.id.btn_buy);
            btn_send=v.findViewById(R.id.btn_send);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            nine_rv = (RecyclerView) v.findViewById(R.id.nine_rv);
            tv_total_comment=(TextView) v.findViewById(R.id.tv_total_comment);
            tvAddress = v.findViewById(R.id.tx_address); //地址
            banner_indicator = v.findViewById(R.id.banner_indicator);
            banner_container = (RelativeLayout) v.findViewById(R.id.banner_container);
            iv_header = (ImageView) v.findViewById(R.id.iv_header);
            iv_master_tag = (ImageView) v.findViewById(R.id.iv_master_tag);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            ll_role_container = (LinearLayout) v.findViewById(R.id.ll_role_container);
            iv_role= (ImageView) v.findViewById(R.id.iv_role);
            tv_role= (TextView) v.findViewById(R.id.tv_role);
            btn_attention = (TextView) v.findViewById(R.id.btn_attention);
            iv_circle = (LwImageView) v.findViewById(R.id.iv_circle);
            circle_info_container = v.findViewById(R.id.circle_info_container);
            circle_name = v.findViewById(R.id.circle_name);
            circle_content = v.findViewById(R.id.circle_content);
            go_circle = v.findViewById(R.id.go_circle);
            ll_browse_count = v.findViewById(R.id.ll_browse_count);
            tv_browse_count = v.findViewById(R.id.tv_browse_count);
            iv_owner_action = v.findViewById(R.id.iv_owner_action);
            recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
            rl_layout_title = v.findViewById(R.id.rl_layout_title);
            rl_comment_layout = v.findViewById(R.id.rl_comment_layout);
            ll_recommend_list = v.findViewById(R.id.ll_recommend_list);
            tv_liked_count = v.findViewById(R.id.tv_liked_count);
            tv_comment_count = v.findViewById(R.id.tv_comment_count);
            iv_liked =  (ImageView) v.findViewById(R.id.iv_liked);
            tv_share_count =  (TextView) v.findViewById(R.id.tv_share_count);
            tv_comment =  (TextView) v.findViewById(R.id.tv_comment);
            iv_user_sex = (ImageView) v.findViewById(R.id.iv_user_sex);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            ijkVideoView = v.findViewById(R.id.video_view);
            video_container = v.findViewById(R.id.video_container);
            iv_expends_play = (ImageView) v.findViewById(R.id.iv_expends_play);
            iv_group = v.findViewById(R.id.iv_group);
        }
    }

}
