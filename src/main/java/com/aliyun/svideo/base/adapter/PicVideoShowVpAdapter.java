/*
 * Pages through MediaInfo items with a FragmentStatePagerAdapter, building one fragment per item
 * when the pager asks for it. The FragmentManager keeps saved state for pages that leave the
 * screen, and getCount reads the list's current size.
 */
package com.aliyun.svideo.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.aliyun.svideo.base.MediaInfo;
import com.aliyun.svideo.base.fragment.PicShowFragment;
import com.aliyun.svideo.base.fragment.VideoShowsFragment;

import java.util.ArrayList;

public class PicVideoShowVpAdapter extends FragmentStatePagerAdapter {
    private ArrayList<MediaInfo> mediaInfos;

    public PicVideoShowVpAdapter(FragmentManager fm, ArrayList<MediaInfo> mediaInfos) {
        super(fm);
        this.mediaInfos = mediaInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // Type 0 gets a VideoShowsFragment; every other type falls through to a PicShowFragment.
        if (mediaInfos.get(position).type == 0) {
            return VideoShowsFragment.newInstance(mediaInfos.get(position));
        }
        return PicShowFragment.newInstance(mediaInfos.get(position));
    }

    @Override
    public int getCount() {
        return mediaInfos.size();
    }
}
