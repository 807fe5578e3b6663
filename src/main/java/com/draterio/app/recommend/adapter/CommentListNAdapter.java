/*
 * Binds a flat list of comment beans into one vlayout DelegateAdapter section and picks one of
 * three row layouts from each bean's type: top-level comments, replies, and an expand/collapse
 * row. Binding fills the avatar, name, text with clickable @mentions, relative time and like
 * state, then attaches handlers that lead to login, profile pages, the reply popup, the action
 * popup or a report web page. Like toggles and deletions go to the server; on a zero response code
 * they change the shared beans in mDataList in place, so later rebinds show the new state. Events
 * for the host go out through the optional ItemActionCallBack, and when it is null the reply, menu
 * and expand handlers are not attached.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.entity.CommentItemBean;
import com.draterio.app.recommend.entity.UserInfo;
import com.draterio.app.recommend.popup.CommentLongClickPopup;
import com.draterio.app.recommend.popup.CommentWritePopup;
import com.draterio.app.recommend.utils.ContentInfoUtils;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

/**
 * Keeps the caller's list reference as given, so deletions made here change the same list object
 * the caller holds.
 */
public class CommentListNAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null list makes getItemCount report 0, so getItemViewType and the bind methods only index
     * into it when it is non-null.
     */
    public ArrayList<CommentItemBean> mDataList;
    public Context mContext;
    public ItemActionCallBack mCallBack;
    /**
     * Sent unchanged as activity_type in every like request.
     */
    public int mActivityType;

    public CommentListNAdapter(Context context,ArrayList<CommentItemBean> list,int type){
        this.mContext = context;
        this.mDataList = list;
        this.mActivityType = type;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 1 and 3 map to themselves and every other value falls to view type 2; for example,
        // a bean with type 5 renders as a reply row.
        if (mDataList.get(position).type == 1){
            return  1;
        }
        if (mDataList.get(position).type == 3){
            return  3;
        }
        return 2;
    }

    public void setItemActionCallBack(ItemActionCallBack callBack){
        this.mCallBack = callBack;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear helper, so this section stacks its rows one after another inside the
        // enclosing DelegateAdapter.
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type from getItemViewType picks the layout, and the else branch creates reply
        // rows for type 2 and any unmatched type.
        if (viewType == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commend_first,parent,false);
            holder = new FirstClassViewHolder(view);
        }else if (viewType == 3){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commend_thrid_expend,parent,false);
            holder = new ThirdClassViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commend_second,parent,false);
            holder = new SecondClassViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type, so the holder created in
        // onCreateViewHolder decides which binder runs.
        if (holder instanceof FirstClassViewHolder){
            buildFirstViews(holder,position);
            return;
        }
        if (holder instanceof SecondClassViewHolder){
            buildSecondViews(holder,position);
            return;
        }
        if (holder instanceof ThirdClassViewHolder){
            buildThirdViews(holder,position);
            return;
        }

    }

    /**
     * Binds a top-level comment row. The bean is stored as the itemView tag so that
     * netChangeLikeState can later check whether this holder still shows the same bean after its
     * asynchronous request returns.
     */
    private void buildFirstViews(RecyclerView.ViewHolder holder, int position){
        CommentItemBean commentItemBean = mDataList.get(position);
        FirstClassViewHolder firstViewHolder = (FirstClassViewHolder)holder;
        firstViewHolder.itemView.setTag(commentItemBean);

        // The avatar URL comes from user_info and is sized against the target ImageView. The
        // default header image shows while loading and on error, and the picture is circle-cropped
        // with a 1000 ms cross-fade.
        String img = ContentInfoUtils.getCompressionUrl(ContentInfoUtils.getUserImageHeader(commentItemBean.user_info),firstViewHolder.ivHeader);
        Glide.with(mContext).load(img).error(R.mipmap.icon_default_header_custom).placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform()).transition(DrawableTransitionOptions.withCrossFade(1000)).into(firstViewHolder.ivHeader);

        firstViewHolder.tvName.setText(ContentInfoUtils.getUserNickName(commentItemBean.user_info));
        // Both branches set visibility because holders are recycled; setting only VISIBLE would
        // leave the tag showing on a reused row whose comment is not by the author.
        if (commentItemBean.is_author){
            firstViewHolder.isAuthorTag.setVisibility(View.VISIBLE);
        }else {
            firstViewHolder.isAuthorTag.setVisibility(View.GONE);
        }

        createSpannerContent(commentItemBean,firstViewHolder.tvContent);
        setTime(firstViewHolder.tvTime,commentItemBean.create_time);

        // Only the exact string "false" shows the unliked icon. Null, "true" or any other value
        // shows the liked icon.
        if (TextUtils.equals("false",commentItemBean.is_like)){
            firstViewHolder.ivLike.setImageResource(R.mipmap.rm_comunity_like_no);
        }else {
            firstViewHolder.ivLike.setImageResource(R.mipmap.rm_comunity_like);
        }

        // A missing or "0" count shows an empty label instead of a zero; likes "3" shows 3.
        if (TextUtils.isEmpty(commentItemBean.likes) || TextUtils.equals(commentItemBean.likes,"0")){
            firstViewHolder.tvLikeCount.setText("");
        }else {
            firstViewHolder.tvLikeCount.setText(commentItemBean.likes);
        }


        firstViewHolder.llAuthor.setOnClickListener(v->{
            UserActionUtils.gotoAtNameUserCenter(mContext,commentItemBean.user_code);
        });

        // A guest is sent to login first. A logged-in member whose id equals the comment's
        // user_code gets a toast and no request, so nobody can like their own comment.
        firstViewHolder.ivLike.setOnClickListener(v->{
            if (!MemberInfoUtil.isLogin()){
                goLoginForResult();
            }else {
                if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(),commentItemBean.user_code)){
                    BLToast.showToast(mContext,"\u81ea\u5df1\u7684\u8bc4\u8bba\u4e0d\u80fd\u70b9\u8d5e\u54e6");
                    return;
                }
                onCommentLikedClick(commentItemBean,firstViewHolder,position);
            }
        });

        // Replying and the action popup need a host callback, so with none set the method stops
        // here and these views get no listener from this bind.
        if (mCallBack == null){
            return;
        }
        // The whole row container and the reply label both open the same reply popup.
        firstViewHolder.firstContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatComment(commentItemBean);
            }
        });
        firstViewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatComment(commentItemBean);
            }
        });

        // A tap on the fold icon opens the action popup that offers reply, delete or report for
        // this comment.
        firstViewHolder.mIvFold.setOnClickListener(v->{
            longClickItem(commentItemBean,position);
        });
    }

    /**
     * Binds a reply row the same way as a top-level row, but without the author tag or reply
     * label. Here a tap on the name opens the profile, and only the fold icon depends on the host
     * callback.
     */
    private void buildSecondViews(RecyclerView.ViewHolder holder, int position){
        CommentItemBean commentItemBean = mDataList.get(position);
        SecondClassViewHolder secondClassViewHolder = (SecondClassViewHolder)holder;
        secondClassViewHolder.itemView.setTag(commentItemBean);

        String img = ContentInfoUtils.getCompressionUrl(ContentInfoUtils.getUserImageHeader(commentItemBean.user_info),secondClassViewHolder.ivHeader);
        Glide.with(mContext).load(img).error(R.mipmap.icon_default_header_custom).placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform()).transition(DrawableTransitionOptions.withCrossFade(1000)).into(secondClassViewHolder.ivHeader);

        createSpannerContent(commentItemBean,secondClassViewHolder.tvContent);
        secondClassViewHolder.tvName.setText(ContentInfoUtils.getUserNickName(commentItemBean.user_info));

        if (TextUtils.equals("false",commentItemBean.is_like)){
            secondClassViewHolder.ivLike.setImageResource(R.mipmap.rm_comunity_like_no);
        }else {
            secondClassViewHolder.ivLike.setImageResource(R.mipmap.rm_comunity_like);
        }

        // Same login and own-comment guard as the top-level row before the like request is sent.
        secondClassViewHolder.ivLike.setOnClickListener(v->{
            if (!MemberInfoUtil.isLogin()){
                goLoginForResult();
            }else {
                if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(),commentItemBean.user_code)){
                    BLToast.showToast(mContext,"\u81ea\u5df1\u7684\u8bc4\u8bba\u4e0d\u80fd\u70b9\u8d5e\u54e6");
                    return;
                }
                onCommentLikedClick(commentItemBean,secondClassViewHolder,position);
            }

        });

        setTime(secondClassViewHolder.tvTime,commentItemBean.create_time);
        if (TextUtils.isEmpty(commentItemBean.likes) || TextUtils.equals(commentItemBean.likes,"0")){
            secondClassViewHolder.tvLikeCount.setText("");
        }else {
            secondClassViewHolder.tvLikeCount.setText(commentItemBean.likes);
        }


        secondClassViewHolder.tvName.setOnClickListener(v->{
            UserActionUtils.gotoAtNameUserCenter(mContext,commentItemBean.user_code);
        });

        if (mCallBack == null){
            return;
        }
        secondClassViewHolder.mIvFold.setOnClickListener(v->{
            longClickItem(commentItemBean,position);
        });
    }


    /**
     * A null or empty time returns without touching the TextView. Otherwise the raw create_time is
     * turned into display text by RmUtils.getDiscussTime.
     */
    private void setTime(TextView tv, String time){
        if (TextUtils.isEmpty(time)){
            return;
        }
        String updateTime = RmUtils.getDiscussTime(time);
        tv.setText(updateTime);
    }

    /**
     * Binds the expand/collapse row. Its label is one of two fixed strings chosen by
     * hasMoreChildComment, and a click passes the bean and its bound position to the host, which
     * decides how to expand or fold the replies.
     */
    private void buildThirdViews(RecyclerView.ViewHolder holder, int position){
        CommentItemBean commentItemBean = mDataList.get(position);
        ThirdClassViewHolder thirdClassViewHolder = (ThirdClassViewHolder)holder;
        if (commentItemBean.hasMoreChildComment){
            thirdClassViewHolder.tvClose.setText("\u5c55\u5f00\u66f4\u591a\u8bc4\u8bba");
        }else {
            thirdClassViewHolder.tvClose.setText("\u6536\u8d77");
        }

        if (mCallBack == null){
            return;
        }
        thirdClassViewHolder.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.itemExpendClose(commentItemBean,position);
            }
        });
    }


    private void createSpannerContent(CommentItemBean commentItemBean, TextView tv){
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        OnClickableSpanListener onClickListener = (tvView, clickableSpan1) -> {
            if( clickableSpan1.getTag() instanceof UserInfo){
                UserInfo userInfo = (UserInfo)clickableSpan1.getTag();
                if (TextUtils.isEmpty(userInfo.getUser_code())){
                    return;
                }
                LwJumpUtil.startUserInfo(mContext,userInfo.getUser_code());
            }
        };

        // With no mentions, only the content and the trailing space are set, with no clickable
        // spans.
        if (commentItemBean.at_user_list == null || commentItemBean.at_user_list.isEmpty()){
            simplifySpanBuild.append(commentItemBean.comment_content);
            simplifySpanBuild.append(" ");
            tv.setText(simplifySpanBuild.build());
            return;
        }
        // each mentioned user becomes a clickable "@nick" span leading to their profile
        for (UserInfo userInfo:commentItemBean.at_user_list){
            // A mention with no nickname is skipped, so it adds no "@" text and no span.
            if (TextUtils.isEmpty(userInfo.getUser_nick_name())){
                continue;
            }
            SpecialTextUnit specialTextUnit = new SpecialTextUnit("@"+ userInfo.getUser_nick_name() + " ");
            SpecialClickableUnit clickableUnit = new SpecialClickableUnit(tv,onClickListener);
            clickableUnit.setTag(userInfo);
            specialTextUnit.setTextColor(ContextCompat.getColor(mContext,R.color.rc_3A9AD9))
                    .setClickableUnit(clickableUnit);
            simplifySpanBuild.append(specialTextUnit);
        }

        simplifySpanBuild.append(commentItemBean.comment_content);
        simplifySpanBuild.append(" ");
        tv.setText(simplifySpanBuild.build());
    }


    /**
     * Opens the action popup, which is given the comment author's user_code. The callback maps
     * TYPE_REPEAT to reply and TYPE_DELETE to delete, and any other type value goes to report.
     */
    private void longClickItem(CommentItemBean commentItemBean, int position){
        CommentLongClickPopup popup = new CommentLongClickPopup(
                mContext,commentItemBean.user_code
        );
        popup.setItemCallBack(type->{
            if (type == CommentLongClickPopup.TYPE_REPEAT){
                repeatComment(commentItemBean);
            }else if (type == CommentLongClickPopup.TYPE_DELETE) {
                deleteCommentByCode(commentItemBean);
            }else {
                reportComment(commentItemBean);
            }
        });
        new XPopup.Builder(mContext)
                .asCustom(popup)
                .show();
    }


    /**
     * A guest is sent to login and no popup opens. Otherwise a write popup opens that targets the
     * activity_code and uses this comment_code as the parent of the new reply.
     */
    private void repeatComment(CommentItemBean commentItemBean){
        if (!MemberInfoUtil.isLogin()){
            goLoginForResult();
            return;
        }
        CommentWritePopup commentPopup = new CommentWritePopup(mContext,commentItemBean.activity_code,commentItemBean.comment_code,
                commentItemBean.user_info,CommentWritePopup.TYPE_COMMENT);
        // The success or failure toast and createCommentState run only while a host callback
        // exists; the popup is dismissed in every case.
        commentPopup.setCallBack(flag -> {
            if (mCallBack != null){
                if (flag){
                    BLToast.showToast(mContext,"\u8bc4\u8bba\u6210\u529f");
                    mCallBack.createCommentState(flag);
                }else {
                    BLToast.showToast(mContext,"\u8bc4\u8bba\u5931\u8d25");
                }
            }
            commentPopup.dismiss();
        });
        new XPopup.Builder(mContext)
                .hasShadowBg(true)
                .asCustom(commentPopup).show();
    }


    private void reportComment(CommentItemBean commentItemBean){
        // Builds the report page address from the H5 base plus "report", with reportCode set to
        // the comment_code and reportType fixed at "1". In a test environment env=0 is added as
        // well, giving a query such as report?reportCode=abc&reportType=1&env=0.
        String targetUrl = NetworkConfig.getH5Url() + "report";
        Uri.Builder builder = Uri.parse(targetUrl).buildUpon();
        builder.appendQueryParameter("reportCode", commentItemBean.comment_code);
        builder.appendQueryParameter("reportType", "1");
        if (NetworkConfig.isTest()) {
            builder.appendQueryParameter("env","0");
        }
        Uri uri = builder.build();
        LwJumpUtil.startWebView(mContext,uri.toString());
    }


    /**
     * Starts the login component asynchronously and receives its result on the main thread. The
     * CCResult is not inspected, so loginSuccess is forwarded to the host for any result, provided
     * a callback is set.
     */
    private void goLoginForResult(){
        CC.obtainBuilder("loginComponent")
                .setContext(mContext)
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        if (mCallBack != null){
                            mCallBack.loginSuccess();
                        }
                    }
                });
    }


    /**
     * Sends one request that carries no like or unlike flag: the member token, the comment_code,
     * the member id and mActivityType. The local toggle happens in netChangeLikeState only after
     * success, and a failed request changes nothing and shows nothing.
     */
    public void onCommentLikedClick(CommentItemBean item ,RecyclerView.ViewHolder holder,int position){
        JsonObject request = new JsonObject();
        try {
            request.addProperty("access_token",MemberInfoUtil.getMemberToken());
            request.addProperty("code",item.comment_code);
            request.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            request.addProperty("activity_type",mActivityType);
        }catch (Exception e){
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", request.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
               netChangeLikeState(item,holder,position,data);
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }


    // toggles the local like state and count once the server accepted the change
    private void netChangeLikeState(CommentItemBean item ,RecyclerView.ViewHolder holder,int position,String data){
        // Parses the reply as an XEntity with an Integer payload; an unparseable reply gives null
        // and ends here.
        XEntity<Integer> response = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<Integer>>() {
        }.getType());
        if (response == null){
            return;
        }
        // Only code 0 counts as accepted; any other code leaves the bean and the row unchanged.
        if (response.code == 0){
            // While the request was pending, the holder may have been recycled for another bean.
            // The bean is updated either way, so a later bind shows the right state, but the views
            // change only while the tag still matches.
            boolean bound = holder.itemView.getTag() == item;
            if (holder instanceof  FirstClassViewHolder){
                FirstClassViewHolder viewHolder = (FirstClassViewHolder)holder;
                // The flip follows the current is_like. For example, "true" with likes "5" becomes
                // "false" and "4", while any other value with "5" becomes "true" and "6", and an
                // empty count becomes "1".
                if (TextUtils.equals(item.is_like,"true")){
                    item.is_like = "false";
                    item.likes = String.valueOf(parseLikes(item.likes) - 1);
                    if (bound){
                        viewHolder.tvLikeCount.setText(item.likes);
                        viewHolder.ivLike.setImageResource(R.mipmap.rm_comunity_like_no);
                    }
                }else {
                    item.is_like = "true";
                    item.likes = String.valueOf(parseLikes(item.likes) + 1);
                    if (bound){
                        viewHolder.tvLikeCount.setText(item.likes);
                        viewHolder.ivLike.setImageResource(R.mipmap.rm_comunity_like);
                    }
                }
            }else if (holder instanceof SecondClassViewHolder){
                // Same toggle for reply rows, which have their own holder class holding the same
                // like views.
                SecondClassViewHolder viewHolder = (SecondClassViewHolder)holder;
                if (TextUtils.equals(item.is_like,"true")){
                    item.is_like = "false";
                    item.likes = String.valueOf(parseLikes(item.likes) - 1);
                    if (bound){
                        viewHolder.tvLikeCount.setText(item.likes);
                        viewHolder.ivLike.setImageResource(R.mipmap.rm_comunity_like_no);
                    }
                }else {
                    item.is_like = "true";
                    item.likes = String.valueOf(parseLikes(item.likes) + 1);
                    if (bound){
                        viewHolder.tvLikeCount.setText(item.likes);
                        viewHolder.ivLike.setImageResource(R.mipmap.rm_comunity_like);
                    }
                }
            }
        }
    }



    /**
     * An empty or null count reads as 0. Any other text goes to Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private static int parseLikes(String likes){
        return TextUtils.isEmpty(likes) ? 0 : Integer.parseInt(likes);
    }

    /**
     * Deletes a comment on the server with comment_type fixed at "1". Success shows a toast,
     * removes the comment's replies and then the comment from mDataList, tells the host, and
     * redraws; a non-zero code only shows a toast.
     */
    private void deleteCommentByCode(CommentItemBean item ){
        JsonObject request = new JsonObject();
        try {
            request.addProperty("access_token",MemberInfoUtil.getMemberToken());
            request.addProperty("comment_code",item.comment_code);
            request.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            request.addProperty("comment_type", "1");
        }catch (Exception e){
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppActivityCommentService.deleteActivityCommentByCode", request.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                XEntity<Integer> response = JsonConvertUtils.jsonToObject(data, new TypeToken<XEntity<Integer>>() {
                }.getType());
                if (response != null && response.code == 0){
                    BLToast.showToast(mContext,"\u5220\u9664\u6210\u529f");
                    // removing a comment also removes the replies shown under it
                    if (item.addList != null && item.addList.size() > 0){
                        // removeAll drops every element equal to any entry in addList, so the
                        // replies must be the same beans that are held in mDataList.
                        mDataList.removeAll(item.addList);
                    }
                    mDataList.remove(item);
                    if (mCallBack != null){
                        mCallBack.deleteCommentState(true);
                    }
                    // A full refresh is used because a single deletion can remove several rows at
                    // once, which shifts positions.
                    notifyDataSetChanged();
                }else {
                    BLToast.showToast(mContext,"\u5220\u9664\u5931\u8d25");
                }

            }

            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }


     /**
      * Caches the views of a top-level comment row, looked up once when the holder is created.
      */
     public class FirstClassViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llAuthor;
        ImageView ivHeader;
        TextView tvName;
        TextView isAuthorTag;
        TextView tvContent;
        TextView tvTime;
        TextView tvReply;
        ImageView mIvFold;
        LinearLayout actionLike;
        ImageView ivLike;
        TextView tvLikeCount;
        RelativeLayout firstContainer;
         public FirstClassViewHolder(@NonNull View itemView) {
             super(itemView);
             llAuthor = itemView.findViewById(R.id.ll_author);
             ivHeader = itemView.findViewById(R.id.iv_header);
             tvName = itemView.findViewById(R.id.tv_name);
             isAuthorTag = itemView.findViewById(R.id.is_author_tag);
             tvContent = itemView.findViewById(R.id.tv_content);
             tvTime = itemView.findViewById(R.id.tv_time);
             tvReply = itemView.findViewById(R.id.tv_reply);
             mIvFold = itemView.findViewById(R.id.iv_fold);
             actionLike = itemView.findViewById(R.id.action_like);
             ivLike = itemView.findViewById(R.id.iv_like);
             tvLikeCount = itemView.findViewById(R.id.tv_like_count);
             firstContainer = itemView.findViewById(R.id.comment_first_container);
         }
     }

     /**
      * Caches the views of a reply row; there is no author tag or reply label.
      */
     public class SecondClassViewHolder extends RecyclerView.ViewHolder{
         ImageView ivHeader;
         TextView tvName;
         TextView tvContent;
         TextView tvTime;
         LinearLayout actionLike;
         ImageView mIvFold;
         ImageView ivLike;
         TextView tvLikeCount;
         RelativeLayout secondContainer;
         public SecondClassViewHolder(@NonNull View itemView) {
             super(itemView);
             ivHeader = itemView.findViewById(R.id.iv_header);
             tvName = itemView.findViewById(R.id.tv_name);
             tvContent = itemView.findViewById(R.id.tv_content);
             tvTime = itemView.findViewById(R.id.tv_time);
             actionLike = itemView.findViewById(R.id.action_like);
             mIvFold = itemView.findViewById(R.id.iv_fold);
             ivLike = itemView.findViewById(R.id.iv_like);
             tvLikeCount = itemView.findViewById(R.id.tv_like_count);
             secondContainer = itemView.findViewById(R.id.comment_second_container);
         }
     }

     /**
      * Holds only the label of the expand/collapse row.
      */
     public class ThirdClassViewHolder extends RecyclerView.ViewHolder{
         TextView tvClose;
         public ThirdClassViewHolder(@NonNull View itemView) {
             super(itemView);
             tvClose = itemView.findViewById(R.id.expend_close);
         }
     }

     /**
      * Host hooks: itemExpendClose comes from the expand row, loginSuccess after the login flow
      * returns, deleteCommentState(true) after a deletion, and createCommentState(true) after a
      * successful reply.
      */
     public interface ItemActionCallBack{
        void itemExpendClose(CommentItemBean item,int position);
        void loginSuccess();

        void deleteCommentState(boolean flag);
        void createCommentState(boolean flag);
     }
}
