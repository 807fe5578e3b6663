/*
 * Fragment that shows a contacts screen by inflating a single layout, with no state or logic of
 * its own.
 */
package com.tencent.qcloud.im.uipjo.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draterio.app.tencentim.R;
import com.tencent.qcloud.im.tuikit.common.BaseFragment;

public class ContactFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself, and passing true would attach it twice.
        return inflater.inflate(R.layout.contact_fragment, container, false);
    }
}
