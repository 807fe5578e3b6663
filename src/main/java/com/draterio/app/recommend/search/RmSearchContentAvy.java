/*
 * Activity that hosts the search screen and hands its work to RmSearchMagUi, which is built in
 * onCreate from the intent's "param" extra. Every IRmSearchView result is forwarded unchanged to
 * that UI object: search, love ranking, topic ranking, attention change and error. Touches are
 * reported to it before normal dispatch. A permission card is shown when an EventBus event with
 * showType 6 arrives and hidden after any permission result. For this the activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.draterio.app.recommend.search;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.draterio.app.lib.widget.event.RequestPermissionShowEvents;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.SearchContentRankData;
import com.draterio.app.recommend.entity.SearchTopicRankData;
import com.draterio.app.recommend.search.mag.RmSearchMagUi;
import com.draterio.app.recommend.search.pst.IRmSearchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RmSearchContentAvy extends AppCompatActivity implements IRmSearchView {

    private RmSearchMagUi mSearchMagUi;
    private CardView card_permission;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPermission(RequestPermissionShowEvents p) {
           // Events with any other showType are ignored, as are events that arrive before the card
           // view is bound.
           if (card_permission != null&&p.showType==6){
               card_permission.setVisibility(View.VISIBLE);
           }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_search_avy);
        // Registered here so the card can react to events, and undone in onDestroy so the bus
        // stops delivering to this activity once it is destroyed.
        EventBus.getDefault().register(this);
        card_permission = findViewById(R.id.card_permission);
         LwUMPushUtil.onAppStart(this);
        initMagUi();
    }

     @Override
     protected void onResume() {
     super.onResume();
         LwUMPushUtil.onResumePageStart(this,"");
     }

     @Override
     protected void onPause() {
     super.onPause();
         LwUMPushUtil.onPausePageEnd(this,"");
     }

    private void initMagUi() {
        mSearchMagUi = new RmSearchMagUi(this);
        mSearchMagUi.bindView(getParams_2());
    }

    private String getParams_2() {
        // getStringExtra returns null when the extra is absent, so bindView may receive null.
        return getIntent().getStringExtra("param");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSearchMagUi != null) {
            mSearchMagUi.onDestroyView();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Calls the UI hook on every touch event, moves included, and then returns the normal
        // dispatch result unchanged.
        if (mSearchMagUi != null) {
            mSearchMagUi.dispatchTouchEvent();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSearchSuccess(Object thingCircleData) {
        if (mSearchMagUi != null) {
            mSearchMagUi.onSearchSuccess(thingCircleData);
        }
    }

    @Override
    public void onSearchLoveSuccess(SearchContentRankData searchContentRankData) {
        if (mSearchMagUi != null) {
            mSearchMagUi.onSearchLoveSuccess(searchContentRankData);
        }
    }

    @Override
    public void onSearchTopicSuccess(SearchTopicRankData searchTopicRankData) {
        if (mSearchMagUi != null) {
            mSearchMagUi.onSearchTopicListSuccess(searchTopicRankData);
        }
    }

    @Override
    public void returnAttentionChange(boolean isSuccess, String userCode) {
        if (mSearchMagUi != null) {
            mSearchMagUi.onReturnAttentionChange(isSuccess,userCode);
        }
    }

    @Override
    public void onSearchError(String msg) {
        if (mSearchMagUi != null) {
            mSearchMagUi.onSearchError(msg);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hides the card for any request code, whether the permissions were granted or denied.
        card_permission.setVisibility(View.GONE);
    }
}
