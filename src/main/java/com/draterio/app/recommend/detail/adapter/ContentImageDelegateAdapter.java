/*
 * Binds the single header row of an image post's detail page in a fixed order: author avatar,
 * name, follow button and role tag; then topic tags joined with the post text; then up to nine
 * images in a three-column grid; then an optional goods card. setData stores the post, and each
 * bind reads it through the builder methods. Several builders write fallback or trimmed lists back
 * into that same post object, so later binds see the changed lists. Nothing is bound until setData
 * has been given a non-null post.
 */
package com.draterio.app.recommend.detail.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.adapter.TopicNineGridAdapter;
import com.draterio.app.recommend.detail.viewholder.ContentImageHolder;
import com.draterio.app.recommend.entity.AppTopicDetailDto;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.Utils;
import com.draterio.app.recommend.widget.GridDividerItemDecoration;

import java.util.ArrayList;

public class ContentImageDelegateAdapter extends DelegateAdapter.Adapter<ContentImageHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private VideoContentEntity mData;
    /**
     * Pixel width of one grid cell, computed once from the screen width and passed to the
     * nine-grid adapter.
     */
    int gridWidth;

    public ContentImageDelegateAdapter(Context context, SingleLayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
        this.mContext = context;
        // Subtracts dp2px(40) and two dp2px(4) gaps (the same 4 the grid divider uses), then
        // splits the rest into three columns; on a 1080 px screen where those give 120 and 12,
        // (1080 - 120 - 24) / 3 = 312.
        gridWidth = (Utils.getScreenWidth(context)
                - Utils.dp2px(mContext, 40) - Utils.dp2px(mContext, 4) * 2) / 3;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ContentImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_image_detail_header,
                parent, false);
        return new ContentImageHolder(root);
    }

    @Override
    public void onBindViewHolder(ContentImageHolder holder, int position) {
        // Without data the inflated layout is left unbound, and setData does not notify the
        // adapter, so the caller must refresh after setting it.
        if (mData == null) {
            return;
        }

        buildAuthorInfo(holder);
        buildContentAndCircle(holder);
        buildNineGrid(holder);
        setGoodsInfo(holder);
        initListener(holder);
    }

    /**
     * 作者信息
     */
    private void buildAuthorInfo(ContentImageHolder holder) {
        String url = ContentInfoUtils.getUserImageHeader(mData.getUser_info());
        Glide.with(mContext).load(url).apply(RequestOptions.circleCropTransform())
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.iv_header);
        holder.tv_name.setText(ContentInfoUtils.getUserNickName(mData.getUser_info()));
        holder.tv_time.setVisibility(View.GONE);

        // A follow flag of "1" hides the button; any other value, including null, shows the follow
        // label with its background.
        if ("1".equals(mData.is_follow())) {
            holder.btn_attention.setVisibility(View.GONE);
            holder.btn_attention.setText("已关注");
        } else {
            holder.btn_attention.setText("关注");
            holder.btn_attention.setBackgroundResource(R.drawable.bg_user_attention_shape);
            holder.btn_attention.setVisibility(View.VISIBLE);
        }

        // Runs after the follow check, so the button is hidden on the viewer's own post whatever
        // the follow flag says.
        if (mData.getUser_info().getUser_code() == MemberInfoUtil.getMemberUsrNumId()) {
            holder.btn_attention.setVisibility(View.GONE);
        }

        if (ContentInfoUtils.isGiftTarenRole(mData.getUser_info())) {
            holder.tv_role_tag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_role_tag.setVisibility(View.GONE);
        }
    }

    /**
     * 构造九宫格
     */
    private void buildNineGrid(ContentImageHolder holder) {
        // 九宫格 如果data.getResources()为空,取data.getApp_resource_dtos()
        if (mData.getResources() == null || mData.getResources().isEmpty()) {
            // Writes the fallback list back into mData, so the check below and later binds use it.
            mData.setResources(mData.getApp_resource_dtos());
        }

        // Reset before the early return, so a recycled holder gets a wrap-content, visible grid
        // even when this post has no images.
        holder.nine_rv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.nine_rv.setVisibility(View.VISIBLE);
        if (mData.getResources() == null || mData.getResources().isEmpty()) {
            return;
        }

        ArrayList<String> images = new ArrayList<String>();
        if (mData.getResources().size() > 9) {
            // Stores the first nine entries back into mData as a subList view, so at most nine
            // cells are built; 12 resources become 9.
            this.mData.setResources(mData.getResources().subList(0, 9));
        }

        for (int i = 0; i < this.mData.getResources().size(); i++) {
            images.add(this.mData.getResources().get(i).getResource_url());
        }

        ViewGroup.LayoutParams layoutParams = holder.nine_rv.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.nine_rv.setLayoutParams(layoutParams);

        // Three columns, matching the division used for gridWidth.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        holder.nine_rv.setLayoutManager(manager);
        TopicNineGridAdapter manageradapter = new TopicNineGridAdapter(images,
                mData.getPicture_proportion(), gridWidth, false);
        holder.nine_rv.setAdapter(manageradapter);

        Object oldDecoration = holder.nine_rv.getTag(R.id.nine_rv);
        if (oldDecoration instanceof GridDividerItemDecoration) {
            holder.nine_rv.removeItemDecoration((GridDividerItemDecoration) oldDecoration);
        }
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(Utils.dp2px(mContext, 4));
        // The decoration from the previous bind is removed first, so rebinding the same holder
        // keeps a single set of gaps.
        holder.nine_rv.addItemDecoration(decoration);

        //单独记录一下decoration ，便于对其操作
        holder.nine_rv.setTag(R.id.nine_rv, decoration);

    }

    /**
     * 构造文本内容和话题圈
     */
    private void buildContentAndCircle(ContentImageHolder holder) {
        //构造圈子加内容
        if (mData.getApp_topic_detail_dto() == null || mData.getApp_topic_detail_dto().isEmpty()) {
            // As with the images, a null or empty topic list is replaced in mData by
            // getApp_topic_detail_dtos().
            mData.setApp_topic_detail_dto(mData.getApp_topic_detail_dtos());
        }
        SimplifySpanBuild spanBuild = new SimplifySpanBuild();
        //最多展示三个话题
        int len = mData.getApp_topic_detail_dto().size();
        if (len > 3) {
            // The trimmed list is stored back into mData; with five topics only the first three
            // are rendered.
            this.mData.setApp_topic_detail_dto(mData.getApp_topic_detail_dto().subList(0, 3));
        }
        for (int i = 0; i < mData.getApp_topic_detail_dto().size(); i++) {
            AppTopicDetailDto question = this.mData.getApp_topic_detail_dto().get(i);
            // Each topic becomes "#title# " in the link colour, with a clickable unit tagged with
            // its AppTopicDetailDto; topics A and B with content "hi" yield "#A# #B# hi".
            SpecialTextUnit topicUnit = new SpecialTextUnit("#" + question.getTopic_title() + "# ")
                    .setTextColor(ContextCompat.getColor(mContext, R.color.c_037ECF)).
                            setClickableUnit(new SpecialClickableUnit(holder.tv_content, new OnClickableSpanListener() {
                                @Override
                                public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

                                }
                            }).setTag(question));
            spanBuild.append(topicUnit);
        }

        spanBuild.append(mData.getContent());

        holder.tv_content.setText(spanBuild.build());
    }

    /**
     * 商品信息
     */
    private void setGoodsInfo(ContentImageHolder holder) {
        // Without goods info the whole card is hidden; otherwise its title, price and image are
        // filled in.
        if (mData.getGoods_info() == null) {
            holder.goods_info_container.setVisibility(View.GONE);
        } else {
            holder.goods_info_container.setVisibility(View.VISIBLE);
            holder.tv_goods.setText(mData.getGoods_info().getTitle());
            // When the price is null tv_price is not touched; a price of 9.9 is shown with a yen
            // prefix as ¥9.9.
            if (mData.getGoods_info().getPrice() != null) {
                holder.tv_price.setText("¥" + mData.getGoods_info().getPrice());
            }

            Glide.with(mContext).load(mData.getGoods_info().getImage_default_id()).centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(holder.iv_goods);

            holder.btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            holder.btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Stores the reference only; the builders later replace its resource and topic lists.
     */
    public void setData(VideoContentEntity videoContentEntity) {
        this.mData = videoContentEntity;
    }

    private void initListener(ContentImageHolder holder) {

    }

    /**
     * One header row for the post.
     */
    @Override
    public int getItemCount() {
        return 1;
    }
}
