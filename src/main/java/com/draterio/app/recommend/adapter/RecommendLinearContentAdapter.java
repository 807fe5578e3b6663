/*
 * Shows AttentionItemEntity items through the BaseRecyclerViewAdapterHelper multi-provider
 * mechanism, where each entity's item type selects the provider that renders it. The providers
 * passed to the constructor are registered when the base class calls registerItemProvider.
 * register adds further providers later on.
 */
package com.draterio.app.recommend.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.draterio.app.recommend.entity.AttentionItemEntity;
import com.draterio.app.recommend.entity.VideoContentEntity;
import com.draterio.app.recommend.utils.RmUtils;
import com.draterio.app.recommend.utils.UserActionUtils;

import java.util.List;

public class RecommendLinearContentAdapter extends MultipleItemRvAdapter<AttentionItemEntity, BaseViewHolder> {
    private int mWidth = 0;
    private Context mContext;
    private List<BaseItemProvider> providers;
    private RecommendLinearContentAdapter.ContentItemClickListener mClickListener;


    public RecommendLinearContentAdapter(Context context, List<AttentionItemEntity> datas, List<BaseItemProvider> providers) {
        super(datas);
        this.mContext = context;
        // Half the screen width, e.g. 1080 px gives 540.
        mWidth = RmUtils.getScreenWidth(mContext) / 2;
        this.providers = providers;
        // providers must be assigned first, because finishInitialize builds the provider delegate
        // and calls registerItemProvider, which loops over that list.
        finishInitialize();
    }
    public void register(BaseItemProvider provider) {
        mProviderDelegate.registerProvider(provider);
    }

    @Override
    protected int getViewType(AttentionItemEntity attentionItemEntity) {

        // The returned type has to match the viewType of a registered provider.
        return attentionItemEntity.getItemType();
    }


    @Override
    public void registerItemProvider() {

            // Registers the providers in list order, as given to the constructor.
            for (int i = 0; i < providers.size(); i++) {
                mProviderDelegate.registerProvider(providers.get(i));
            }

    }

    private void goUserCenter(final VideoContentEntity contentEntity) {
        UserActionUtils.gotoAtNameUserCenter(mContext, contentEntity.getUser_info().getUser_code());
    }

    public void setContentClickListener(RecommendLinearContentAdapter.ContentItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public interface ContentItemClickListener {
        public void onclick(int position, BaseViewHolder holder, VideoContentEntity entity);
    }
}
