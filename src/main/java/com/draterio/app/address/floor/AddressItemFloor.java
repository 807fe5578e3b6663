/*
 * Binds one address row. It shows the contact, phone, full address and tag, and greys out an
 * unavailable address while hiding its selection controls. It marks the default and self-pickup
 * choices and forwards clicks to the entity's itemEvent. The constructor looks up all views once;
 * bind runs per row and resets visibility, colors, text and listeners, so a recycled view mostly
 * drops state from an earlier address.
 */
package com.draterio.app.address.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.NoDoubleClickListener;

public class AddressItemFloor extends BaseFloorHolder<Floor<AddressInfoEntity>>  {


    private final TextView mName;
    private final TextView mPhone;
    private final TextView mAddress;
    private final ImageView mSelect;

    private final LinearLayout mLlSelect;

    private final LinearLayout ll_ziti_select;
    private final LinearLayout ll_error;
    private final TextView mSetting;
    private final TextView tv_ziti_setting;
    /**
     * A RoundTextView, so its badge background is set through getDelegate rather than on the view
     * itself.
     */
    private RoundTextView tv_tag;

    private final TextView mEdit;
    private final TextView mDelete;
    private final LinearLayout mLlItem;
    private final ImageView im_ziti_select;


    public AddressItemFloor(View itemView) {
        super(itemView);


        mName = itemView.findViewById(R.id.tv_name);
        mPhone = itemView.findViewById(R.id.tv_phone);
        mAddress = itemView.findViewById(R.id.tv_address);
        mSelect = itemView.findViewById(R.id.im_select);
        im_ziti_select = itemView.findViewById(R.id.im_ziti_select);
        mSetting = itemView.findViewById(R.id.tv_setting);
        tv_ziti_setting = itemView.findViewById(R.id.tv_ziti_setting);

        mLlSelect = itemView.findViewById(R.id.ll_select);
        ll_ziti_select = itemView.findViewById(R.id.ll_ziti_select);
        ll_error = itemView.findViewById(R.id.ll_error);
        tv_tag = itemView.findViewById(R.id.tv_tag);

        mEdit = itemView.findViewById(R.id.tv_edit);
        mDelete = itemView.findViewById(R.id.tv_delete);
        mLlItem = itemView.findViewById(R.id.ll_item);
    }

    @Override
    public void bind(Floor<AddressInfoEntity> info) {

        // itemEvent is read once here and used later inside the click listeners, so it is the
        // value present at bind time that gets called.
        AddressInfoEntity addressInfo = info.getData();
        AddressInfoEntity.AddressItemEvent itemEvent = addressInfo.itemEvent;

        // Available rows get a white background, show both selection toggles and hide the error
        // block; unavailable rows invert all three and recolor the edit and delete labels.
        if (addressInfo.use_available) {//可用
            mLlItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
            mLlSelect.setVisibility(View.VISIBLE);
            // Each visibility change is followed by the same call to VdsAgent, the GrowingIO
            // tracking SDK, keeping its view state in step.
            VdsAgent.onSetViewVisibility(mLlSelect, View.VISIBLE);
            ll_ziti_select.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_ziti_select, View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_error, View.GONE);

            mEdit.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
            mDelete.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
        } else {//不可用
            mLlItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.as_ebebeb));
            mLlSelect.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlSelect, View.GONE);
            ll_ziti_select.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_ziti_select, View.GONE);
            ll_error.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_error, View.VISIBLE);

            mEdit.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.c_F5341F));
            mDelete.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.lw_black));
        }

      // setTvMsg writes an empty string for null or empty values, so a recycled row never keeps a
      // previous address's name, phone or address.
      setTvMsg(mName,addressInfo.cont_empe);
       setTvMsg(mPhone,addressInfo.contact_no);
       setTvMsg(mAddress,addressInfo.full_adr);

        // A null or empty tag hides the badge entirely; otherwise it is shown with the tag text.
        if (TextUtils.isEmpty(addressInfo.tag)){
            tv_tag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_tag, View.GONE);
        }else {
            tv_tag.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_tag, View.VISIBLE);
            setTvMsg(tv_tag,addressInfo.tag);

            // Only these four exact tag strings get dedicated colors; any other tag keeps whatever
            // badge colors the view already had.
            if (addressInfo.tag.equals("家")){
                tv_tag.getDelegate().setBackgroundColor(ContextCompat
                        .getColor(itemView.getContext(),R.color.as_fff4d1));
                tv_tag.setTextColor(ContextCompat
                        .getColor(itemView.getContext(),R.color.as_efa400));

            }else if (addressInfo.tag.equals("公司")){
                tv_tag.getDelegate().setBackgroundColor(ContextCompat
                        .getColor(itemView.getContext(),R.color.as_e3eefc));
                tv_tag.setTextColor(ContextCompat
                        .getColor(itemView.getContext(),R.color.as_438cf3));


            }else if (addressInfo.tag.equals("学校")){
                tv_tag.getDelegate().setBackgroundColor(ContextCompat
                        .getColor(itemView.getContext(),R.color.as_e2f6f5));
                tv_tag.setTextColor(ContextCompat
                        .getColor(itemView.getContext(),R.color.as_60c9bf));


            }else if (addressInfo.tag.equals("其他")){
                tv_tag.getDelegate().setBackgroundColor(ContextCompat
                        .getColor(itemView.getContext(),R.color.as_edf9e5));
                tv_tag.setTextColor(ContextCompat
                        .getColor(itemView.getContext(),R.color.as_8ed65d));

            }

        }

        // Compared with 1; any other value, including 0, draws the unselected icon and a grey
        // label.
        if (1 == addressInfo.default_sign) {
            mSelect.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.as_icon_select));
            mSetting.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.as_B6404A));
        } else {
            mSelect.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.as_icon_unselect));
            mSetting.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
        }

        // Self-pickup uses the same icons and colors as the default marker but reads
        // selfpick_sign.
        if(1 == addressInfo.selfpick_sign){
            im_ziti_select.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.as_icon_select));
            tv_ziti_setting.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.as_B6404A));
        }else {
            im_ziti_select.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.as_icon_unselect));
            tv_ziti_setting.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_999999));
        }

        // Listeners are set anew on each bind, so each one uses the current addressInfo and not
        // one from an earlier position.
        mLlSelect.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemEvent.onSelectClick(addressInfo);
            }
        });
        ll_ziti_select.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemEvent.onZiiSelectClick(addressInfo);
            }
        });
        mEdit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemEvent.onEditClick(addressInfo);
            }
        });
        mDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                itemEvent.onDeleteClick(addressInfo);
            }
        });

        // The whole-row tap uses a plain OnClickListener and reports the click to VdsAgent itself
        // before any checks.
        mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Unavailable addresses ignore row taps, matching their greyed look.
                if (!addressInfo.use_available) {
                    return;
                }
                // A row whose mPositioning is "1" also swallows the tap, so onItemClick is not
                // called for it.
                if(!TextUtils.isEmpty(addressInfo.mPositioning) && TextUtils.equals(addressInfo.mPositioning,"1")){
                    return;
                }
                itemEvent.onItemClick(itemView.getContext(), addressInfo);
            }
        });
    }
    /**
     * Writes the data, or an empty string when it is null or empty, so no old text stays in the
     * view.
     */
    public void setTvMsg(TextView tv, String data) {
        if(!TextUtils.isEmpty(data)){
           tv.setText(data);
        }else{
           tv.setText("");
        }
    }
}
