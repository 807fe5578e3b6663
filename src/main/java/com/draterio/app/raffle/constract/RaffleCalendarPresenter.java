/*
 * Loads one page of the raffle activity calendar from a remote service and passes the result to a
 * RaffleCalendarView. selectActivityCalendar builds a JSON request from the start time and the
 * page counter in mPageNum, then sends it through NetworkHelperUtil.queryKLCWApi. The callback
 * hands either the parsed CalendarActivityData or null to returnActivityCalendar, together with
 * the refresh flag. The page counter is the only state, and it carries over from one call to the
 * next.
 */
package com.draterio.app.raffle.constract;

import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.raffle.constract.view.RaffleCalendarView;
import com.draterio.app.raffle.entity.CalendarActivityData;
import com.draterio.app.baseresource.XEntity;

public class RaffleCalendarPresenter {

    /**
     * Page of the latest request. It starts at 1, so a first call without refresh asks for page 2.
     */
    private int mPageNum = 1;
    private RaffleCalendarView mCalendarView;

    public RaffleCalendarPresenter(RaffleCalendarView calendarView) {
        mCalendarView = calendarView;
    }


    /**
     * 根据活动开始时间分页获取抽奖活动日历
     *
     */
    public void selectActivityCalendar(String activityStartTime,final boolean isRefresh) {
        // A refresh restarts at page 1 and any other call asks for the next page, and a failed load
        // moves the counter back.
        if (isRefresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        // Records the page this request asked for. A late failure then rolls the counter back only
        // if no newer request has changed it. For example, a request for page 3 that fails while
        // the counter is still 3 leaves it at 2.
        final int requestedPage = mPageNum;
        JsonObject jsonObject = new JsonObject();

        try {
            jsonObject.addProperty("activity_start_time", activityStartTime);
            jsonObject.addProperty("page_num", mPageNum);
            // Every request asks for a fixed 30 items per page.
            jsonObject.addProperty("page_size", 30);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String functionName = "com.xdl.cn.service.app.AppRaffleActivityService.selectActivityCalendar";
        NetworkHelperUtil.queryKLCWApi(functionName, jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String value) {

                // Parses the raw response into an XEntity that wraps CalendarActivityData. A null
                // entity or null data is handled below the same way as a failed request.
                XEntity<CalendarActivityData> entity = (XEntity<CalendarActivityData>) JsonConvertUtils.jsonToObject(value, new TypeToken<XEntity<CalendarActivityData>>() {
                }.getType());
                if (entity != null && entity.getData() != null) {
                    CalendarActivityData actData = entity.getData();
                    mCalendarView.returnActivityCalendar(actData,isRefresh);
                } else {
                    if (!isRefresh && mPageNum == requestedPage) {
                        mPageNum--;
                    }
                    mCalendarView.returnActivityCalendar(null,isRefresh);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                if (!isRefresh && mPageNum == requestedPage) {
                    mPageNum--;
                }
                mCalendarView.returnActivityCalendar(null,isRefresh);
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }
}
