/*
 * Loads the first page of up to ten barrage entries for one raffle activity and returns them as an
 * RfBarrageResult. setAvyCode must be called before loadData because the activity code is the only
 * variable request input; without it loadData returns null and sends nothing. The response's
 * result string is parsed as an XEntity<RfBarrageResult>, and only data is returned.
 */
package com.draterio.app.raffle.fragment.load.vip;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.raffle.entity.RfBarrageResult;
import com.draterio.app.baseresource.XEntity;

import org.json.JSONObject;

public class RfVipBarrageLoad implements GroupedDataLoader<RfBarrageResult> {
    public static final String RF_VIP_BARRAGE_LOAD = "RfVipBarrageLoad";
    /**
     * Activity code set through setAvyCode and read by both loadData and getParams; a null or
     * empty value turns loading off.
     */
    private String mRaffleAvyCode;

    public void setAvyCode(String AvyCode) {
        mRaffleAvyCode = AvyCode;
    }

    @Override
    public RfBarrageResult loadData() {
        if (TextUtils.isEmpty(mRaffleAvyCode)) {
            return null;
        }
        String data = NetworkHelperUtil.transform("xdl.app.raffle.task.barrage", getParams(), String.class);
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                data = (String) jsonObject.get("result");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        XEntity<RfBarrageResult> result = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<RfBarrageResult>>() {
        }.getType());
        return result.data;
    }

    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("raffle_activity_code", mRaffleAvyCode);
            // Paging is fixed at page 1 with size 10, both sent as strings.
            object.put("page_num", "1");
            object.put("page_size", "10");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return RF_VIP_BARRAGE_LOAD;
    }
}
