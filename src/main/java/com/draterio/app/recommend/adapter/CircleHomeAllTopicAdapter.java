/*
 * Shows a circle's topics as one card block in a vlayout list: nothing when the list is empty, a
 * single wide card for one topic, or two side-by-side cards for the first two topics when there
 * are more. setContent fills each card's title and counters from a TopicVoteAndContentItem and
 * loads its cover with Glide. In the two-card case the loaded bitmap is run through Palette, so
 * the card background takes the image's vibrant color at 90% opacity. Clicks go through
 * UserActionUtils, either to one topic's home or to the full topic list for the circle.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.TopicVoteAndContentItem;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.UserActionUtils;

import java.util.ArrayList;

public class CircleHomeAllTopicAdapter extends DelegateAdapter.Adapter<CircleHomeAllTopicAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied; binds and click handlers read it when they run, so later
     * changes by the owner show up on the next bind or click.
     */
    private ArrayList<TopicVoteAndContentItem> mDataList;
    private String mCircleCode;

    /**
     * circleCode is only used by the view-all click; dataList may be null, which hides the block.
     */
    public CircleHomeAllTopicAdapter(Context context, String circleCode, ArrayList<TopicVoteAndContentItem> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mCircleCode = circleCode;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()). inflate(R.layout.circle_home_all_topic, parent , false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Null and empty lists are treated the same: the outer rounded container is collapsed and
        // no listeners are set.
        if(mDataList == null || mDataList.size() == 0) {
            holder.rll_circle_topic.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rll_circle_topic, View.GONE);
            return;
        }
        holder.rll_circle_topic.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.rll_circle_topic, View.VISIBLE);
        // Exactly one topic uses the single-card views. Two or more fill only the first two cards,
        // so items past index 1 are never drawn but still count toward the label.
        if(mDataList.size() == 1) {
            holder.rl_single_topic.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_single_topic, View.VISIBLE);
            holder.ll_second_topic.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_second_topic, View.GONE);
            setContent(mDataList.get(0),holder.tv_topic_title,holder.tv_content_count,holder.tv_discussion_count,holder.iv_topic,holder.rl_single_topic);
        } else {
            holder.rl_single_topic.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_single_topic, View.GONE);
            holder.ll_second_topic.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_second_topic, View.VISIBLE);
            setContent(mDataList.get(0),holder.tv_topic_title_one,holder.tv_content_count_one,holder.tv_discussion_count_one,holder.iv_topic_one,holder.rl_topic_bg_one);
            setContent(mDataList.get(1),holder.tv_topic_title_two,holder.tv_content_count_two,holder.tv_discussion_count_two,holder.iv_topic_two,holder.rl_topic_bg_two);
        }
        // The total list size is shown, e.g. five topics give (5) in the label even though at most
        // two cards are drawn.
        holder.tv_show_all.setText("查看全部( " + mDataList.size() + " ) ");
        holder.tv_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the full topic list for this circle, with a trailing argument of 0.
                UserActionUtils.goAllTypeTopicActivity(mContext,mCircleCode,0);
            }
        });
        // Each card listener re-reads mDataList when clicked and passes the item's code, title,
        // false and the item's topic_type.
        holder.rl_single_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserActionUtils.gotoTopicHome(mContext,mDataList.get(0).topic_code,mDataList.get(0).topic_title,false,mDataList.get(0).topic_type);
            }
        });
        // Bound whatever the list size; the second card is only visible when the list holds at
        // least two items.
        holder.rl_topic_bg_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserActionUtils.gotoTopicHome(mContext,mDataList.get(1).topic_code,mDataList.get(1).topic_title,false,mDataList.get(1).topic_type);
            }
        });
        holder.rl_topic_bg_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserActionUtils.gotoTopicHome(mContext,mDataList.get(0).topic_code,mDataList.get(0).topic_title,false,mDataList.get(0).topic_type);
            }
        });
    }

    /**
     * Prefers the Palette's vibrant swatch and falls back to the color_666666 resource when the
     * bitmap has none. It then applies the result at 90% alpha through the rounded layout's
     * delegate rather than the view's own background.
     */
    public void setBackGround(Bitmap bitmap, RoundRelativeLayout relativeLayout) {
        int color;
        Palette palette = createPaletteSync(bitmap);
        int defaultColor = ContextCompat.getColor(mContext, R.color.color_666666);
        Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
        if(vibrantSwatch!=null){
            color = vibrantSwatch.getRgb();
        }else{
            color = defaultColor;
        }
        relativeLayout.getDelegate().setBackgroundColor(getColorWithAlpha(0.90f,color));
    }

    /**
     * generate() runs synchronously, so the palette is computed on the thread that delivers the
     * Glide callback.
     */
    public Palette createPaletteSync(Bitmap bitmap) {
        return Palette.from(bitmap).generate();
    }

    /**
     * Replaces the alpha byte of baseColor. Alpha is scaled to 0-255, clamped, shifted into the
     * top byte and added to the low 24 RGB bits; since the two parts share no bits, the addition
     * acts like OR. Example: alpha 0.90 gives (int)229.5 = 229 = 0xE5, so base 0xFF336699 becomes
     * 0xE5336699. The result is negative as an int whenever alpha exceeds 127, which is the normal
     * form for such colors.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * Fills one card; the caller picks which set of views (single card, or first or second card)
     * receives the item.
     */
    private void setContent(TopicVoteAndContentItem item,TextView title_tv,TextView content_tv,TextView discussion_tv,LwImageView lwImageView,RoundRelativeLayout relativeLayout) {
        // An empty title clears the text view, so a recycled view does not keep the previous
        // topic's title.
        if(!TextUtils.isEmpty(item.topic_title)) {
            // topic_type "1" marks a vote topic and gets a vote prefix; every other type,
            // including null, gets a leading #.
            if(TextUtils.equals(item.topic_type,"1")) {
                title_tv.setText("【投票】"+item.topic_title);
            } else {
                title_tv.setText("#"+item.topic_title);
            }
        } else {
            title_tv.setText("");
        }
        // Vote topics show vote_num and discuss_num, other topics show content_num and
        // partake_user_num. Each missing or empty count falls back to text starting with 0, so
        // numbers left from a recycled view are always overwritten.
        if(!TextUtils.isEmpty(item.topic_type) && TextUtils.equals("1",item.topic_type)) {
            if(!TextUtils.isEmpty(item.vote_num )) {
                content_tv.setText(item.vote_num +"人已投票");
            }else {
                content_tv.setText("0人已投票");
            }
            if(!TextUtils.isEmpty(item.discuss_num )) {
                discussion_tv.setText(item.discuss_num +"人正在热议");
            } else {
                discussion_tv.setText("0人正在热议");
            }
        } else {
            if(!TextUtils.isEmpty(item.content_num)) {
                content_tv.setText(item.content_num+"篇内容");
            }else {
                content_tv.setText("0篇内容");
            }
            if(!TextUtils.isEmpty(item.partake_user_num)) {
                discussion_tv.setText(item.partake_user_num +"人正在热议");
            } else {
                discussion_tv.setText("0人正在热议");
            }
        }
        // Loads as a Bitmap rather than a Drawable so the pixels can be fed to Palette. The URL is
        // adjusted for the target image view by ContentInfoUtils.getCompressionUrl.
        Glide.with(mContext)
                .asBitmap()
                .load(ContentInfoUtils.getCompressionUrl(item.topic_url,lwImageView))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        lwImageView.setImageBitmap(bitmap);
                        // Only the two-card layout is tinted; the single card keeps its layout
                        // background.
                        if(mDataList.size() > 1) {
                            Log.e("lcc","onResourceReady");
                            setBackGround(bitmap,relativeLayout);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if(mDataList.size() > 1) {
                            // On failure the two-card background uses the light grey 0xF7F7F7 at
                            // 90% alpha, i.e. 0xE5F7F7F7, and the image shows the matching color
                            // resource.
                            relativeLayout.getDelegate().setBackgroundColor(getColorWithAlpha(0.90f, 0xF7F7F7));
                        }
                        lwImageView.setImageResource(R.color.c_F7F7F7);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Holds the views of both layouts at once; onBindViewHolder toggles which group is visible
     * instead of inflating different layouts.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundLinearLayout rll_circle_topic;
        private RoundRelativeLayout rl_single_topic;
        private RoundLinearLayout ll_second_topic;
        private TextView tv_show_all;
        //单个话题
        private LwImageView iv_topic;
        private TextView tv_topic_title;
        private TextView tv_content_count;
        private TextView tv_discussion_count;
        //第一个话题
        private LwImageView iv_topic_one;
        private TextView tv_topic_title_one;
        private TextView tv_content_count_one;
        private TextView tv_discussion_count_one;
        private RoundRelativeLayout rl_topic_bg_one;
        //第二个话题
        private LwImageView iv_topic_two;
        private TextView tv_topic_title_two;
        private TextView tv_content_count_two;
        private TextView tv_discussion_count_two;
        private RoundRelativeLayout rl_topic_bg_two;

        public MyViewHolder(View itemView) {
            super(itemView);
            rll_circle_topic = (RoundLinearLayout)itemView.findViewById(R.id.rll_circle_topic);
            rl_single_topic = (RoundRelativeLayout)itemView.findViewById(R.id.rl_single_topic);
            tv_show_all = (TextView)itemView.findViewById(R.id.tv_show_all);
            //单个话题
            iv_topic = (LwImageView)itemView.findViewById(R.id.iv_topic);
            tv_topic_title = (TextView)itemView.findViewById(R.id.tv_topic_title);
            tv_content_count = (TextView)itemView.findViewById(R.id.tv_content_count);
            tv_discussion_count = (TextView)itemView.findViewById(R.id.tv_discussion_count);
            //第一个话题
            iv_topic_one = (LwImageView)itemView.findViewById(R.id.iv_topic_one);
            tv_topic_title_one = (TextView)itemView.findViewById(R.id.tv_topic_title_one);
            tv_content_count_one = (TextView)itemView.findViewById(R.id.tv_content_count_one);
            tv_discussion_count_one = (TextView)itemView.findViewById(R.id.tv_discussion_count_one);
            //第二个话题
            iv_topic_two = (LwImageView)itemView.findViewById(R.id.iv_topic_two);
            tv_topic_title_two = (TextView)itemView.findViewById(R.id.tv_topic_title_two);
            tv_content_count_two = (TextView)itemView.findViewById(R.id.tv_content_count_two);
            tv_discussion_count_two = (TextView)itemView.findViewById(R.id.tv_discussion_count_two);
            rl_topic_bg_two = (RoundRelativeLayout)itemView.findViewById(R.id.rl_topic_bg_two);

            rl_topic_bg_one = (RoundRelativeLayout)itemView.findViewById(R.id.rl_topic_bg_one);

            ll_second_topic = (RoundLinearLayout)itemView.findViewById(R.id.ll_second_topic);
        }
    }
}
