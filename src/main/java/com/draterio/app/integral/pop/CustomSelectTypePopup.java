/*
 * Shows a two-column category picker in a full-width popup, 300dp tall. The category list is
 * fetched from the listCat endpoint, and mList backs the left column while ChildList backs the
 * right. When mTabPosition is 1 or less, the left column holds a synthetic whole-catalogue entry
 * followed by every server category. Tapping a category fills the right column with an entry for
 * the whole category plus its children. When mTabPosition is above 1, only the category matching
 * categoryId is listed, with its right column preselected, and left taps are ignored. A pick
 * reaches OnSelectTypeClickListener as a name, an id and a flag, and the popup is then dismissed.
 */
package com.draterio.app.integral.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.IgSelectTypeBean;
import com.draterio.app.integral.bean.IgSelectTypeChildBean;
import com.draterio.app.integral.bean.IgSelectTypeResult;
import com.draterio.app.integral.mall.ui.mall.apt.GoodTypeFirstAdapter;
import com.draterio.app.integral.mall.ui.mall.apt.GoodTypeRightAdapter;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONObject;

/**
 * 商品分类弹窗
 */
public class CustomSelectTypePopup extends PopupWindow {
    Context mContext;
    private View mContentView;
    private LayoutInflater mInflater;
    private int selectPosition =0;
    private GoodTypeFirstAdapter adapter;
    private GoodTypeRightAdapter rightAdapter;
    /**
     * Backs the left adapter, which receives this same list object. The list must therefore be
     * edited in place, never replaced.
     */
    private ArrayList<IgSelectTypeBean>mList = new ArrayList<>();
    /**
     * Backs the right adapter by reference. It is cleared and refilled whenever the left selection
     * changes.
     */
    private ArrayList<IgSelectTypeChildBean>ChildList = new ArrayList<>();
    /**
     * Index into ChildList of the checked child, or -1 when none is checked. The flag at this
     * index is cleared before another row is flagged.
     */
    private int rightSelectPosition = -1;
    /**
     * Set to true after a left-row change and to false after a right-row pick.
     */
    private boolean isFirstChange = false;
    private OnSelectTypeClickListener mListener;
    /**
     * Tab index passed in by the caller. Values above 1 switch to single-category mode in both the
     * fetch callback and the left click handler.
     */
    private int mTabPosition;
    private String categoryId;

