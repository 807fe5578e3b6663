/*
 * Shows the raffle codes a user has joined in a RecyclerView, one row per RaffleCodeItem with the
 * code, a price-and-prize line, the goods image and a status label. onBindViewHolder fills the
 * fixed fields and then calls judgeRaffleState, which sets both the label and a click listener
 * from the same status and winner-status strings. Clicking an ongoing code either shows a
 * pending-result toast or opens a share dialog whose link carries the member's id. Clicking an
 * ended code shows a popup for won or not won.
 */
package com.draterio.app.raffle.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RaffleCodeItem;
import com.draterio.app.raffle.ui.popup.GainingStatePopup;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

/**
 * 广场& 活动分享的 免费抢已参与页
 */
public class FreePanicBuyJoinedAdapter extends RecyclerView.Adapter<FreePanicBuyJoinedAdapter.ViewHolder> {

    private ArrayList<RaffleCodeItem> dataList;
    private Context mContext;

    public FreePanicBuyJoinedAdapter(Context context, ArrayList<RaffleCodeItem> items){
        this.dataList = items;
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_panic_joined, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RaffleCodeItem item = dataList.get(position);
        // The price prefix depends on prize type: "1" gives "¥" plus the price, and "3" gives the
        // promotion code plus the points word. Type "2" and unknown types leave it empty. E.g.
        // type "1", price "9.9" and prize "X" show "¥9.9 X", while type "2" shows " X" with a
        // leading space.
        String price = "";
        if(TextUtils.equals("1", item.getPrize_type())){
            price = "¥" + item.getPrice();
        } else if("2".equals(item.getPrize_type())){
            //优惠券

        } else if(TextUtils.equals("3", item.getPrize_type())){
            price = item.getPromotion_code() + "积分";
        }
        holder.tvRaffleCode.setText(item.getDraw_code());
        holder.tvPriceTitle.setText(price + " " + item.getPrize_name());
        Glide.with(mContext).load(item.getUrl())
                .apply(RequestOptions.centerCropTransform())
                .into(holder.ivGoods);

        // Runs on every bind because it sets or clears the label and replaces the listener, which
        // a recycled row would otherwise keep from its previous item.
        judgeRaffleState(holder, item);
    }

    /**
     * Status "0" means ongoing, where winner status "2" means the result is pending. Status "2"
     * means ended, where winner status "1" means won. For any other status the previous text
     * from a recycled view is cleared.
     */
    private void judgeRaffleState(final ViewHolder holder, RaffleCodeItem item){
          //判断状态
        if("0".equals(item.getStatus())){
            if("2".equals(item.getWinner_status())){
                holder.tvMoreRaffleCode.setText("待公布");
            } else{
                holder.tvMoreRaffleCode.setText("获得更多抽奖码");
            }
        } else if("2".equals(item.getStatus())){
            if("1".equals(item.getWinner_status())){
                holder.tvMoreRaffleCode.setText("已中奖");
            } else{
                holder.tvMoreRaffleCode.setText("未中奖");
            }
        } else {
            holder.tvMoreRaffleCode.setText("");
        }

        // The listener checks the captured item's status again at click time. For status "2",
        // winner status "1" or "0" opens a popup, and any other value does nothing even though the
        // label reads as not won. Statuses other than "0" and "2" do nothing.
        holder.tvMoreRaffleCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if("0".equals(item.getStatus())){
                    //待公布的抽奖码
                    if("2".equals(item.getWinner_status())){
                        BLToast.showToast(mContext, "待公布中奖结果");
                        return;
                    }

                    // The share link is the H5 base URL plus "lottery_free_detail", with the
                    // activity code, the current member's usr_num_id and is_share=1.
                    Uri uri = Uri
                            .parse(NetworkConfig.getH5Url() + "lottery_free_detail")
                            .buildUpon()
                            .appendQueryParameter("code", item.getRaffle_activity_code())
                            .appendQueryParameter("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
                            .appendQueryParameter("is_share", "1")
                            .build();

                    // The goods URL and the built link go to the share dialog together with a
                    // fixed title, description and share-tracking entity.
                    String url = item.getGoods_url();
                    LwShareUtil.startShareDlg(mContext, "【0元抽奖】", "点击，免费拿走惊喜大奖！", url,
                            uri.toString(), new ShareEntity("抽奖", "", ""));
                } else if("2".equals(item.getStatus())){
                    //活动结束的抽奖码
                    if("1".equals(item.getWinner_status())){
                        //中奖
                        new XPopup.Builder(mContext)
                                .asCustom(new GainingStatePopup(mContext, 1))
                                .show();
                    } else if("0".equals(item.getWinner_status())){
                        //未中奖
                        new XPopup.Builder(mContext)
                                .asCustom(new GainingStatePopup(mContext, 0))
                                .show();
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Views are looked up once per inflated row; tvMoreRaffleCode is bound to the tv_more_lottery
     * id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvRaffleCode;  //抽奖码
        TextView tvPriceTitle; //价格与奖品名
        ImageView ivGoods;//图片
        TextView tvMoreRaffleCode;

        ViewHolder(View view) {
            super(view);
            tvRaffleCode = view.findViewById(R.id.tv_raffle_code);
            tvPriceTitle = view.findViewById(R.id.tv_price_title);
            ivGoods = view.findViewById(R.id.iv_goods);
            tvMoreRaffleCode = view.findViewById(R.id.tv_more_lottery);
        }
    }
}
