/*
 * Lets the user pick a province, then a city, then a county, and reports the chosen entries to a
 * listener. Each tap asks the presenter for the next level's list. The presenter's answers come
 * back through this class's callbacks, which post them to the handler. The handler stores the
 * list, swaps the single ListView to the matching adapter and moves the current tab forward.
 * Selection state is shared across these steps as a list per level plus a selected index per
 * level. Picking a higher level clears every level below it.
 */
package com.draterio.app.storeinfo.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.entity.AddressAreaBean;
import com.draterio.app.storeinfo.entity.AddressAreaInfo;
import com.draterio.app.storeinfo.entity.AddressCityBean;
import com.draterio.app.storeinfo.entity.AddressCityInfo;
import com.draterio.app.storeinfo.entity.AddressPramsCode;
import com.draterio.app.storeinfo.entity.AddressPrvBean;
import com.draterio.app.storeinfo.entity.AddressPrvInfo;
import com.draterio.app.storeinfo.constract.AddressCityPresenter;
import com.draterio.app.lib.widget.BLToast;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The region picker of the store screens' address dialog: a three-tab province, city and county
 * picker. One ListView swaps adapters as the tabs change, and the presenter's results arrive
 * through the handler.
 */
public class AddressSelector implements AdapterView.OnItemClickListener, ISelectAddressView {

    // Tab索引_省份
    private static final int INDEX_TAB_PROVINCE = 0;
    // Tab索引_城市
    private static final int INDEX_TAB_CITY = 1;
    // Tab索引_区县
    private static final int INDEX_TAB_COUNTY = 2;
    //  无效索引
    private static final int INDEX_INVALID = -1;

    private Context context;
    private final LayoutInflater inflater;
    private View view;
    private TextView textViewProvince;
    private TextView textViewCity;
    private TextView textViewCounty;
    private ListView listView;
    private LinearLayout layout_tab;
    private RelativeLayout mRlTitle;
    private View indicator;
    private OnDialogCloseListener dialogCloseListener;
    private OnAddressSelectedListener listener;


    /**
     * Parsed from the constructor's JSON when it is not empty, and null otherwise; getCity reads
     * its cityCode.
     */
    private AddressPramsCode mPrameCode;
    private AddressCityPresenter mCityPresenter;

    /**
     * Decides which list shows, how onItemClick reads a tap, where the indicator slides to and
     * which tab is disabled.
     */
    private int tabIndex = INDEX_TAB_PROVINCE;
    /**
     * Both hold color resource ids, not colors; while either is still 0, tab text colors are left
     * untouched.
     */
    private int selectedColor;
    private int unSelectedColor;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    private CountyAdapter countyAdapter;

    /**
     * Each list stays null until the presenter answers for its level. A list is set back to null
     * when a level above it is picked, which also hides its tab.
     */
    private List<AddressPrvInfo> provinces;
    private List<AddressCityInfo> cities;
    private List<AddressAreaInfo> counties;

    /**
     * Index of the chosen row in the list of the same level, or -1 when that level has no choice.
     * Adapters mark rows by these, and callbackInternal reads the entries they point to.
     */
    private int provinceIndex = INDEX_INVALID;
    private int cityIndex = INDEX_INVALID;
    private int countyIndex = INDEX_INVALID;

    /**
     * Copies of the tapped positions that are not reset when a higher level changes; they are used
     * only to report positions to selectorAreaPositionListener.
     */
    public int provincePostion;
    public int cityPosition;
    public int countyPosition;
    private onSelectorAreaPositionListener selectorAreaPositionListener;

    private static final int WHAT_PROVINCES_PROVIDED = 0;
    private static final int WHAT_CITIES_PROVIDED = 1;
    private static final int WHAT_COUNTIES_PROVIDED = 2;

