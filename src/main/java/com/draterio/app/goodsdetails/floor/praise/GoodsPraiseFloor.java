/*
 * Renders one goods review in the floor list: avatar, name, review text, date, a reply block,
 * review pictures and a star rating. The constructor finds the child views and sets up a
 * three-column picture grid and a horizontal star row, and bind then fills them from a
 * GoodsPraiseInfo. Each nested adapter is created on the first bind that needs it, and later binds
 * reuse it by swapping its list. Every optional section is shown or hidden on each bind, because a
 * recycled holder would otherwise keep the previous review's state.
 */
package com.draterio.app.goodsdetails.floor.praise;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsPraiseInfo;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsPraiseFloor extends BaseFloorHolder<Floor<GoodsPraiseInfo>> {
    private final ImageView mImPic;
    private final TextView mTvName;
    private final TextView mTvDetail;
    private final RecyclerView mRvPicView;
    private final RecyclerView mRvStar;
    private final TextView mTvContent;
    private final LinearLayout mLlReply;
    private final TextView mTvTime;

    private GoodsStartAdapter mStartAdapter;
    private GoodsPicAdapter mGoodAdapter;

    /**
     * Three columns, so picture n lands in row n / 3 and column n % 3; for example, index 4 is row
     * 1, column 1.
     */
    private final GridLayoutManager mLayoutManager;

    public GoodsPraiseFloor(@NonNull View itemView) {
        super(itemView);
        mImPic = itemView.findViewById(R.id.im_pic);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvDetail = itemView.findViewById(R.id.tv_detail);
        mRvPicView = itemView.findViewById(R.id.rv_pic_view);
        mRvStar = itemView.findViewById(R.id.rv_star);
        mTvContent = itemView.findViewById(R.id.tv_content);
        mLlReply = itemView.findViewById(R.id.ll_reply);
        mTvTime = itemView.findViewById(R.id.tv_time);

        mLayoutManager = new GridLayoutManager(itemView.getContext(),3, GridLayoutManager.VERTICAL,false);
        mRvPicView.setLayoutManager(mLayoutManager);
        mRvStar.setLayoutManager(new LinearLayoutManager(itemView.getContext(),LinearLayoutManager.HORIZONTAL,false));
        // Added once here, because each addItemDecoration call adds another set of offsets.
        mRvStar.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int margin = UnitUtil.dip2px(4.0f);
                // The first star gets only a right gap and later stars get 4dp on both sides. The
                // row starts flush and neighbours sit 8dp apart, so with star width w the left
                // edges are at 0, w+8dp and 2w+16dp.
                if(position == 0){
                    outRect.set(0,0,margin,0);
                }else {
                    outRect.set(margin,0,margin,0);
                }

            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void bind(Floor<GoodsPraiseInfo> floor) {
        final GoodsPraiseInfo data = floor.getData();
        // The avatar is circle-cropped and falls back to the default header icon while loading or
        // on error.
        Glide.with(itemView.getContext()).load(GoodsUtils.isUrlInvolve(data.logo,mImPic))
                .placeholder(R.mipmap.icon_default_header_custom)
                .error(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(mImPic);

        // An anony value of 0 shows the fixed anonymous label; any other value shows nick_name.
        if(data.anony == 0){
            setTvMsg(mTvName,"匿名");
        }else {
            setTvMsg(mTvName,data.nick_name);
        }
        if(!TextUtils.isEmpty(data.content)) {
            mTvDetail.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvDetail, View.VISIBLE);
            setTvMsg(mTvDetail,data.content);
        }else{
            mTvDetail.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvDetail, View.GONE);
        }
        // Reformats created_time from DEFAULT_FORMAT to YMD_FORMAT_ONE; if the result is null or
        // empty, setTvMsg clears the label.
        String changeTime = DateUtil.changeDateTimeFormat(data.created_time,DateUtil.DEFAULT_FORMAT,DateUtil.YMD_FORMAT_ONE);
        setTvMsg(mTvTime,changeTime);
        //有回复隐藏的回复内容就显示
        if(!TextUtils.isEmpty(data.reply_content)){
            mLlReply.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlReply, View.VISIBLE);
            setTvMsg(mTvContent,data.reply_content);
        }else {
            mLlReply.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlReply, View.GONE);
            // Cleared as well, so reply text from an earlier review does not stay in the hidden
            // view.
            setTvMsg(mTvContent,"");
        }
        //图片评论
        if(!TextUtils.isEmpty(data.rate_pic)){
            // A comma-separated list of URLs: "a.jpg,b.jpg" gives two pictures, and split drops
            // trailing empty entries, so "a.jpg," gives one.
            List<String> strIfs = Arrays.asList(data.rate_pic.split(","));
            if(mGoodAdapter == null){
                mGoodAdapter = new GoodsPicAdapter(strIfs);
                mRvPicView.setAdapter(mGoodAdapter);
            }else{
                mGoodAdapter.setGoodBeans(strIfs);
            }
            mRvPicView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRvPicView, View.VISIBLE);
        }else {
            mRvPicView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRvPicView, View.GONE);
        }
        //评分
        if(!TextUtils.isEmpty(data.result)){
            List<String> stars = new ArrayList<>();
            // result must hold an integer, since non-numeric text throws NumberFormatException.
            // Zero or a negative value builds an empty list, and the star row is still made
            // visible.
            int scale = Integer.parseInt(data.result);
            for(int i = 0; i < scale;i++){
                // Only the list size matters, because GoodsStartAdapter draws the same icon for
                // every entry; "3" yields entries 0 to 2, which is three stars.
                stars.add("星星"+i);
            }
            if(mStartAdapter == null){
                mStartAdapter = new GoodsStartAdapter(stars);
                mRvStar.setAdapter(mStartAdapter);
            }else {
                mStartAdapter.setGoodBeans(stars);
            }
            mRvStar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRvStar, View.VISIBLE);
        }else{
            mRvStar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRvStar, View.GONE);
        }
    }

    /**
     * Null or empty text clears the label instead of leaving an earlier review's text.
     */
    public void setTvMsg(TextView tvAddress,String msg) {
        if(!TextUtils.isEmpty(msg)){
            tvAddress.setText(msg);
        }else {
            tvAddress.setText("");
        }
    }
}
