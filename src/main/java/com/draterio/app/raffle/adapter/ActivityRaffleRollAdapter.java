/*
 * Adapter for a ListView-style roll of raffle participants, where each row shows a masked name
 * with a fixed participation suffix and a header image loaded with Glide. Callers hand in the data
 * through setRollDotsList, which ignores null or empty lists and otherwise refreshes the views;
 * until a list is set, getCount reports zero. getView reuses rows through a RollViewHolder kept as
 * the view's tag and then fills it with setRollViewData. That method uses slipName to mask the
 * name, and slipName uses containsEmoji to decide when a name is shown unmasked.
 */
package com.draterio.app.raffle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.ActivityRaffleUserItem;

import java.util.List;

/**
 * 滚动信息 显示适配器
 */
public class ActivityRaffleRollAdapter extends BaseAdapter {
    private Context mContext;
    private List<ActivityRaffleUserItem> rollList;

    public ActivityRaffleRollAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        return rollList==null? 0:rollList.size();
    }

    @Override
    public ActivityRaffleUserItem getItem(int position) {
        return rollList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RollViewHolder holder;
        // A new row gets its holder attached as the tag by initRollHolder, and a recycled row
        // reads that tag back, so the two branches must stay paired.
        if(convertView == null){
            holder = new RollViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.raffle_user_record_roll_view,null);
            initRollHolder(holder,convertView);
        }else{
            holder = (RollViewHolder) convertView.getTag();
        }
        setRollViewData(holder, rollList.get(position));
        return convertView;
    }

    private void initRollHolder(RollViewHolder holder,View view){
        holder.tvName = view.findViewById(R.id.tv_name);
        holder.ivHeader = view.findViewById(R.id.iv_header);
        view.setTag(holder);
    }

    private void setRollViewData(RollViewHolder holder, ActivityRaffleUserItem item){
        String name = slipName(item.user_name);
        holder.tvName.setText(name);
        // White is used both while loading and on failure, so a missing or bad image URL leaves a
        // blank header.
        Glide.with(mContext).load(item.user_head_img)
                .placeholder(R.color.white)
                .error(R.color.white)
                .into(holder.ivHeader);
    }

    public class RollViewHolder{
        TextView tvName;
        ImageView ivHeader;
    }

    /**
     * Masks a name by its UTF-16 length. An empty name gives a masked placeholder, and names with
     * emoji or under three chars stay whole. Three chars get one trailing star. Longer names keep
     * the first two chars, two stars and the second-to-last char, e.g. "abcdef" gives "ab**e".
     * Every result ends with the same suffix.
     */
    private String slipName(String basicName){
        if(TextUtils.isEmpty(basicName)){
            return "**参与了抽奖";
        }
        // Checked before the length rules, so a name containing emoji is shown in full whatever
        // its length.
        if(containsEmoji(basicName)){
            return basicName +"参与了抽奖";
        }
        if(basicName.length() < 3){
            return basicName +"参与了抽奖";
        }
        if(basicName.length() < 4){
            return basicName +"*参与了抽奖";
        }
        String name1 = basicName.substring(0,2);
        String name3 = basicName.substring(basicName.length() - 2,basicName.length() - 1);
        StringBuffer buffer = new StringBuffer();
        name1 = buffer
                .append(name1).append("*")
                .append("*")
                .append(name3).toString();
        name1 = name1 + "参与了抽奖";
        return name1;
    }

    public void setRollDotsList(List<ActivityRaffleUserItem> rollList){
        // A null or empty list leaves the current list and views unchanged. Otherwise the caller's
        // list object is stored by reference and the views are redrawn.
        if (rollList==null || rollList.size()==0){
            return;
        }
        this.rollList = rollList;
        notifyDataSetChanged();
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Scans the string char by char and returns true on the first match. It returns false if
        // nothing matches, which includes an empty string.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (codePoint >= '\ud800' && codePoint <= '\udbff') {
                // 高位代理：与下一个字符组合成完整码点后判断
                if (i + 1 < source.length()) {
                    // Forms the full code point from a surrogate pair, e.g. D83D DE00 gives
                    // 0x1F600. A high surrogate that is the last char is skipped.
                    int fullCodePoint = (codePoint - 0xd800) * 0x400 + (source.charAt(i + 1) - 0xdc00) + 0x10000;
                    // Only supplementary code points from 0x1D000 to 0x1F77F count. For other
                    // pairs the loop moves on to the low surrogate, which falls outside every BMP
                    // range checked below.
                    if (fullCodePoint >= 0x1d000 && fullCodePoint <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                // A single BMP char matches if it lies in one of these ranges or equals one of the
                // listed points, with U+263B carved out of the first range; e.g. U+2600 falls
                // inside 0x2100–0x27FF and returns true.
                if ((codePoint >= '\u2100' && codePoint <= '\u27ff' && !(codePoint == '\u263b'))
                        || (codePoint >= '\u2b05' && codePoint <= '\u2b07')
                        || (codePoint >= '\u2934' && codePoint <= '\u2935')
                        || (codePoint >= '\u3297' && codePoint <= '\u3299')
                        || codePoint == '\u00a9' || codePoint == '\u00ae' || codePoint == '\u303d' || codePoint == '\u3030'
                        || codePoint == '\u2b55' || codePoint == '\u2b1c' || codePoint == '\u2b1b' || codePoint == '\u2b50'
                        || codePoint == '\u231a') {
                    return true;
                }
                // 键帽组合符
                if (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == '\u20e3') {
                    return true;
                }
            }
        }
        return false;
    }
}
