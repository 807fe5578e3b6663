package com.tencent.qcloud.im.tuikit.common;

import androidx.fragment.app.Fragment;

/**
 * Base of the chat kit's pages.
 */
public class BaseFragment extends Fragment {
}
