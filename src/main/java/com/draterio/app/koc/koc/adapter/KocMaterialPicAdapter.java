/*
 * Shows material items as center-cropped thumbnails, with a play badge on video items and a
 * selection icon that appears only in editor mode. Tapping an item opens
 * KocMaterialPicShowActivity with the whole list serialized to JSON plus the tapped position.
 * Tapping the selection icon flips that entity's is_select flag and redraws every row. The
 * constructor keeps the caller's list by reference, so the caller sees selection changes made
 * here.
 */
package com.draterio.app.koc.koc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.activity.KocMaterialPicShowActivity;
import com.draterio.app.koc.koc.entity.KocMaterialDetailEntity;
import com.draterio.app.koc.koc.entity.KocMaterialDetailResult;

import java.util.List;

public class KocMaterialPicAdapter extends RecyclerView.Adapter<KocMaterialPicAdapter.MyViewHolder> {

   private List<KocMaterialDetailEntity> mList;
   private Context mContext;
   /**
    * Starts false, so selection icons stay hidden until setChangeEditor(true) is called.
    */
   private boolean isEditor = false;

   public KocMaterialPicAdapter(Context mContext, List<KocMaterialDetailEntity> mList) {
       this.mContext = mContext;
       this.mList = mList;
    }

    /**
     * Rebinds every row, because each holder's icon visibility is read from this flag during
     * binding.
     */
    public void setChangeEditor(boolean flag){
       isEditor = flag;
       notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_material_pic, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
       KocMaterialDetailEntity detailEntity = mList.get(position);

       // Only material_type 2 is treated as video; any other value, unknown ones included, takes
       // the image branch.
       if (detailEntity.material_type==2){
          holder.iv_video.setVisibility(View.VISIBLE);
          // Cleared on both branches so a recycled holder never shows text from an earlier item.
          holder.tv_time.setText("");
          // videos show their first frame as the thumbnail
          Glide.with(mContext).setDefaultRequestOptions(new RequestOptions().frame(0).centerCrop())
                  .load(detailEntity.resource_url).error(R.color.c_F7F7F7).placeholder(R.color.c_F7F7F7).transform(new CenterCrop()).into(holder.pic);
       }else {
           holder.iv_video.setVisibility(View.GONE);
           holder.tv_time.setText("");
           // Placeholder and error use the same grey color, so a failed load leaves a plain grey
           // tile.
           Glide.with(mContext).load(detailEntity.resource_url).error(R.color.c_F7F7F7).placeholder(R.color.c_F7F7F7).transform(new CenterCrop()).into(holder.pic);

       }
       // Set on every bind because holders are recycled across editor-mode changes.
       if (isEditor){
           holder.iv_select.setVisibility(View.VISIBLE);}else {
           holder.iv_select.setVisibility(View.GONE);
       }

       // The icon follows is_select even outside editor mode, where it is hidden anyway.
       if (detailEntity.is_select){
           holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_m_select));
       }else {
           holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_m_un_select));
       }


       holder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               VdsAgent.onClick(this, v);
               Intent intent = new Intent(mContext, KocMaterialPicShowActivity.class);
               // The full list goes under "data" and the tapped index under "position", so the
               // viewer can page through every item starting at the tapped one.
               intent.putExtra("data",new Gson().toJson(getDataInfo()));
               intent.putExtra("position",position);
               mContext.startActivity(intent);
           }
       });

       holder.iv_select.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               VdsAgent.onClick(this, v);
               // Changes the shared entity in place; notifyDataSetChanged then swaps its icon
               // between the selected and unselected drawables.
               mList.get(position).is_select = !mList.get(position).is_select;
               notifyDataSetChanged();
           }
       });


    }

    /**
     * Wraps the live list rather than a copy, so the JSON reflects the current is_select values.
     */
    private KocMaterialDetailResult getDataInfo() {
        KocMaterialDetailResult detailResult = new KocMaterialDetailResult();
        detailResult.material_list = mList;
        return detailResult;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView tv_time;
        private ImageView iv_video,iv_select;

        public MyViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

}
