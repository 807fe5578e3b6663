/*
 * Binds each AttentionItemEntity into a feed card with a cover, author avatar and name, text, a
 * browse count and an optional circle tag. Cover height comes from half the screen width. Video
 * covers are square, and image covers follow the entity's "w:h" picture proportion. The shield
 * overlay state lives on the entity itself. A long press sets it, and a tap on the card or on
 * tvShield clears it, so recycled rows redraw it correctly. A card tap opens either the
 * full-screen video list, with the sort key chosen in the constructor, or the image detail page.
 * Items of resource type "-3" show no footer and take no input.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.Constans;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.AttentionItemEntity;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.util.StringUtil;

import java.util.ArrayList;

/**
 * 人气内容 新版
 */
public class RecommendNewContentAdapter extends QuickRecycleAdapter<AttentionItemEntity> {
    private Context mContext;
    private ArrayList<AttentionItemEntity> mDataList;
    private ContentItemClickListener mClickListener;
    /**
     * Half the screen width in pixels. It is the base for every cover height, so a 1080 px screen
     * gives 540.
     */
    private int mWidth = 0;
    /**
     * Tab index from the constructor. Only tab 1 computes a real video rank on tap.
     */
    private int mTabPosition = 0;
    /**
     * Sort key passed to the full-screen video list: "hot" for tab 0, "latest" for tab 1,
     * otherwise the caller's type string.
     */
    private String sortStr;


    public RecommendNewContentAdapter(Context context, ArrayList<AttentionItemEntity> dataList, int position, String type) {
        super(dataList);
        mContext = context;
        mTabPosition = position;
        mDataList = dataList;
        //获取屏幕宽度
        int screenWidth = RmUtils.getScreenWidth(mContext);
        //图片宽高设置
        mWidth = screenWidth / 2;
        if (position == 0) {
            sortStr = "hot";
        } else if (position == 1) {
            sortStr = "latest";
        } else {
            sortStr = type;
        }
    }

