/*
 * A two-level picker for the coupon-applicable categories, shown as a drop-down
 * PartShadowPopupView from the XPopup library. The constructor stores its arguments and starts the
 * category request straight away. The views and adapters are built later in onCreate from the
 * layout returned by getImplLayoutId. Choosing a left entry either rebuilds ChildList from the
 * chosen parent or reports a select-all result and closes. Choosing a right entry reports that
 * child and closes. Each click handler keeps selectPosition, rightSelectPosition and the entries'
 * is_select flags in step.
 */
package com.draterio.app.onlinemall.suitable.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowSelectTypePopup extends PartShadowPopupView {
    private Context mContext;
    /*适配器*/
    private GoodTypeFirstAdapter adapter;
    private GoodTypeRightAdapter rightAdapter;
    /*数据集合*/
    private ArrayList<GoodCouponTypeEntity> mList = new ArrayList<>();
    /**
     * Holds a synthetic whole-parent entry at index 0, followed by the chosen parent's own
     * child_list objects; it is empty while the first left entry is chosen.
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

    public ShowSelectTypePopup(Context context, String couponCode, String reservedNo, OnSelectTypeClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        this.couponCode = couponCode;
        this.reservedNo = reservedNo;

        // The request starts in the constructor, while adapter is only assigned in onCreate. The
        // success callback notifies adapter only once it exists; otherwise onCreate builds it
        // from the already filled list.
        getSearchGoodListData();
    }

    /**
     * Supplies the layout that the base popup inflates. initView's lookups rely on the rv_left and
     * rv_right ids in it.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_select_type;
    }

    @Override
    protected void onCreate() {
        // super.onCreate runs first so the layout is in place before initView looks up the lists.
        super.onCreate();
        initView();
    }


    private void initView() {
        RecyclerView rv_left = findViewById(R.id.rv_left);
        RecyclerView rv_right = findViewById(R.id.rv_right);

        //左侧一级分类
        adapter = new GoodTypeFirstAdapter(mContext, mList, new GoodTypeFirstAdapter.OnSelectClickListener() {
            @Override
            public void onclick(int position) {
                // Tapping the current non-first entry again is ignored. The first entry is always
                // handled, so select-all can be reported repeatedly.
                if (position != selectPosition || position == 0) {
                    // The old flag is cleared before the new one is set, so when both indexes are
                    // 0 the first entry still ends up selected.
                    mList.get(selectPosition).is_select = false;
                    mList.get(position).is_select = true;
                    // ChildList shares its objects with the parent's child_list, so the highlight
                    // is cleared before clear(); otherwise it would still be set when that parent
                    // is shown again.
                    if (ChildList.size() > 0 && rightSelectPosition >= 0) {
                        ChildList.get(rightSelectPosition).is_select = false;
                    }
                    adapter.notifyDataSetChanged();

                    ChildList.clear();
                    // Example: for a parent with cat_id c and cat_name N, ChildList becomes
                    // [entry(c, "全部N"), child1, child2, ...], so right index 0 means the whole
                    // parent.
                    if (position != 0) {
                        GoodCouponTypeChildEntity child_entity = new GoodCouponTypeChildEntity();
                        child_entity.cat_id = mList.get(position).cat_id;
                        child_entity.cat_name = "全部" + mList.get(position).cat_name;
                        ChildList.add(child_entity);
                        ChildList.addAll(mList.get(position).child_list);
                        rightAdapter.notifyDataSetChanged();

                    } else {
                        // The first left entry has no children, so the emptied right list is
                        // redrawn, the popup closes and the listener receives an empty id with
                        // isSelectAll true.
                        rightAdapter.notifyDataSetChanged();
                        dismiss();
                        mListener.onclick("全部分类", "", true);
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
                if (rightSelectPosition >= 0) {
                    ChildList.get(rightSelectPosition).is_select = false;
                }
                // The previous flag was cleared just above, so only the tapped child is marked.
                ChildList.get(position).is_select = true;
                rightAdapter.notifyDataSetChanged();
                rightSelectPosition = position;
                isFirstChange = false;
                // Index 0 reports the parent's id with isSelectAll true. Any other index reports
                // that child's own name and id with false.
                mListener.onclick(ChildList.get(position).cat_name, ChildList.get(position).cat_id, position == 0 ? true : false);
                dismiss();
            }
        });

        rv_right.setLayoutManager(new LinearLayoutManager(mContext));
        rv_right.setAdapter(rightAdapter);
    }

    /**
     * Only delegates to the base class. No state here is reset on dismiss, so the indexes and both
     * lists keep their values.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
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
                // A nonzero code leaves mList unchanged; failures and onFinally do nothing.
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
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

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
         * for right index 0.
         */
        void onclick(String cat_name, String cat_id, boolean isSelectAll);
    }
}
