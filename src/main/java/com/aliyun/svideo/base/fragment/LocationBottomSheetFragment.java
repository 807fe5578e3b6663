/*
 * A full-height bottom sheet lets the user search AMap points of interest within 5000 m of a given
 * point, in a given city, and pick one. getInstace puts the point and city into the arguments,
 * which onViewCreated reads before it runs the first search. Every edit of the search text starts
 * a new asynchronous search, and each successful reply replaces the shared pois list that backs
 * the adapter. Picking a row, or the "unselected" choice, is posted as a LocationSelectEvent on
 * the default EventBus. The close button calls the HideViewCallback, so setHideViewCallback must
 * be called before the sheet is shown.
 */
package com.aliyun.svideo.base.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.R;
import com.aliyun.svideo.base.adapter.LocationSearchAdapter;
import com.aliyun.svideo.base.event.LocationSelectEvent;
import com.aliyun.svideo.base.utils.Utils;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.andrefrsousa.superbottomsheet.SuperBottomSheetFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class LocationBottomSheetFragment extends SuperBottomSheetFragment {

    private LocationSearchAdapter adapter;
    private TextView tv_unselected;
    private ImageView searchDelete;
    private EditText editText;
    private HideViewCallback callback;
    private View view;
    private String city;
    private LatLonPoint latLonPoint;

    /**
     * Holds the latest search results; adapter positions index into this list when a row is
     * clicked, so it must be replaced together with the adapter data.
     */
    private ArrayList<PoiItem> pois = new ArrayList<>();

    /**
     * The point and city go through the arguments Bundle rather than fields, so they are still
     * there when the fragment is re-created.
     */
    public static LocationBottomSheetFragment getInstace(LatLonPoint point, String city){
        LocationBottomSheetFragment instace = new LocationBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("latLonPoint", point);
        bundle.putString("city", city);
        instace.setArguments(bundle);
        return instace;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup,
                             @Nullable Bundle bundle
    ) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
         view = layoutInflater.inflate(R.layout.location_search_layout, viewGroup,false);
        return view;
    }

    @Override
    public int getPeekHeight() {
        // The peek height equals the screen height, so the sheet opens at its full height instead
        // of part-way.
        return  Utils.getScreenHeight(getActivity());
    }

    @Override
    public int getBackgroundColor() {
        return getActivity().getColor(R.color.location_search_bg);
    }

    @Override
    public float getCornerRadius() {
        // A radius of 0 gives the sheet square corners.
        return 0;
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // latLonPoint may be null; in that case doSearchQuery returns before making any request,
        // and the list stays empty.
        latLonPoint = getArguments().getParcelable("latLonPoint");
        city = getArguments().getString("city");
        TextView cityView = view.findViewById(R.id.city);
        ImageView delete = view.findViewById(R.id.iv_delete);
        searchDelete = view.findViewById(R.id.iv_search_delete);
        tv_unselected = view.findViewById(R.id.tv_unselected);
        editText = view.findViewById(R.id.editText);
        RecyclerView recycleView = view.findViewById(R.id.recycleView);

        // The city label is set only when a city was supplied; otherwise it keeps whatever text
        // the layout gives it.
        if (city != null && !city.isEmpty()){
            cityView.setText(city);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        adapter = new LocationSearchAdapter(getActivity());
        recycleView.setAdapter(adapter);
        // This first search runs with the empty text of the new EditText, so the sheet opens with
        // results near the point.
        doSearchQuery();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is shown only while there is text to clear.
                if (!charSequence.toString().isEmpty()){
                    searchDelete.setVisibility(View.VISIBLE);
                }else{
                    searchDelete.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searching after every change means typing, deleting or clearing the field each
                // starts its own request.
                doSearchQuery();
            }
        });
        adapter.setOnItemClickListener(new LocationSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Title and snippet are read from pois at the tapped index, which assumes the
                // adapter is showing this same list.
                EventBus.getDefault().post(new LocationSelectEvent(pois.get(position).getTitle(), pois.get(position).getSnippet(), position));
            }
        });

        tv_unselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Empty strings with index -1 tell the receiver that no location was chosen.
                EventBus.getDefault().post(new LocationSelectEvent("", "", -1));
            }
        });

        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Emptying the text fires afterTextChanged, which searches again with an empty
                // keyword.
                editText.setText("");
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // callback is the one set through setHideViewCallback.
                callback.hideView();
            }
        });

    }


    private void doSearchQuery() {
        // The trimmed text is the keyword; the query is limited to the stored city and to the
        // first page of results.
        String trim = editText.getText().toString().trim();
        PoiSearch.Query query = new PoiSearch.Query(trim, "", city);
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查询页码
        PoiSearch poiSearch = null;
        // With no center point no bounded search can be built, so nothing is requested and the
        // current results stay.
        if (latLonPoint == null){
            return;
        }
        try {
            // If construction throws, no request is made.
            poiSearch = new PoiSearch(getActivity(), query);
        } catch (AMapException e) {
            e.printStackTrace();
            return;
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A failing code or a null result leaves the previous list and adapter as they
                // were.
                if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
                    return;
                }
                // Clearing and refilling the same list keeps the reference the click handler reads
                // from.
                pois.clear();
                pois.addAll(poiResult.getPois());
                adapter.setData(pois);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));//设置周边搜索的中心点以及区域
        poiSearch.searchPOIAsyn();//异步搜索
    }

    /**
     * Must be set before the close button is tapped, because the click handler calls the callback
     * without a check.
     */
    public void setHideViewCallback(HideViewCallback callback){
        this.callback = callback;
    }

    public interface HideViewCallback{
        void hideView();
    }

}
