/*
 * Edits one saved delivery address: the address arrives as JSON in the launching intent, fills the
 * form, and is sent back to the presenter as an "update" when the user saves. getParams_2 runs
 * first and sets mInfoBean, mCallId, isHour and subUnitName; initView, initListener and setData
 * then bind views, attach handlers and copy the bean into the form. Clicks on the location fields
 * open MapAddAddressActivity with request code 1000, and onActivityResult stores the chosen point
 * in poiItem, which saveAddress later copies into the bean. The presenter reports back through the
 * IAddressView callbacks onSuccess and onError, and a success closes the screen.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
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
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.util.PhoneUtil;

/**
 * Implements IAddressView so that AddressEditPresenter, built in initView with this activity as
 * its view, can hand the save result back to onSuccess or onError.
 */
public class AddressEditActivity extends AppCompatActivity implements IAddressView {
    private TextView mTvTitle;
    private LinearLayout mLlBack;
    private EditText mName;
    private EditText mPhone;
    private TextView mAddress;
    private EditText mDetailed;
    private TextView mSetting;
    private TextView tv_ziti_setting;
    private ImageView mImSelect;
    private ImageView im_ziti_select;
    private RoundTextView tv_home;
    private RoundTextView tv_company;
    private RoundTextView tv_school;
    private RoundTextView tv_other;
    private TextView mBtSave;
    /**
     * The address being edited, parsed from the "param" extra and mutated in place by the toggles,
     * the region picker and saveAddress before being sent whole; it stays null when that extra is
     * missing or empty.
     */
    private AddressInfoBean mInfoBean;
    private AddressEditPresenter mEditPresenter;
    /**
     * Caller id read from the "mCallId" extra; onSuccess sends a result through CC.sendCCResult
     * only when it is non-empty.
     */
    private String mCallId;
    /**
     * Location chosen on the map screen; null until onActivityResult parses one, and when set it
     * takes precedence over the bean's stored coordinates both when reopening the map and when
     * saving.
     */
    private AddressSelectResultBean poiItem;
    /**
     * Current tag label, taken from the bean in setData or set by a chip click; it starts empty
     * and is written to mInfoBean.tag as it stands on save.
     */
    private String tagStr ="";
    private TextView address_detail;
    /**
     * Passed through unchanged, together with subUnitName, to every MapAddAddressActivity launch.
     */
    private boolean isHour;
    private String subUnitName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is parsed before the layout is set, so mInfoBean is ready when setData runs;
        // initView must come before initListener and setData because both use the view fields it
        // assigns.
        getParams_2();
        setContentView(R.layout.as_edit_activity);
        LwUMPushUtil.onAppStart(this);
        initView();
        initListener();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LwUMPushUtil.onResumePageStart(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LwUMPushUtil.onPausePageEnd(this, "");

    }

   /**
    * Reads the launch extras; an empty or missing "param" leaves mInfoBean null, and "isHour"
    * defaults to false when absent.
    */
   private void getParams_2(){
        String param = getIntent().getStringExtra("param");
       if(getIntent().getStringExtra("mCallId")!=null){
           mCallId = getIntent().getStringExtra("mCallId");
       }
        if(!TextUtils.isEmpty(param)){
            Gson gson = new Gson();
            mInfoBean = gson.fromJson(param, AddressInfoBean.class);
        }
        isHour = getIntent().getBooleanExtra("isHour",false);
        if(getIntent().getStringExtra("subUnitName")!=null){
            subUnitName = getIntent().getStringExtra("subUnitName");
        }

    }
    private void initView() {
        mTvTitle = getView(R.id.tv_title);
        mLlBack = getView(R.id.ll_back);
        mName = getView(R.id.ed_name);
        mPhone = getView(R.id.ed_phone);
        mAddress = getView(R.id.tv_address);
        mSetting = getView(R.id.tv_setting);
        tv_ziti_setting = getView(R.id.tv_ziti_setting);
        mDetailed = getView(R.id.ed_detailed);
        tv_home = getView(R.id.tv_home);
        tv_company = getView(R.id.tv_company);
        tv_school = getView(R.id.tv_school);
        tv_other = getView(R.id.tv_other);
        address_detail = getView(R.id.address_detail);
        mImSelect = getView(R.id.im_select);
        // The view tag holds the checked state: setSelect casts getTag() to boolean, so the tag
        // has to be a Boolean before the first click, and setData flips it to true only when the
        // bean says so.
        mImSelect.setTag(false);
        mSetting.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
        im_ziti_select = getView(R.id.im_ziti_select);
        im_ziti_select.setTag(false);
        tv_ziti_setting.setTextColor(ContextCompat.getColor(this,R.color.color_999999));

        mTvTitle.setText(getString(R.string.as_edit_address));
        mBtSave = getView(R.id.bt_save);
        // The presenter is created once and given this activity as both its context and its view.
        if (mEditPresenter == null){
            mEditPresenter = new AddressEditPresenter(this, this);
        }
        AddressJumpUtil.setStatusBar(this);
    }

