/*
 * Fills each banner page view with one CardItemShowEntity: its name, its background resource and a
 * marker shown only for the current card. createImageView inflates a fresh item_banner_card layout
 * for every page, and displayImage then binds data into that view by looking up its child ids.
 */
package com.draterio.app.storeinfo.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.banner.loader.ImageLoaderInterface;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.entity.CardItemShowEntity;

public class CardBannerImageLoader implements ImageLoaderInterface<View> {

    @Override
    public void displayImage(Context context, Object data, View imageView) {
        TextView tvName = imageView.findViewById(R.id.card_name);
        TextView tvCurrent = imageView.findViewById(R.id.tv_current_grade);
        // These lookups assume the view came from createImageView; a different layout would leave
        // them null.
        RelativeLayout cardContainer = imageView.findViewById(R.id.card_container);

        try {
            // A wrong data type, or a null view from a lookup, throws into the empty catch, which
            // leaves that page partly bound without any error.
            CardItemShowEntity showEntity = (CardItemShowEntity) data;
            tvName.setText(showEntity.name);

            // backGround holds a drawable resource id, not a colour value.
            cardContainer.setBackgroundResource(showEntity.backGround);
            if (showEntity.isCurrent) {
                tvCurrent.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvCurrent, View.VISIBLE);
            } else {
                // GONE removes the marker's space as well, so the layout shifts when the card is
                // not the current one.
                tvCurrent.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvCurrent, View.GONE);
            }
        } catch (Exception e){

        }


    }

    @Override
    public View createImageView(Context context) {
        // Inflating with a null parent means the layout's root layout params are not applied until
        // the banner attaches the view.
        return LayoutInflater.from(context).inflate(R.layout.item_banner_card,null,false);
    }
}
