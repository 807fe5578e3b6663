/*
 * Holder base for puzzle-style image floors: subclasses bind their own views and answer isPuzzles,
 * and the shared trace methods send clicks to HmTraceUtil only when that answer is true. It also
 * offers static helpers that load one image into an ImageView through Glide at original size and
 * high priority, with the c_F7F7F7 colour resource as placeholder and error. One helper also crops
 * the corners to a 5dp radius.
 */
package com.draterio.app.home.floor.puzzles;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.draterio.app.home.R;
import com.draterio.app.home.util.HmTraceUtil;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.util.UnitUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

//拼图公共类
public abstract class BasePuzzlesFloor<T> extends BaseFloorHolder<T> implements BasePuzzles {

    public BasePuzzlesFloor(View itemView) {
        super(itemView);
    }

    /**
     * 拼图点击的埋点
     * @param position 点击的位置
     */
    @Override
    public void trace(int state, int position, String pic_code, String modularpublicId) {
        // Logs only for puzzle floors and only for a position of zero or below, and the position
        // itself is not forwarded. HmFourFloor passes -1, so every tap on a puzzle floor is
        // logged, while a call with position 2 logs nothing.
        if(isPuzzles()){
            if(position <= 0){
                HmTraceUtil.onPuzzles(state, pic_code, modularpublicId);
            }
        }
    }

    /**
     * 热区点击的埋点
     */
    public void traceHotArea(int p, String pic_code, String modularpublicId, String title){
        // Unlike trace, no position filter applies here: p goes to HmTraceUtil as the first
        // argument, together with the title.
        if(isPuzzles()){
            HmTraceUtil.onPuzzles( p, pic_code, modularpublicId, title);
        }
    }

    /**
     * 单图设置图片
     */
    public static void setPic(String path, ImageView imageView){
        // TextUtils.isEmpty is checked first so a null path never reaches endsWith. A path ending
        // in gif or GIF takes the first branch, and an empty or null path takes the second. In
        // both branches the path goes through ImUrlUtil.onChangeUrl with the view and true before
        // loading.
        if(!TextUtils.isEmpty(path) && (path.endsWith("gif") || path.endsWith("GIF"))){
            Glide.with(imageView.getContext())
                    .load(ImUrlUtil.onChangeUrl(path, imageView,true))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .priority(Priority.HIGH)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imageView);
        }else {
            Glide.with(imageView.getContext())
                    .load(ImUrlUtil.onChangeUrl(path, imageView,true))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .priority(Priority.HIGH)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imageView);
        }
    }
    /**
     * 单图设置圆角图片
     */
    public static void setPicRadius(String path, ImageView imageView){

        // Here the gif branch decodes with asGif and calls onChangeUrl with true, while other
        // paths use the two-argument onChangeUrl. Both crop the corners to dip2px(5) through
        // RoundedCornersTransformation with zero margin.
        if(!TextUtils.isEmpty(path) && (path.endsWith("gif") || path.endsWith("GIF"))){
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(ImUrlUtil.onChangeUrl(path, imageView, true))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .priority(Priority.HIGH)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(UnitUtil.dip2px(5), 0)))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imageView);
        }else {
            Glide.with(imageView.getContext())
                    .load(ImUrlUtil.onChangeUrl(path, imageView))
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .priority(Priority.HIGH)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(UnitUtil.dip2px(5), 0)))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imageView);
        }


    }

}
