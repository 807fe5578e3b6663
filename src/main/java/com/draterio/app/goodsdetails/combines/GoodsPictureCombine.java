/*
 * Shows the goods description section of a details list. When the preloader delivers
 * GoodsInfoDataLoader data, it clears its floors and adds a title floor plus one floor holding the
 * joined head, body and end description strings. A separate helper can pull absolute image URLs
 * out of an HTML description into the urls list.
 */
package com.draterio.app.goodsdetails.combines;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.bean.GoodsPicInfoBean;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Desc 商品详情楼层
 */
public class GoodsPictureCombine extends AbstractFloorCombine {

    private IUI mIUI;

    /**
     * Recreated empty on each data delivery; addData appends to it, so it must be set first.
     */
    private List<String> urls;

    public GoodsPictureCombine(int key) {
        super(key);
    }

    @Override
    protected void onUIReady(IUI iui, boolean isWifi) {
        mIUI = iui;
        PreLoader.listenData(getKey(),new GroupedDataListener<GoodsInfoBean>(){
            @Override
            public String keyInGroup() {
                return "GoodsInfoDataLoader";
            }

            @Override
            public void onDataArrived(GoodsInfoBean data) {
                // Clearing first means a repeated delivery replaces the title and description
                // floors instead of stacking them.
                getFloors().clear();
                urls = new ArrayList<>();
                GoodsPicInfoBean infoBean = data.mPicInfoBean;
                String detail = "";
                // Empty parts are skipped and the rest are joined in order; for example head "A",
                // empty body and end "C" give "AC".
                if (!TextUtils.isEmpty(infoBean.head_desc)){
                    detail = infoBean.head_desc;
                }
                if (!TextUtils.isEmpty(infoBean.wap_desc)){
                    detail = detail + infoBean.wap_desc;
                }
                if (!TextUtils.isEmpty(infoBean.end_desc)){
                    detail = detail + infoBean.end_desc;
                }
                // The title goes in before the description floor, and setTitle inserts on its own,
                // so the UI is updated twice per delivery.
                setTitle();
                Log.e("kmdev","detail="+detail);
                Floor floor = Floor.buildFloor(R.layout.gs_pic_item,detail);
                add(floor);
                info2Insert(mIUI);
            }
        });
    }

    private void addData(String prod_desc) {
        Document doc = Jsoup.parse(prod_desc);
        // Only img tags with a src attribute are matched; relative or other-scheme sources are
        // dropped by the check below.
        Elements elements = doc.select("img[src]");

        for (Element element : elements) {
            String src = element.attr("src");
            if (src.trim().startsWith("http://") || src.trim().startsWith("https://")) {
                // Each absolute URL is passed through GoodsUtils.isUrlInvolve before being stored,
                // and the returned value is what goes into urls.
                src = GoodsUtils.isUrlInvolve(src);
                urls.add(src);
            }
        }
    }

    private void setTitle() {
        add(Floor.buildFloor(R.layout.gs_details_title,"商品详情"));
        info2Insert(mIUI);
    }

}
