/*
 * Edits the recommend tabs in a popup with two grids: the user's tabs, which can be dragged in
 * edit mode, and the other tabs. Tapping an other tab moves it to the user grid; in edit mode,
 * tapping a user tab after the first two moves it back. Each move adds the tab to the target
 * adapter at once. A bitmap snapshot of the cell then flies across a temporary overlay on the
 * activity's decor view, and when the flight ends the item is revealed in the target and removed
 * from the source. Every close reports tabPosition to the listener.
 */
package com.draterio.app.recommend.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.ReTagListBean;
import com.draterio.app.recommend.widget.dragGridview.DragAdapter;
import com.draterio.app.recommend.widget.dragGridview.DragGrid;
import com.draterio.app.recommend.widget.dragGridview.OtherAdapter;
import com.draterio.app.recommend.widget.dragGridview.OtherGridView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;

/**
 * 编辑Tab
 * */
public class RecommendTabEditorPopup extends PartShadowPopupView {

    /**
     * GridView的adapter
     */
    DragAdapter userAdapter;
    OtherAdapter otherAdapter;

    /**
     * 用户频道GridView 的数据源
     */
    ArrayList<ReTagListBean> userChannelList;
    /**
     * 其他频道GridView的数据源
     */
    ArrayList<ReTagListBean> otherChannelList;

    private RoundTextView tv_editor;
    private ImageView iv_right;
    private DragGrid userGridView;
    private OtherGridView otherGridView;

    private Context mContext;
    /**
     * True while a move animation runs; both grids ignore taps while it is set, so a second move
     * cannot start mid-flight.
     */
    boolean isMove = false;

    private boolean isModify = false;//是否可编辑
    private OnTabEditorSuccessListener mListener;
    /**
     * Handed to the listener on dismiss; callers may preset it with setTabPosition, and onDismiss
     * resets it to 0.
     */
    public int tabPosition = 0;//分类

