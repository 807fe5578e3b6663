/*
 * Shows a bottom sheet where the member chooses how many items to buy for the winning tickets of
 * one activity. showFragment stores the context, the activity record and an optional starting
 * ticket count, then shows the sheet. When the dialog is built, initView fills in the goods image
 * and price and adds the winning user records to the ticket count. It then sets the quantity to
 * that count times max_purchase_quantity. The minus and plus buttons keep the quantity between
 * min_purchase_quantity and that maximum. Confirm opens a LimitedTipDialog with the quantity, the
 * ticket count and the per-ticket maximum, then closes the sheet.
 */
package com.draterio.app.koc.limited.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.draterio.app.koc.R;
import com.draterio.app.koc.limited.entity.LimitedActivityListEntity;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.ScreenUtil;

public class GoodBuyBottomFragment extends BottomSheetDialogFragment {
    private FixHeightBottomSheetDialog dialog;
    /**
     * Starts at 1, but initView overwrites it with the maximum before the sheet is seen.
     */
    private int number=1;// 购买数量
    private JoinActivityListener mListener;
    private RoundTextView tv_confirm;
    private ImageView iv_close;
    private LimitedActivityListEntity drawBean;
    private LwImageView iv_goods;
    private TextView tv_good_price;
    private TextView tv_max_text;
    private TextView tv_number;
    private LinearLayout ll_less;
    private TextView tv_point;
    private TextView tv_title;
    private double totalPoint;
    private LinearLayout ll_add;
    private Context mContext;
    /**
     * Starts at 0, or at the value passed to the four-argument showFragment; initView then adds
     * one for each winning user record, so a passed 1 plus two winners gives 3.
     */
    private int prizeCount=0;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreated was never handed its activity by showFragment, so it closes.
        if (drawBean == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet's height is the screen height measured through mContext, so showFragment must
        // have set mContext before the dialog is built.
        dialog = new FixHeightBottomSheetDialog(getContext(), ScreenUtil.getScreenHeight(mContext));
        View view = View.inflate(getContext(), R.layout.pop_go_buy, null);
        initView(view);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(view.getContext(),android.R.color.transparent));
        return dialog;
    }

    /**
     * A call while the sheet is already added only replaces the stored fields; the views built
     * earlier are not refreshed.
     */
    public void showFragment(Context context ,FragmentManager manager, LimitedActivityListEntity drawBean, int prizeCount) {
        this.prizeCount=prizeCount;
        this.mContext=context;
        this.drawBean=drawBean;
        if (!isAdded()) {
            show(manager, "BuyTypeChangeFragment");
        }
    }

    /**
     * Leaves prizeCount untouched, so on a new instance the ticket count comes only from the
     * winning user records.
     */
    public void showFragment(Context context ,FragmentManager manager, LimitedActivityListEntity drawBean) {
        this.mContext=context;
        this.drawBean=drawBean;
        if (!isAdded()) {
            show(manager, "BuyTypeChangeFragment");
        }
    }

    /**
     * drawBean and mContext must be set through showFragment before the dialog is built, or the
     * lookups below fail; onCreate closes a sheet the system recreated without them.
     */
    private void initView(View view) {
        tv_confirm=view.findViewById(R.id.tv_confirm);
        iv_close=view.findViewById(R.id.iv_bottom_close);
        iv_goods=view.findViewById(R.id.iv_goods);
        tv_good_price=view.findViewById(R.id.tv_good_price);
        tv_max_text=view.findViewById(R.id.tv_max_text);
        ll_less=view.findViewById(R.id.ll_less);
        ll_add=view.findViewById(R.id.ll_add);
        tv_number=view.findViewById(R.id.tv_number);
        if(drawBean.xdl_activity_goods_dtos!=null&&drawBean.xdl_activity_goods_dtos.size()>0){
            // Only the first goods entry is shown; its image field is a comma-separated list, and
            // only the first URL is loaded, so "a.jpg,b.jpg" loads a.jpg, with the F7F7F7 color
            // shown on error.
            String[] split = drawBean.xdl_activity_goods_dtos.get(0).goods_image_url.split(",");
            Glide.with(mContext).load(split[0]).error(R.color.F7F7F7).into(iv_goods);
            // The price is appended as a double, so 99 shows as "¥99.0".
            tv_good_price.setText("¥"+drawBean.xdl_activity_goods_dtos.get(0).goods_activity_price);
        }
       if(drawBean.xdl_activity_user_dtos!=null&&drawBean.xdl_activity_user_dtos.size()>0){
           for(int i=0;i<drawBean.xdl_activity_user_dtos.size();i++){
               if(drawBean.xdl_activity_user_dtos.get(i).is_winner){
                   prizeCount++;
               }
           }
       }

        // Both the label and the starting quantity are the ticket count times
        // max_purchase_quantity; 2 winning tickets with a maximum of 3 each give 6, and the
        // quantity starts at 6. xdl_draw_extends_dto must be non-null here.
        tv_max_text.setText("中奖签"+prizeCount+"张，最大数量可购买"+prizeCount*(drawBean.xdl_draw_extends_dto.max_purchase_quantity)+"件");
        number=prizeCount*(drawBean.xdl_draw_extends_dto.max_purchase_quantity);
        tv_number.setText(String.valueOf(number));
        tv_max_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the chosen quantity, the ticket count and the per-ticket maximum to the
                // tip dialog. requireActivity() throws if the sheet is no longer attached.
                LimitedTipDialog limitedTipDialog = new LimitedTipDialog(requireActivity(), drawBean, number, prizeCount, drawBean.xdl_draw_extends_dto.max_purchase_quantity);
                limitedTipDialog.show();
                dismiss();
            }
        });
        ll_less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count at or below the minimum (0 with no winning tickets) does not go down.
                if(number<=drawBean.xdl_draw_extends_dto.min_purchase_quantity){
                    BLToast.showToast(mContext,"此商品最小购买数为"+drawBean.xdl_draw_extends_dto.min_purchase_quantity+"个");
                }else{
                    number--;
                    tv_number.setText(String.valueOf(number));
                }
            }
        });
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound is the same product used for the starting quantity, so plus only has
                // an effect after minus has lowered the count; once the bound is reached the toast
                // shows the current count, which equals the bound.
                if(number>=(drawBean.xdl_draw_extends_dto.max_purchase_quantity*prizeCount)){
                    BLToast.showToast(mContext,"已超过上限，最多购买"+number+"个");
                }else {
                    number++;
                    tv_number.setText(String.valueOf(number));
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

    public interface JoinActivityListener{
        void onClick(int joinNumber);
    }

}
