/*
 * A single picture page shows one local image from a MediaInfo passed through the arguments. The
 * image is sized to fit the screen while keeping its aspect ratio. When the stored width or height
 * is 0, it is measured from the file through CommonUtils first. Lifecycle and visibility changes
 * are forwarded to VdsAgent after the base class has handled them.
 */
package com.aliyun.svideo.base.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.MediaInfo;
import com.aliyun.svideo.base.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;

public class PicShowFragment extends Fragment {

    private MediaInfo mediaInfo;

    /**
     * The MediaInfo is stored in the arguments Bundle as a Parcelable, so it survives re-creation
     * of the fragment.
     */
    public static PicShowFragment newInstance(MediaInfo mediaInfo) {
        PicShowFragment picShowFragment = new PicShowFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("picBean", mediaInfo);
        picShowFragment.setArguments(bundle);
        return picShowFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_show_single, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null MediaInfo leaves the ImageView with its layout size and no image.
        mediaInfo = getArguments().getParcelable("picBean");

        ImageView viewById = view.findViewById(R.id.show_image);
        if (mediaInfo != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewById.getLayoutParams();
            int width = this.getResources().getDisplayMetrics().widthPixels;
            int height = this.getResources().getDisplayMetrics().heightPixels;
            // Height over width of the screen, for example 2340 / 1080 ≈ 2.17; it is compared with
            // the image's height over width.
            float screenBit = (float) height / width;
            // A size of 0 means unknown; the measured value is written back into mediaInfo so
            // later reads see it.
            if (mediaInfo.videoHight == 0) {
                mediaInfo.videoHight = CommonUtils.getImageHeight(mediaInfo.filePath);
            }
            if (mediaInfo.videoWeight == 0) {
                mediaInfo.videoWeight = CommonUtils.getImageWidth(mediaInfo.filePath);
            }
            // fit the image inside the screen, keeping its aspect ratio
            if (screenBit > (float) mediaInfo.videoHight / (float) mediaInfo.videoWeight) {
                // The image is relatively taller than the screen only when its ratio is above
                // screenBit. For a 3000 wide by 4000 tall image (ratio 1.33 < 2.17), the width is
                // 1080 and the height is 1080 * 4000 / 3000 = 1440, truncated by integer division.
                layoutParams.width = width;
                layoutParams.height = width * mediaInfo.videoHight / mediaInfo.videoWeight;
            } else {
                // Here the image is relatively taller: for 1000 wide by 3000 tall (ratio 3 >
                // 2.17), the height is 2340 and the width is 2340 * 1000 / 3000 = 780.
                layoutParams.height = height;
                layoutParams.width = height * mediaInfo.videoWeight / mediaInfo.videoHight;
            }
            viewById.setLayoutParams(layoutParams);

            // Glide loads from a file Uri built from the path, into the view that was just
            // resized.
            Glide.with(this).load(Uri.fromFile(new File(mediaInfo.filePath))).into(viewById);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The VdsAgent calls here and in the methods below run after the base Fragment call.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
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
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
