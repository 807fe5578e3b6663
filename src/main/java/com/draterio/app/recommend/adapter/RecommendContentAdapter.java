/*
 * Renders AttentionItemEntity items as half-screen-wide cards through QuickRecycleAdapter. Each
 * bind sizes the cover from that width, picks a video or image cover by resource type, loads the
 * cover and a circular avatar through Glide, and fills the like, text and author fields. Items of
 * type "-3" get no bottom bar and no click actions. Other items link to the circle home, to
 * content detail or a full-screen video list, and to the author's user center; a like tap goes to
 * login when signed out or is handed to the listener set by setContentClickListener.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.Constans;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.AttentionItemEntity;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.draterio.app.recommend.utils.Utils;

import java.util.List;

public class RecommendContentAdapter extends QuickRecycleAdapter<AttentionItemEntity>{

    //item的点击监听
    private ContentItemClickListener mClickListener;
    /**
     * Half the screen width in pixels, computed once in the constructor and used as the base for
     * every cover height.
     */
    private int mWidth = 0;//列表项的宽


    public RecommendContentAdapter(Context context, List<? extends AttentionItemEntity> mData) {
        super(mData);
        mWidth  =Utils.getScreenWidth(context) / 2;
    }

    @Override
    protected int getGetLayoutResId() {
        return R.layout.item_content_recommend;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttentionItemEntity item) {
        final ImageView coverView = (ImageView) helper.getView(R.id.cover_img);
        ImageView headerView = (ImageView) helper.getView(R.id.iv_header);
        // This adapter always shows ll_content and always hides rl_one_layout.
        helper.getView(R.id.ll_content).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_one_layout).setVisibility(View.GONE);

        // The talent badge is set in both branches so a recycled holder does not keep a previous
        // item's badge.
        if(ContentInfoUtils.isGiftTarenRole(item.getUser_info())){
            helper.getView(R.id.recommend_talent).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.recommend_talent).setVisibility(View.GONE);
        }
        ((RoundLinearLayout) helper.getView(R.id.ll_content)).getDelegate().
                setBackgroundColor(ContextCompat.getColor(mContext, R.color.fl_FFFFFF));

        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
        String url;
        // Resource type "1" is video: a square cover with the play tag shown.
        if(TextUtils.equals("1",item.getResource_type())){//视频
            helper.getView(R.id.iv_player_tag).setVisibility(View.VISIBLE);
            url = ContentInfoUtils.getVideoCover(item);
            layoutParams.height = mWidth;
        }else{
            helper.getView(R.id.iv_player_tag).setVisibility(View.GONE);
            url = ContentInfoUtils.getImageTextCover(item);
            // A "w:h" proportion scales the height; with mWidth 540 and "3:4" the height is 540 *
            // 4 / 3 = 720px. Without a colon the cover stays square.
            if(item.getPicture_proportion() != null && !TextUtils.isEmpty(item.getPicture_proportion()) && item.getPicture_proportion().contains(":")){
                String[] strSp = item.getPicture_proportion().split(":");
                layoutParams.height = (int)(mWidth * Float.valueOf(strSp[1]) / Float.valueOf(strSp[0]));
            }else{
                layoutParams.height = mWidth;
            }
        }

        // is_like "1" shows the filled icon; any other value shows the empty one.
        if (TextUtils.equals("1",item.is_like())){
            ((ImageView)helper.getView(R.id.iv_like)).setImageResource(R.mipmap.icon_comunity_liked);
        }else {
            ((ImageView)helper.getView(R.id.iv_like)).setImageResource(R.mipmap.icon_comunity_like);
        }

        coverView.setLayoutParams(layoutParams);
        // The cover is center-cropped into the box sized above; the avatar is circle-cropped with
        // a 1000ms cross-fade and falls back to the default header while loading or on error.
        Glide.with(mContext).load(ContentInfoUtils.getCompressionUrl(url)).centerCrop()
                .apply(RequestOptions.centerCropTransform()).into(coverView);
        Glide.with(mContext).load(ContentInfoUtils.getUserImageHeader(item.getUser_info())).error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom).centerCrop().transition(DrawableTransitionOptions.withCrossFade(1000)).apply(RequestOptions.circleCropTransform()).into(headerView);
        ((TextView)helper.getView(R.id.tv_content)).setText(item.getContent());
        // A zero or empty like count shows the text label instead of a number.
        if (TextUtils.equals("0",item.getLikes()) || TextUtils.isEmpty(item.getLikes())){
            ((TextView)helper.getView(R.id.tv_like)).setText("点赞");
        }else {
            ((TextView)helper.getView(R.id.tv_like)).setText(item.getLikes());
        }

        ((TextView)helper.getView(R.id.user_name)).setText(ContentInfoUtils.getUserNickName(item.getUser_info()));

        // Type "-3" hides the bottom bar and returns early, so the click listeners left from a
        // previous item on a recycled holder are cleared on this bind.
        if (TextUtils.equals("-3", item.getResource_type())) {
            helper.getView(R.id.bottom_layout).setVisibility(View.INVISIBLE);
            helper.getView(R.id.at_circle).setOnClickListener(null);
            helper.getView(R.id.ll_content).setOnClickListener(null);
            helper.getView(R.id.user_name).setOnClickListener(null);
            headerView.setOnClickListener(null);
            helper.getView(R.id.ll_like).setOnClickListener(null);
            return;
        } else {
            helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }

        // The circle tag is visible only for a non-empty circle code, but the listener below is
        // attached either way.
        if (item.getCircle_code() != null && !item.getCircle_code().isEmpty()) {
            helper.getView(R.id.at_circle).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.at_circle)).setText(item.getCircle_name());
        } else {
            helper.getView(R.id.at_circle).setVisibility(View.GONE);
        }
        helper.getView(R.id.at_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActionUtils.gotoCircleHome(mContext, item.getCircle_code(),item.getCircle_name());
            }
        });

        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is checked again at tap time from the captured item: video opens the
                // full-screen list in recommend query mode, and any other type opens the image and
                // text detail.
                if (TextUtils.equals("1", item.getResource_type())) {
                    UserActionUtils.getFullVideoList(mContext, item.getContent_code(),
                            "", Constans.QUERY_TYPE_RECOMMEND,Constans.FS_ENTER_TYPE_NOTHING);
                } else {
                    UserActionUtils.gotoContentImageDetail(mContext, item.getContent_code(), null, null,"");
                }
            }
        });

        helper.getView(R.id.user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUserCenter(item);
            }
        });
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUserCenter(item);
            }
        });

        helper.getView(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read on each tap, not at bind time.
                if (!MemberInfoUtil.isLogin()){
                    UserActionUtils.goLogin(mContext);
                }else {
                    mClickListener.onclick(R.id.ll_like,helper,item);
                }

            }
        });
    }

    /**
     * Both the name and the avatar clicks use this to open the user center by the author's user
     * code.
     */
    private void goUserCenter(VideoContentEntity item) {
        UserActionUtils.gotoAtNameUserCenter(mContext, item.getUser_info().getUser_code());
    }

    /**
     * Must be set before a signed-in user taps like, since the like handler calls this listener
     * directly.
     */
    public void setContentClickListener(ContentItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Receives the like tap with the view id R.id.ll_like, the holder and the item, so the caller
     * can update the item and its row.
     */
    public interface ContentItemClickListener {
        void onclick(int viewId, BaseViewHolder helper, VideoContentEntity item);

    }
}