    public CustomSelectTypePopup(Context context,int tab_position,String categoryId, OnSelectTypeClickListener listener){
        super(context);
        mContext = context;
        mListener = listener;
        mTabPosition = tab_position;
        this.categoryId = categoryId;
        init();
    }
    private void init() {
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.pop_select_type, null);
        this.setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(UIUtil.dip2px(mContext,300));
        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        initView();
    }

    public void initView(){
        RecyclerView rv_left = mContentView.findViewById(R.id.rv_left);
        RecyclerView rv_right=mContentView.findViewById(R.id.rv_right);
        // The request is sent before either adapter exists. Its callback calls
        // notifyDataSetChanged on both adapters, so it relies on running after initView has
        // assigned them.
        getSearchGoodListData();
        adapter = new GoodTypeFirstAdapter(mContext, mList, new GoodTypeFirstAdapter.OnSelectClickListener() {
            @Override
            public void onclick(int position) {
                // Re-tapping the current row is ignored, except row 0. Tapping row 0 always
                // dismisses and reports the whole-catalogue choice again.
                if(position==selectPosition && position!=0){
                    return;
                }
              //mTabPosition大于1时不能切换分类
                if(mTabPosition>1){
                    return;
                }
                // Moves the left check flag from the old row to the new one. selectPosition still
                // holds the previous index here and is only updated at the end of this handler.
                mList.get(selectPosition).is_select=false;
                mList.get(position).is_select=true;
                //将选中的子分类设为非选中
                if(ChildList.size()>0 && rightSelectPosition>=0) {
                    ChildList.get(rightSelectPosition).is_select = false;
                }
                adapter.notifyDataSetChanged();
                ChildList.clear();
                // Example: with mList [whole catalogue, A (id "5", children c1 and c2), B],
                // tapping row 1 gives ChildList [an entry with id "5" named by the all label plus
                // A's name, c1, c2]. The right list thus always starts with an entry for the whole
                // category.
                if(position !=0) { //已不选全部分类
                    //需要添加一个全部
                    IgSelectTypeChildBean firstChild = new IgSelectTypeChildBean();
                    firstChild.category_id=mList.get(position).category_id;
                    firstChild.category_name= "全部"+mList.get(position).category_name;
                    ChildList.add(firstChild);
                    ChildList.addAll(mList.get(position).child_list);
                    rightAdapter.notifyDataSetChanged();
                }else{ //选中全部分类
                    rightAdapter.notifyDataSetChanged();
                    dismiss();
                    mListener.onclick("全部分类","",true);
                }
                adapter.notifyDataSetChanged();
                // Both selection indices are reset at the end: no child is checked after a left
                // change.
                selectPosition=position;
                rightSelectPosition=-1;
                isFirstChange = true;
            }
        });
        rv_left.setLayoutManager(new LinearLayoutManager(mContext));
        rv_left.setAdapter(adapter);

        rightAdapter = new GoodTypeRightAdapter(mContext, ChildList, new GoodTypeRightAdapter.OnSelectClickListener() {
            @Override
            public void onclick(int position) {
                // Clears the previously checked child only when one exists. A value of -1 means
                // nothing is flagged yet.
                if(rightSelectPosition>=0) {
                    ChildList.get(rightSelectPosition).is_select = false;
                }
                ChildList.get(position).is_select = true;
                rightAdapter.notifyDataSetChanged();
                rightSelectPosition=position;
                isFirstChange=false;
                // Position 0 is always the synthetic entry covering the whole parent category, so
                // true is passed as is_login only for that row.
                mListener.onclick(ChildList.get(position).category_name,ChildList.get(position).category_id,position==0?true:false);
                dismiss();
            }
        });
        rv_right.setLayoutManager(new LinearLayoutManager(mContext));
        rv_right.setAdapter(rightAdapter);

    }

    /**
     * 获取积分兑换商品分类列表
     */
    private void getSearchGoodListData(){
        JSONObject body = new JSONObject();
        NetworkHelperUtil.queryKLCWApi("xdl.app.pointExchange.listCat",
                body.toString(), "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String value) {
                        Log.e("licc","getSearchGoodListData="+value);
                        IgSelectTypeResult mRequest = new Gson().fromJson(value, IgSelectTypeResult.class);
                        // Only a response code of 0 is handled. Failure callbacks and any other
                        // code leave both lists as they were.
                        if(mRequest.code ==0){
                            // Single-category mode: only server categories whose id equals
                            // categoryId are added. Each match is flagged, and its right column is
                            // built with the whole-category entry flagged and rightSelectPosition
                            // set to 0.
                            if(mTabPosition>1) {
                                mList.clear();
                                //当前有某一分类就只显示某一分类
                                for(int i=0;mRequest.point_exchange_category!=null && i<mRequest.point_exchange_category.size();i++){
                                    IgSelectTypeBean bean = mRequest.point_exchange_category.get(i);
                                    if(bean.category_id.equals(categoryId)){
                                        //将此分类显示为选中
                                        bean.is_select=true;
                                        mList.add(bean);
                                        //右边默认选中为全部
                                        IgSelectTypeChildBean firstChild = new IgSelectTypeChildBean();
                                        firstChild.category_id=bean.category_id;
                                        firstChild.category_name= "全部"+bean.category_name;
                                        firstChild.is_select=true;
                                        rightSelectPosition=0;
                                        ChildList.add(firstChild);
                                        ChildList.addAll(bean.child_list);
                                    }
                                }
                                Log.e("licc","mList.size="+mList.size());
                                adapter.notifyDataSetChanged();
                                rightAdapter.notifyDataSetChanged();
                            }else {
                                // Normal mode: the synthetic whole-catalogue entry is added only
                                // when the server returns at least one category. It has an empty
                                // id, is flagged as selected and sits at index 0, ahead of the
                                // server list. The right column stays empty until a left row is
                                // tapped.
                                if(mRequest.point_exchange_category !=null && mRequest.point_exchange_category.size()>0){
                                    IgSelectTypeBean firstBean = new IgSelectTypeBean();
                                    firstBean.category_id="";
                                    firstBean.category_name="全部分类";
                                    firstBean.is_select=true;
                                    mList.add(firstBean);
                                    mList.addAll(mRequest.point_exchange_category);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailed(CCResult result) { }
                    @Override
                    public void onFinally(CCResult result) { }
                });
    }
    public interface OnSelectTypeClickListener {
        /**
         * name and id describe the chosen entry. is_login is true for the whole-catalogue choice
         * or a category's first, whole-category row.
         */
        public void onclick(String name,String id,boolean is_login);
    }

}
