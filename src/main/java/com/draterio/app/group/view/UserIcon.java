/*
 * Avatar widget that inflates a layout holding a circular image and an owner badge. Each setter
 * stores its value and redraws at once through create, which loads either a no-join placeholder or
 * the user URL with Glide and shows or hides the badge.
 */
package com.draterio.app.group.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draterio.app.giftcard.R;
import com.draterio.app.image.util.ImUrlUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserIcon  extends ConstraintLayout {
    Context context;
    ImageView iv_group_owner;
    CircleImageView circleImageView;
    private String url;
    private boolean isHead ;
    private boolean mIsEmptyHead ;
    private int isActivity = 0;
    public UserIcon(@NonNull Context context) {
        this(context,null);

    }

    public UserIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UserIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public UserIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        // Runs during construction, so both child views exist before any setter can call create.
        init();
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public void init(){
        // Passing this as root attaches the inflated views as children, so the findViewById calls
        // below search inside this widget.
        LayoutInflater.from(context).inflate(R.layout.view_user_icon,this);
        circleImageView  = (CircleImageView) findViewById(R.id.user_icon);
        iv_group_owner  = (ImageView) findViewById(R.id.iv_group_owner);

    }
    public void create(){
        // The placeholder is used only when the URL is empty and the empty-head flag was set
        // through the two-argument setUrl; otherwise the URL is loaded, with the default header
        // shown if the load fails.
        if(TextUtils.isEmpty(url) && mIsEmptyHead) {
            Glide.with(circleImageView.getContext()).load(R.mipmap.user_icon_no_join)
                    .apply(RequestOptions.circleCropTransform())
                    .into(circleImageView);
        }else{
            Glide.with(circleImageView.getContext()).load(ImUrlUtil.onChangeUrl(url, circleImageView)).error(R.mipmap.icon_default_header_custom)
                    .apply(RequestOptions.circleCropTransform())
                    .into(circleImageView);
        }
        if(isHead){
            iv_group_owner.setVisibility(View.VISIBLE);
        }else{
            iv_group_owner.setVisibility(View.GONE);
        }
    }
    /**
     * Every setter triggers a full redraw, so setting the URL and the head flag separately starts
     * two Glide loads.
     */
    public void setIsHead(boolean isHead){
        this.isHead = isHead;
        create();
    }
    public void setUrl(String url){
        this.url = url;
        create();
    }
    /**
     * This is the only place mIsEmptyHead changes; the one-argument setUrl keeps whatever flag was
     * set last.
     */
    public void setUrl(String url,boolean isEmptyHead){
        this.url = url;
        this.mIsEmptyHead = isEmptyHead;
        create();
    }
}
