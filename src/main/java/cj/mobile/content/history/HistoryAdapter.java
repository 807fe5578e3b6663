/*
 * Adapter for a ListView of dated groups: each HistoryBean in data is one group, and getView
 * writes its date and builds one child row per event inside the group's container.
 */
package cj.mobile.content.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.R;

import java.util.List;

/** One row per date: the date, then the titles of that date's events. */
public class HistoryAdapter extends BaseAdapter {
    public Activity activity;
    public List<HistoryBean> data;

    public HistoryAdapter(Activity activity, List<HistoryBean> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ly_item_history, parent, false);
        }
        HistoryBean group = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(group.getDate());
        LinearLayout llList = convertView.findViewById(R.id.ll_list);
        // A recycled convertView still holds the event rows of the date it showed before; clearing
        // first stops them piling up under the new date.
        llList.removeAllViews();
        // A group with a null list shows its date alone.
        if (group.getList() != null) {
            for (HistoryBean event : group.getList()) {
                // Event rows are inflated anew on every bind, so a date with 5 events costs 5
                // inflations each time its row scrolls into view.
                View row = LayoutInflater.from(activity).inflate(R.layout.ly_item_history_event, llList, false);
                ((TextView) row.findViewById(R.id.tv_title)).setText(event.getTitle());
                llList.addView(row);
            }
        }
        return convertView;
    }
}
