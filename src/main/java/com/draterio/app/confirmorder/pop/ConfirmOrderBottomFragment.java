/*
 * Hosts the order confirmation and payment screen as a bottom sheet four fifths of the screen
 * tall. The JSON parameter comes from newInstance or showFragment and is read in initView.
 * initView then starts the preload, registers for EventBus, sets the shared store flag, and builds
 * the presenter, the RecyclerView fed by the presenter's adapter, and the CoPayManager, in that
 * order. Pay, list-change, pay-type and coupon-refresh events are forwarded to the CoPayManager.
 * onDestroyView undoes the registration, the preload and the shared request state.
 */
package com.draterio.app.confirmorder.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.billy.android.preloader.PreLoader;
import com.flyco.roundview.RoundLinearLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.events.RefreshCouponsEvents;
import com.draterio.app.confirmorder.order.event.OrderListCountChangeEvent;
import com.draterio.app.confirmorder.order.event.OrderToPayEvent;
import com.draterio.app.confirmorder.order.event.PayTypeSelectedEvent;
import com.draterio.app.confirmorder.order.manager.CoPayManager;
import com.draterio.app.confirmorder.order.presenter.ConfirmOrderPresenter;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.event.ConfirmOrderDismissEvent;
import com.draterio.app.util.ScreenUtil;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderBottomFragment extends BottomSheetDialogFragment implements IUI {

    public static final String TAG = "ConfirmOrderBottomFragment";

    private static final String KEY_PARAM = "key_confirm_order_param";

    /**
     * Preload id returned by ConfirmOrderPresenter.preLoad; it is passed to the presenter and the
     * CoPayManager.
     */
    private int mKey;
    private String mParam;
    private Context mContext;

    private View parentView;

    private LoadingProgressDialog mLoading;
    private View rootView;

    private RecyclerView mRecyclerView;
    private ConfirmOrderPresenter mPresenter;
    private RecyclerView.Adapter mAdapter;

    private CoPayManager mPaymentManager;
    private RelativeLayout rl_title_view;
    private RoundLinearLayout ll_layout_content;
    private ImageView iv_close;
    public boolean isPaying = false;

    /**
     * The parameter goes into the arguments bundle, which Android keeps when the fragment is
     * recreated. initView falls back to it whenever mParam is empty.
     */
    public static ConfirmOrderBottomFragment newInstance(String param) {
        ConfirmOrderBottomFragment orderActivity = new ConfirmOrderBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARAM, param);
        orderActivity.setArguments(bundle);
        return orderActivity;
    }

    /**
     * Pays the single order at the event's position. Like the next two handlers, it runs on the
     * main thread and does nothing while no CoPayManager exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoPayMessage(OrderToPayEvent event) {
        if (mPaymentManager != null) {
            mPaymentManager.singeOrderToPay(event.mPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChangeMessage(OrderListCountChangeEvent event) {
        if (mPaymentManager != null) {
            mPaymentManager.OrderListChange();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayTypeSelected(PayTypeSelectedEvent event) {
        if (mPaymentManager != null) {
            mPaymentManager.updatePaySummary(event);
        }
    }

    /**
     * CouponExchangePopup posts this event after a successful code exchange. The shared
     * isExchangeRefresh flag is set before the manager is asked to reload coupons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshLoadCoupon(RefreshCouponsEvents events) {
        CoReqParUtils.getInstance().isExchangeRefresh = true;
        mPaymentManager.onRefreshCoupons();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        rootView = View.inflate(getContext(), R.layout.co_main_activity, null);
        // Height is the screen height times 4, divided by 5 in int math. For example, 2400 px
        // gives 9600 / 5 = 1920 px.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(getContext()) * 4 / 5));
        // initView needs rootView for the CoPayManager, which is why rootView is assigned before
        // this call.
        initView(rootView);
        dialog.setContentView(rootView);
        // onCreateView is not overridden, so the framework has no view to pass on; onViewCreated
        // is called here by hand with the inflated view.
        onViewCreated(rootView, savedInstanceState);
        // After setContentView the content sits in the bottom sheet container, whose
        // CoordinatorLayout params carry the BottomSheetBehavior.
        parentView = (View) rootView.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        BottomSheetBehavior<View> behavior = (BottomSheetBehavior<View>) params.getBehavior();
        // Not hideable, with a peek height equal to the content height, so the collapsed state
        // shows the whole sheet and dragging cannot hide it.
        behavior.setHideable(false);
        behavior.setPeekHeight(ScreenUtil.getScreenHeight(getContext()) * 4 / 5);
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The transparent container lets the content layout's own background and rounded corners
        // show.
        parentView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), android.R.color.transparent));
        return dialog;
    }

    /**
     * A non-empty parameter is stored in both the field and the arguments, so initView finds it
     * either way; an empty one keeps the earlier value. isAdded keeps the same instance from being
     * shown twice.
     */
    public void showFragment(Context context, FragmentManager manager, String param) {
        if (!TextUtils.isEmpty(param)) {
            mParam = param;
            Bundle arguments = getArguments();
            if (arguments == null) {
                arguments = new Bundle();
                setArguments(arguments);
            }
            arguments.putString(KEY_PARAM, param);
        }

        // mContext must be set before the dialog is created, because initView passes it to preLoad
        // and to the LinearLayoutManager.
        mContext = context;
        if (!this.isAdded()) {
            this.show(manager, TAG);
            VdsAgent.showDialogFragment(this, manager, TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("licc", "ConfirmOrderBottomFragment onResume");
        // When the fragment resumes while the CoPayManager reports a payment in progress, the
        // resume is handed to onResumePaySuccess.
        if (mPaymentManager != null && mPaymentManager.isPaying) {
            mPaymentManager.onResumePaySuccess();
        }
    }

    private void initView(View mainView) {
        if (TextUtils.isEmpty(mParam) && getArguments() != null) {
            mParam = getArguments().getString(KEY_PARAM);
        }

        // Without a parameter nothing is built. The dismiss is posted so that it runs after
        // onCreateDialog has returned, not while the dialog is still being created.
        if (TextUtils.isEmpty(mParam)) {
            mainView.post(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            });
        } else {
            // The order here is fixed. The loading dialog must exist before preLoad and the
            // presenter receive it. mKey must exist before the presenter and the CoPayManager use
            // it. The presenter must exist before initRecycleView asks it for the adapter.
            initLoading();
            mKey = ConfirmOrderPresenter.preLoad(mParam, mContext, mLoading);
            EventBus.getDefault().register(this);
            CoParam coParam = new Gson().fromJson(mParam, CoParam.class);
            // shop_stock equal to "1" sets the shared store flag. Any other value, or a parameter
            // that Gson maps to null, clears it, so the value from an earlier sheet never carries
            // over.
            if (coParam != null && TextUtils.equals(coParam.shop_stock, "1")) {
                CoReqParUtils.getInstance().isStore = true;
            } else {
                CoReqParUtils.getInstance().isStore = false;
            }
            initPresenter();
            initRecycleView(mainView);
            initUiManager();

            // ll_layout_content is only looked up in initRecycleView, so the corner radius can
            // only be set after that call.
            if (coParam != null && TextUtils.equals("ordinary", coParam.mGoodsType))
                ll_layout_content.getDelegate().setCornerRadius(30);
        }
    }

    private void initRecycleView(View mainView) {
        mRecyclerView = mainView.findViewById(R.id.rv_view);
        rl_title_view = mainView.findViewById(R.id.rl_title_view);
        ll_layout_content = mainView.findViewById(R.id.ll_layout_content);
        iv_close = mainView.findViewById(R.id.iv_close);
        rl_title_view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_title_view, View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = mPresenter.getAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_recycleview_pay));

        ((SimpleItemAnimator) Objects.requireNonNull(mRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        // With change animations turned off and a change duration of 0, items the presenter
        // refreshes are redrawn in place.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        // Registers this fragment with the presenter as its IUI; floor results come back through
        // onCombineRequestInflateUI.
        mPresenter.onUIReady(this);
        iv_close.setVisibility(View.VISIBLE);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    private void initUiManager() {
        mPaymentManager = new CoPayManager(getActivity(), this, rootView, mLoading);
        mPaymentManager.bindView(mKey, mParam);
    }

    /**
     * An existing presenter is reused. onDestroyView sets it to null, so a later view gets a new
     * one built with the current mKey.
     */
    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new ConfirmOrderPresenter(mKey, mParam, mLoading);
        }
        mPresenter.bindActivity(getActivity());
    }

    /**
     * Created at most once per fragment, with an empty message, and shared by preLoad, the
     * presenter and the CoPayManager.
     */
    private void initLoading() {
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(getActivity(), "");
        }
    }

    @Override
    public void runOnUiThread(Runnable action) {

    }

    @Override
    public void onCombineRequestInflateUI(IFloorCombine object) {
        mPresenter.notifyDataChanged(object);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView, so events no longer reach this fragment.
        EventBus.getDefault().unregister(this);
        // The preload goes with the sheet, so a reply still on its way reaches none of its listeners.
        PreLoader.destroy(mKey);
        mPresenter = null;
        // Asks the shared CoReqParUtils instance to clean its request parameters, since its flags
        // outlive this sheet.
        CoReqParUtils.getInstance().cleanRequestParam(getActivity());
        // Tells other subscribers that the confirmation sheet has closed.
        EventBus.getDefault().post(new ConfirmOrderDismissEvent());
    }
}
