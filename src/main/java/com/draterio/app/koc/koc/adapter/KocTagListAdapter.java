/*
 * Builds a vertical list of tag groups, each a titled 3-column grid handled by a nested
 * KocTagItemAdapter, and keeps a "已选" group of up to three chosen tags at index 0 of the same
 * list. The account's existing tags seed that group: the constructor marks them and joins their
 * ids, and changeSelectTag inserts the group and marks matching tags in other groups. Select and
 * close taps from the nested adapters edit tagList, the is_select flags and mList in place, report
 * the new count through OnClickChangeListener and rebind everything.
 */
package com.draterio.app.koc.koc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.draterio.app.koc.R;
import com.draterio.app.koc.koc.entity.KocAccountInfoEntity;
import com.draterio.app.koc.koc.entity.KocTagItemEntity;
import com.draterio.app.koc.koc.entity.KocTagListEntity;
import com.draterio.app.lib.widget.BLToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标签 一级分类 适配器
 */
public class KocTagListAdapter extends DelegateAdapter.Adapter<KocTagListAdapter.MyViewHolder> {

    private Context mContext;
    private List<KocTagListEntity> mList;
    private String mType;
    /**
     * Chosen tags; once the group exists this is the very list the "已选" row shows as children, so
     * adding or removing here changes that row directly.
     */
    public List<KocTagItemEntity> tagList;
    /**
     * Created once and kept even when its row is removed from mList, so the same group object is
     * reinserted later.
     */
    private KocTagListEntity kocTagListEntity;
    private OnClickChangeListener mListener;
    private KocAccountInfoEntity accountInfoEntity;

    /**
     * Comma-joined ids of the account's existing tags, read by changeSelectTag.
     */
    private String tagIds = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private RecyclerView recyclerView;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }


    public KocTagListAdapter(Context context, List<KocTagListEntity> list, OnClickChangeListener listener, KocAccountInfoEntity infoEntity) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
        this.accountInfoEntity = infoEntity;
        // Each existing tag is flagged is_select_tag so its chip shows a close icon and ignores
        // select taps. Ids are joined with commas and no trailing comma, e.g. ids 3 and 7 give
        // "3,7"; a single id gives "3".
        if (accountInfoEntity != null && accountInfoEntity.tag_list != null && accountInfoEntity.tag_list.size() > 0) {

            if (accountInfoEntity.tag_list.size() == 1) {
                tagIds = accountInfoEntity.tag_list.get(0).tag_id;
                accountInfoEntity.tag_list.get(0).is_select_tag = true;
            } else {
                for (int i = 0; i < accountInfoEntity.tag_list.size(); i++) {
                    accountInfoEntity.tag_list.get(i).is_select_tag = true;

                    if (i == accountInfoEntity.tag_list.size() - 1) {
                        tagIds += accountInfoEntity.tag_list.get(i).tag_id;
                    } else {
                        tagIds += accountInfoEntity.tag_list.get(i).tag_id + ",";
                    }
                }
            }
            Log.e("devlog", "accountInfoEntity id=" + tagIds);
        }
    }

    //改变选中的标签
    public void changeSelectTag() {
        if (null == mList || mList.size() == 0) {
            return;
        }
        if (accountInfoEntity == null || accountInfoEntity.tag_list == null || accountInfoEntity.tag_list.size() <= 0) {
            return;
        }

        // The null check makes the group get built and inserted at most once; a repeat call leaves
        // mList as it is.
        if (kocTagListEntity == null) {
            kocTagListEntity = new KocTagListEntity();
            tagList = new ArrayList<>();
            kocTagListEntity.tag_name = "已选";
            // compare whole ids, not substrings of the joined id string
            List<String> selectedIds = Arrays.asList(tagIds.split(","));
            for (int i = 0; i < mList.size(); i++) {
                for (int i1 = 0; i1 < mList.get(i).children.size(); i1++) {
                    if (selectedIds.contains(mList.get(i).children.get(i1).tag_id)) {
                        mList.get(i).children.get(i1).is_select = true;
                    }
                }
            }
            // The group holds the account's tag objects themselves, already flagged is_select_tag
            // by the constructor.
            tagList.addAll(accountInfoEntity.tag_list);
            kocTagListEntity.children = tagList;
            // Inserting at 0 shifts every other group down by one, which matches the nested
            // adapter treating outer position 0 as the chosen group.
            mList.add(0, kocTagListEntity);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @Override
    public KocTagListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tag_list, parent, false);
        return new KocTagListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KocTagListAdapter.MyViewHolder holder, final int position) {
        if (null == mList || mList.size() == 0) {
            return;
        }
        final KocTagListEntity entity = mList.get(position);
        holder.tv_title.setText(entity.tag_name);
        // A new grid and nested adapter are built on every bind, so each nested adapter sees the
        // flags and positions of the latest bind.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The outer position is passed as the row index, so only the grid in row 0 shows close
        // icons.
        final KocTagItemAdapter adapter = new KocTagItemAdapter(mContext, entity.children, position, new KocTagItemAdapter.OnClickListener() {
            @Override
            public void onCloseCLick(int position) {
                // Clears is_select on every chip carrying the removed tag's id, in any group, so
                // it loses its highlight where it was chosen. Close icons show only in row 0, so
                // position indexes tagList.
                for (int i = 0; i < mList.size(); i++) {
                    for (int i1 = 0; i1 < mList.get(i).children.size(); i1++) {
                        if (TextUtils.equals(mList.get(i).children.get(i1).tag_id, tagList.get(position).tag_id)) {
                            mList.get(i).children.get(i1).is_select = false;
                        }
                    }
                }
                tagList.remove(position);

                // When the last chosen tag goes, the group row is taken out of mList, but
                // kocTagListEntity is kept for reuse.
                if (tagList.size() == 0) {
                    mList.remove(0);
                }
                mListener.onCountChange(tagList.size());
                notifyDataSetChanged();
            }

            @Override
            public void onSelectClick(int position) {
                if (kocTagListEntity == null) {
                    kocTagListEntity = new KocTagListEntity();
                    tagList = new ArrayList<>();
                    kocTagListEntity.tag_name = "已选";
                }

                // An empty tagList means the group row is absent (never added, or removed by the
                // last close), so it is put back at index 0 before the new tag is added.
                if (tagList.size() == 0) {
                    mList.add(0, kocTagListEntity);
                }

                // With three chosen tags, a fourth tap only shows a toast and adds nothing.
                if (tagList.size() >= 3) {
                    BLToast.showToast(mContext, "标签最多选三个哦～");
                    return;
                }
                // A tag already marked is_select is not added twice. The copy is flagged
                // is_select_tag so it gets a close icon in row 0, while the original keeps
                // is_select for its highlight.
                if (!entity.children.get(position).is_select) {
                    KocTagItemEntity itemEntity = new KocTagItemEntity();
                    itemEntity.is_select_tag = true;
                    itemEntity.tag_id = entity.children.get(position).tag_id;
                    itemEntity.tag_name = entity.children.get(position).tag_name;
                    itemEntity.tag_level = entity.children.get(position).tag_level;
                    entity.children.get(position).is_select = true;
                    tagList.add(itemEntity);
                    kocTagListEntity.children = tagList;
                    mListener.onCountChange(tagList.size());
                }
                // Rebinding everything refreshes both the tapped grid and row 0, whose index may
                // have just shifted.
                notifyDataSetChanged();
            }
        });


        holder.recyclerView.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    public interface OnClickChangeListener {
        void onCountChange(int count);
    }
}