    @Override
    protected int getGetLayoutResId() {
        return R.layout.item_content_recommend;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttentionItemEntity entity) {
        // Rows are recycled, so every visibility below is set in both branches, and each change is
        // mirrored to VdsAgent. The badge shows when ContentInfoUtils.isGiftTarenRole accepts the
        // author's user info.
        View talentView = helper.getView(R.id.recommend_talent);
        if (ContentInfoUtils.isGiftTarenRole(entity.getUser_info())) {
            talentView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(talentView, View.VISIBLE);
        } else {
            talentView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(talentView, View.GONE);
        }
        RoundLinearLayout llContent = helper.getView(R.id.ll_content);
        // The background is reset to white on every bind, so the card colour does not depend on
        // the view's earlier use.
        llContent.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
        final FrameLayout frShield = helper.getView(R.id.fr_shield);
        TextView tvShield = helper.getView(R.id.tv_shield);
        // The overlay is visible only when the entity's shield flag is exactly "1". Null or any
        // other value hides it.
        if (TextUtils.equals("1", entity.getShield())) {
            frShield.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(frShield, View.VISIBLE);
        } else {
            frShield.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(frShield, View.GONE);
        }
        final ImageView ivCover = helper.getView(R.id.cover_img);
        ImageView ivHead = helper.getView(R.id.iv_header);
        RelativeLayout rlCover = helper.getView(R.id.rl_cover_head);
        ViewGroup.LayoutParams layoutParams = rlCover.getLayoutParams();

        String coverUrl = "";
        View playerTag = helper.getView(R.id.iv_player_tag);
        // Resource type "1" is a video. Its cover is square (height = mWidth) and shows the player
        // tag.
        if (TextUtils.equals("1", entity.getResource_type())) { //视频类型
            playerTag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(playerTag, View.VISIBLE);
            coverUrl = ContentInfoUtils.getVideoCover(entity);
            layoutParams.height = mWidth;
        } else {
            playerTag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(playerTag, View.GONE);
            coverUrl = ContentInfoUtils.getImageTextCover(entity);
            // A proportion such as "3:4" gives height = mWidth × 4 / 3, so 540 becomes 720. Both
            // sides must parse as floats. Without a ":" the cover falls back to square.
            if (entity.getPicture_proportion() != null && !TextUtils.isEmpty(entity.getPicture_proportion()) && entity.getPicture_proportion().contains(":")) {
                String[] s = entity.getPicture_proportion().split(":");
                layoutParams.height = (int) (mWidth * Float.valueOf(s[1]) / Float.valueOf(s[0]));
            } else {
                layoutParams.height = mWidth;
            }
        }
        // The mutated params are set back so the new height is applied on the next layout.
        rlCover.setLayoutParams(layoutParams);
        // The cover URL goes through ContentInfoUtils.getCompressionUrl with the target ImageView
        // and fades in over 1000 ms.
        Glide.with(mContext).
                load(ContentInfoUtils.getCompressionUrl(coverUrl, ivCover))
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(ivCover);
        // The avatar is circle-cropped. The default header image stands in while loading and on
        // error.
        Glide.with(mContext).load(ContentInfoUtils.getUserImageHeader(entity.getUser_info()))
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .apply(RequestOptions.circleCropTransform()).into(ivHead);
        helper.<TextView>getView(R.id.tv_content).setText(entity.getContent());
        // The raw browse count is formatted for display by StringUtil.changeBrowseStr.
        helper.<TextView>getView(R.id.tv_browse).setText(StringUtil.changeBrowseStr(entity.getBrowse_count()));
        helper.<TextView>getView(R.id.user_name).setText(ContentInfoUtils.getUserNickName(entity.getUser_info()));
        View bottomLayout = helper.getView(R.id.bottom_layout);
        // Type "-3" keeps the footer's space (INVISIBLE rather than GONE). It also clears every
        // listener, so a recycled holder cannot fire the previous item's actions.
        if (TextUtils.equals("-3", entity.getResource_type())) {
            bottomLayout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.INVISIBLE);
            llContent.setOnClickListener(null);
            llContent.setOnLongClickListener(null);
            tvShield.setOnClickListener(null);
            ivHead.setOnClickListener(null);
            helper.getView(R.id.user_name).setOnClickListener(null);
            helper.getView(R.id.ll_circle_tag).setOnClickListener(null);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.VISIBLE);
            View circleTag = helper.getView(R.id.ll_circle_tag);
            // The circle tag appears only for a non-null, non-empty circle code. Otherwise its
            // text is cleared.
            if (entity.getCircle_code() != null && !entity.getCircle_code().isEmpty()) {
                circleTag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(circleTag, View.VISIBLE);
                helper.<TextView>getView(R.id.at_circle).setText(entity.getCircle_name());
            } else {
                circleTag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(circleTag, View.GONE);
                helper.<TextView>getView(R.id.at_circle).setText("");
            }
            // This listener is attached whether or not the tag is visible. It uses the entity's
            // circle code and name at tap time.
            helper.getView(R.id.ll_circle_tag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    UserActionUtils.gotoCircleHome(mContext, entity.getCircle_code(), entity.getCircle_name());
                }
            });
            // A tap on a shielded card only lifts the shield by setting the flag to "0". A later
            // tap then navigates.
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (TextUtils.equals("1", entity.getShield())) {
                        //点击遮罩层
                        entity.setShield("0");
                        frShield.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(frShield, View.GONE);
                    } else {
                        if (TextUtils.equals("1", entity.getResource_type())) {
                            // On tab 1, videoPosition becomes the 1-based rank of this item among
                            // the video items in mDataList, matched by the item itself. For example,
                            // with [image, video, video] and a tap on the last item, the count
                            // reaches 2 before the match. Other tabs always pass 1.
                            if (mTabPosition == 1) {
                                int videoPosition = 1;
                                for (int i = 0; i < mDataList.size(); i++) {
                                    AttentionItemEntity entity1 = mDataList.get(i);
                                    if (entity1 == entity) {
                                        // Logs the computed rank under the "dev_tag" tag before
                                        // requesting the list.
                                        Log.e("dev_tag", "videoPosition==" + videoPosition);
                                        //获取全屏列表数据
                                        UserActionUtils.getFullVideoList(mContext, entity.getContent_code(), "", Constans.QUERY_TYPE_RECOMMEND, Constans.FS_ENTER_TYPE_NOTHING, videoPosition, sortStr);
                                        break;
                                    }
                                    if (TextUtils.equals("1", entity1.getResource_type())) {
                                        videoPosition++;
                                    }
                                }
                            } else {
                                //获取全屏列表数据
                                UserActionUtils.getFullVideoList(mContext, entity.getContent_code(), "", Constans.QUERY_TYPE_RECOMMEND, Constans.FS_ENTER_TYPE_NOTHING, 1, sortStr);
                            }
                        } else {
                            // Every non-video type opens the image-text detail page by content
                            // code.
                            UserActionUtils.gotoContentImageDetail(mContext, entity.getContent_code(), null, null, "");

                        }
                    }
                }
            });
            // Returning true consumes the long press, so the card's click listener does not also
            // run.
            llContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //长按遮罩层
                    entity.setShield("1");
                    frShield.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(frShield, View.VISIBLE);
                    return true;
                }
            });
            // This clears the shield like a card tap, then reports R.id.tv_shield to
            // mClickListener. That listener must already be registered through
            // setContentClickListener.
            tvShield.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    entity.setShield("0");
                    frShield.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(frShield, View.GONE);
                    mClickListener.onclick(R.id.tv_shield, helper, entity);
                }
            });
            //作者昵称
            helper.getView(R.id.user_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    goUserCenter(entity);
                }
            });
            // The avatar leads to the same user center as the nickname.
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    goUserCenter(entity);
                }
            });
        }
    }

    /**
     * It is called with AttentionItemEntity items, which are accepted as VideoContentEntity. It
     * opens the author's user center by the user code from user info.
     */
    private void goUserCenter(VideoContentEntity entity) {
        UserActionUtils.gotoAtNameUserCenter(mContext, entity.getUser_info().getUser_code());
    }

    /**
     * 定义事件监听
     */
    public interface ContentItemClickListener {
        /**
         * Here the first argument is the id of the view that was clicked. This adapter only sends
         * R.id.tv_shield.
         */
        void onclick(int i, BaseViewHolder helper, VideoContentEntity entity);
    }

    /**
     * It replaces any earlier listener. It is only read inside the tvShield tap handler.
     */
    public void setContentClickListener(ContentItemClickListener ContentClickListener) {
        mClickListener = ContentClickListener;
    }
}
