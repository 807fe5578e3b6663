/*
 * Base activity whose getData() copies the member's mobile, shop code and organization name from
 * MemberInfoUtil into fields; subclasses must call it before reading them.
 */
package com.draterio.app.ordercenter.ziti.check;

import androidx.appcompat.app.AppCompatActivity;

import com.draterio.app.lib.widget.bean.MemberInfoUtil;

public class ZitiBaseActivity extends AppCompatActivity {
    protected String mobile;
    protected String shopCode;
    protected String shopName;

    public void getData(){
        mobile = MemberInfoUtil.getMemberMobile();
        shopCode = MemberInfoUtil.getShopCode();
        shopName = MemberInfoUtil.getOrganization();
    }

}
