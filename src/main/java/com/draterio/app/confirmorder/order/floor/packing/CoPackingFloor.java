/*
 * Binds the packing floor: it shows or hides the packing row from the order parameters' is_gift
 * value and saves the remark box text as the order remark. Each bind installs a fresh TextWatcher
 * that stores the trimmed text on every edit. The Done key stores the text once more and hides the
 * keyboard. The remark is handed to the CoReqParUtils singleton, so it is held outside this holder
 * rather than in the view.
 */
package com.draterio.app.confirmorder.order.floor.packing;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class CoPackingFloor extends BaseFloorHolder<Floor<CoPackingEntity>> {

    private final RelativeLayout mRlPack;
    private final EditText mEdRemark;//留言
    private TextWatcher mRemarkWatcher;

    public CoPackingFloor(View itemView) {
        super(itemView);

        mRlPack = itemView.findViewById(R.id.rl_pack);
        mEdRemark = itemView.findViewById(R.id.ed_remark);
    }

    @Override
    public void bind(Floor<CoPackingEntity> item) {

        CoPackingEntity entity = item.getData();

        // When mCoParam is null the row keeps whatever visibility it had from the layout or from
        // an earlier bind of this recycled holder.
        if (entity.mCoParam != null) {

            // Only the exact string "1" shows the row; null, "0" or any other value hides it,
            // since TextUtils.equals also handles null.
            if (TextUtils.equals("1", entity.mCoParam.is_gift)) {
                mRlPack.setVisibility(View.VISIBLE);
            } else {
                mRlPack.setVisibility(View.GONE);
            }
        }

        // The watcher from the previous bind is removed before a new one is added, so only one
        // watcher saves the remark.
        if (mRemarkWatcher != null) {
            mEdRemark.removeTextChangedListener(mRemarkWatcher);
        }
        mRemarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Blank or whitespace-only text saves an empty remark, so clearing the box clears
                // the stored remark.
                String trim = s.toString().trim();

                saveRemarkInfo(trim);
            }
        };
        mEdRemark.addTextChangedListener(mRemarkWatcher);

        // Setting an editor action listener replaces the previous one, so unlike the watcher it
        // needs no explicit removal on rebind.
        mEdRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Like the watcher, Done saves even an empty trimmed string, which clears the
                // stored remark.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    String trim = mEdRemark.getText().toString().trim();
                    saveRemarkInfo(trim);
                    // The item view's context must be an Activity here, or the cast throws
                    // ClassCastException.
                    CoUtils.hideSoftInput((Activity) itemView.getContext());
                    // Returning true consumes the Done action, so the keyboard's default handling
                    // for it does not run as well.
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * 保存留言
     */
    private void saveRemarkInfo(String info) {

        CoReqParUtils.getInstance().setRemark(itemView.getContext(),info);
    }
}
