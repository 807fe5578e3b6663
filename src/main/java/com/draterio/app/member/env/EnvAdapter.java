/*
 * Binds each IEnv to an item_layout_env row, showing its name and gateway URL, and appends the
 * (当前) suffix to the row whose key matches the environment type NetworkConfig currently reports.
 */
package com.draterio.app.member.env;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.member.R;

import java.util.List;

public class EnvAdapter extends BaseQuickAdapter<IEnv, BaseViewHolder> {

    public EnvAdapter(List<IEnv> data) {
        super(R.layout.item_layout_env, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IEnv item) {
        // TextUtils.equals accepts null, so a null environment type leaves every row unmarked.
        if(TextUtils.equals(NetworkConfig.getNetworkEnvType(), item.key())){
            helper.setText(R.id.tv_name, item.name()+"(当前)");
        }else{
            helper.setText(R.id.tv_name, item.name());
        }
        helper.setText(R.id.tv_url, item.gateWayUrl());
    }
}
