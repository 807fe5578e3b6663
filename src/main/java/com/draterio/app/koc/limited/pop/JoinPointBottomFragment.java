/*
 * Shows a bottom sheet where the user chooses how many extra draws to pay for with points. The
 * caller calls showFragment, which stores the context, activity entity and listener and then shows
 * the sheet. onCreateDialog builds the sheet, and initView wires the buttons and starts an
 * asynchronous point-balance request that later fills totalPoint. The plus and minus buttons keep
 * the count between 1 and a limit set by the balance and the remaining participation slots.
 * Confirm either opens GetPointPopup when the balance is too low, or hands the count to the
 * listener.
 */
package com.draterio.app.koc.limited.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.limited.entity.LimitedActivityListEntity;
import com.draterio.app.koc.limited.entity.UserPointInfoEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.util.ScreenUtil;
import com.lxj.xpopup.XPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinPointBottomFragment extends BottomSheetDialogFragment {

    /**
     * Chosen draw count; starts at 1, and the minus button never takes it below 1.
     */
    private int number = 1;
    private RoundTextView tv_confirm;
    private RoundTextView tv_cancel;
    private TextView tv_point;
    private LinearLayout ll_less;
    private LinearLayout ll_add;
    private TextView tv_number;
    private TextView tv_title;
    private FixHeightBottomSheetDialog dialog;
    private JoinActivityListener mListener;
    private LimitedActivityListEntity drawBean;
    private Context mContext;
    /**
     * Stays 0 until the point query succeeds, so until then confirm with a count of 1 opens
     * GetPointPopup whenever the draw cost is positive.
     */
    private double totalPoint;

    /**
     * Receives the chosen count when confirm passes the balance check.
     */
    public interface JoinActivityListener {
        void onClick(int number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreated was never handed its activity by showFragment, so it closes.
        if (drawBean == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mContext is read here, so showFragment must run before the dialog is created, or the
        // screen height lookup gets a null context; onCreate closes a sheet it never ran for.
        dialog = new FixHeightBottomSheetDialog(getContext(), ScreenUtil.getScreenHeight(mContext));
        View view = View.inflate(getContext(), R.layout.pop_join_point, null);
        initView(view);
        dialog.setContentView(view);
        ((View)view.getParent()).setBackgroundColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));  //设置背景色
        return dialog;
    }

    /**
     * Must run before the dialog is created, because onCreateDialog and initView read mContext and
     * drawBean; the isAdded check stops a second show while the sheet is already attached.
     */
    public void showFragment(Context context,  FragmentManager fragmentManager, LimitedActivityListEntity drawBean, JoinActivityListener listener) {
        mListener = listener;
        mContext = context;
        this.drawBean = drawBean;
        if (! this.isAdded()) {
            show(fragmentManager, "BuyTypeChangeFragment");
            // Analytics call reporting the same show, with the same tag that show used.
            VdsAgent.showDialogFragment(this, fragmentManager, "BuyTypeChangeFragment");
        }
    }

    private void initView(View mView) {
        tv_confirm = mView.findViewById(R.id.tv_confirm);
        tv_cancel = mView.findViewById(R.id.tv_cancel);
        tv_point = mView.findViewById(R.id.tv_point);
        ll_less = mView.findViewById(R.id.ll_less);
        ll_add = mView.findViewById(R.id.ll_add);
        tv_number = mView.findViewById(R.id.tv_number);
        tv_title = mView.findViewById(R.id.tv_title);
        // The request is asynchronous, so the balance label and totalPoint update only after the
        // setup below has finished.
        getPointData();
        tv_title.setText("消耗"+drawBean.xdl_draw_extends_dto.draw_used_point +"积分再抽一次");

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The count is checked only at 1, because the add button raises it only when the
                // balance covers the larger count; for example, with a cost of 10 and a balance of
                // 5, confirm opens GetPointPopup instead of calling the listener.
                if (number == 1 && totalPoint < drawBean.xdl_draw_extends_dto.draw_used_point) {
                    new XPopup.Builder(mContext).enableDrag(false)
                            .asCustom(new GetPointPopup(mContext))
                            .show();
                    dismiss();
                } else {
                    mListener.onClick(number);
                    dismiss();
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        ll_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (number == 1)
                    return;

                number--;
                tv_number.setText(String.valueOf(number));
            }
        });
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Blocks an increase the balance cannot pay for; for example, with a cost of 10, a
                // balance of 25 and a count of 2, 3 × 10 = 30 > 25, so a toast shows and the count
                // stays at 2.
                if ((number+1) * drawBean.xdl_draw_extends_dto.draw_used_point > totalPoint) {
                    BLToast.showToast(mContext, "使用积分已达上限");
                    return;
                }

                // Remaining slots are the draw upper total minus the size of the user DTO list;
                // for example, 5 − 3 = 2, so the count stops at 2.
                if (drawBean.xdl_draw_extends_dto.draw_upper_total -
                        drawBean.xdl_activity_user_dtos.size() == number) {
                    BLToast.showToast(mContext, "参与已达上限");
                    return;
                }

                number++;
                tv_number.setText(String.valueOf(number));
            }
        });
    }

    /**
     * Posts the member id and token to the point API; on a code 0 reply the balance is stored and
     * shown, and a failed call closes the sheet.
     */
    private void getPointData() {
        JSONObject mJs = new JSONObject();
        try {
            mJs.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            mJs.put("access_token", MemberInfoUtil.getMemberToken());
        }catch (JSONException e) {
        }

        NetworkHelperUtil.queryKLCWApi("gb.member.new.integralat.point", mJs.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                Log.e("devlog","getPointData=" + s);
                UserPointInfoEntity userPointInfoEntity = new Gson().fromJson(s, UserPointInfoEntity.class);
                // A non-zero code leaves totalPoint unchanged, at 0 when no earlier reply arrived.
                if (userPointInfoEntity.code == 0) {
                    totalPoint = userPointInfoEntity.point;
                    // The int cast truncates any fraction, so a balance of 12.9 shows as 12.
                    tv_point.setText(String.valueOf((int) totalPoint));
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {
                dismiss();
            }

            @Override
            public void onFinally(CCResult ccResult) {
            }
        });
    }
}
