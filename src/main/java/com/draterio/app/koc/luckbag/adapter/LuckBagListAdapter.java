/*
 * Binds a list whose position 0 is a header and whose later positions each show one image. The
 * header holds a banner of bannerUrls plus price, points, title and tip from the LuckyBagEventDto.
 * Each later image is loaded from picUrls with Glide and scaled to screen width. The item count is
 * picUrls.size(), so the header occupies slot 0 and picUrls.get(0) is never shown.
 * setLuckyBagEventDto must be called before position 0 is bound. Each holder keeps its pending
 * Glide target, so rebinding a recycled holder first cancels the old load.
 */
package com.draterio.app.koc.luckbag.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.koc.R;
import com.draterio.app.koc.luckbag.entity.LuckyBagEventDto;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.ScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class LuckBagListAdapter extends RecyclerView.Adapter<LuckBagListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> picUrls;
    private ArrayList<String> bannerUrls;

    private LuckyBagEventDto luckBagBean;
    public LuckBagListAdapter(Context context, ArrayList<String> picUrls, ArrayList<String> bannerUrls) {
        this.context = context;
        this.picUrls = picUrls;
        this.bannerUrls = bannerUrls;
    }

    public void setLuckyBagEventDto(LuckyBagEventDto luckBagBean){
        this.luckBagBean = luckBagBean;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lucy_bag_item, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Clearing the old target stops a bitmap requested for this holder's previous position
        // from later replacing or resizing the image now bound here.
        if (holder.picTarget != null) {
            Glide.with(context).clear(holder.picTarget);
            holder.picTarget = null;
        }

        if(position == 0){

            holder.ll_banner.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_banner, View.VISIBLE);
            holder.pic.setVisibility(View.GONE);
            // A fresh KlBannerAdapter is built from bannerUrls on every bind of the header.
            holder.banner.setAdapter(new KlBannerAdapter(bannerUrls));
            //配置指示器
            if (!holder.bannerObserverAdded) {
                holder.bannerObserverAdded = true;
                holder.banner.addBannerLifecycleObserver((AppCompatActivity) context);//添加生命周期观察者
            }
            holder.banner.setIndicator(new CircleIndicator(context));//设置指示器
            // This second call replaces the CircleIndicator with the layout's RectangleIndicator,
            // passing false so the banner does not attach it inside itself.
            holder.banner.setIndicator(holder.indicator, false);
            //设置轮播的点击事件
            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {

                }
            });

            // With price 1990 and points 50, the price text comes from colverPrices and the points
            // show "+50" with the unit. With points 0, only the price shows. With price 0 or less,
            // the points show without a plus, even when they are 0.
            if(luckBagBean.price > 0){
                holder.tv_price.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_price, View.VISIBLE);
                holder.tv_price.setText(LwToolUtil.colverPrices(luckBagBean.price));
                if(luckBagBean.points > 0){
                    holder.tv_point.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_point, View.VISIBLE);
                    holder.tv_point.setText("+" + luckBagBean.points);
                    holder.tv_unit.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_unit, View.VISIBLE);

                }else {
                    holder.tv_point.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_point, View.GONE);
                    holder.tv_unit.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_unit, View.GONE);
                }
            }else{
                holder.tv_price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_price, View.GONE);
                holder.tv_point.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_point, View.VISIBLE);
                holder.tv_point.setText(luckBagBean.points + "");
                holder.tv_unit.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_unit, View.VISIBLE);
            }

            holder.tv_title.setText(luckBagBean.event_name);
            holder.tv_tip.setText(luckBagBean.event_tip);

        }else{
            holder.ll_banner.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_banner, View.GONE);
            holder.pic.setVisibility(View.VISIBLE);
            holder.picTarget = Glide.with(context).asBitmap().load(ImUrlUtil.onChangeUrl(picUrls.get(position), holder.pic, false)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // Keeps the bitmap's aspect ratio at full screen width by multiplying before
                    // dividing. On a 1080 px screen, a 750x1500 bitmap gives 1080*1500/750 = 2160.
                    int itemHeight = ScreenUtil.getScreenWidth(context) * height / width;
                    holder.pic.getLayoutParams().height = itemHeight;
                    holder.pic.setImageBitmap(resource);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // The header counts as one of these items, which is why position 0 never reads picUrls.
        return picUrls.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        public RoundTextView tv_tip;
        public RectangleIndicator indicator;
        public ImageView pic;
        public RelativeLayout ll_banner;
        public TextView tv_title;
        public TextView tv_price;
        public TextView tv_point;
        public TextView tv_unit;
        /**
         * Per-holder state that survives recycling, so the observer flag and the pending image
         * load follow the view rather than the position.
         */
        public boolean bannerObserverAdded;
        public SimpleTarget<Bitmap> picTarget;

        public ViewHolder(View itemView) {
            super(itemView);

            banner = itemView.findViewById(R.id.banner);
            tv_tip = itemView.findViewById(R.id.tv_tip);
            indicator = itemView.findViewById(R.id.indicator);
            pic = itemView.findViewById(R.id.pic);
            ll_banner = itemView.findViewById(R.id.ll_banner);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_point = itemView.findViewById(R.id.tv_point);
            tv_unit = itemView.findViewById(R.id.tv_unit);
        }
    }
}
