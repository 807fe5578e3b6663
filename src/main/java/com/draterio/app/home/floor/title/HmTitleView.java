/*
 * A self-inflating title view with a title, a subtitle and a more arrow; setData copies the title
 * texts from an HmDataInfo and shows the arrow only when widgets_data_show_more is 1.
 */
package com.draterio.app.home.floor.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmDataInfo;

public class HmTitleView extends ConstraintLayout {
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivMore;
    private HmDataInfo data;



    public HmTitleView(Context context) {
        super(context);
        initView();
    }

    public HmTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public HmTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    /**
     * defStyleRes is accepted but not passed on to the superclass.
     */
    public HmTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates straight into this view, so the lookups below search its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.hm_single_title_view, this);
        tvTitle = findViewById(R.id.tv_left_title);
        tvSubTitle = findViewById(R.id.tv_left_sub_title);
        ivMore = findViewById(R.id.iv_more);
    }

    /**
     * A null data throws NullPointerException at the first field read.
     */
    public void setData(HmDataInfo data) {
        this.data = data;
        // Any value other than 1, including 0, hides the arrow.
        if (data.widgets_data_show_more==1) {
            ivMore.setVisibility(VISIBLE);
        } else {
            ivMore.setVisibility(GONE);
        }
        tvTitle.setText(data.widgets_data_title);
        tvSubTitle.setText(data.widgets_data_sub_title);

    }
}
