/*
 * Shows a bottom dialog for saving a picture and reports the confirm tap to the caller through
 * IGsDlgRst. openSavePic builds a NiceDialog from layout gs_dlg_pc and wires its cancel and open
 * buttons. It then shows the dialog on the activity's support fragment manager.
 */
package com.draterio.app.goodsdetails.util;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;

public class GsDlgUtil {

    public static void openSavePic(Context context ,IGsDlgRst operateRst){
        // context must be a FragmentActivity, or the cast in show throws ClassCastException.
        // Tapping outside the dialog dismisses it without calling operateRst.
        NiceDialog.init()
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.tv_open, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When operateRst is null, the open button only dismisses the
                                // dialog. Otherwise onClickTag runs with an empty tag and code
                                // before the dialog is dismissed.
                                if(operateRst != null){
                                    operateRst.onClickTag("","");
                                }
                                dialog.dismiss();
                            }
                        });
                    }})
                .setLayoutId(R.layout.gs_dlg_pc)
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.popWindow_anim_style)
                .show(((FragmentActivity)context).getSupportFragmentManager());
    }

    /**
     * Generic callback for dialog actions. openSavePic uses it as a raw type and passes an empty
     * string as the tag.
     */
    public interface IGsDlgRst<T> {

        void onClickTag(T tag, String code);
    }
    
}