    /**
     * 初始化数据
     */
    private void setData() {
        // Without a bean nothing is copied, so the form keeps whatever the layout provides.
        if (mInfoBean == null){
            return;
        }
        setTextData(mName, mInfoBean.cont_empe);
        setTextData(mPhone, mInfoBean.contact_no);
        setTextData(mAddress, mInfoBean.location_summary);
        // The detail field is written only when adr has text; otherwise it keeps its current
        // content.
        if (!TextUtils.isEmpty(mInfoBean.adr)){
            setTextData(mDetailed, mInfoBean.adr);
        }
        // Only a value of exactly 1 counts as checked; 0 or any other number draws the unchecked
        // icon and grey text.
        if (1 == mInfoBean.default_sign){
            mImSelect.setTag(true);
            setImageSelect(true);
        } else {
            setImageSelect(false);
        }
        if (1 == mInfoBean.selfpick_sign){
            im_ziti_select.setTag(true);
            setZitiImageSelect(true);
        } else {
            setZitiImageSelect(false);
        }
        // Each of the four known labels, home, company, school and other, maps to chip index 1 to
        // 4; a null or unknown tag leaves all chips as the layout draws them.
        tagStr = mInfoBean.tag;
        if (TextUtils.equals("家",tagStr)){
            setTagInfo(1);
        }else if (TextUtils.equals("公司",tagStr)){
            setTagInfo(2);
        }else if (TextUtils.equals("学校",tagStr)){
            setTagInfo(3);
        }else if (TextUtils.equals("其他",tagStr)){
            setTagInfo(4);
        }
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        // Each chip click records its label in tagStr and highlights itself through setTagInfo, so
        // the stored label and the highlighted chip change together.
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                tagStr ="家";
                setTagInfo(1);
            }
        });
        tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                tagStr ="公司";
                setTagInfo(2);
            }
        });
        tv_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                tagStr ="学校";
                setTagInfo(3);
            }
        });
        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                tagStr ="其他";
                setTagInfo(4);
            }
        });
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // Opens the map picker, guarded against repeated clicks. A previously picked poiItem is
        // sent as is; otherwise one is built from the bean, with maplocation_x as longitude,
        // maplocation_y as latitude and adr_num_id as poiId. Request code 1000 is the one
        // onActivityResult checks.
        mAddress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(AddressEditActivity.this, MapAddAddressActivity.class);
                if (poiItem != null) {
                    Gson gson = new Gson();
                    intent.putExtra("poiItem", gson.toJson(poiItem));
                } else {
                    AddressSelectResultBean result = new AddressSelectResultBean();
                    result.longitude = mInfoBean.maplocation_x;
                    result.latitude = mInfoBean.maplocation_y;
                    result.poiId = String.valueOf(mInfoBean.adr_num_id);
                    Gson gson = new Gson();
                    intent.putExtra("poiItem", gson.toJson(result));
                }
                intent.putExtra("isHour",isHour);
                intent.putExtra("subUnitName",subUnitName);
                startActivityForResult(intent,1000);
            }
        });
        // Same launch as the mAddress handler, but attached as a plain click listener without the
        // repeated-click guard.
        address_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(AddressEditActivity.this, MapAddAddressActivity.class);
                if (poiItem != null) {
                    Gson gson = new Gson();
                    intent.putExtra("poiItem", gson.toJson(poiItem));
                } else {
                    AddressSelectResultBean result = new AddressSelectResultBean();
                    result.longitude = mInfoBean.maplocation_x;
                    result.latitude = mInfoBean.maplocation_y;
                    result.poiId = String.valueOf(mInfoBean.adr_num_id);
                    Gson gson = new Gson();
                    intent.putExtra("poiItem", gson.toJson(result));
                }
                intent.putExtra("isHour",isHour);
                intent.putExtra("subUnitName",subUnitName);
                startActivityForResult(intent,1000);
            }
        });

        // The icon and the mSetting text both toggle the default flag through setSelect, while the
        // other flag is toggled only by its own icon.
        mImSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                setSelect();
            }
        });
        im_ziti_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                setZitiSelect();
            }
        });
        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setSelect();
            }
        });
        mBtSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                saveAddress();
            }
        });
    }

    /**
     * 选择地址
     */
    private void setSelectAddress(){
        PhoneUtil.hideSoftInputMode(this,mAddress);
        // Builds a province, city and area picker; the colours are passed as resource ids, and the
        // keyboard is hidden first so the dialog is not covered.
        final AddressBottomDialog mDialog = new AddressBottomDialog(this, null);
        mDialog.setTextSize(14);
        mDialog.setIndicatorBackgroundColor(R.color.color_FFC832);
        mDialog.setTextSelectedColor(R.color.color_000000);
        mDialog.setTextUnSelectedColor(R.color.color_999999);
        mDialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AddressPrvInfo province, AddressCityInfo city, AddressAreaInfo area) {
                if (mInfoBean != null){
                    mInfoBean.prv_num_id = province.prv_num_id;
                    mInfoBean.city_num_id = city.city_num_id;
                    mInfoBean.city_area_num_id = area.city_area_num_id;
                    // The three names are joined with no separator, so province "A", city "B" and
                    // area "C" give adr "ABC"; the ids are stored only when a bean exists.
                    mInfoBean.adr = province.prv_name + city.city_name + area.city_area_name;
                }
                if (!TextUtils.isEmpty(mInfoBean.adr)){
                    setTextData(mAddress, mInfoBean.adr);
                }
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    /**
     * Flips the tag and default_sign together so that the bean and the icon agree; a current tag
     * of true gives 0 and unchecked, false gives 1 and checked.
     */
    private void setSelect(){
        if((boolean) mImSelect.getTag()){
            mInfoBean.default_sign = 0;
            mImSelect.setTag(false);
            setImageSelect(false);
        }else{
            mInfoBean.default_sign = 1;
            mImSelect.setTag(true);
            setImageSelect(true);
        }
    }

    /**
     * Same toggle as setSelect, applied to selfpick_sign and the im_ziti_select icon.
     */
    private void setZitiSelect(){
        if((boolean) im_ziti_select.getTag()){
            mInfoBean.selfpick_sign = 0;
            im_ziti_select.setTag(false);
            setZitiImageSelect(false);
        }else{
            mInfoBean.selfpick_sign = 1;
            im_ziti_select.setTag(true);
            setZitiImageSelect(true);
        }
    }

    /**
     * Changes only the icon and label colour; callers must update the view tag and the bean
     * themselves, as setSelect and setData do.
     */
    public void setImageSelect(boolean isChecked){
        if(!isChecked){
            mImSelect.setImageDrawable(getDrawables(R.mipmap.as_icon_unselect));
            mSetting.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
        }else {
            mImSelect.setImageDrawable(getDrawables(R.mipmap.as_icon_select));
            mSetting.setTextColor(ContextCompat.getColor(this,R.color.as_B6404A));
        }
    }

    public void setZitiImageSelect(boolean isChecked){
        if(!isChecked){
            im_ziti_select.setImageDrawable(getDrawables(R.mipmap.as_icon_unselect));
            tv_ziti_setting.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
        }else {
            im_ziti_select.setImageDrawable(getDrawables(R.mipmap.as_icon_select));
            tv_ziti_setting.setTextColor(ContextCompat.getColor(this,R.color.as_B6404A));
        }
    }


    /**
     * A null or empty value clears the view instead of leaving earlier text in place.
     */
    public void setTextData(TextView key,String resData){
        if (!TextUtils.isEmpty(resData)){
            key.setText(resData);
        }else {
            key.setText("");
        }
    }
    public Drawable getDrawables(int drawablesResId){
        Drawable drawable= ContextCompat.getDrawable(this, drawablesResId);
        return drawable;

    }


    /**
     * 保存地址
     */
    private void saveAddress(){

        // Fields are checked in the order name, phone present, phone format, area, door number;
        // the first failure shows a toast and stops. Name and phone are written into the bean as
        // soon as they pass, so they stay there even if a later check fails.
        String name = mName.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();
        String detailed = mDetailed.getText().toString().trim();

        // Prefers the text of address_detail and falls back to mAddress when it is blank; the
        // value is used only for the emptiness check, not stored.
        String address = TextUtils.isEmpty(address_detail.getText().toString().trim())?mAddress.getText().toString().trim():address_detail.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            BLToast.showToast(this, "请输入收件人");
            return;
        }
        mInfoBean.cont_empe = name;
        if (TextUtils.isEmpty(phone)){
            BLToast.showToast(this, "请输入手机号码");
            return;
        }
        mInfoBean.contact_no = phone;
        if (!AddressUtil.isMobileNO(phone)){
            BLToast.showToast(this, "请输入正确手机号码");
            return;
        }
        if (TextUtils.isEmpty(address)){
            BLToast.showToast(this, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(detailed)){
            BLToast.showToast(this, "请输入门牌号");
            return;
        }
        // adr is replaced by the door-number text, which overwrites any joined region names the
        // picker may have written.
        mInfoBean.adr = detailed;
        mInfoBean.tag = tagStr;
        // Only a map pick updates coordinates and summary; the summary is show_adr followed
        // directly by show_title, so "X Road" and "Y Mall" become "X RoadY Mall". Without a pick
        // the bean keeps the values it was loaded with.
        if(poiItem!=null){
            mInfoBean.maplocation_x = poiItem.longitude;
            mInfoBean.maplocation_y = poiItem.latitude;
            mInfoBean.location_summary = poiItem.show_adr+poiItem.show_title;
        }

        if (mEditPresenter != null){
            // Sent as an "update"; the outcome returns asynchronously through onSuccess or
            // onError.
            mEditPresenter.requestEditAddress(mInfoBean, "update");
        }
    }

    /**
     * Unchecked cast to the type the caller assigns to, so a mismatched view type fails with
     * ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id){

        return (T) findViewById(id);
    }

    @Override
    public void onSuccess(AddressResultBean bean, String type) {
        // The success result carries the key "data" with an empty string; after it is sent the
        // server message is shown and the screen closes.
        if (!TextUtils.isEmpty(mCallId)){
            CC.sendCCResult(mCallId, CCResult.success("data", ""));
        }
        BLToast.showToast(AddressEditActivity.this, bean.message);
        finish();
    }

    @Override
    public void onError(String resCode, String resMsg, String extra) {
        // The message is shown for every error; when resCode equals the as_token_error string
        // resource the login screen also opens, and this screen stays open.
        BLToast.showToast(this, resMsg);
        if (!TextUtils.isEmpty(resCode))
            if (TextUtils.equals(getString(R.string.as_token_error), resCode)) {
                LwJumpUtil.startLogin(this);
            }
    }


    /**
     * Index 1 to 4 highlights home, company, school or other, each with its own background, stroke
     * and text colour, and resets the other three to white, DDDDDD and 333333; any other index
     * changes nothing.
     */
    private void setTagInfo(int index){
        if (index ==1){
            tv_home.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_fff4d1));
            tv_home.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_efa400));
            tv_home.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_efa400));

            tv_company.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this, R.color.white));
            tv_company.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_company.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));

            tv_school.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.white));
            tv_school.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_school.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));

            tv_other.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.white));
            tv_other.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_other.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));
        }else if(index ==2){
            tv_home.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.white));
            tv_home.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_home.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));

            tv_company.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this, R.color.as_e3eefc));
            tv_company.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_438cf3));
            tv_company.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_438cf3));

            tv_school.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.white));
            tv_school.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_school.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));

            tv_other.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.white));
            tv_other.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_other.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));
        }else if(index ==3){
            tv_home.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.white));
            tv_home.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_home.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));

            tv_company.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this, R.color.white));
            tv_company.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_company.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));

            tv_school.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_e2f6f5));
            tv_school.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_60c9bf));
            tv_school.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_60c9bf));

            tv_other.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.white));
            tv_other.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_other.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));
        }else if(index ==4){
            tv_home.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.white));
            tv_home.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_home.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));

            tv_company.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this, R.color.white));
            tv_company.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_company.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));

            tv_school.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.white));
            tv_school.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_DDDDDD));
            tv_school.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.color_333333));

            tv_other.getDelegate().setBackgroundColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_edf9e5));
            tv_other.getDelegate().setStrokeColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_8ed65d));
            tv_other.setTextColor(ContextCompat.getColor(AddressEditActivity.this,R.color.as_8ed65d));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with returned data and an "addressInfo" extra is handled; a cancelled
        // pick returns no data, so the earlier poiItem and text stay.
        if(requestCode==1000&&data!=null){
            if(data.getStringExtra("addressInfo")!=null){
                String poiInfi = data.getStringExtra("addressInfo");
                Gson gson = new Gson();
                poiItem = gson.fromJson(poiInfi,
                        AddressSelectResultBean.class);
                // Shows the same show_adr plus show_title text that saveAddress stores as
                // location_summary.
                mAddress.setText(poiItem.show_adr+poiItem.show_title);
            }
        }
    }
}
