/*
 * Shows the circles a user has joined as recycler floors. The first page comes from the preloader:
 * onUIReady registers a listener that receives the MineCircleResult built by MineCircleDataLoad,
 * clears the floors, and then adds either one floor per circle or a single empty-state title.
 * Later pages are requested through onLoadDataInfo, whose results are appended by setData and
 * reported to the MineCircleLoadMore callback. The parsed MineParamInfo decides whose circles are
 * queried and which empty-state text is shown.
 */
package com.draterio.app.mine.tab.circle.combine;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floor.singletitle.FloorSingleTitleEntity;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.mine.R;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.bean.circle.MineCircleItem;
import com.draterio.app.mine.bean.circle.MineCircleResult;
import com.draterio.app.mine.tab.circle.load.MineCircleDataLoad;
import com.draterio.app.mine.tab.circle.pst.MineCircleLoadMore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineCircleCombine extends AbstractFloorCombine implements MineCircleItem.MineCircleItemEvent {
    private IUI mIUI;
    private MineParamInfo mParamInfo;
    private  MineCircleLoadMore mLoadMore;

    /**
     * mParam is the JSON form of MineParamInfo; when it is null or empty, mParamInfo stays null.
     */
    public MineCircleCombine(int type,String mParam, MineCircleLoadMore mLoadMore) {
        super(type);
        this.mLoadMore = mLoadMore;
        if (!TextUtils.isEmpty(mParam)){
            mParamInfo = new Gson().fromJson(mParam,MineParamInfo.class);
        }
    }

    @Override
    protected void onUIReady(IUI ui, boolean isAutoLoadData) {
        this.mIUI = ui;
        // keyInGroup returns the same key as MineCircleDataLoad, which is how the grouped
        // preloader routes that loader's result to this listener.
        PreLoader.listenData(getKey(), new GroupedDataListener<MineCircleResult>() {
            @Override
            public void onDataArrived(MineCircleResult result) {
                // Clearing first makes each delivered result replace the floors instead of adding
                // to them.
                getFloors().clear();
                // A null result, a nonzero code or missing data all lead to the empty-state title,
                // the same as an empty list.
                if(result == null || result.code != 0 || result.data == null){
                    setNullDataTitle();
                    return;
                }else {
                    if (result.data.list == null || result.data.list.size() == 0){
                        setNullDataTitle();
                        return;
                    }
                    setData(result.data.list);
                }
            }

            @Override
            public String keyInGroup() {
                return MineCircleDataLoad.MINE_JOIN_CIRCLE_LOAD;
            }
        });

    }

    /**
     * Appends one mi_circle_item floor per circle without clearing, so a later page stacks under
     * the earlier ones, then pushes the floors to the UI. Each item gets this combine as its event
     * handler, so taps reach onCircleItemClick.
     */
    private void setData( List<MineCircleItem> list){
        for (MineCircleItem item : list) {
            item.itemEvent = MineCircleCombine.this;
            Floor floor = Floor.buildFloor(R.layout.mi_circle_item, item);
            add(floor);
        }
        info2Insert(mIUI);
    }

    private void setNullDataTitle(){
        // Type "0" shows the message addressed to the viewer about their own circles, and any
        // other type shows the one about another user; both use a title height of 180.
        if (TextUtils.equals("0",mParamInfo.type)){
            setSingleTitle("你还没有加入任何圈子~", 180);
        }else {
            setSingleTitle("TA还没有加入任何圈子~", 180);
        }
        info2Insert(mIUI);
    }

    /**
     * Builds a transparent title floor with size-14 grey text at the given height and adds it
     * after any existing floors.
     */
    private void setSingleTitle(String msg, int height) {
        FloorSingleTitleEntity entity = new FloorSingleTitleEntity();
        entity.height = height ;
        entity.bgColorRes = R.color.transparent;
        entity.txChar = msg;
        entity.txColorSize = 14;
        entity.txColorRes = R.color.mi_999999;

        Floor floor = Floor.buildFloor(R.layout.floor_single_title_view, entity);
        add(floor);
        info2Insert(mIUI);
    }

    /**
     * Requests page mPage of joined circles. An empty body, a body that fails to parse, or a null
     * parse reports an empty message. A nonzero code, missing data or an empty list refreshes the
     * UI and reports the server message. Only a non-empty list is appended and passed to
     * mLoadMore.onSuccess.
     */
    public void onLoadDataInfo(final int mPage){
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppIndexRankService.queryJoinCircleByUserId",
                getParam(mPage), "post", new NetworkCallback<String>() {

                    @Override
                    public void onSuccess(CCResult cc, String content) {
                        if (TextUtils.isEmpty(content)){
                            setErrorInfo("");
                            return;
                        }
                        // Gson returns null for some inputs, such as whitespace only. That, or a
                        // body that does not parse, counts as a failure like an empty body.
                        MineCircleResult circleResult;
                        try {
                            circleResult = new Gson().fromJson(content,MineCircleResult.class);
                        } catch (JsonParseException e) {
                            setErrorInfo("");
                            return;
                        }
                        if (circleResult == null){
                            setErrorInfo("");
                            return;
                        }
                        if(circleResult.code != 0 || circleResult.data == null){
                            info2Insert(mIUI);
                            setErrorInfo(circleResult.message);
                            return;
                        }else {
                            if (circleResult.data.list == null || circleResult.data.list.size() == 0){
                                info2Insert(mIUI);
                                setErrorInfo(circleResult.message);
                                return;
                            }
                            setData(circleResult.data.list);
                            if (mLoadMore != null){
                                mLoadMore.onSuccess(circleResult);
                            }
                        }

                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // A transport failure passes the CCResult error message down the same
                        // failure path as a bad response.
                        setErrorInfo(result.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult r) {

                    }
                }
        );
    }

    /**
     * Type "1" queries the other user's id, and any other type queries the logged-in user's id.
     * page_num is sent as a number and page_size as the string "20"; a JSONException leaves only
     * the keys already put.
     */
    private String getParam(int mPage){
        JSONObject object = new JSONObject();
        int pageNumber = mPage;
        try {
            if (TextUtils.equals("1",mParamInfo.type)){
                object.put("usr_num_id",mParamInfo.usrOtherNumId);
            }else {
                object.put("usr_num_id",mParamInfo.usrLoginNumId);
            }
            object.put("page_num",pageNumber);
            object.put("page_size","20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Without a MineCircleLoadMore, failures produce no callback at all.
     */
    public void setErrorInfo(String msg){
        if (mLoadMore != null){
            mLoadMore.onFailed(msg);
        }
    }
    @Override
    public void onCircleItemClick(MineCircleItem item) {
        // Opens the circle detail screen for the tapped item, using its code and name.
        LwJumpUtil.startCircleInfo(getActivity(),item.circle_code,item.circle_name);
    }
}
