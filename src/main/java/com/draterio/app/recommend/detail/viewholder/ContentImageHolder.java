/*
 * Looks up the views of one content row once per inflated view and exposes them as public fields
 * for an adapter to bind. The row holds a nested RecyclerView, an author section, body text and a
 * goods panel. Each lookup runs against the row view passed in, so every id must exist in that
 * layout or the matching field is null.
 */
package com.draterio.app.recommend.detail.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.recommend.R;

public class ContentImageHolder extends RecyclerView.ViewHolder {
    public RecyclerView nine_rv;
    public RelativeLayout user_container;

    public ImageView iv_goods,iv_header;
    public TextView tv_time,tv_price,tv_role_tag,btn_buy,btn_send,tv_content,btn_attention,tv_goods,tv_name;
    public RelativeLayout goods_info_container;
    public LinearLayout content_container;

    public ContentImageHolder(View view) {
        super(view);
        nine_rv = view.findViewById(R.id.nine_rv);
        content_container = view.findViewById(R.id.content_container);

        // Author section: its container, avatar, time, name and the attention button.
        user_container = view.findViewById(R.id.user_container);
        iv_header = view.findViewById(R.id.iv_header);
        tv_time = view.findViewById(R.id.tv_time);
        tv_name = view.findViewById(R.id.tv_name);
        btn_attention = view.findViewById(R.id.btn_attention);

        tv_content = view.findViewById(R.id.tv_content);

        // Goods section: container, image, title, price, role tag and the buy and send buttons,
        // all held as TextView or ImageView.
        goods_info_container = view.findViewById(R.id.goods_info_container);
        iv_goods = view.findViewById(R.id.iv_goods);
        tv_goods = view.findViewById(R.id.tv_goods);
        btn_buy = view.findViewById(R.id.btn_buy);
        btn_send = view.findViewById(R.id.btn_send);
        tv_price = view.findViewById(R.id.tv_price);
        tv_role_tag = view.findViewById(R.id.tv_role_tag);

    }
}
