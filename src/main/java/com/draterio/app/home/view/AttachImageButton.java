/*
 * Image view that the user can drag inside its parent and that, after a real drag, animates to one
 * edge of the parent. A down event records the finger position and the parent's size and window
 * top. Each move shifts the view by the finger delta, kept inside the parent. The up event starts
 * the edge animation chosen by orientation. XML attributes read in initAttrs can turn dragging and
 * snapping off. Once a drag is detected the events are consumed, so a drag does not also fire a
 * click.
 */
package com.draterio.app.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.draterio.app.home.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AttachImageButton extends AppCompatImageView {
    private final String TAG = "AttachButton";
    /**
     * Source-retention marker on setOrientation's argument; the up handler matches that value
     * against the four constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface orientation{}
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    private float mLastRawX;
    private float mLastRawY;
    /**
     * Becomes true once a single move step covers 2 px or more, and stays true until the next
     * down; it decides both the edge snap on up and whether events are consumed.
     */
    private boolean isDrug = false;
    /**
     * Parent size and window top, refreshed on each down; they stay 0 until a down arrives while
     * the view has a parent.
     */
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    private int mRootTopY = 0;
    private boolean customIsAttach = true;
    private boolean customIsDrag = true;
    private final int duration = 500;
    int orientation = RIGHT;

    public AttachImageButton(Context context) {
        super(context);
        //点击的时候需要setClickable(true)，否则onTouchEvent里面就不会接收到up事件。
        setClickable(true);
        setBackground(null);
    }

    public AttachImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        //点击的时候需要setClickable(true)，否则onTouchEvent里面就不会接收到up事件。
        setClickable(true);
        setBackground(null);
        initAttrs(context, attrs);
    }

    public AttachImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Reads the XML flags; the one-argument constructor keeps both customIsAttach and
        // customIsDrag true.
        initAttrs(context, attrs);
    }

    /**
     * 用来设置方向
     *
     * @param orientation 方向，left right top bottom
     */
    public void setOrientation(@orientation int orientation) {
        this.orientation = orientation;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With dragging off, isDrug stays false, so every event goes to the ordinary image-view
        // handling.
        if (customIsDrag) {
            //按钮要被拖动，禁止一切其他事件
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //处理状态和记下初始位置
                    isDrug = false;
                    mLastRawY = rawY;
                    mLastRawX = rawX;
                    //存储根目录的高和宽
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    if (null != viewGroup) {
                        int[] location = new int[2];
                        viewGroup.getLocationInWindow(location);
                        mRootMeasuredHeight = viewGroup.getMeasuredHeight();
                        mRootMeasuredWidth = viewGroup.getMeasuredWidth();
                        // Only the y offset is kept; the horizontal check in the move branch
                        // compares raw screen x with the parent width directly.
                        mRootTopY = location[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //不能拖出界
                    if (rawX < 0 || rawX > mRootMeasuredWidth || rawY < mRootTopY || rawY > mRootTopY + mRootMeasuredHeight) {
                        // A dropped move leaves the last position unchanged, so the next accepted
                        // move applies the full distance from the last accepted point.
                        break;
                    }
                    //计算移动的距离
                    float xDistance = rawX - mLastRawX;
                    float yDistance = rawY - mLastRawY;
                    //根据移动距离来判断是否是真的拖拽
                    double sqrt = Math.sqrt(xDistance * xDistance + yDistance * yDistance);
                    if (!isDrug) {
                        // Example: a step of (1, 1) gives about 1.41 and leaves the flag false;
                        // (3, 4) gives 5 and sets it true. The view moves on every step either
                        // way.
                        isDrug = (!(sqrt < 2));
                    }
                    //更新按钮位置
                    float newX = getX() + xDistance;
                    float newY = getY() + yDistance;

                    //边界极限
                    float buttonMaxMoveX = mRootMeasuredWidth - getWidth();
                    // Example: a parent 1080 px wide and a button 150 px wide give a max x of 930,
                    // so a new x of 1000 becomes 930 and -20 becomes 0.
                    float buttonMaxMoveY = mRootMeasuredHeight - getHeight();

                    if (newX < 0) {
                        newX = 0;
                    } else if (newX > buttonMaxMoveX) {
                        newX = buttonMaxMoveX;
                    }
                    if (newY < 0) {
                        newY = 0;
                    } else if (newY > buttonMaxMoveY) {
                        newY = buttonMaxMoveY;
                    }

                    setX(newX);
                    setY(newY);
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // After a tap, or with snapping off, the view stays where the moves left it.
                    if (!customIsAttach || !isDrug)
                        break;

                    //根据方向处理回弹
                    switch (orientation) {
                        case LEFT:
                            //弹到左侧
                            animate().setDuration(duration).x(0).start();
                            break;
                        // Right and bottom stop 5 dp short of the parent edge; left and top go
                        // flush to 0.
                        case RIGHT:
                            //弹到右侧
                            animate().setDuration(duration)
                                    .x(mRootMeasuredWidth - getWidth() - UIUtil.dip2px(getContext(), 5))
                                    .start();
                            break;
                        case TOP:
                            animate().setDuration(duration).y(0).start();
                            break;
                        case BOTTOM:
                            animate().setDuration(duration).y(mRootMeasuredHeight - getHeight() - UIUtil.dip2px(getContext(), 5)).start();
                            break;
                    }

                    //父布局宽度的一半
                    int middleX = mRootMeasuredWidth / 2;
                    break;
            }
        }

        // After a drag the event is consumed without reaching the superclass, so releasing does
        // not count as a click; otherwise normal click handling runs.
        return isDrug || super.onTouchEvent(event);
    }


    /**
     * Both flags fall back to true when an attribute is absent.
     */
    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AttachButton);
        customIsAttach = typedArray.getBoolean(R.styleable.AttachButton_customIsAttach, true);
        customIsDrag = typedArray.getBoolean(R.styleable.AttachButton_customIsDrag, true);
        typedArray.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tells the parent that every event was handled, whatever the view did with it, so the
        // parent keeps sending the rest of the gesture here.
        super.dispatchTouchEvent(event);
        return true;
    }
}
