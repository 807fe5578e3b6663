package com.draterio.app.storeinfo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * 定位服务未开启: asks the user to switch location on; "开启" opens the location settings for a
 * result (request code 10), after which the screen looks for the user's position again.
 */
public class NoGpsDialog extends DialogFragment {

    /** The request code the goods query screen re-locates on. */
    static final int REQUEST_LOCATION_SETTINGS = 10;

    public static NoGpsDialog newInstance() {
        return new NoGpsDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("尚未开启位置定位服务")
                .setNegativeButton("取消", null)
                .setPositiveButton("开启", (dialog, which) -> requireActivity().startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS))
                .create();
    }
}
