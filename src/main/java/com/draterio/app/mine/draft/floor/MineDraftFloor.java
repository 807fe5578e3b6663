/*
 * Binds one draft to a grid cell and handles its two actions. bind fills the cover, play icon,
 * caption and date from the DraftBean. It then sets a delete listener, which rewrites the stored
 * draft list and posts DelDraftEvent. It also sets a cell listener, which sends the draft as JSON
 * to the short-video component.
 */
package com.draterio.app.mine.draft.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.baseresource.draftBean.DraftListBean;
import com.draterio.app.baseresource.utils.SpListDataSave;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.event.DelDraftEvent;
import com.draterio.app.mine.R;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 我的草稿箱
 */
public class MineDraftFloor extends BaseFloorHolder<Floor<DraftBean>> {

    private final ConstraintLayout mFrVideo;
    private final ImageView mImPic,mImPlay;
    private final TextView tvTitle,tvDate,tvDel;

    /**
     * @param floorView 条目布局
     */
    public MineDraftFloor(View floorView) {
        super(floorView);

        mFrVideo = (ConstraintLayout) floorView.findViewById(R.id.fr_video);
        mImPic = (ImageView) floorView.findViewById(R.id.im_pic);
        mImPlay = (ImageView) floorView.findViewById(R.id.im_play);

        tvTitle = (TextView) floorView.findViewById(R.id.tv_title);
        tvDate = (TextView) floorView.findViewById(R.id.tv_time);
        tvDel = (TextView) floorView.findViewById(R.id.tv_del);
    }

    /**
     * 把对象数据绑定到View上
     * @param data 封装到盒子里的对象
     */
    @Override
    public void bind(Floor<DraftBean> data) {
        final DraftBean draftBean = data.getData();

        //加载封面图
        Glide.with(mImPic.getContext()).load(draftBean.imgPath)
                .placeholder(R.color.mi_F7F7F7)//占位图
                .error(R.color.mi_F7F7F7)//加载错误时显示
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(mImPic);

        // Only resourceType "2" hides the play icon; any other value, null included, shows it.
        if (TextUtils.equals("2",draftBean.resourceType))
            mImPlay.setVisibility(View.GONE);
        else mImPlay.setVisibility(View.VISIBLE);

        // Empty or null content hides the caption instead of leaving a blank line.
        if (!TextUtils.isEmpty(draftBean.content)){
            tvTitle.setText(draftBean.content);
            tvTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvTitle, View.VISIBLE);
        }else {
            tvTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvTitle, View.GONE);
        }

        try {
            // A time of zero or below shows no date; a positive time is printed as a two-digit
            // month and day, without the year, in the default time zone.
            if (draftBean.time > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                tvDate.setText(sdf.format(draftBean.time));
            } else tvDate.setText("");

        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * 草稿箱中删除该条数据
         */
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DraftListBean tempInfo = new DraftListBean();
                SpListDataSave save = new SpListDataSave(tvDel.getContext());

                // Storage is rewritten only if it exists, but the event is posted either way.
                if (save.isExitSp()) {
                    List<DraftBean> dataList = save.getDataList();
                    // draftPosition is the index MineDraftCombine gave this draft in the loaded
                    // list.
                    dataList.remove(draftBean.draftPosition);
                    // The old stored list is cleared before the shortened list is written back,
                    // wrapped in a DraftListBean.
                    save.clear();
                    tempInfo.setDraftBeanList(dataList);
                    save.setDataList(tempInfo);
                }

                EventBus.getDefault().post(new DelDraftEvent());
            }
        });

        /**
         * 打开草稿详情
         */
        mFrVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                // The whole draft is sent as Gson JSON in the data parameter.
                String jsonData = new Gson().toJson(draftBean);

                // Type "1" opens draftInfoDetail; every other value, including "2" and null, opens
                // draftPicsDetail. Both calls run asynchronously.
                if (TextUtils.equals("1", draftBean.resourceType)) {//视频
                    CC.obtainBuilder("shortVideoComponent").setContext(itemView.getContext())
                            .setActionName("draftInfoDetail").addParam("data", jsonData)
                            .build().callAsync();
                }else {//多图
                    CC.obtainBuilder("shortVideoComponent").setContext(itemView.getContext())
                            .setActionName("draftPicsDetail").addParam("data", jsonData)
                            .build().callAsync();
                }
            }
        });

    }
}
