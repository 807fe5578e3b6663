/*
 * List adapter for a set of areas (CircleAdsInfo) that shows each name with a selected or
 * unselected icon. Data arrives through setCircleAdsData. The selected row is kept only as a
 * position in checkedAds, which setChecked changes. getView reuses convertView rows and keeps
 * their views in a ViewHolder tag, so setViewData can refill a row without looking its views up
 * again.
 */
package com.draterio.app.circle.attest;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.circle.R;
import com.draterio.app.circle.bean.CircleAdsInfo;

import java.util.List;

/**
 * 所在城市的地区adapter
 */
public class AttestAdsAdapter extends BaseAdapter {

  /**
   * Position of the selected row, or -1 for none; setChecked does not call notifyDataSetChanged,
   * so the caller must refresh the list for the icon to change.
   */
  private int checkedAds = -1;
  private Context mContext;
  private List<CircleAdsInfo> mAdsIfs;

  public AttestAdsAdapter(Context context){
    this.mContext = context;
  }

  @Override
  public int getCount() {
    // The count is 0 until data is set, so no rows are requested before then.
    return mAdsIfs != null ? mAdsIfs.size() : 0;
  }

  @Override
  public CircleAdsInfo getItem(int position) {
    return mAdsIfs.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public class ViewHolder{

    TextView mAdsName;
    ImageView mAdsSel;

  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;

    if(convertView == null){
      holder = new ViewHolder();
      // Inflated with a null parent, so the row is not attached here; the list adds it after
      // getView returns.
      convertView = LayoutInflater.from(mContext).inflate(R.layout.cl_ads_item,null);
      initViewHolder(holder,convertView);
    }else{
      holder = (ViewHolder) convertView.getTag();
    }
    setViewData(holder,position);

    return convertView;
  }

  /**
   * 注册holdler对象
   */
  private void initViewHolder(ViewHolder holder,View view){
    holder.mAdsName = (TextView) view.findViewById(R.id.tv_ads_name);
    holder.mAdsSel = (ImageView) view.findViewById(R.id.im_ads_sel);
    view.setTag(holder);
  }

  /**
   * 设置界面展示
   */
  private void setViewData(ViewHolder holder,int position){

    CircleAdsInfo adsInfo = mAdsIfs.get(position);

    // The name is set or cleared on every bind, so reused rows never keep old text.
    if(!TextUtils.isEmpty(adsInfo.name)){
      holder.mAdsName.setText(adsInfo.name);
    }else{
      holder.mAdsName.setText("");
    }

    // Only the row whose position equals checkedAds gets the selected icon; with -1, every row
    // shows the unselected one.
    if(checkedAds == position){
      holder.mAdsSel.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.cl_ads_sel));
    }else{
      holder.mAdsSel.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.cl_ads_unse));
    }
  }

  public void setCircleAdsData(List<CircleAdsInfo> infos){
    // A null or empty list is ignored, so the previous data and count stay in place; a non-empty
    // list replaces the old one by reference and refreshes the rows.
    if(infos != null && infos.size() != 0){
      mAdsIfs = infos;
      notifyDataSetChanged();
    }
  }

  public void setChecked(int position){
    this.checkedAds = position;
  }
}
