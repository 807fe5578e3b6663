/*
 * Offers the same three delivery options as a popup built on BottomPopupView, with no title row,
 * visibility rules or network call. The popup base inflates the layout named by getImplLayoutId,
 * and onCreate then wires the rows. A tap passes 1, 2 or 3 to the listener given to the
 * constructor, then dismisses the popup.
 */
package com.draterio.app.goodsdetails.popup;

import android.content.Context;
import android.view.View;

import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.lxj.xpopup.core.BottomPopupView;

public class BuyTypeChangePop extends BottomPopupView {
    private OnSelectChangeListener mListener;
    private Context mContext;
    private RoundRelativeLayout rl_hour_store;
    private RoundRelativeLayout rl_ziti_store;
    private RoundRelativeLayout rl_yun_store;

    public BuyTypeChangePop(Context context, OnSelectChangeListener changeListener) {
        super(context);
        this.mContext = context;
        this.mListener = changeListener;
    }

    @Override
    protected int getImplLayoutId() {
        // Same layout as BuyTypeChangeFragment, so the row ids looked up in initView exist in it.
        return R.layout.pop_buy_type_change;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        rl_hour_store = findViewById(R.id.rl_hour_store);
        rl_ziti_store = findViewById(R.id.rl_ziti_store);
        rl_yun_store = findViewById(R.id.rl_yun_store);

        rl_yun_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Codes follow the interface comment: 1 for the yun row, 2 for ziti and 3 for
                // hour. The listener is called before dismiss().
                mListener.onCLick(1);
                dismiss();
            }
        });

        rl_ziti_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mListener.onCLick(2);
                dismiss();
            }
        });

        rl_hour_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mListener.onCLick(3);
                dismiss();
            }
        });
    }

    /**
     * A separate type from BuyTypeChangeFragment.OnSelectChangeListener even though it declares
     * the same method, so a listener written for one cannot be passed to the other.
     */
    public interface OnSelectChangeListener {
        //1 :云仓 2 :自提 3：即时达
        void onCLick(int type);
    }
}
