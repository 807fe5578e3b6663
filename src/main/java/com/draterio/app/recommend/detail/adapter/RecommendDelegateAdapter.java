/*
 * Fills a two-column staggered grid with recommended posts. Each card sizes its cover from half
 * the screen width and the post's type and proportion. It loads the cover and avatar through Glide
 * and tints its background from a repeating six-colour cycle keyed on position.
 */
package com.draterio.app.recommend.detail.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.detail.viewholder.RecommendHolder;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.Utils;

import java.util.ArrayList;

public class RecommendDelegateAdapter extends DelegateAdapter.Adapter<RecommendHolder> {
    private Context mContext;
    private StaggeredGridLayoutHelper mLayoutHelper;
    private ArrayList<VideoContentEntity> mRecommendList;
    /**
     * Half the screen width in pixels, used as the cover width when deriving its height.
     */
    private int mWidth = 0;

    public RecommendDelegateAdapter(Context context, StaggeredGridLayoutHelper layoutHelper,
                                    ArrayList<VideoContentEntity> list) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mRecommendList = list;
        mWidth = Utils.getScreenWidth(context) / 2;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staggered_recommend,
                parent, false);
        return new RecommendHolder(root);
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, int position) {
        // position indexes mRecommendList directly, so it is this section's own position.
        VideoContentEntity itemEntity = mRecommendList.get(position);
        ViewGroup.LayoutParams params = holder.coverImg.getLayoutParams();
        String coverImg = "";
        // Resource type "1" is video: the play tag shows and the cover is square.
        if ("1".equals(itemEntity.getResource_type())) {
            //视频
            holder.ivPlayerTag.setVisibility(View.VISIBLE);
            params.height = mWidth;
        } else {
            holder.ivPlayerTag.setVisibility(View.GONE);
            // Only an exact "3:4" proportion gets a taller cover: with mWidth 540 the height is
            // 540 * 4 / 3 = 720. Any other value falls back to square.
            if ("3:4".equals(itemEntity.getPicture_proportion())) {
                params.height = mWidth * 4 / 3;
            } else {
                params.height = mWidth;
            }

        }

        // Reapplies the edited params so the view lays out with the new height.
        holder.coverImg.setLayoutParams(params);

        // The cover URL comes from different helpers for video and image-text posts, using the
        // same type test as above.
        if ("1".equals(itemEntity.getResource_type())) {
            coverImg = ContentInfoUtils.getVideoCover(itemEntity);
        } else {
            coverImg = ContentInfoUtils.getImageTextCover(itemEntity);
        }

        Glide.with(mContext).load(coverImg).centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .apply(RequestOptions.centerCropTransform())
                .into(holder.coverImg);

        // Null or empty content is shown as an empty string, clearing any text left on a recycled
        // card.
        holder.tvContent.setText(TextUtils.isEmpty(itemEntity.getContent()) ? "" : itemEntity.getContent());
        String headerUrl = ContentInfoUtils.getUserImageHeader(itemEntity.getUser_info());
        // The avatar is center-cropped rather than circle-cropped and has no placeholder or error
        // image.
        Glide.with(mContext).load(headerUrl)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .apply(RequestOptions.centerCropTransform())
                .into(holder.ivHeader);

        holder.tvUserName.setText(ContentInfoUtils.getUserNickName(itemEntity.getUser_info()));

        // Cycles six background colours by position: position 7 gives 7 % 6 = 1, the second
        // colour, and the pattern repeats every six cards.
        int rand = position % 6;
        if (rand == 0) {
            holder.itemContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_fdf1f1));
        } else if (rand == 1) {
            holder.itemContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_f1fdfc));
        } else if (rand == 2) {
            holder.itemContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_f1f7fd));
        } else if (rand == 3) {
            holder.itemContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_fdfbf1));
        } else if (rand == 4) {
            holder.itemContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_f5f1fd));
        } else {
            holder.itemContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_f4fdf1));
        }
    }

    /**
     * Read live from the list passed to the constructor, which is held by reference.
     */
    @Override
    public int getItemCount() {
        return mRecommendList.size();
    }
}
