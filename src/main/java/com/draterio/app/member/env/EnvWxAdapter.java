/*
 * Binds each WxBeanEnv to an item_layout_env row, showing only its title, with the (当前) suffix
 * when isSelect is set; tv_url is never written here.
 */
package com.draterio.app.member.env;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draterio.app.member.R;

import java.util.List;

public class EnvWxAdapter extends BaseQuickAdapter<WxBeanEnv, BaseViewHolder> {

    public EnvWxAdapter(List<WxBeanEnv> data) {
        super(R.layout.item_layout_env, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WxBeanEnv item) {
       if(item.isSelect){
           helper.setText(R.id.tv_name, item.title+"(当前)");
       }else {
           helper.setText(R.id.tv_name, item.title);
       }

    }
}
