/*
 * Shows a centered XPopup dialog asking whether to buy the item in a BoxShakeData, with its title
 * and image. The data and an OnGoBuyClickListener come from the constructor. When the library
 * creates the view, initView fills in the title and image and wires the buttons. Confirm calls the
 * listener and then dismisses, while the close icon only dismisses.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.entity.BoxShakeData;
import com.draterio.app.image.util.ImUrlUtil;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 确认商品是否要购买？
 */
public class ConfirmGoodPopup extends CenterPopupView {

    private Context mContext;
    private BoxShakeData boxShakeData;
    private OnGoBuyClickListener mListener;

    /**
     * shakeData must be non-null, because initView reads its title and image URL without checking.
     * mListener must be non-null whenever confirm can be tapped.
     */
    public ConfirmGoodPopup(Context context, BoxShakeData shakeData, OnGoBuyClickListener mListener) {
        super(context);
        this.mContext = context;
        this.boxShakeData = shakeData;
        this.mListener = mListener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_confirm_goods;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    private void initView() {
        TextView goodName = (TextView) findViewById(R.id.box_name);
        ImageView ivGood = (ImageView) findViewById(R.id.iv_good);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // A null title leaves the layout's default text in place instead of clearing it.
        if (boxShakeData.getTitle()!=null){
            goodName.setText(boxShakeData.getTitle());
        }

        // The URL goes through ImUrlUtil.onChangeUrl before loading. A light grey colour fills the
        // view while loading and on error, and the image fades in over 1000 ms. SIZE_ORIGINAL
        // loads the image at its full size instead of scaling it to the view, and
        // DiskCacheStrategy.ALL caches both the source and the decoded result on disk.
        Glide.with(mContext).
                load(ImUrlUtil.onChangeUrl(boxShakeData.getImageUrl()))
                .placeholder(R.color.c_F7F7F7)
                .error(R.color.c_F7F7F7)
                //加载优先级
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(ivGood);
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mListener.onClick();
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    private void initData() {
    }

    public interface OnGoBuyClickListener {
        void onClick();
    }
}
