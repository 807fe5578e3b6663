/*
 * Bottom sheet that lists a member's raffle codes. The codes arrive as a JSON array string, are
 * parsed into an ArrayList of strings through JsonConvertUtils with a Gson TypeToken, and are
 * shown through MineRaffleCodeAdapter inside a DelegateAdapter on a VirtualLayoutManager. The
 * sheet's height is capped at 60 percent of the window, and the cancel view dismisses it.
 */
package com.draterio.app.raffle.ui.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.adapter.MineRaffleCodeAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 我的抽奖码弹窗
 */
public class MyRaffleCodePopup extends BottomPopupView {

    private RecyclerView recyclerView;
    /**
     * JSON text of a string array, for example ["A1","B2"], parsed only when onCreate runs.
     */
    private String mCodeList;

    public MyRaffleCodePopup(Context context, String codeList) {
        super(context);
        mCodeList = codeList;
    }

    /**
     * 返回自定义弹窗的布局
     *
     * @return
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_my_lottery_code;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(layoutManager);
        // The DelegateAdapter must be built on the same VirtualLayoutManager that is set on the
        // RecyclerView.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        // The anonymous TypeToken subclass keeps the generic type ArrayList<String>, which a plain
        // class literal cannot express.
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        ArrayList<String> mDataList = (ArrayList<String>) JsonConvertUtils.jsonToObject(mCodeList, listType);
        delegateAdapter.addAdapter(new MineRaffleCodeAdapter(mDataList));

        findViewById(R.id.action_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 60 percent of the window height; a 2000 px window gives (int)(2000 *
        // 0.6) = 1200 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .6f);
    }
}
