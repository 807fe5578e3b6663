/*
 * Supplies the pages of the full-screen image preview. Each page shows the bitmap stored under its
 * position in dataMap, which is indexed like items. Only pages that have a bitmap get a download
 * handler. That handler saves the bitmap to the gallery when storage permissions are held.
 * Otherwise it notifies the host through onRequestPermissionListener and then requests the
 * permissions with code 1001. Each page's view serves as its own key object.
 */
package com.draterio.app.employee.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.EmpTaskItem;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.util.MediaStoreUtils;
import com.draterio.app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class EmpTaskItemPagerAdapter extends PagerAdapter {
    private ArrayList<EmpTaskItem> items;
    /**
     * Bitmaps keyed by page position; a position without an entry shows an empty page with no
     * download handler.
     */
    private Map<Integer, Bitmap> dataMap;
    private Activity activity;
    private onRequestPermissionListener mListener;


    public EmpTaskItemPagerAdapter(Activity activity, ArrayList<EmpTaskItem> items, Map<Integer, Bitmap> dataMap, onRequestPermissionListener listener) {
        this.items = items;
        this.dataMap = dataMap;
        this.activity = activity;
        this.mListener=listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison identifies the
        // page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with a null root drops the layout's root params; the view is added to the
        // container below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_emp_pre, null);
        ImageView iv = view.findViewById(R.id.iv);
        EmpTaskItem item = items.get(position);
        if (dataMap.containsKey(position)) {
            iv.setImageBitmap(
                    dataMap.get(position)
            );
            TextView tv_download = view.findViewById(R.id.tv_download);
            tv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PermissionUtils.checkPermissionsGroup(activity,persmissions)){
                        // 存储卡 有读写权限，
                        String fileName = UUID.randomUUID().toString() + item.getTask_id();
                        MediaStoreUtils.saveBitmap(activity, dataMap.get(position), fileName, null);
                        BLToast.showToast(activity, "已保存到相册");
                    }else {
                        // The host is told first so it can show its explanation card while the
                        // system permission dialog is up.
                        mListener.onRequest();
                        PermissionUtils.requestPermissions(activity,persmissions,1001);
                    }

                }
            });
        }
        container.addView(view);
        return view;
    }


    /**
     * Both storage permissions must be granted for the save path to run.
     */
    private  String[] persmissions = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added.
        container.removeView((View) object);
    }

    public  interface onRequestPermissionListener{
        void onRequest();
    }
}
