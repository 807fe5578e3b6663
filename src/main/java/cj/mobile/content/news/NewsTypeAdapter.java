/*
 * RecyclerView adapter that shows each string in data as one category label. It colours the label
 * at index as selected and the rest as secondary, and reports a tap by its position to the
 * RecycleItemListener.
 */
package cj.mobile.content.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cj.mobile.R;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/** The row of news categories; the selected one (setIndex) is drawn in the accent colour. */
public class NewsTypeAdapter extends RecyclerView.Adapter<NewsTypeAdapter.ViewHolder> {
    public Context context;
    public List<String> data;
    public RecycleItemListener listener;
    /**
     * Starts at 0, so the first category shows as selected before any setIndex call.
     */
    public int index = 0;

    public NewsTypeAdapter(Context context, List<String> data, RecycleItemListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Redraws every row, since both the old and the new selected label change colour. The adapter
     * never calls this itself on a tap, so the listener must.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ly_item_news_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvType.setText(data.get(position));
        holder.tvType.setTextColor(ContextCompat.getColor(context,
                position == index ? R.color.ly_content_accent : R.color.ly_content_text_second));
        // A new listener is set on each bind and captures that bind's position, so a row that is
        // rebound reports its new position.
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
