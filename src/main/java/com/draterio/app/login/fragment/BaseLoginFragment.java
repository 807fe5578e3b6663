/*
 * Base for the login fragments. It supplies a main-thread Handler for delayed keyboard display and
 * a toast helper that skips empty messages. Its closing logic hides the keyboard, finishes the
 * activity and requests the member component's privacy dialog. It also merges employee fields into
 * member info and forwards hide, pause, resume and visibility-hint events to VdsAgent.
 */
package com.draterio.app.login.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.EmployeeInfo;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.login.utils.LoginUtil;
import com.draterio.app.util.Callback;

public abstract class BaseLoginFragment extends Fragment {

    /**
     * Created in initView and cleared in onDestroyView; showSoftInput needs it non-null, so it may
     * only be called between those two.
     */
    protected Handler handler;

    protected void showShortToast(String msg) {
        // Empty or null messages show nothing, so a reply without text produces no toast.
        if (!TextUtils.isEmpty(msg)) {
            BLToast.showToast(getContext(), msg);
        }
    }

    protected void initView(View view) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Drops any pending keyboard request so it cannot run after the view is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void showSoftInput(View view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginUtil.showSoftInput(getActivity(), view);
            }
        }, 100);
    }

    protected void finishFragment() {
        LoginUtil.hideSoftInput(getActivity());
        getActivity().finish();
        // setMessage runs after finish is requested; its CC call is synchronous, and the callback
        // passed to it only logs.
        setMessage();
    }

    public void setMessage() {
        CC.obtainBuilder("member")
                .setContext(getContext())
                .setActionName("privacyDialog")
                .addParam("callback", new Callback() {
                    @Override
                    public void callback() {
                        Log.e("lcc", "setMessage");
                    }
                }).build().call();
    }

    //保存用户信息
    public void saveUser(EmployeeInfo employeeInfo, LoginMemberInfo info) {
        if (employeeInfo != null) {
            info.employee_id = employeeInfo.employee_id;
            // A locked employee maps to status "0" and an unlocked one to "1"; with a null
            // employeeInfo, info is left unchanged.
            info.status = employeeInfo.lock ? "0" : "1";
            info.employee_type = employeeInfo.type;
            info.organization = employeeInfo.organization;
            info.organization_id = employeeInfo.organization_id;
            info.shop_code = employeeInfo.shop_code;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }
}
