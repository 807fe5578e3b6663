/*
 * Collects a new delivery address and submits it through AddressEditPresenter with the "Add" tag.
 * The phone field is prefilled from MemberInfoUtil. The location comes back from
 * MapAddAddressActivity as JSON in onActivityResult and is kept in poiItem. The default and
 * self-pickup toggles and the four tag chips write straight into the shared mInfoBean. On save,
 * addAddressInfo validates the fields in order, fills mInfoBean and calls the presenter, which
 * answers through onSuccess or onError. onSuccess closes the screen and returns a JSON summary to
 * the CC caller named by ccId.
 */
package com.draterio.app.address.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.bean.AddressAreaInfo;
import com.draterio.app.address.bean.AddressCityInfo;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.address.bean.AddressPrvInfo;
import com.draterio.app.address.bean.AddressResultBean;
import com.draterio.app.address.bean.AddressSelectResultBean;
import com.draterio.app.address.dialog.AddressBottomDialog;
import com.draterio.app.address.dialog.OnAddressSelectedListener;
import com.draterio.app.address.presenter.AddressEditPresenter;
import com.draterio.app.address.presenter.iview.IAddressView;
import com.draterio.app.address.utils.AddressJumpUtil;
import com.draterio.app.address.utils.AddressUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.PhoneUtil;

/**
 * 添加地址界面
 */
