/*
 * Binds free-raffle activity cards in a RecyclerView. Each row shows the prize price, name and
 * image, a raffle-code area chosen by how many codes the user holds, a per-row countdown to the
 * activity end, and a rolling list of participants fetched from the network. onBindViewHolder
 * drives each row: it cancels the holder's earlier timer and starts a CountDownTimer whose ticks
 * call setCutOffTime and whose finish calls setZeroEndTime. It also calls setRaffleUser, which
 * tags the holder with a fresh token so replies for an earlier binding are dropped. Every started
 * timer is also kept in mCountDownMap so cancelAllTimers can stop them from outside the adapter.
 */
package com.draterio.app.raffle.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundRelativeLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwRollingLayout;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.callback.NetCallBack;
import com.draterio.app.raffle.entity.ActivityRaffleUserData;
import com.draterio.app.raffle.entity.ActivityRaffleUserItem;
import com.draterio.app.raffle.entity.FreePanicStartItem;
import com.draterio.app.raffle.entity.RaffleDrawCodeDtos;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.raffle.ui.popup.MyRaffleCodePopup;
import com.draterio.app.raffle.utils.NetUtils;
import com.lxj.xpopup.XPopup;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 免费抢购进行中页面适配器
 */
public class FreePanicBuyingAdapter extends RecyclerView.Adapter<FreePanicBuyingAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list is the one read in onBindViewHolder and
     * getItemCount.
     */
    private List<FreePanicStartItem> mDataList;
    private Context mContext;
    /**
     * Dereferenced without a null check in the join-button click handler, so setCallBack must be
     * called before any row can be clicked.
     */
    private  PanicBuyAdapterCallback mCallBack;
    /**
     * Started timers keyed by the hash of a holder's code TextView, so each holder has one entry
     * that a later bind of the same holder overwrites.
     */
    private SparseArray<CountDownTimer> mCountDownMap;

    public void setCallBack(PanicBuyAdapterCallback callBack) {
        this.mCallBack = callBack;
    }

    public FreePanicBuyingAdapter(Context context, List<FreePanicStartItem> dataList) {
        this.mDataList = dataList;
        this.mContext = context;
        mCountDownMap = new SparseArray<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; passing the parent
        // still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_panic_buying, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final FreePanicStartItem item = mDataList.get(i);

        // The price text depends on the prize type. For example, type "1" with price 99 gives
        // "¥99", and type "3" gives the promotion code followed by the points suffix. Type "2" and
        // any other value leave the text empty.
        String priceStr = "";
        if(TextUtils.equals("1",item.getPrize_type())){
            priceStr = "¥" + item.getPrice();
        }else if(TextUtils.equals("2",item.getPrize_type())){
        }else if(TextUtils.equals("3",item.getPrize_type())){
            priceStr = item.getPromotion_code() + "积分";
        }

        viewHolder.tvOriginalPrice.setText(priceStr);
        // ORs in the strike-through flag so the paint's other flags are kept; repeating it on
        // every rebind has no further effect.
        viewHolder.tvOriginalPrice.getPaint().setFlags(viewHolder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String nameStr = !TextUtils.isEmpty(item.getPrize_name()) ?
                item.getPrize_name() : "";

        viewHolder.tvActivityName.setText(nameStr);

        Glide.with(mContext)
                .load(item.getUrl())
                .apply(RequestOptions.centerCropTransform())
                .into(viewHolder.ivActivity);

        // Each branch sets the visibility of both code layouts and the join text, because holders
        // are reused and would otherwise keep the previous row's state.
        if(item.getRaffle_draw_by_user_code_dtos() == null
                || item.getRaffle_draw_by_user_code_dtos().size() == 0){
            //说明还没有抽取抽奖码
            viewHolder.llRaffleCode.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.llRaffleCode, View.GONE);
            viewHolder.llMoreRaffleCode.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.llMoreRaffleCode, View.GONE);
            viewHolder.tvJoinRaffle.setText("参加抽奖");
        }else if(item.getRaffle_draw_by_user_code_dtos().size() == 1){
            //说明已抽过一个码
            viewHolder.llMoreRaffleCode.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.llMoreRaffleCode, View.GONE);
            viewHolder.llRaffleCode.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.llRaffleCode, View.VISIBLE);

            // Only the first code is shown here; more than one code switches to the "more codes"
            // layout instead.
            RaffleDrawCodeDtos codeDto = item.getRaffle_draw_by_user_code_dtos().get(0);
            viewHolder.tvRaffleCode.setText(codeDto.getDraw_code());
            viewHolder.tvJoinRaffle.setText("分享获得更多抽奖码，增加中奖率");
        }else if(item.getRaffle_draw_by_user_code_dtos().size() > 1){
            //说明已抽过多个码
            viewHolder.llRaffleCode.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.llRaffleCode, View.GONE);
            viewHolder.llMoreRaffleCode.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.llMoreRaffleCode, View.VISIBLE);
            viewHolder.tvJoinRaffle.setText("分享获得更多抽奖码，增加中奖率");
        }

        setRaffleUser(viewHolder,item);

        // Stops the timer from this holder's previous binding; without this the old timer would
        // keep writing another row's countdown into these views.
        if (viewHolder.countDownTimer != null) {
            viewHolder.countDownTimer.cancel();
        }

        // Timestamp.valueOf needs the "yyyy-[m]m-[d]d hh:mm:ss[.f...]" form and reads it in the
        // device's default time zone; a null or differently formatted end time throws.
        Timestamp pingjiaDate = Timestamp.valueOf(item.getActivity_end_time());
        Timestamp curDate = new Timestamp(System.currentTimeMillis());
        long diffTime  = pingjiaDate.getTime() - curDate.getTime();

        // A non-positive difference means the activity has already ended, so zeros are shown and
        // no timer is started or stored.
        if(diffTime >0 ){
            // Ticks arrive about once a second on the main thread, and the first tick comes right
            // after start().
            viewHolder.countDownTimer = new CountDownTimer(diffTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setCutOffTime(millisUntilFinished,viewHolder);
                }
                @Override
                public void onFinish() {
                    setZeroEndTime(viewHolder);
                }
            }.start();
            mCountDownMap.put(viewHolder.tvRaffleCode.hashCode(), viewHolder.countDownTimer);
        }else{
            setZeroEndTime(viewHolder);
        }

        // Listeners are set again on every bind so that each captures the item of the row now
        // shown, not the one the holder showed before.
        viewHolder.tvJoinRaffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mCallBack.onItemClick(viewHolder,v,item);
            }
        });

        viewHolder.ivRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                StringBuilder sb = new StringBuilder();
                // Builds the rules page URL as the H5 base plus "rules", with the activity code
                // added as the "code" query parameter (encoded by appendQueryParameter).
                sb.append(NetworkConfig.getH5Url());
                sb.append("rules");
                Uri uri = Uri.parse(sb.toString()).buildUpon()
                        .appendQueryParameter("code", item.getRaffle_activity_code())
                        .build();
                LwJumpUtil.startWebView(mContext, uri.toString());
            }
        });

        viewHolder.llMoreRaffleCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This layout is visible only when the item has more than one code, so the code
                // list read in toMoreRaffleCode is non-empty whenever this click fires.
                toMoreRaffleCode(item);
            }
        });
    }

    /**
     * Loads the participant list for the item's activity and shows it in the rolling view, or
     * keeps the container hidden when the reply is empty or has no entries.
     */
    private void setRaffleUser(final ViewHolder viewHolder, final FreePanicStartItem item){
        // Hides and stops the rolling view before the request, so a recycled holder does not keep
        // showing the previous row's participants while the reply is pending.
        viewHolder.rollViewContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewHolder.rollViewContainer, View.GONE);
        viewHolder.rollView.stopRolling();
        // A new object on each bind; the callback compares by identity, so only the newest request
        // for this holder may touch its views.
        final Object token = new Object();
        viewHolder.raffleUserToken = token;

        JsonObject object = new JsonObject();
        try {
            object.addProperty("raffle_activity_code",item.getRaffle_activity_code());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback only writes to the holder if it has not been rebound since this request was
        // made; a reply for an earlier binding is dropped.
        NetUtils.query("com.xdl.cn.service.app.AppRaffleWinnerUsersService.queryRecordUsers",
                object.toString(), new NetCallBack() {
            @Override
            public void netReturn(String json) {
                if(viewHolder.raffleUserToken != token){
                    return;
                }
                if(TextUtils.isEmpty(json)){
                    viewHolder.rollViewContainer.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.rollViewContainer, View.GONE);
                    return;
                }

                // The TypeToken keeps the generic XEntity<ActivityRaffleUserData> type for the
                // JSON conversion, which a plain class literal would lose.
                Type type = new TypeToken<XEntity<ActivityRaffleUserData>>(){}.getType();
                XEntity<ActivityRaffleUserData> myEntity =
                        (XEntity<ActivityRaffleUserData>) JsonConvertUtils.jsonToObject(json, type);
                // A missing data block, a null list or an empty list all hide the container, the
                // same as an empty reply.
                if(myEntity.data == null
                        || myEntity.data.list == null
                        || myEntity.data.list.size() <= 0){
                    viewHolder.rollViewContainer.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.rollViewContainer, View.GONE);
                    return;
                }
                setRaffleUserVew(viewHolder,myEntity.data.list);
            }
        });
    }

    /**
     * Builds a new roll adapter from the participant list on each call, sets the timing, and only
     * then shows the container and starts rolling.
     */
    private void setRaffleUserVew(ViewHolder viewHolder,List<ActivityRaffleUserItem> itemList) {
        ActivityRaffleRollAdapter adapter = new ActivityRaffleRollAdapter(mContext);
        adapter.setRollDotsList(itemList);

        viewHolder.rollView.setRollingEachTime(800);
        //设置轮播暂停的时间，两条轮播消息轮播，暂停时间，单位：毫秒
        viewHolder.rollView.setRollingPauseTime(4000);

        viewHolder.rollView.setAdapter(adapter);

        viewHolder.rollViewContainer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(viewHolder.rollViewContainer, View.VISIBLE);
        viewHolder.rollView.startRolling();
    }

    /**
     * Collects every draw code of the item into a JSON array string and opens MyRaffleCodePopup
     * with it.
     */
    private void toMoreRaffleCode(FreePanicStartItem item){
        ArrayList<RaffleDrawCodeDtos> raffleDrawCodeDtos = item.getRaffle_draw_by_user_code_dtos();

        JsonArray array = new JsonArray();
        for(int i = 0; i < raffleDrawCodeDtos.size(); i++){
            RaffleDrawCodeDtos dtos = raffleDrawCodeDtos.get(i);
            array.add(dtos.getDraw_code());
        }

        new XPopup.Builder(mContext)
                .asCustom(new MyRaffleCodePopup(mContext,array.toString())).show();
    }

    /**
     * Used when the end time has passed and when a running timer finishes, so the countdown ends
     * on all zeros.
     */
    private void setZeroEndTime(ViewHolder viewHolder){
        viewHolder.tvEndDay.setText("00");
        viewHolder.tvEndHour.setText("00");
        viewHolder.tvEndMinute.setText("00");
        viewHolder.tvEndSecond.setText("00");
    }

    /**
     * Splits the remaining time into days, hours, minutes and seconds, then zero-pads each to two
     * digits. For example, 90061000 ms gives 90061 s: 1 day leaves 3661, 1 hour leaves 61, 1
     * minute leaves 1 second, shown as 01 01 01 01.
     */
    private void setCutOffTime(long millisUnitFinished, ViewHolder viewHolder){
        // Integer division drops the partial second, so 1999 ms counts as 1 s.
        int time = (int) (millisUnitFinished / 1000);
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = time;
        if (86400 <= time) {
            day = time / 3600 / 24;
            time -= day * 24 * 3600;
        }

        if (3600 <= time) {
            hour = time / 3600;
            time -= hour * 3600;
        }

        if (60 <= time) {
            minute = time / 60;
            time -= minute * 60;
        }

        second = time;

        if(second < 0){
            second = 0;
        }

        // Values under 10 get a leading zero; larger day counts are printed in full, for example
        // "123".
        if(day < 10){
            viewHolder.tvEndDay.setText("0"+day);
        }else{
            viewHolder.tvEndDay.setText(day+"");
        }

        if(hour < 10){
            viewHolder.tvEndHour.setText("0"+hour);
        }else{
            viewHolder.tvEndHour.setText(hour+"");
        }

        if(minute < 10){
            viewHolder.tvEndMinute.setText("0"+minute);
        }else{
            viewHolder.tvEndMinute.setText(minute+"");
        }

        if(second < 10){
            viewHolder.tvEndSecond.setText("0"+second);
        }else{
            viewHolder.tvEndSecond.setText(second+"");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LwRollingLayout rollView;//滚动
        public RoundRelativeLayout rollViewContainer;//滚动容器容器
        public TextView tvActivityName;//活动名称
        public TextView tvOriginalPrice;//活动原价
        public ImageView ivActivity;//活动图片
        public TextView tvRaffleCode;//获得的抽奖码
        public TextView tvEndDay;//活动结束天。
        public TextView tvEndHour;//活动结束小时。
        public TextView tvEndMinute;//活动结束分钟。
        public TextView tvEndSecond;//活动结束秒钟。
        public TextView tvJoinRaffle;//立即参加
        public LinearLayout llRaffleCode;//抽奖码布局
        public LinearLayout llMoreRaffleCode;//查看更多
        public TextView ivRule;//查看规则
        /**
         * The timer started by this holder's latest bind; it is cancelled at the start of the next
         * bind.
         */
        public CountDownTimer countDownTimer;//倒计时
        /**
         * Identity token for the latest participant request; see setRaffleUser.
         */
        private Object raffleUserToken;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvActivityName = itemView.findViewById(R.id.tv_activity_name);
            tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            ivActivity = itemView.findViewById(R.id.iv_activity);
            tvRaffleCode = itemView.findViewById(R.id.tv_raffle_code);
            tvEndDay = itemView.findViewById(R.id.tv_end_day);
            tvEndHour = itemView.findViewById(R.id.tv_end_hour);
            tvEndMinute = itemView.findViewById(R.id.tv_end_minute);
            tvEndSecond = itemView.findViewById(R.id.tv_end_second);
            tvJoinRaffle = itemView.findViewById(R.id.tv_join_raffle);
            llRaffleCode = itemView.findViewById(R.id.ll_raffle_code);
            llMoreRaffleCode = itemView.findViewById(R.id.ll_more_raffle_code);
            ivRule = itemView.findViewById(R.id.tv_rule);

            rollView = itemView.findViewById(R.id.roll_view);
            rollViewContainer = itemView.findViewById(R.id.roll_view_container);
        }
    }

    /**
     * Cancels every stored timer but leaves the entries in the map. Cancelling a timer that has
     * already finished is harmless, and later binds overwrite the entries.
     */
    public void cancelAllTimers() {
        if (mCountDownMap == null) {
            return;
        }

        int size = mCountDownMap.size();

        for (int i = 0; i < size; i++) {
            CountDownTimer timer = mCountDownMap.get(mCountDownMap.keyAt(i));

            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Receives join-button clicks together with the row's holder, the clicked view and its item.
     */
    public interface PanicBuyAdapterCallback {
        void onItemClick(ViewHolder holder, View view,FreePanicStartItem item);
    }
}
