/*
 * Drop-down panel for choosing a points-exchange category: top-level categories on the left,
 * children of the chosen one on the right. The category list is requested from the listCat API
 * when the view is created, and the callback fills mList and ChildList and refreshes both
 * adapters. With a tab position above 1, the panel is locked to the category whose id was passed
 * in: only that category shows on the left, its children are preset on the right, and left clicks
 * are ignored. Otherwise the left list starts with a synthetic "all categories" row. Each final
 * choice reaches the caller through OnSelectTypeClickListener, and the panel then dismisses
 * itself.
 */
package com.draterio.app.integral.pop;

import android.content.Context;
import android.util.Log;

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
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShowSelectTypePopup extends PartShadowPopupView {

    private Context mContext;
    private OnSelectTypeClickListener mListener;
    private ArrayList<IgSelectTypeBean> mList = new ArrayList<IgSelectTypeBean>();
    private ArrayList<IgSelectTypeChildBean> ChildList = new ArrayList<IgSelectTypeChildBean>();
    private GoodTypeFirstAdapter adapter;
    private GoodTypeRightAdapter rightAdapter;
    private  int selectPosition  = 0;//左侧点击位置
    //右侧点击位置
    private  int rightSelectPosition  = -1;

    /**
     * Above 1 selects the single-category mode; 0 and 1 behave the same.
     */
    private  int mTabPosition ;
    /**
     * Read only in single-category mode, where it is compared with each category id in the
     * response.
     */
    private  String categoryId = "";
    private   boolean isFirstChange = false;
    public ShowSelectTypePopup(Context context, int tabPosition,String id,OnSelectTypeClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        mTabPosition = tabPosition;
        categoryId = id;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_select_type;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        final RecyclerView leftRV = (RecyclerView) findViewById(R.id.rv_left);
        final RecyclerView rightRV = (RecyclerView) findViewById(R.id.rv_right);
        // The request is sent before the adapters below are created; its callback refreshes them,
        // so the data appears only once the response is handled.
        getSearchGoodListData();
        adapter = new GoodTypeFirstAdapter(mContext, mList, new GoodTypeFirstAdapter.OnSelectClickListener() {
            @Override
            public void onclick(int position) {
                // A repeat click on the selected row is ignored, except row 0, which always goes
                // on to report "all categories" and close.
                if(position == selectPosition&&position!=0){
                    return;
                }
                if(mTabPosition>1){
                    return;
                }
                // The old flag is cleared before the new one is set, so a repeat click on 0 keeps
                // item 0 selected.
                mList.get(selectPosition).is_select = false;
                mList.get(position).is_select = true;
                // rightSelectPosition is -1 when no right row is selected, so the old flag is
                // cleared only when there is a selection and items to clear.
                if(ChildList.size()> 0&&rightSelectPosition >= 0){
                    ChildList.get(rightSelectPosition).is_select = false;
                }
                adapter.notifyDataSetChanged();
                // The right list is rebuilt from scratch for the new category, e.g. a category
                // with 3 children gives 4 rows: an "all" row carrying the parent's id, then the 3
                // children.
                ChildList.clear();
                if(position != 0){
                    IgSelectTypeChildBean rightBean1 = new IgSelectTypeChildBean();
                    rightBean1.category_id = mList.get(position).category_id;
                    rightBean1.category_name = "全部"+mList.get(position).category_name;
                    ChildList.add(rightBean1);
                    ChildList.addAll(mList.get(position).child_list);
                    rightAdapter.notifyDataSetChanged();
                }else{
                    // Row 0 leaves the right list empty and reports the all-categories choice with
                    // an empty id and isAll true.
                    rightAdapter.notifyDataSetChanged();
                    dismiss();
                    mListener.onclick("全部分类",  "",true);
                }
                adapter.notifyDataSetChanged();
                selectPosition = position;
                // Any right selection belonged to the old list, so it is reset.
                rightSelectPosition = -1;
                isFirstChange = true;
            }
        });
        leftRV.setLayoutManager(new LinearLayoutManager(mContext));
        leftRV.setAdapter(adapter);

        rightAdapter = new GoodTypeRightAdapter(mContext, ChildList, new GoodTypeRightAdapter.OnSelectClickListener() {
            @Override
            public void onclick(int position) {
                // The previous right flag is cleared before the new row is marked, so only one
                // right row stays flagged.
                if(rightSelectPosition >= 0){
                    ChildList.get(rightSelectPosition).is_select = false;
                }
                ChildList.get(position).is_select = true;

                rightAdapter.notifyDataSetChanged();
                rightSelectPosition = position;
                isFirstChange = false;

                // isAll is true only for row 0, the synthetic "all" row, whose id is the parent
                // category's id rather than a child's.
                mListener.onclick(ChildList.get(position).category_name,  ChildList.get(position).category_id,position==0?true:false);
                dismiss();
            }
        });
        rightRV.setLayoutManager(new LinearLayoutManager(mContext));
        rightRV.setAdapter(rightAdapter);

    }


    @Override
    protected void onDismiss() {
        super.onDismiss();

    }
    /**
     * Receives the display name, the category id (empty for all categories) and whether an "all"
     * row was chosen.
     */
    public interface OnSelectTypeClickListener {
        void onclick( String name, String id,boolean isAll);
    }


     /**
      * Posts an empty JSON object to the listCat API and parses the reply with Gson; nothing
      * changes unless code is 0, and failures are ignored.
      */
     private void getSearchGoodListData(){
         NetworkHelperUtil.queryKLCWApi(
                 "xdl.app.pointExchange.listCat",
                 new JSONObject().toString(), "post",
                 new NetworkCallback<String>() {
                     @Override
                     public void onSuccess(CCResult ccResult, String resultData) {
                         Log.e("debug","getSearchGoodListData="+resultData);
                         IgSelectTypeResult result = new Gson().fromJson(resultData, IgSelectTypeResult.class);
                         if(result.code == 0 ){
                             // Single-category mode keeps only the category whose id equals
                             // categoryId and marks it and its "all" row selected; if no id
                             // matches, mList ends up empty.
                             if(mTabPosition > 1){
                                 mList.clear();
                                 for (int i = 0; result.point_exchange_category != null && i < result.point_exchange_category.size(); i++) {
                                     IgSelectTypeBean bean = result.point_exchange_category.get(i);
                                     if(bean.category_id.equals(categoryId)){
                                         bean.is_select = true;
                                         mList.add(bean);

                                         IgSelectTypeChildBean rightBean1 = new IgSelectTypeChildBean();
                                         rightBean1.category_id = bean.category_id;
                                         rightBean1.category_name = "全部"+bean.category_name;
                                         rightBean1.is_select = true;
                                         rightSelectPosition = 0;
                                         ChildList.add(rightBean1);
                                         ChildList.addAll(bean.child_list);
                                     }
                                 }
                                 Log.e("debug","mList.size="+mList.size());
                                 adapter.notifyDataSetChanged();
                                 rightAdapter.notifyDataSetChanged();
                             }else{
                                 // A missing or empty category list leaves the left list
                                 // untouched. Otherwise the "all categories" row with an empty id
                                 // goes first, so real categories start at index 1 and row 0 is
                                 // the selected default.
                                 if(result.point_exchange_category!=null && result.point_exchange_category.size() > 0){
                                     IgSelectTypeBean bean = new IgSelectTypeBean();
                                     bean.category_id = "";
                                     bean.category_name = "全部分类";
                                     bean.is_select = true;
                                     mList.add(bean);
                                     mList.addAll(result.point_exchange_category);
                                     adapter.notifyDataSetChanged();
                                 }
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
}
