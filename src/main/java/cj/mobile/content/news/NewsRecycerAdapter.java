/*
 * Binds a list of NewsBean entries into a shared row layout that has one frame for articles and
 * one for ads. Each bind clears both frames and fills one of them. An article gets a freshly
 * inflated layout chosen by its image count, filled with title, author, date and up to three
 * images, while an ad entry has its prepared view moved into the ad frame. Taps on an article go
 * to the listener's itemClick, and after layout the article frame's inner width is reported once
 * through callBack.
 */
package cj.mobile.content.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cj.mobile.R;
import cj.mobile.ad.supply.SupplyUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class NewsRecycerAdapter extends RecyclerView.Adapter<NewsRecycerAdapter.ViewHolder> {
    public List<NewsBean> data;
    public Context context;
    public NewsRecycleItemListener listener;

    public NewsRecycerAdapter(Context context, List<NewsBean> data, NewsRecycleItemListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Null or empty images give the text layout, exactly one gives the single-image layout, and
     * two or more give the multi-image layout; e.g. three images pick image_more.
     */
    private View getNewsView(int pos) {
        if (data.get(pos).getImages() == null || data.get(pos).getImages().size() == 0) {
            return LayoutInflater.from(context).inflate(R.layout.ly_item_news_content_text, null);
        } else if (data.get(pos).getImages().size() == 1) {
            return LayoutInflater.from(context).inflate(R.layout.ly_item_news_content_image_one, null);
        } else {
            return LayoutInflater.from(context).inflate(R.layout.ly_item_news_content_image_more, null);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are recycled, so both frames are emptied and hidden before binding, or the previous
        // entry's content would remain.
        holder.flAd.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.flAd, View.GONE);
        holder.flAd.removeAllViews();
        holder.flNews.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.flNews, View.GONE);
        holder.flNews.removeAllViews();
        if (!data.get(position).isAd()) {
            holder.flNews.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.flNews, View.VISIBLE);
            View view = getNewsView(position);
            holder.flNews.addView(view);
            // Runs after the next layout pass, when the width is known, and then removes itself so
            // it reports only once per bind. Example: a 1080 px frame with 30 px padding on each
            // side reports 1020.
            holder.flNews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = holder.flNews.getWidth() - holder.flNews.getPaddingLeft() - holder.flNews.getPaddingRight();
                    listener.callBack(width);
                    holder.flNews.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvAuthor = view.findViewById(R.id.tv_author);
            TextView tvTime = view.findViewById(R.id.tv_time);
            ImageView ivOne = view.findViewById(R.id.iv_one);
            ImageView ivTwo = view.findViewById(R.id.iv_two);
            ImageView ivThree = view.findViewById(R.id.iv_three);
            tvTitle.setText(data.get(position).getTitle());
            tvAuthor.setText(data.get(position).getAuthor_name());
            tvTime.setText(data.get(position).getDate());
            // The image views come from a layout inflated fresh on each bind, so they are only
            // ever switched on and never need hiding again.
            if (data.get(position).getImages() != null && data.get(position).getImages().size() > 0) {
                ivOne.setVisibility(View.VISIBLE);
                SupplyUtil.setImage(context, ivOne, data.get(position).getImages().get(0));
            }
            if (data.get(position).getImages() != null && data.get(position).getImages().size() > 1) {
                ivTwo.setVisibility(View.VISIBLE);
                SupplyUtil.setImage(context, ivTwo, data.get(position).getImages().get(1));
            }
            if (data.get(position).getImages() != null && data.get(position).getImages().size() > 2) {
                ivThree.setVisibility(View.VISIBLE);
                SupplyUtil.setImage(context, ivThree, data.get(position).getImages().get(2));
            }
        } else {
            // A view can have only one parent, so the ad is detached from its old parent before
            // being added here; this empties that old parent entirely.
            if (data.get(position).getAd().getParent() != null) {
                ((ViewGroup) data.get(position).getAd().getParent()).removeAllViews();
            }
            holder.flAd.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.flAd, View.VISIBLE);
            holder.flAd.addView(data.get(position).getAd());
        }
        // Also set on ad rows, but there flNews is GONE and receives no taps; the position is the
        // one captured at bind time.
        holder.flNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                listener.itemClick(data.get(position));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Single row type; attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_item_news, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the two frames, looked up once per row, so each bind reuses them instead of searching
     * the row again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout flNews, flAd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            flNews = itemView.findViewById(R.id.fl_news);
            flAd = itemView.findViewById(R.id.fl_ad);
        }
    }
}