    public RecommendTabEditorPopup(Context context, ArrayList<ReTagListBean> userChannelList,
                                   ArrayList<ReTagListBean> otherChannelList, OnTabEditorSuccessListener listener) {
        super(context);
        this.mContext = context;
        this.otherChannelList = otherChannelList;
        this.userChannelList = userChannelList;
        // The listener is called on every dismiss without a null check, so callers must pass one.
        this.mListener = listener;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_re_editor_tag;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        TextView tv_user_content = findViewById(R.id.tv_user_content);
        tv_editor = findViewById(R.id.tv_editor);
        userGridView = findViewById(R.id.userGridView);
        otherGridView = findViewById(R.id.otherGridView);
        iv_right = findViewById(R.id.iv_right);

        userAdapter = new DragAdapter(mContext, userChannelList);
        userGridView.setAdapter(userAdapter);
        otherAdapter = new OtherAdapter(mContext, otherChannelList);
        otherGridView.setAdapter(otherAdapter);
        otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isMove) {
                    return;
                }
                // The snapshot is what flies; the real tab is added to the user adapter straight
                // away, after setVisible(false), and setVisible(true) follows in MoveAnim when the
                // flight ends.
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    RoundTextView tv_title = (RoundTextView)view.findViewById(R.id.tv_title);
                    final int[] startLocation = new int[2];
                    // The start point is the title's window position, read now before either grid
                    // changes.
                    tv_title.getLocationInWindow(startLocation);
                    final ReTagListBean channel = ((OtherAdapter)parent.getAdapter()).getItem(position);
                    userAdapter.setVisible(false);
                    userAdapter.addItem(channel);
                    // The 50 ms delay lets the user grid lay out the appended tab, whose cell, the
                    // last visible child, is the flight's end point.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                View localView = userGridView.getChildAt(userGridView.getLastVisiblePosition());
                                localView.getLocationInWindow(endLocation);
                                MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView);
                                // setRemove marks the source position; the other adapter drops the
                                // item through remove() when the animation ends.
                                otherAdapter.setRemove(position);
                            } catch (Exception localException) {
                            }
                        }
                    }, 50L);
                }
               userAdapter.notifyDataSetChanged();
                otherChannelList.size();
            }
        });
        userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isMove) {
                    return;
                }

                // Outside edit mode a tap selects that tab, and dismiss passes the position on
                // through onDismiss.
                if(!isModify) {
                    tabPosition = position;
                    dismiss();
                    return;
                }

                // The first two user tabs are fixed and cannot be moved out.
                if (position == 0 || position == 1){
                    return;
                }

                if (position != 0) {
                    final ImageView moveImageView = getView(view);
                    if (moveImageView != null) {
                        RoundTextView tv_title = (RoundTextView)view.findViewById(R.id.tv_title);
                        final int[] startLocation = new int[2];
                        tv_title.getLocationInWindow(startLocation);
                        final ReTagListBean channel = ((DragAdapter)parent.getAdapter()).getItem(position);
                        otherAdapter.setVisible(false);
                        // This mirrors the other grid's tap: the tab is added to the other adapter
                        // now and flies to that grid's last visible cell.
                        otherAdapter.addItem(channel);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                    MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView);
                                    userAdapter.setRemove(position);
                                } catch (Exception localException) {
                                }
                            }
                        }, 50L);
                    }
                }
                otherChannelList.size();
            }

        });
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode enables dragging and the adapter's show flag; leaving
                // restores the hints and closes the popup, which reports tabPosition.
                if (!isModify){
                    isModify = true;
                    userGridView.setIsMovelf(isModify);
                    userAdapter.setShowFlag(true);
                    tv_editor.setText("完成编辑");
                    tv_user_content.setText("拖拽可以排序");
                }else {
                    isModify = false;
                    userGridView.setIsMovelf(isModify);
                    userAdapter.setShowFlag(false);
                    tv_editor.setText("编辑频道");
                    tv_user_content.setText("点击添加频道");
                    dismiss();
                }
                // Redrawn after either branch so the changed show flag takes effect.
                userAdapter.notifyDataSetChanged();
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        // Runs on every way the popup closes; after the reset a later close reports 0 unless
        // setTabPosition is called again.
        mListener.onSuccess(tabPosition);
        tabPosition = 0;
        super.onDismiss();
    }

    private ImageView getView(View view) {
        // The cell is drawn into its drawing cache, a new Bitmap is created from it, and the cache
        // is turned off again; the returned ImageView is not attached to any parent yet.
        view.destroyDrawingCache();;
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(mContext);
        iv.setImageBitmap(cache);
        return iv;
    }

    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ReTagListBean moveChannel,
                          final GridView clickGridView) {
        // initLocation is the snapshot's own window position, which becomes its margins inside the
        // overlay.
        int[] initLocation = new int[2];
        moveView.getLocationInWindow(initLocation);
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        // The flight runs from the tapped title to the target cell over 300 ms, and fill-after is
        // off so the snapshot does not stay at the end point.
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0],
                startLocation[1], endLocation[1]);
        moveAnimation.setDuration(300L);
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                moveViewGroup.removeView(mMoveView);
                // The overlay layer is taken off the decor view in a posted runnable, not inside
                // this callback.
                final ViewGroup overlayParent = (ViewGroup) moveViewGroup.getParent();
                if (overlayParent != null) {
                    overlayParent.post(new Runnable() {
                        public void run() {
                            overlayParent.removeView(moveViewGroup);
                        }
                    });
                }
                // 判断点击的是DragGrid还是OtherGridView
                if (clickGridView instanceof DragGrid) {
                    otherAdapter.setVisible(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.remove();
                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.remove();
                }
                isMove = false;
            }
        });
    }

    private ViewGroup getMoveViewGroup() {
        // The cast means the popup must be built with an Activity context; the full-size
        // LinearLayout added to the decor view is the layer that holds the flying snapshot.
        ViewGroup moveViewGroup = (ViewGroup) ((Activity) mContext).getWindow()
                .getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(mContext);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * Left and top margins equal initLocation; for example, [40, 300] places the view 40 px from
     * the left and 300 px from the top of the layer.
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * Receives the chosen tab position when the popup closes.
     */
    public interface OnTabEditorSuccessListener{

        void onSuccess(int tabPosition);
    }


}
