/*
 * Shows one home-page floor as a horizontally scrolling row of goods, over either a background
 * image or a solid colour. bind fills the row from the goods already on the entity. When there are
 * none, it restores a JSON list cached in MMKV under the widget's id, spins a loader while the row
 * is still empty, and asks the network for fresh goods through load. load's callbacks write
 * results back to the entity and the cache. They touch the shared adapter and the row's views only
 * while the holder's key still matches the style keys captured when the request started.
 */
package com.draterio.app.home.floor.goods.ordinary.hzt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmDataInfo;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmGoodsResult;
import com.draterio.app.home.combines.request.HmBaseGoodsCallBack;
import com.draterio.app.home.combines.request.HmGoodsRqt;
import com.draterio.app.home.floor.goods.bean.HmGoodEntity;
import com.draterio.app.home.util.HmViewUtil;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.util.ScreenUtil;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

/**
 * 单行的楼层
 */
public class HmHztFloor extends BaseFloorHolder<Floor<HmGoodEntity>> {
    /**
     * Created lazily on the first bind and reused by every later bind of this holder, so the
     * request callbacks and rebinding share one adapter.
     */
    HmHztAdapter mGoodAdapter = null;
    public RecyclerView mRvGoods;
    public LinearLayoutManager mLayoutManager;
    public FrameLayout mFrGoodsItem;
    View div;
    /**
     * Page margin parsed from page_margins, with an empty string meaning 0; it is passed with the
     * goods count to HmViewUtil.setHztMargin.
     */
    public int mMargin;
    public int mGoodsIndex;
    public ImageView mImBg;
    private View view_top;
    private ImageView iv_loading;
    /**
     * Style keys of the latest bind; the request callbacks compare against it to tell whether the
     * holder now shows another floor.
     */
    private String key;
    /**
     * Glide target of the current background load; it is cleared before a new load so a bitmap
     * requested for an earlier floor cannot still be delivered to this row.
     */
    private SimpleTarget<Bitmap> mBgTarget;
    /**
     * Looks up the row's views once and gives the goods list a horizontal LinearLayoutManager.
     */
    public HmHztFloor(View itemView) {
        super(itemView);
        mImBg = itemView.findViewById(R.id.im_bg);
        view_top = itemView.findViewById(R.id.view_top);
        mRvGoods = itemView.findViewById(R.id.rv_goods);
        mFrGoodsItem = itemView.findViewById(R.id.fr_goods_item);
        div = itemView.findViewById(R.id.div);
        mLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvGoods.setLayoutManager(mLayoutManager);
        iv_loading = itemView.findViewById(R.id.iv_loading);
    }
    /**
     * Hides the loading spinner and stops its rotation; any exception is only logged. It runs
     * wherever the row has goods or a request has finished.
     */
    public void end(){
        try {
            iv_loading.setVisibility(View.GONE);
            iv_loading.clearAnimation();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void bind(Floor<HmGoodEntity> floor) {
        HmGoodEntity mGoodEntity = floor.getData();
        HmGoodsParam mGoodsParam = mGoodEntity.mGoodsParam;
        HmDataInfo mDataInfo = floor.getData().mDataInfo;
        // Set before any request so that callbacks from an earlier bind of this holder see a
        // different key and leave the views alone.
        key = mDataInfo.getStyleKeys();
        if (mGoodAdapter == null){
            mGoodAdapter = new HmHztAdapter();
            mGoodAdapter.setState(mGoodEntity.homePageState);
            mGoodAdapter.setGoodBeans(mGoodEntity.mGoodsIfs,mGoodsParam);
            ((SimpleItemAnimator)mRvGoods.getItemAnimator()).setSupportsChangeAnimations(false);
            mRvGoods.setAdapter(mGoodAdapter);
        }else {
            mGoodAdapter.setGoodBeans(mGoodEntity.mGoodsIfs,mGoodsParam);
            mGoodAdapter.notifyDataSetChanged();
        }

        // Goods already on the entity: lay them out and hide the empty divider; no request is made
        // on this path.
        if(mGoodEntity.mGoodsIfs != null && mGoodEntity.mGoodsIfs.size() != 0){
            mGoodsIndex = mGoodEntity.mGoodsIfs.size();
            mMargin = TextUtils.isEmpty(mGoodsParam.page_margins) ? 0 :Integer.parseInt(mGoodsParam.page_margins);
            HmViewUtil.setHztMargin(mRvGoods, mMargin,mGoodsIndex,mGoodsParam.goods_margins);
            div.setVisibility(View.GONE);
            end();
            mGoodAdapter.setGoodBeans(mGoodEntity.mGoodsIfs,mGoodsParam);
            mGoodAdapter.notifyDataSetChanged();
        }else {
            // Cached list keyed by widgets_data_num_id, defaulting to "" when nothing was stored.
            String beansString = MMKV.defaultMMKV().decodeString(mDataInfo.widgets_data_num_id,"");
            // An empty string or the literal "null" (which is what Gson writes for a null list)
            // counts as no cache, so only the divider is shown.
            if(TextUtils.isEmpty(beansString) || "null".equals(beansString)){
                div.setVisibility(View.VISIBLE);
            }else {
                // The anonymous TypeToken keeps the generic List<HmGoodsInfo> type so Gson builds
                // HmGoodsInfo elements.
                Type type = new TypeToken<List<HmGoodsInfo>>() {}.getType();
                Gson gson = new Gson();
                List<HmGoodsInfo> newDataBeans = gson.fromJson(beansString, type);
                mGoodEntity.mGoodsIfs = newDataBeans;
                mGoodAdapter.setGoodBeans(mGoodEntity.mGoodsIfs,mGoodsParam);
                mGoodsIndex = mGoodEntity.mGoodsIfs.size();
                mMargin = TextUtils.isEmpty(mGoodsParam.page_margins) ? 0 :Integer.parseInt(mGoodsParam.page_margins);
                HmViewUtil.setHztMargin(mRvGoods, mMargin,mGoodsIndex,mGoodsParam.goods_margins);
                div.setVisibility(View.GONE);
                end();
                mGoodAdapter.notifyDataSetChanged();
            }
            // Nothing from the entity or the cache: start the looping rotate animation on the
            // spinner. A failure to load it is swallowed.
            if(mGoodAdapter.getItemCount() == 0){
                try {
                    Animation anim = AnimationUtils.loadAnimation(iv_loading.getContext(),  com.draterio.app.lib.widget.R.anim.lw_rotate);
                    LinearInterpolator lin = new LinearInterpolator();
                    anim.setInterpolator(lin);
                    iv_loading.startAnimation(anim);
                    iv_loading.setVisibility(View.VISIBLE);
                }catch (Exception e){

                }

            }else {
                end();
            }
            // A network request is made whenever the entity had no goods, even when the cache
            // filled the row, so the cached list gets refreshed.
            load(mGoodEntity,mGoodsParam,mDataInfo, mGoodAdapter);
        }
        if(mGoodAdapter.getItemCount() != 0){
            end();
        }
        // The background and the list margins are reapplied on every bind, whichever data path was
        // taken.
        setTitleData(mGoodEntity);
        setLayoutMargin(mGoodsParam);
        mFrGoodsItem.setVisibility(View.VISIBLE);
    }

    public void cancel() {
    }
    /**
     * Requests goods for the floor. The callbacks write to this entity and the cache
     * unconditionally, but update the adapter and views only when current is true.
     */
    private void load(HmGoodEntity entity, HmGoodsParam goodsParam, HmDataInfo dataInfo, HmHztAdapter goodAdapter) {
        try {
            // The callbacks hold on to the entity passed in, so a response that arrives after
            // rebinding still updates the entity it was requested for; the shared adapter and the
            // row's views are only updated while the holder keeps the style keys of this bind.
            final String reqKey = key;
            HmGoodsRqt.requestGoods(itemView.getContext(), goodsParam, dataInfo, entity.isNeedPage(), new HmBaseGoodsCallBack() {
                @Override
                public void onSuccess(Object o) {
                    HmGoodsResult iconRespones =(HmGoodsResult) o;
                    List<HmGoodsInfo> newDataBeans = iconRespones.lists;
                    Gson gson = new Gson();
                    entity.mGoodsIfs = newDataBeans;
                    // Worked out once per response. For example, if the holder was rebound from
                    // keys "a" to "b" before the reply, current is false and only the entity and
                    // cache change.
                    boolean current = Objects.equals(key, reqKey);
                    if (current) {
                        goodAdapter.setGoodBeans(newDataBeans,goodsParam);
                    }
                    // An empty or null result stores "" under the widget id, which bind treats as
                    // no cache next time.
                    if (entity.mGoodsIfs == null || entity.mGoodsIfs.size()==0){
                        MMKV.defaultMMKV().encode(dataInfo.widgets_data_num_id,"");
                        if (current) {
                            div.setVisibility(View.VISIBLE);
                            end();
                        }
                    }else {
                        // A non-empty result is stored as JSON under the same id; bind reads it
                        // back with the TypeToken above.
                        MMKV.defaultMMKV().encode(dataInfo.widgets_data_num_id,gson.toJson(newDataBeans));
                        if (current) {
                            mGoodsIndex = entity.mGoodsIfs.size();
                            mMargin = TextUtils.isEmpty(goodsParam.page_margins) ? 0 : Integer.parseInt(goodsParam.page_margins);

                            HmViewUtil.setHztMargin(mRvGoods, mMargin, mGoodsIndex,goodsParam.goods_margins );
                            Resources res = div.getResources();
                            float data = res.getDimension(R.dimen.dp_10);
                            end();
                            div.setVisibility(View.GONE);
                        }
                    }
                    if (current) {
                        goodAdapter.notifyDataSetChanged();
                    }

                    // The promotion request runs after each goods response. Its success refreshes
                    // the adapter; its failure reapplies the goods list.
                    HmGoodsRqt.requestPromotion(iconRespones, new HmBaseGoodsCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            goodAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailed(String mMsg) {
                            // Here the holder's key is compared with the floor's current style
                            // keys rather than with reqKey.
                            if(Objects.equals(key,dataInfo.getStyleKeys())) {
                                entity.mGoodsIfs = newDataBeans;
                                goodAdapter.setGoodBeans(newDataBeans,goodsParam);
                                div.setVisibility(View.GONE);
                                end();
                                goodAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String msg) {
                    // A failed request clears both the entity's goods and the cache. The current
                    // row gets an empty list with its spinner and divider hidden.
                    entity.mGoodsIfs = null;
                    MMKV.defaultMMKV().encode(dataInfo.widgets_data_num_id,"");
                    if (Objects.equals(key, reqKey)) {
                        goodAdapter.setGoodBeans(entity.mGoodsIfs,goodsParam);
                        div.setVisibility(View.GONE);
                        end();
                        goodAdapter.notifyDataSetChanged();
                    }
                }
            });
        }catch (Exception e){
            // If starting the request throws, the cache entry is cleared so the next bind does not
            // restore stale goods.
            e.printStackTrace();
            MMKV.defaultMMKV().encode(dataInfo.widgets_data_num_id,"");
        }
        dataInfo.getStyleKeys();

    }

    private void setLayoutMargin(HmGoodsParam goodsParam) {
        // Sets the goods list's margins to 0, 5, 0, 5, as passed to HmViewUtil.setMargins.
        HmViewUtil.setMargins(mRvGoods, 0, 5, 0, 5);
    }

    private void setTitleData(HmGoodEntity homeFloorIf) {
        HmGoodsParam HmGoodsParam = homeFloorIf.mGoodsParam;
        // Cancels any background load still pending from a previous bind before choosing a new
        // background.
        if (mBgTarget != null) {
            Glide.with(itemView.getContext()).clear(mBgTarget);
            mBgTarget = null;
        }
        // radio 0 selects the image background with a transparent frame; any other value hides the
        // image and uses color_picker.
        if(HmGoodsParam.radio == 0){
            mImBg.setVisibility(View.VISIBLE);
            view_top.setVisibility(View.VISIBLE);
            mBgTarget = Glide.with(itemView.getContext()).asBitmap().load(ImUrlUtil.onChangeUrl(HmGoodsParam.upload_img,mImBg, false)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int w = resource.getWidth();
                    int h = resource.getHeight();
                    // Scales the image to the screen width while keeping its aspect ratio. For
                    // example, a 750×300 bitmap on a 1080-pixel-wide screen gets 1080*300/750 =
                    // 432. Multiplying before dividing keeps integer precision.
                    int height1 = ScreenUtil.getScreenWidth(itemView.getContext()) * h / w;
                    mImBg.getLayoutParams().height = height1;
                    mImBg.setImageBitmap(resource);
                }
            });
            mFrGoodsItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
        }else {
            mImBg.setVisibility(View.GONE);
            view_top.setVisibility(View.GONE);

            // color_picker is parsed with Color.parseColor, for example "#FF5500"; an empty value
            // falls back to transparent.
            if (!TextUtils.isEmpty(HmGoodsParam.color_picker)) {
                mFrGoodsItem.setBackgroundColor(Color.parseColor(HmGoodsParam.color_picker));
            } else {
                mFrGoodsItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
            }
        }
    }
}