public class AddAddressActivity extends AppCompatActivity implements IAddressView {

    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private EditText mName, mPhone, mDetailed;
    private TextView mAddress, mSetting, tv_setting_ziti;
    private ImageView mImSelect, im_select_ziti;
    private TextView address_detail;
    /**
     * CC call id taken from the launching intent and used only in onSuccess to deliver the result;
     * stays null when the intent has no "ccId" extra.
     */
    private String ccId;
    private TextView mBtSave;
    /**
     * Single request bean built up across toggle taps, tag taps and save; it is created once in
     * initView, so every write lands in the same instance that is sent.
     */
    private AddressInfoBean mInfoBean;
    private AddressEditPresenter mEditPresenter;
    private RelativeLayout rl_address;
    private RoundTextView tv_home, tv_company, tv_school, tv_other;
    /**
     * Location chosen on the map screen; null until the first result arrives, and sent back as
     * JSON each time the map screen is opened again.
     */
    private AddressSelectResultBean poiItem;
    /**
     * Label sent as the address tag; stays an empty string if no chip is tapped.
     */
    private String tagStr = "";
    /**
     * Read from the intent and only forwarded to the map screen; defaults to false.
     */
    private boolean isHour = false;
    private String subUnitName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as_add_activity);
        isHour = getIntent().getBooleanExtra("isHour",false);
        // getStringExtra already yields null for a missing key, so without the extra subUnitName
        // stays null and is put into the map intent as null.
        if(getIntent().getStringExtra("subUnitName") != null){
            subUnitName = getIntent().getStringExtra("subUnitName");
        }
        if(getIntent().getStringExtra("ccId") != null){
            ccId = getIntent().getStringExtra("ccId");
        }
        LwUMPushUtil.onAppStart(this);
        // initView must run before initListener, because the listeners attach to the views that
        // initView looks up.
        initView();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this,"");
    }

    private void initView() {
        mTvTitle = getView(R.id.tv_title);
        mLlBack = getView(R.id.ll_back);
        mName = getView(R.id.ed_name);
        mPhone = getView(R.id.ed_phone);
        mAddress = getView(R.id.tv_address);
        mSetting = getView(R.id.tv_setting);
        tv_setting_ziti=getView(R.id.tv_setting_ziti);
        mDetailed = getView(R.id.ed_detailed);
        mImSelect = getView(R.id.im_select);
        im_select_ziti=getView(R.id.im_select_ziti);
        address_detail = getView(R.id.address_detail);
        tv_home = getView(R.id.tv_home);
        tv_company = getView(R.id.tv_company);
        tv_school = getView(R.id.tv_school);
        tv_other= getView(R.id.tv_other);
        rl_address = getView(R.id.rl_address);
        // The tags hold the on/off state of the two toggles; setSelect and setZitiSelect cast them
        // to Boolean, so they must be set before any click. Starting at false matches the grey
        // label colour set next.
        mImSelect.setTag(false);
        im_select_ziti.setTag(false);
        mSetting.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
        mTvTitle.setText(getString(R.string.as_add_address));
        mBtSave = getView(R.id.bt_save);
        mInfoBean = new AddressInfoBean();
        // The presenter receives this activity both as its context and as the IAddressView that
        // gets its callbacks.
        if (mEditPresenter == null) {
            mEditPresenter = new AddressEditPresenter(this, this);
        }
       AddressJumpUtil.setStatusBar(this);
        //初始化默认手机号
        mPhone.setText(MemberInfoUtil.getMemberMobile());
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each chip pairs a label with an index, and setTagInfo uses the index to choose
                // the highlight; 1 is home, 2 company, 3 school, 4 other, as in the setTagInfo
                // doc.
                tagStr = "家";
                setTagInfo(1);
            }
        });
        tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tagStr = "公司";
                setTagInfo(2);
            }
        });

        tv_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tagStr = "学校";
                setTagInfo(3);
            }
        });
        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tagStr = "其他";
                setTagInfo(4);
            }
        });
        // Opens the map picker with request code 1000, which is the only code onActivityResult
        // handles. The previous choice is passed as JSON so the picker receives it.
        mAddress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent mapIntent = new Intent(AddAddressActivity.this, MapAddAddressActivity.class);
                if(poiItem != null){
                    Gson gson = new Gson();
                    mapIntent.putExtra("poiItem",gson.toJson(poiItem));
                }
                mapIntent.putExtra("isHour",isHour);
                mapIntent.putExtra("subUnitName",subUnitName);
                startActivityForResult(mapIntent, 1000);
            }
        });
        // Builds the same intent as the region field; both entry points must send the same extras,
        // because onActivityResult checks only the request code.
        address_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent mapIntent = new Intent(AddAddressActivity.this, MapAddAddressActivity.class);
                if(poiItem != null){
                    Gson gson = new Gson();
                    mapIntent.putExtra("poiItem",gson.toJson(poiItem));
                }
                mapIntent.putExtra("isHour",isHour);
                mapIntent.putExtra("subUnitName",subUnitName);
                startActivityForResult(mapIntent, 1000);
            }
        });
        // The icon and its label call the same toggle, so a tap on either flips one shared state.
        mImSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setSelect();
            }
        });
        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setSelect();
            }
        });

        // Same pairing for the self-pickup toggle: icon and label both call setZitiSelect.
        im_select_ziti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setZitiSelect();
            }
        });
        tv_setting_ziti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setZitiSelect();
            }
        });
        mBtSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                addAddressInfo();
            }
        });
    }

    /**
     * Shows a province, city and district picker. On selection it stores the three numeric ids in
     * mInfoBean and sets adr to the three names joined with no separator, e.g. "A"+"B"+"C" gives
     * "ABC", then shows that text in mAddress and closes the dialog.
     */
    private void setSelectAddress() {
        PhoneUtil.hideSoftInputMode(this, mAddress);
        AddressBottomDialog mDialog = new AddressBottomDialog(this, null);
        mDialog.setTextSize(14);
        mDialog.setIndicatorBackgroundColor(R.color.color_FFC832);
        mDialog.setTextSelectedColor(R.color.color_000000);
        mDialog.setTextUnSelectedColor(R.color.color_999999);
        mDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressPrvInfo province, AddressCityInfo city, AddressAreaInfo county) {
                if (mInfoBean != null) {
                    mInfoBean.prv_num_id = province.prv_num_id;
                    mInfoBean.city_num_id = city.city_num_id;
                    mInfoBean.city_area_num_id = county.city_area_num_id;
                    String needAddress = province.prv_name + city.city_name + county.city_area_name;
                    mInfoBean.adr = needAddress;
                }
                if (!TextUtils.isEmpty(mInfoBean.adr)) {
                    setTextData(mAddress, mInfoBean.adr);
                }
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Checks run in order: name, phone present, phone format via AddressUtil.isMobileNO, region
     * text, detail. The first failure shows a toast and returns without a request. Values that
     * passed earlier checks are already written into mInfoBean, and a retry simply overwrites
     * them.
     */
    private void addAddressInfo() {
        String name = mName.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();
        String detail = mDetailed.getText().toString().trim();
        String address = mAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            BLToast.showToast(this, "请输入收件人");
            return;
        } else {
            mInfoBean.cont_empe = name;
        }
        if (TextUtils.isEmpty(phone)) {
            BLToast.showToast(this, "请输入手机号码");
            return;
        } else {
            mInfoBean.contact_no = phone;
        }
        if (!AddressUtil.isMobileNO(phone)) {
            BLToast.showToast(this, "请输入正确手机号码");
            return;
        }
        // The region text is filled by onActivityResult from the map result, so this check fails
        // until a location has been picked.
        if (TextUtils.isEmpty(address)) {
            BLToast.showToast(this, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            BLToast.showToast(this, "请输入详细地址");
            return;
        } else {
            // adr receives only the typed detail; the picked place goes into the coordinates and
            // location_summary below.
            mInfoBean.adr = detail;
        }
        //标签
        mInfoBean.tag = tagStr;
        // Longitude is sent as maplocation_x and latitude as maplocation_y.
        mInfoBean.maplocation_x = poiItem.longitude;
        mInfoBean.maplocation_y = poiItem.latitude;
        // Same concatenation that onActivityResult shows in mAddress: show_adr followed directly
        // by show_title.
        mInfoBean.location_summary = poiItem.show_adr + poiItem.show_title;

        if(mEditPresenter != null){
            // The "Add" tag tells the presenter which operation this is; the outcome arrives in
            // onSuccess or onError.
            mEditPresenter.requestEditAddress(mInfoBean, "Add");
        }
    }

    /**
     * Flips the default-address flag using the icon's tag as the current state. If the tag is
     * true, it sets default_sign to 0 with the unselected icon and grey text. Otherwise it sets 1
     * with the selected icon and accent text. The tag and default_sign always change together.
     */
    private void setSelect() {
        if ((Boolean) mImSelect.getTag()) {
            mInfoBean.default_sign = 0;
            mImSelect.setTag(false);
            mImSelect.setImageDrawable(getDrawables(R.mipmap.as_icon_unselect));
            mSetting.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
        } else {
            mInfoBean.default_sign = 1;
            mImSelect.setTag(true);
            mImSelect.setImageDrawable(getDrawables(R.mipmap.as_icon_select));
            mSetting.setTextColor(ContextCompat.getColor(this,R.color.as_B6404A));
        }
    }
    /**
     * Same toggle pattern for selfpick_sign, driven by the tag on im_select_ziti: true becomes 0
     * and grey, false becomes 1 and accent.
     */
    private void setZitiSelect() {
        if ((Boolean) im_select_ziti.getTag()) {
            mInfoBean.selfpick_sign = 0;
            im_select_ziti.setTag(false);
            im_select_ziti.setImageDrawable(getDrawables(R.mipmap.as_icon_unselect));
            tv_setting_ziti.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
        } else {
            mInfoBean.selfpick_sign = 1;
            im_select_ziti.setTag(true);
            im_select_ziti.setImageDrawable(getDrawables(R.mipmap.as_icon_select));
            tv_setting_ziti.setTextColor(ContextCompat.getColor(this,R.color.as_B6404A));
        }
    }
    public Drawable getDrawables(int resId) {
        return ContextCompat.getDrawable(this, resId);
    }
    /**
     * Null or empty text clears the view rather than leaving the old text in place.
     */
    public void setTextData(TextView tv, String text) {
        if (!TextUtils.isEmpty(text))
            tv.setText(text);
        else
            tv.setText("");
    }
    /**
     * Generic so callers can assign without a cast; the type comes from the assignment target, so
     * a mismatched view fails with ClassCastException there.
     */
    public <T extends View> T getView(int ResId) {
        return findViewById(ResId);
    }

    @Override
    public void onSuccess(AddressResultBean bean, String tag) {
        // finish only schedules the close, so the views read below still hold the submitted
        // values.
        BLToast.showToast(this, bean.message);
        finish();
        JsonObject addRess = new JsonObject();
        addRess.addProperty("adr_num_id",bean.adr_num_id);
        addRess.addProperty("receiver",mName.getText().toString().trim());
        addRess.addProperty("mobile",mPhone.getText().toString().trim());
        // full_adr joins the map-derived region text and the typed detail with no separator, e.g.
        // "X Road" + "No. 2" gives "X RoadNo. 2".
        addRess.addProperty("full_adr",mAddress.getText().toString().trim()+mDetailed.getText().toString().trim());
        // Delivers the JSON string under the key "data" to the CC call that started this screen,
        // identified by ccId.
        CC.sendCCResult(ccId,CCResult.success("data",new Gson().toJson(addRess)));
    }

    @Override
    public void onError(String code, String message, String subCode) {
        BLToast.showToast(this, message);
        if (!TextUtils.isEmpty(code) && TextUtils.equals(getString(R.string.as_token_error), code)) {
            LwJumpUtil.startLogin(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1000 that carry data are used; a return without data, or
        // without "addressInfo", leaves poiItem and mAddress unchanged.
        if(requestCode==1000&&data!=null){
            if(data.getStringExtra("addressInfo")!=null){
                String res = data.getStringExtra("addressInfo");
                Gson gson=new Gson();
                // The parsed bean replaces poiItem as a whole; it is then used for the displayed
                // region, the save request and the next map launch.
                poiItem = gson.fromJson(res, AddressSelectResultBean.class);
                mAddress.setText(poiItem.show_adr+poiItem.show_title);
            }
        }
    }

    /**
     * 1-家 2-公司 3-学校 4-其他
     */
    private void setTagInfo(int i) {
        // The chosen chip gets its own background, stroke and text colour, and the other three are
        // reset to a white background, grey stroke and dark text. Any index outside 1 to 4 leaves
        // every chip as it was.
        if(i == 1){
            tv_home.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.as_fff4d1));
            tv_home.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.as_efa400));
            tv_home.setTextColor(ContextCompat.getColor(this,R.color.as_efa400));

            tv_company.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_company.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_company.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

            tv_school.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_school.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_school.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

            tv_other.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_other.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_other.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

        }else if(i == 2){
            tv_home.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_home.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_home.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

            tv_company.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.as_e3eefc));
            tv_company.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.as_438cf3));
            tv_company.setTextColor(ContextCompat.getColor(this,R.color.as_438cf3));

            tv_school.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_school.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_school.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

            tv_other.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_other.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_other.setTextColor(ContextCompat.getColor(this,R.color.color_333333));
        }else if(i == 3){
            tv_home.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_home.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_home.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

            tv_company.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_company.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_company.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

            tv_school.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.as_e2f6f5));
            tv_school.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.as_60c9bf));
            tv_school.setTextColor(ContextCompat.getColor(this,R.color.as_60c9bf));

            tv_other.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_other.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_other.setTextColor(ContextCompat.getColor(this,R.color.color_333333));
        }else if(i == 4){
            tv_home.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_home.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_home.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

            tv_company.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_company.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_company.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

            tv_school.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            tv_school.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.color_DDDDDD));
            tv_school.setTextColor(ContextCompat.getColor(this,R.color.color_333333));

            tv_other.getDelegate().setBackgroundColor(ContextCompat.getColor(this,R.color.as_edf9e5));
            tv_other.getDelegate().setStrokeColor(ContextCompat.getColor(this,R.color.as_8ed65d));
            tv_other.setTextColor(ContextCompat.getColor(this,R.color.as_8ed65d));
        }
    }

}
