/*
 * Adapter for a grid of signs: each CJHoroscopeBean in data gives one cell showing its picture
 * resource and name.
 */
package cj.mobile.content.horoscope;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cj.mobile.R;

import java.util.List;

/** The grid of the twelve signs: picture and name. */
public class CJHoroscopeAdapter extends BaseAdapter {
    public Context context;
    public List<CJHoroscopeBean> data;

    public CJHoroscopeAdapter(Context context, List<CJHoroscopeBean> data) {
        this.context = context;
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
        // The position doubles as the id, so ids stay stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when the grid offers no recycled one. Either way both views are
        // rewritten, so no earlier sign's picture or name is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ly_item_horoscope, parent, false);
        }
        ImageView iv = convertView.findViewById(R.id.iv_constellatory);
        TextView tv = convertView.findViewById(R.id.tv_name);
        iv.setImageResource(data.get(position).getResImg());
        tv.setText(data.get(position).getName());
        return convertView;
    }
}
