/*
 * Supplies the wheel with ten item views. Each view shows one image from a repeating set of three
 * prize pictures. Views are inflated from one layout and reused when the wheel hands one back.
 */
package com.draterio.app.raffle.fragment.fgt.brain.apt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.draterio.app.raffle.R;
import com.draterio.app.raffle.view.whell.apts.AbstractWheelAdapter;

/**
 * Only the context is held. Every item shares the same layout and differs only in which drawable
 * fills its image view.
 */
public class RfBrainItemApt extends AbstractWheelAdapter {
    private Context mContext;

    public RfBrainItemApt(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 按索引获取奖品图片
     *
     * @param index 当前索引
     * @param convertView 当前对象
     * @param parent 父对象
     * @return view
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A recycled view already has the layout inflated, so only the image is swapped. Inflating
        // with attachToRoot false leaves it to the wheel to add the view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.rf_brain_view, parent, false);
        }

        ImageView ivGoods = (ImageView)
                convertView.findViewById(R.id.im_prize_pic);
        // Indices 0 to 8 cycle sesame, cat, woby by index modulo three, so index 4 gives cat.
        // Index 9, the last of the ten items, falls to the default and shows woby, so the sequence
        // ends woby, woby.
        switch (index) {
            case 0:
                ivGoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rf_brain_sesame));
                break;
            case 1:
                ivGoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rf_brain_cat));
                break;
            case 2:
                ivGoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rf_brain_woby));
                break;
            case 3:
                ivGoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rf_brain_sesame));
                break;
            case 4:
                ivGoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rf_brain_cat));
                break;
            case 5:
                ivGoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rf_brain_woby));
                break;
            case 6:
                ivGoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rf_brain_sesame));
                break;
            case 7:
                ivGoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rf_brain_cat));
                break;
            case 8:
                ivGoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rf_brain_woby));
                break;
            default:
                ivGoods.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.rf_brain_woby));
                break;
        }
        return convertView;
    }

    @Override
    public int getItemsCount() {
        // Fixed at ten, which includes index 9, the one handled by the default branch.
        return 10;
    }
}
