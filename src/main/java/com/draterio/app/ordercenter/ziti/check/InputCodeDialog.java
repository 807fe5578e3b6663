/*
 * Centred dialog fragment where a code is typed into a CodeEditView. The confirm button is enabled
 * once at least 7 characters are entered. Tapping it opens ZitiCheckCodeItemActivity with the
 * typed text as the "code" extra. The window background is cleared in onCreateView, and the width
 * is set to 80% of the screen in onStart, before the dialog is shown.
 */
package com.draterio.app.ordercenter.ziti.check;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.databinding.DialogInputCodeBinding;
import com.draterio.app.util.ScreenUtil;
import com.lkx.library.CodeEditView;

public class InputCodeDialog extends DialogFragment {


    DialogInputCodeBinding binding;

    /**
     * Builds the fragment with an empty argument bundle; no parameters are passed in.
     */
    public static InputCodeDialog newInstance() {
        Bundle args = new Bundle();

        InputCodeDialog fragment = new InputCodeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window's own background so only the layout's drawn shape shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding = DialogInputCodeBinding.inflate(inflater, container, false);
        binding.codeEdit.setOnInputEndCallBack(new CodeEditView.inputEndListener() {
            @Override
            public void input(String inputNum) {

            }

            @Override
            public void afterTextChanged(String editInput) {
                // The button state is recomputed on every change. Seven or more characters enable
                // it with the active drawable; anything shorter, including empty, disables it with
                // the grey one. For example, 6 characters stay grey and the 7th enables it.
                if (!TextUtils.isEmpty(editInput) && editInput.length() >= 7) {
                    binding.tvBtn.setEnabled(true);
                    binding.tvBtn.setBackgroundResource(R.drawable.ziti_check_btn_shape);
                } else {
                    binding.tvBtn.setEnabled(false);
                    binding.tvBtn.setBackgroundResource(R.drawable.ziti_day_bg_gray);
                }
            }
        });
        binding.tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Nothing here dismisses the dialog after the activity starts.
                Intent intent = new Intent(getActivity(), ZitiCheckCodeItemActivity.class);
                intent.putExtra("code",binding.codeEdit.getText().toString());
                startActivity(intent);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // 80% of the screen width: 1080 px gives 864 px, and the int cast drops any fraction.
        params.width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.8);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setAttributes(params);
        // Attributes are set before super.onStart, which shows the dialog, so the first frame
        // already has its final width and gravity.
        super.onStart();
    }
}
