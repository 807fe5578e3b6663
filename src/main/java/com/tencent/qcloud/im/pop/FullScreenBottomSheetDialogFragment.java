/*
 * A dialog fragment that only runs AppCompatDialogFragment's own creation step and sets up no
 * layout or behaviour of its own.
 */
package com.tencent.qcloud.im.pop;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

public class FullScreenBottomSheetDialogFragment extends AppCompatDialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
    }
}
