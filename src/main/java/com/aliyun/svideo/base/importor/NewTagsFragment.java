package com.aliyun.svideo.base.importor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.Entity.PhotosTagsBean;
import com.aliyun.svideo.base.adapter.TagListAdapter;
import com.aliyun.svideo.base.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sticker picker of the photo editor, shown from the bottom: the sticker pictures unpacked
 * from the app's sticker archive, two a row. A tap posts a SelectTagsEvent with the picture's
 * path (the editor lays it on the page and closes this).
 */
public class NewTagsFragment extends DialogFragment {

    public static NewTagsFragment newInstance() {
        return new NewTagsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_tags, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_tags);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        String dir = Utils.createZipFilePath(requireContext().getPackageName());
        recyclerView.setAdapter(new TagListAdapter(getContext(), pairUp(listPictures(new File(dir)))));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = getResources().getDisplayMetrics().heightPixels / 2;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * The picture files under the folder and its sub-folders, by name.
     */
    static List<String> listPictures(File dir) {
        List<String> paths = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                paths.addAll(listPictures(file));
            } else {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".webp")) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths;
    }

    private static List<PhotosTagsBean> pairUp(List<String> paths) {
        List<PhotosTagsBean> rows = new ArrayList<>();
        // the rows take both pictures, so an odd last picture is left out
        for (int i = 0; i + 1 < paths.size(); i += 2) {
            rows.add(new PhotosTagsBean(paths.get(i), paths.get(i + 1)));
        }
        return rows;
    }
}
