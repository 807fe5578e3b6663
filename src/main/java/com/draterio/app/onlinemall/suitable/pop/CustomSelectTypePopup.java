/*
 * Loads the goods categories that a coupon applies to and shows them as a two-level picker inside
 * a full-width PopupWindow. The constructor builds the window, wires both lists in initView and
 * only then sends the request. On success the request refills mList, putting a locally built "all
 * categories" entry first. Choosing a left entry rebuilds ChildList from that parent's children,
 * except that the first entry reports a select-all result and closes. Choosing a right entry
 * reports its name and id and closes. selectPosition and rightSelectPosition must stay in step
 * with the entries' is_select flags.
 */
package com.draterio.app.onlinemall.suitable.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.GoodCouponTypeChildEntity;
import com.draterio.app.onlinemall.bean.GoodCouponTypeEntity;
import com.draterio.app.onlinemall.bean.GoodCouponTypeResult;
import com.draterio.app.onlinemall.suitable.allgoods.adapter.GoodTypeFirstAdapter;
import com.draterio.app.onlinemall.suitable.allgoods.adapter.GoodTypeRightAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomSelectTypePopup extends PopupWindow {
    /*上下文*/
    Context mContext;
    /*弹框view*/
    private View mContentView;
    /*LayoutInflater*/
    private LayoutInflater mInflater;
    /*适配器*/
    private GoodTypeFirstAdapter adapter;
    /**
     * Renders ChildList directly, so it must be notified after every change to that list.
     */
    private GoodTypeRightAdapter rightAdapter;
    /*数据集合*/
    private ArrayList<GoodCouponTypeEntity> mList = new ArrayList<>();
    /**
     * While a non-first left entry is chosen, this holds a synthetic entry for the whole parent at
     * index 0, followed by that parent's own child_list objects.
     */
    private ArrayList<GoodCouponTypeChildEntity> ChildList = new ArrayList<>();
    /*点击事件监听接口*/
    private OnSelectTypeClickListener mListener;
    /*选中位置*/
    private int selectPosition = 0;
    /**
     * -1 means no right entry is highlighted. Any other value indexes the current ChildList, and
     * every handled left click resets it to -1.
     */
    private int rightSelectPosition = -1;
    /*选中标记*/
    private boolean isFirstChange = false;
    //优惠券码
    private String couponCode;
    //预留码
    private String reservedNo;
    /**
     * 构造方法
     *
     * @param context  上下文
     * @param listener 监听
     */
    public CustomSelectTypePopup(Context context, String couponCode, String reservedNo, OnSelectTypeClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        this.couponCode = couponCode;
        this.reservedNo = reservedNo;
        //获取布局加载器
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引入布局
        mContentView = mInflater.inflate(R.layout.pop_select_type, null);
        // 设置弹框布局
        setContentView(mContentView);
        // 设置弹框的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 300 dp is converted to pixels, which gives the two lists a fixed height.
        setHeight(UIUtil.dip2px(context, 300));
        // 设置背景透明
        setBackgroundDrawable(new ColorDrawable());

        // 是否可以获取焦点
        setFocusable(true);//获取点击事件
        //点击外部可以消失
        setOutsideTouchable(true);
        setTouchable(true);
        //拦截外部点击事件
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                return event.getAction() == MotionEvent.ACTION_OUTSIDE; // 这里如果返回true的话，touch事件将被拦截
            }
        });
        // initView must run before the request so that adapter is already assigned when onSuccess
        // notifies it.
        initView();
        getSearchGoodListData();
    }

    public void initView() {
        RecyclerView rv_left = mContentView.findViewById(R.id.rv_left);
        RecyclerView rv_right = mContentView.findViewById(R.id.rv_right);

        //左侧一级分类
        adapter = new GoodTypeFirstAdapter(mContext, mList, new GoodTypeFirstAdapter.OnSelectClickListener() {
            @Override
            public void onclick(int position) {
                // Tapping the current non-first entry again does nothing. The first entry is
                // always handled, so its select-all result can be sent again.
                if(position != selectPosition || position == 0) {
                    mList.get(position).is_select = true;
                    mList.get(selectPosition).is_select = false;
                    // ChildList holds the same objects as the parent's child_list, because addAll
                    // copies references. The old highlight is therefore cleared before the list is
                    // emptied; otherwise it would still be set when that parent is chosen again.
                    if(ChildList.size() > 0 && rightSelectPosition >=0){
                        ChildList.get(rightSelectPosition).is_select = false;
                    }
                    adapter.notifyDataSetChanged();

                    ChildList.clear();
                    // Example: for a parent with cat_id c and cat_name N, ChildList becomes
                    // [entry(c, "全部N"), child1, child2, ...], so index 0 stands for the whole
                    // parent.
                    if(position != 0) {
                        GoodCouponTypeChildEntity child_entity = new GoodCouponTypeChildEntity();
                        child_entity.cat_id = mList.get(position).cat_id;
                        child_entity.cat_name = "全部" + mList.get(position).cat_name;
                        ChildList.add(child_entity);
                        ChildList.addAll(mList.get(position).child_list);
                        rightAdapter.notifyDataSetChanged();
                        Log.e("PopupLog","ChildList==" + ChildList.size());

                    }else{
                        // The first left entry has no children. The emptied right list is redrawn,
                        // the popup closes, and the listener receives the select-all result with
                        // an empty id.
                        rightAdapter.notifyDataSetChanged();
                        dismiss();
                        mListener.onclick("全部分类","",true);
                    }
                    adapter.notifyDataSetChanged();
                    // These assignments come after the branch, so every handled left click leaves
                    // no right entry highlighted.
                    selectPosition = position;
                    rightSelectPosition = -1;
                    isFirstChange = true;
                }
            }
        });
        rv_left.setLayoutManager(new LinearLayoutManager(mContext));
        rv_left.setAdapter(adapter);

        //右侧二级分类
        rightAdapter = new GoodTypeRightAdapter(mContext, ChildList, new GoodTypeRightAdapter.OnSelectClickListener() {
            @Override
            public void onclick(int position) {
                // Clears the previous right highlight before setting the new one, so at most one
                // child is marked.
                if(rightSelectPosition >= 0) {
                    ChildList.get(rightSelectPosition).is_select = false;
                }
                ChildList.get(position).is_select = true;
                rightAdapter.notifyDataSetChanged();
                rightSelectPosition = position;
                isFirstChange = false;
                // Position 0 is the synthetic whole-parent entry, so it reports isSelectAll true
                // with the parent's cat_id. Any other position reports that child's own name and
                // id with false.
                mListener.onclick(ChildList.get(position).cat_name, ChildList.get(position).cat_id, position == 0 ? true : false);
                dismiss();
            }
        });

        rv_right.setLayoutManager(new LinearLayoutManager(mContext));
        rv_right.setAdapter(rightAdapter);
    }

    /**
     * 获取商品分类
     */
    private void getSearchGoodListData() {
        JSONObject object = new JSONObject();
        try {
            // TextUtils.isEmpty treats null and "" alike. The body carries either reserved_no or
            // qbarcode, never both.
            if (TextUtils.isEmpty(couponCode)){
                object.put("reserved_no", reservedNo);
            }else{
                object.put("qbarcode", couponCode);
            }
            object.put("shop_id", NetworkConfig.getShopId());
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.coupon.apply.category.query", object.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String jsonStr) {
                Log.e("PopupLog", "getSearchGoodListData=" + jsonStr);
                GoodCouponTypeResult result = (new Gson()).fromJson(jsonStr, GoodCouponTypeResult.class);
                // A nonzero code leaves mList as it was; the list is replaced only when the code
                // is 0.
                if (result.code == 0) {
                    mList.clear();
                    // Index 0 is always this locally built, preselected entry with an empty
                    // cat_id, which is why the left handler treats position 0 as select-all.
                    GoodCouponTypeEntity type_entity1 = new GoodCouponTypeEntity();
                    type_entity1.is_select = true;
                    type_entity1.cat_name = "全部分类";
                    type_entity1.cat_id = "";
                    mList.add(type_entity1);
                    mList.addAll(result.categorys);
                    // Only the left adapter is notified. The right list stays unchanged until a
                    // left entry is chosen.
                    adapter.notifyDataSetChanged();
                }
            }

            // Failures do nothing, so mList keeps its previous contents, which are empty before
            // the first successful load.
            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });

    }
    /**
     * 监听接口
     */
    public interface OnSelectTypeClickListener {
        /**
         * cat_id is empty only for the first left entry. isSelectAll is true for that entry and
         * for index 0 on the right.
         */
        void onclick(String cat_name, String cat_id, boolean isSelectAll);
    }
}
