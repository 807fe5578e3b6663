/*
 * Adapter for a stream of floating barrage messages. Each item shows an avatar, an optional
 * membership badge and one line of text, and tapping it opens a screen chosen by the item's type.
 * The barrage view builds each row from the layout that getItemLayout returns and hands it to
 * onCreateViewHolder. ViewHolder.onBind styles the row by vip_type_name and builds the text from
 * barrage_type, user_name, title and reward. It then loads head_url with Glide and sets the click
 * handler. getTypeName and getUserName fill in empty fields, and isDestroy stops Glide from
 * loading into an activity that has finished.
 */
package com.draterio.app.home.apt;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmBarrageItem;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.orient.tea.barragephoto.adapter.AdapterListener;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;

public class HmBarrageAdapter extends BarrageAdapter<HmBarrageItem> {
    /**
     * Every ViewHolder receives this context, and onBind casts it to Activity. The adapter
     * therefore needs an Activity context, or binding throws a ClassCastException.
     */
    public Context mContext;

    public HmBarrageAdapter(AdapterListener adapterListener, Context context) {
        super(adapterListener, context);
        this.mContext = context;
    }

    @Override
    protected BarrageViewHolder onCreateViewHolder(View view, int i) {
        // The int argument is ignored, so every item uses the same holder type, matching the
        // single layout from getItemLayout.
        return new ViewHolder(view, mContext);
    }

    @Override
    public int getItemLayout(HmBarrageItem hmBarrageItem) {
        return R.layout.hm_barrage_view;
    }

    class ViewHolder extends BarrageViewHolder<HmBarrageItem>{
        public Context mContext;
        public ImageView ivHeader;
        public TextView tvBarrageName;
        public ImageView mImTag;
        public LinearLayout mLlBarrage;

        public ViewHolder(View itemView,Context context) {
            super (itemView);
            this.mContext = context;
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvBarrageName = itemView.findViewById (R.id.tv_barrrage_name);
            mImTag = itemView.findViewById (R.id.im_tag);
            mLlBarrage = itemView.findViewById (R.id.ll_barrage);
        }

        @Override
        protected void onBind(HmBarrageItem data) {
            // 玩+卡 gets the hm_vip_tag badge and color_333333 text on hm_vip_bg. 星战士 gets
            // hm_staff_tag with white text on hm_other_bg. An empty or other name hides the badge
            // with INVISIBLE, which keeps its space. Each branch sets visibility, color and
            // background, so a reused holder keeps nothing from its previous item.
            if(TextUtils.isEmpty (data.vip_type_name)){
                mImTag.setVisibility (View.INVISIBLE);
                tvBarrageName.setTextColor (ContextCompat.getColor (mContext,R.color.white));
                tvBarrageName.setBackground (ContextCompat.getDrawable (mContext,R.drawable.hm_other_bg));
            }else if(!TextUtils.isEmpty (data.vip_type_name) && TextUtils.equals ("玩+卡",data.vip_type_name)){
                mImTag.setVisibility (View.VISIBLE);
                mImTag.setImageDrawable (ContextCompat.getDrawable (mContext,R.mipmap.hm_vip_tag));
                tvBarrageName.setBackground (ContextCompat.getDrawable (mContext,R.drawable.hm_vip_bg));
                tvBarrageName.setTextColor (ContextCompat.getColor (mContext,R.color.color_333333));
            }else if(!TextUtils.isEmpty (data.vip_type_name) && TextUtils.equals ("星战士",data.vip_type_name)){
                mImTag.setVisibility (View.VISIBLE);
                mImTag.setImageDrawable (ContextCompat.getDrawable (mContext,R.mipmap.hm_staff_tag));
                tvBarrageName.setBackground (ContextCompat.getDrawable (mContext,R.drawable.hm_other_bg));
                tvBarrageName.setTextColor (ContextCompat.getColor (mContext,R.color.white));
            }else{
                mImTag.setVisibility (View.INVISIBLE);
                tvBarrageName.setTextColor (ContextCompat.getColor (mContext,R.color.white));
                tvBarrageName.setBackground (ContextCompat.getDrawable (mContext,R.drawable.hm_other_bg));
            }

            // The text is the type name, then the user name, a full-width colon, and a phrase
            // chosen by type. For example, type 3 with 星战士, an empty user name, title 签到 and
            // reward 5 gives 星战士匿名用户：完成签到任务获得5积分. Any other type shows only the title.
            if(1 == data.barrage_type){
                tvBarrageName.setText (getTypeName(data.vip_type_name)+getUserName(data.user_name)+"："+"抽中"+data.title+"奖品");
            }else if(2 == data.barrage_type){
                tvBarrageName.setText (getTypeName(data.vip_type_name)+getUserName(data.user_name)+"："+"参与了"+data.title+"话题");
            }else if(3 == data.barrage_type){
                tvBarrageName.setText (getTypeName(data.vip_type_name)+getUserName(data.user_name)+"："+"完成"+data.title+"任务"+"获得"+data.reward+"积分");
            }else{
                tvBarrageName.setText (data.title);
            }

            /*通过isDestroy方法来判断activity是否被销毁了：*/
            if(!isDestroy((Activity) mContext)) {
                //这里能保证activity肯定没被销毁
                Glide.with (mContext)
                        .load (data.head_url)
                        .error (R.mipmap.icon_default_header_custom)
                        .placeholder (R.mipmap.icon_default_header_custom)
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .into (ivHeader);
            }

            // The listener captures the item bound now and is replaced on each bind. For types
            // other than 1 to 3, a tap does nothing.
            mLlBarrage.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(1== data.barrage_type){
                        LwJumpUtil.startMainPageAction("raffle");
                    }else if(2== data.barrage_type){
                        // barrage_code is turned into a string by concatenating it with "" before
                        // it is passed along with the title.
                        LwJumpUtil.startVoteTopicAvy(mContext,data.barrage_code+"",data.title,false);
                    }else if(3== data.barrage_type){
                        // Logged-out users are sent to the login variant of the integral screen,
                        // and logged-in users go straight to it.
                        if (!MemberInfoUtil.isLogin ()) {
                            LwJumpUtil.startIntegralInfoLogin(mContext);
                        }else{
                            LwJumpUtil.startIntegralInfo (mContext);
                        }
                    }
                }
            });
        }
    }

    /**
     * Null or empty becomes "", so the text never starts with the word null.
     */
    public String getTypeName(String vip_type_name){
        return TextUtils.isEmpty (vip_type_name)?"":vip_type_name;
    }

    /**
     * Null or empty user names show as 匿名用户.
     */
    public String getUserName(String user_name){
        return TextUtils.isEmpty (user_name)?"匿名用户":user_name;
    }

    //判断activity是否被销毁
    public static boolean isDestroy(Activity mActivity) {
        // Returns true for a null activity or one that is finishing. On API 17 and above, where
        // isDestroyed exists, a destroyed activity also returns true; below that, only isFinishing
        // is checked.
        if (mActivity== null ||mActivity.isFinishing()
                || (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }
}