    /**
     * Built without a Looper, so it runs on the looper of the thread that creates the selector.
     * Presenter results are therefore applied on that thread, and always after the code that
     * queued them has returned.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_PROVINCES_PROVIDED:
                    // Loading provinces keeps tabIndex as it is; only the list and its adapter
                    // change.
                    AddressSelector.this.provinces = (List<AddressPrvInfo>) msg.obj;
                    provinceAdapter.notifyDataSetChanged();
                    listView.setAdapter(provinceAdapter);
                    break;
                case WHAT_CITIES_PROVIDED:
                    AddressSelector.this.cities = (List<AddressCityInfo>) msg.obj;
                    cityAdapter.notifyDataSetChanged();
                    // An empty city list means the province has no cities, so the address is
                    // reported with the province alone. Here the list and tab do not move forward.
                    if (notEmpty(cities)) {
                        listView.setAdapter(cityAdapter);
                        tabIndex = INDEX_TAB_CITY;
                    } else {
                        // Reports with cityIndex and countyIndex at -1, which onItemClick reset,
                        // so only a province is passed on.
                        callbackInternal();
                    }
                    break;
                case WHAT_COUNTIES_PROVIDED:
                    // Reached even for a null list, since onAreaSuccess always sends this message;
                    // the empty branch then reports province and city.
                    AddressSelector.this.counties = (List<AddressAreaInfo>) msg.obj;
                    countyAdapter.notifyDataSetChanged();
                    if (notEmpty(counties)) {
                        listView.setAdapter(countyAdapter);
                        tabIndex = INDEX_TAB_COUNTY;
                    } else {
                        callbackInternal();
                    }
                    break;
            }

            // Runs for every message, so each new list also refreshes tab visibility, enabled
            // state and the indicator.
            updateTabsVisibility();
            updateProgressVisibility();
            updateIndicator();

            return true;
        }
    });


    /**
     * code is JSON for AddressPramsCode. With an empty code the province list is requested at
     * once. Otherwise nothing is requested here, and the caller goes on with getCity.
     */
    public AddressSelector(Context context, final String code) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();
        initAdapters();
        if (TextUtils.isEmpty(code)) {
            retrieveProvinces();
        } else {
            mPrameCode = new Gson().fromJson(code, AddressPramsCode.class);
        }
    }

    private void initViews() {

        // Inflated without a parent, so the root's layout params come from whatever container the
        // caller adds the view to.
        view = inflater.inflate(R.layout.as_selector, null);
        mRlTitle = view.findViewById(R.id.rl_title);

        listView = view.findViewById(R.id.listView);
        indicator = view.findViewById(R.id.indicator);
        layout_tab = view.findViewById(R.id.layout_tab);
        textViewProvince = view.findViewById(R.id.textViewProvince);
        textViewCity = view.findViewById(R.id.textViewCity);
        textViewCounty = view.findViewById(R.id.textViewCounty);
        textViewProvince.setOnClickListener(new OnProvinceTabClickListener());
        textViewCity.setOnClickListener(new OnCityTabClickListener());
        textViewCounty.setOnClickListener(new onCountyTabClickListener());
        listView.setOnItemClickListener(this);

        // Places the indicator under the province tab, because tabIndex still starts at the
        // province index.
        updateIndicator();
    }

    public void setOnDialogCloseListener(OnDialogCloseListener dialogCloseListener) {
        this.dialogCloseListener = dialogCloseListener;
    }


    // 设置tab选中文字颜色
    public void setTextSelectedColor(int color) {
        // Takes a color resource id, which updateTabTextColor resolves through ContextCompat.
        this.selectedColor = color;
    }

    // 设置tab未选中文字颜色
    public void setTextUnSelectedColor(int color) {
        this.unSelectedColor = color;
    }

    public void setTextSize(float size) {
        textViewProvince.setTextSize(size);
        textViewCity.setTextSize(size);
        textViewCounty.setTextSize(size);
    }

    /**
     * Takes a color resource id; the string overload below takes a color text that
     * Color.parseColor can read.
     */
    public void setBackgroundColor(int colorResId) {
        layout_tab.setBackgroundColor(ContextCompat.getColor(context, colorResId));
    }

    public void setIndicatorBackgroundColor(int colorResId) {

        indicator.setBackgroundColor(ContextCompat.getColor(context, colorResId));
    }

    public void setIndicatorBackgroundColor(String color) {
        indicator.setBackgroundColor(Color.parseColor(color));
    }

    private void initAdapters() {
        // The presenter is given this selector as its view, so its results come back through the
        // onPrv, onCity and onArea callbacks.
        if (mCityPresenter == null) {
            mCityPresenter = new AddressCityPresenter(this);
        }

        provinceAdapter = new ProvinceAdapter();
        cityAdapter = new CityAdapter();
        countyAdapter = new CountyAdapter();
    }

    private void updateIndicator() {
        // Posted to the view's queue instead of run at once, so it reads tab positions and widths
        // after the current change to text or visibility has been laid out.
        view.post(new Runnable() {
            @Override
            public void run() {
                switch (tabIndex) {
                    case INDEX_TAB_PROVINCE:
                        AnimatorSet animatorSet = buildIndicatorAnimatorTowards(textViewProvince);
                        animatorSet.start();
                        break;
                    case INDEX_TAB_CITY:
                        AnimatorSet animatorSet1 = buildIndicatorAnimatorTowards(textViewCity);
                        animatorSet1.start();
                        break;
                    case INDEX_TAB_COUNTY:
                        AnimatorSet animatorSet2 = buildIndicatorAnimatorTowards(textViewCounty);
                        animatorSet2.start();

                        break;
                }
            }
        });

    }

    /**
     * Animates the indicator's X from where it is to the target tab's X. At the same time its
     * width goes from its current layout width to the tab's measured width. For example, moving
     * from a 90 px tab at 0 to a 120 px tab at 100 slides X 0→100 and widens it 90→120 together.
     */
    private AnimatorSet buildIndicatorAnimatorTowards(TextView target) {
        //indicator shift
        ObjectAnimator oa = ObjectAnimator.ofFloat(indicator, "X",
                indicator.getX(), target.getX());
        //indicator resize
        final ViewGroup.LayoutParams params = indicator.getLayoutParams();
        ValueAnimator va = ValueAnimator.ofInt(params.width, target.getMeasuredWidth());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Width is not an animatable property here, so each frame writes it into the
                // layout params and sets them again to trigger a relayout.
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(oa, va);

        return animatorSet;
    }



    /**
     * A tab shows only while its level's list has entries, so clearing cities and counties hides
     * their tabs.
     */
    private void updateTabsVisibility() {
        int provinceVisibility = notEmpty(provinces) ? View.VISIBLE : View.GONE;
        textViewProvince.setVisibility(provinceVisibility);
        // VdsAgent is told of each visibility change after the view itself is updated.
        VdsAgent.onSetViewVisibility(textViewProvince, provinceVisibility);
        int cityVisibility = notEmpty(cities) ? View.VISIBLE : View.GONE;
        textViewCity.setVisibility(cityVisibility);
        VdsAgent.onSetViewVisibility(textViewCity, cityVisibility);
        int countyVisibility = notEmpty(counties) ? View.VISIBLE : View.GONE;
        textViewCounty.setVisibility(countyVisibility);
        VdsAgent.onSetViewVisibility(textViewCounty, countyVisibility);
        // The tab of the list now shown is disabled, so tapping it again does nothing; every other
        // tab stays tappable.
        textViewProvince.setEnabled(tabIndex != INDEX_TAB_PROVINCE);
        textViewCity.setEnabled(tabIndex != INDEX_TAB_CITY);
        textViewCounty.setEnabled(tabIndex != INDEX_TAB_COUNTY);
        if (selectedColor != 0 && unSelectedColor != 0) {
            updateTabTextColor();
        }
    }

    /**
     * The tab of the list on show gets unSelectedColor, and the other two get selectedColor.
     */
    private void updateTabTextColor() {
        if (tabIndex != INDEX_TAB_PROVINCE) {
            textViewProvince.setTextColor(ContextCompat.getColor(context, selectedColor));
        } else {
            textViewProvince.setTextColor(ContextCompat.getColor(context, unSelectedColor));
        }
        if (tabIndex != INDEX_TAB_CITY) {
            textViewCity.setTextColor(ContextCompat.getColor(context, selectedColor));
        } else {
            textViewCity.setTextColor(ContextCompat.getColor(context, unSelectedColor));
        }
        if (tabIndex != INDEX_TAB_COUNTY) {
            textViewCounty.setTextColor(ContextCompat.getColor(context, selectedColor));
        } else {
            textViewCounty.setTextColor(ContextCompat.getColor(context, unSelectedColor));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tap to VdsAgent before the selection is handled.
        VdsAgent.onItemClick(this, parent, view, position, id);
        AddressPrvInfo province;
        AddressCityInfo city;
        AddressAreaInfo county;
        switch (tabIndex) {
            case INDEX_TAB_PROVINCE:
                province = provinceAdapter.getItem(position);
                provincePostion = position;
                textViewProvince.setText(province.prv_name);
                textViewCity.setText("请选择");
                textViewCounty.setText("请选择");

                // The request is sent before the lists are cleared. Its answer reaches the handler
                // only through the message queue, so it is never wiped by the null set just below.
                retrieveCitiesWith(province.prv_num_id);
                cities = null;
                counties = null;
                cityAdapter.notifyDataSetChanged();
                countyAdapter.notifyDataSetChanged();
                // Choosing a province drops any city and county choice. callbackInternal then
                // reports only what is chosen again.
                provinceIndex = position;
                cityIndex = INDEX_INVALID;
                countyIndex = INDEX_INVALID;
                provinceAdapter.notifyDataSetChanged();
                break;
            case INDEX_TAB_CITY:
                city = cityAdapter.getItem(position);
                cityPosition = position;
                textViewCity.setText(city.city_name);
                textViewCounty.setText("请选择");
                retrieveCountiesWith(city.city_num_id);
                counties = null;
                countyAdapter.notifyDataSetChanged();
                cityIndex = position;
                countyIndex = INDEX_INVALID;
                cityAdapter.notifyDataSetChanged();
                break;
            case INDEX_TAB_COUNTY:
                // At the county level the choice is final: the address is reported and no further
                // list is requested.
                county = countyAdapter.getItem(position);
                countyPosition = position;
                textViewCounty.setText(county.city_area_name);
                countyIndex = position;
                countyAdapter.notifyDataSetChanged();
                callbackInternal();
                // Passes on the three tapped positions, which may refer to lists shown before a
                // later change of province or city.
                if (selectorAreaPositionListener != null) {
                    selectorAreaPositionListener.selectorAreaPosition(provincePostion, cityPosition, countyPosition);
                }
                break;
        }

    }


    @Override
    public void onPrvSuccess(AddressPrvBean getPrvAddress, String sCachekey) {
        // A null or empty province answer sends no message, so the picker keeps showing what it
        // had.
        if (null != getPrvAddress && null != getPrvAddress.prv_list && getPrvAddress.prv_list.size() != 0) {
            List<AddressPrvInfo> prv_list = ConvertData(getPrvAddress.prv_list);
            handler.sendMessage(Message.obtain(handler, WHAT_PROVINCES_PROVIDED, prv_list));
        }
    }

    /**
     * Returns a copy of the list without the entries whose prv_num_id is 0; for ids 0, 11, 12 it
     * returns 11 and 12.
     */
    public List<AddressPrvInfo> ConvertData(List<AddressPrvInfo> prv_list) {
        // Its iterator walks a snapshot, so removing from the list during the loop does not break
        // the iteration.
        CopyOnWriteArrayList<AddressPrvInfo> cowlList = new CopyOnWriteArrayList<AddressPrvInfo>(prv_list);
        Iterator<AddressPrvInfo> iterator = cowlList.iterator();
        while (iterator.hasNext()) {
            AddressPrvInfo address = iterator.next();
            if (TextUtils.equals("0", String.valueOf(address.prv_num_id))) {
                cowlList.remove(address);
            }
        }
        return cowlList;
    }

    @Override
    public void onPrvError(String sErrorMsg, String sCacheKey) {
        // Errors only show a toast; lists, indexes and the current tab stay as they were.
        BLToast.showToast(context, sErrorMsg);
    }

    @Override
    public void onCitySuccess(AddressCityBean AddressCityBean, String pid) {
        // Unlike the county answer, an empty city answer sends no message, so the handler's
        // empty-city branch is not reached from here.
        if (null != AddressCityBean && AddressCityBean.city_list != null &&
                AddressCityBean.city_list.size() != 0) {
            List<AddressCityInfo> city_list = AddressCityBean.city_list;
            handler.sendMessage(Message.obtain(handler, WHAT_CITIES_PROVIDED, city_list));
        }
    }

    @Override
    public void onCityError(String sErrorMsg, String sCacheKey) {
        BLToast.showToast(context, sErrorMsg);

    }

    @Override
    public void onAreaSuccess(AddressAreaBean AddressAreaBean, String cid) {
        // A null or empty response still sends a message; no county tab is shown and the handler
        // reports the address.
        List<AddressAreaInfo> city_area_list = null == AddressAreaBean ? null : AddressAreaBean.city_area_list;
        handler.sendMessage(Message.obtain(handler, WHAT_COUNTIES_PROVIDED, city_area_list));
    }

    @Override
    public void onAreaError(String sErrorMsg, String sCacheKey) {
        BLToast.showToast(context, sErrorMsg);
    }

    /**
     * Every request goes through the presenter when one exists; initAdapters creates it before any
     * request is made.
     */
    private void retrieveProvinces() {
        if (mCityPresenter != null) {
            mCityPresenter.requestPrvAddress();
        }
    }

    private void retrieveCitiesWith(int prvNumId) {
        if (mCityPresenter != null) {
            mCityPresenter.requestCityAddress(prvNumId);
        }
    }

    private void retrieveCountiesWith(int cityid) {
        if (mCityPresenter != null) {
            mCityPresenter.requestAreaAddress(cityid);
        }
    }

    /**
     * Builds the selection from the stored lists and indexes. A level that is unchosen, or whose
     * list was cleared, is passed as null. With no listener set, nothing happens.
     */
    private void callbackInternal() {
        if (listener != null) {
            AddressPrvInfo addressPrvInfo = null;
            AddressCityInfo addressCityInfo = null;
            AddressAreaInfo addressAreaInfo = null;
            if (null != provinces && provinceIndex != INDEX_INVALID) addressPrvInfo =
                    provinces.get(provinceIndex);

            if (null != cities && cityIndex != INDEX_INVALID) addressCityInfo =
                    cities.get(cityIndex);

            if (null != counties && countyIndex != INDEX_INVALID) addressAreaInfo =
                    counties.get(countyIndex);

            listener.onAddressSelected(addressPrvInfo, addressCityInfo, addressAreaInfo);
        }
    }

    /**
     * Does nothing while no adapter is set on the list view, as after an empty county response
     * when no list was shown before.
     */
    private void updateProgressVisibility() {
        if (listView.getAdapter() != null) {
            listView.getAdapter().getCount();
        }
    }

    /**
     * Treats null and an empty list alike.
     */
    private static boolean notEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    public View getView() {
        return view;
    }

    public OnAddressSelectedListener getOnAddressSelectedListener() {
        return this.listener;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnSelectorAreaPositionListener(onSelectorAreaPositionListener OnSelectorAreaPositionListener) {
        this.selectorAreaPositionListener = OnSelectorAreaPositionListener;
    }

    /**
     * Used when the constructor was given a code. It hides the title row and requests the counties
     * of the given city. The address is reported at once, before that answer arrives, with
     * whatever indexes are set.
     */
    public void getCity() {
        if (!TextUtils.isEmpty(mPrameCode.cityCode)) {

            mRlTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRlTitle, View.GONE);
            // cityCode must parse as an integer, since Integer.valueOf throws on any other text.
            retrieveCountiesWith(Integer.valueOf(mPrameCode.cityCode));
            counties = null;
            countyAdapter.notifyDataSetChanged();
            countyIndex = INDEX_INVALID;
            countyAdapter.notifyDataSetChanged();
        }
        callbackInternal();
    }


    /**
     * The three tab listeners work alike. Each switches tabIndex and the adapter, scrolls to the
     * chosen row if there is one, and refreshes the tabs and indicator.
     */
    class OnProvinceTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            tabIndex = INDEX_TAB_PROVINCE;
            listView.setAdapter(provinceAdapter);
            if (provinceIndex != INDEX_INVALID) {
                listView.setSelection(provinceIndex);
            }
            updateTabsVisibility();
            updateIndicator();

        }
    }

    class OnCityTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            tabIndex = INDEX_TAB_CITY;
            listView.setAdapter(cityAdapter);
            if (cityIndex != INDEX_INVALID) {
                listView.setSelection(cityIndex);
            }
            updateTabsVisibility();
            updateIndicator();
        }
    }

    class onCountyTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            tabIndex = INDEX_TAB_COUNTY;
            listView.setAdapter(countyAdapter);
            if (countyIndex != INDEX_INVALID) {
                listView.setSelection(countyIndex);
            }
            updateTabsVisibility();
            updateIndicator();
        }
    }

    /**
     * The three adapters read the selector's lists directly, so clearing a list and calling
     * notifyDataSetChanged is enough to empty the view.
     */
    class ProvinceAdapter extends BaseAdapter {

        class Holder {

            TextView textView;
            ImageView imageViewCheckMark;
        }

        @Override
        public int getCount() {
            return provinces == null ? 0 : provinces.size();
        }

        @Override
        public AddressPrvInfo getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the region ids from the data rather than positions.
            return getItem(position).prv_num_id;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.as_item_limit_select, parent, false);
                holder = new Holder();
                holder.textView = view.findViewById(R.id.textView);
                holder.imageViewCheckMark = view.findViewById(R.id.imageViewCheckMark);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            AddressPrvInfo entity = getItem(position);
            holder.textView.setText(entity.prv_name);
            // A row is checked when its id matches the id of the chosen entry. For example, if the
            // chosen index points to id 31, the row with id 31 shows the check mark and disabled
            // text.
            boolean checked = (provinceIndex != INDEX_INVALID &&
                    provinces.get(provinceIndex).prv_num_id == entity.prv_num_id);
            holder.textView.setEnabled(!checked);
            holder.imageViewCheckMark.setVisibility(checked ? View.VISIBLE : View.GONE);
            return view;
        }

    }

    /**
     * Same as the province adapter, over cities and their city_num_id.
     */
    class CityAdapter extends BaseAdapter {

        class Holder {

            TextView textView;
            ImageView imageViewCheckMark;
        }

        @Override
        public int getCount() {
            return cities == null ? 0 : cities.size();
        }

        @Override
        public AddressCityInfo getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).city_num_id;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.as_item_limit_select, parent, false);
                holder = new Holder();
                holder.textView = view.findViewById(R.id.textView);
                holder.imageViewCheckMark = view.findViewById(R.id.imageViewCheckMark);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            AddressCityInfo entity = getItem(position);
            holder.textView.setText(entity.city_name);
            boolean checked = (cityIndex != INDEX_INVALID &&
                    cities.get(cityIndex).city_num_id == entity.city_num_id);
            holder.textView.setEnabled(!checked);
            holder.imageViewCheckMark.setVisibility(checked ? View.VISIBLE : View.GONE);
            return view;
        }

    }

    /**
     * Same as the province adapter, over counties and their city_area_num_id.
     */
    class CountyAdapter extends BaseAdapter {

        class Holder {

            TextView textView;
            ImageView imageViewCheckMark;
        }

        @Override
        public int getCount() {
            return counties == null ? 0 : counties.size();
        }

        @Override
        public AddressAreaInfo getItem(int position) {
            return counties.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).city_area_num_id;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.as_item_limit_select, parent, false);
                holder = new Holder();
                holder.textView = view.findViewById(R.id.textView);
                holder.imageViewCheckMark = view.findViewById(R.id.imageViewCheckMark);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            AddressAreaInfo entity = getItem(position);
            holder.textView.setText(entity.city_area_name);
            boolean checked = (countyIndex != INDEX_INVALID &&
                    counties.get(countyIndex).city_area_num_id == entity.city_area_num_id);
            holder.textView.setEnabled(!checked);
            holder.imageViewCheckMark.setVisibility(checked ? View.VISIBLE : View.GONE);
            return view;
        }

    }

    /**
     * The listener is stored by setOnDialogCloseListener for the dialog holding the picker.
     */
    public interface OnDialogCloseListener {
        void dialogClose();
    }

    /**
     * Receives the three tapped positions after a county is picked.
     */
    public interface onSelectorAreaPositionListener {
        void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition);
    }
}
