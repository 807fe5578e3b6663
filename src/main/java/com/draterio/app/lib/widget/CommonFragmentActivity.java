/*
 * Shows one fragment that it gets by calling a component through CC. The static go method packs a
 * component name, action name, result key and JSON string into the intent. In onCreate, initData
 * copies them back into fields before setFragment asks the component for a fragment and adds it to
 * the content container. If no fragment comes back, the activity finishes straight away.
 */
package com.draterio.app.lib.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwStatusBarUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonFragmentActivity extends FragmentActivity {

    private String componentName;
    private String actionName;
    private String key;
    private String json;

    /**
     * The key names the item in the component's result that holds the fragment, and json goes to
     * the component as its only parameter.
     */
    public static void go(Context context, String componentName, String actionName, String key, String json) {
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        intent.putExtra("componentName", componentName);
        intent.putExtra("actionName", actionName);
        intent.putExtra("json", json);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_activity);
        initData();

        LwUMPushUtil.onAppStart(this);
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.white),0);

        setFragment();
    }

    /**
     * Returns null when the result is null or unsuccessful, or when the item under key cannot be
     * cast to Fragment.
     */
    private Fragment getFragment() {

        Map<String, Object> param = new HashMap<>();
        param.put("json", json);
        CC cr = CC.obtainBuilder(componentName).setActionName(actionName).setParams(param).build();
        CCResult r = cr.call();
        if (r != null && r.isSuccess()) {
            try {
                // A wrong item type throws ClassCastException here, which is caught and logged so
                // the method falls through to null.
                Fragment fragment = (Fragment) r.getDataItem(key);
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    private void setFragment() {
        // The transaction is opened before the lookup, and when no fragment comes back it is
        // dropped without a commit.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getFragment();
        // Without a fragment there is nothing to show, so the page closes.
        if (fragment == null) {
            finish();
            return;
        }
        // The add is evaluated first and its result handed to the tracking hook.
        VdsAgent.onFragmentTransactionAdd(ft, R.id.content, fragment, ft.add(R.id.content, fragment));
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * Any missing extra leaves its field null.
     */
    private void initData() {
        componentName = getIntent().getStringExtra("componentName");
        actionName = getIntent().getStringExtra("actionName");
        key = getIntent().getStringExtra("key");
        json = getIntent().getStringExtra("json");
    }
}
