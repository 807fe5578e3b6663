/*
 * Asks the server for upload credentials with an empty JSON body, unwraps the reply's "result"
 * string and returns the parsed MineSecurityResult only when it can be used.
 */
package com.draterio.app.mine.edit.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.mine.constant.MineMethod;
import com.draterio.app.mine.edit.bean.MineSecurityResult;

import org.json.JSONObject;

/**
 * 上传凭证: loads the OSS credentials for an avatar upload; null unless the server issued them.
 */
public class MineTokenInfoLoad implements GroupedDataLoader<MineSecurityResult> {
    /**
     * Key that sets this result apart from the member info within the same preload group.
     */
    public static final String MINE_TOKEN_INFO_LOAD = "MineTokenInfoLoad";

    @Override
    public MineSecurityResult loadData() {
        String result = NetworkHelperUtil.transform(MineMethod.KEY_SECURITY_METHOD, new JSONObject().toString(), String.class);
        try {
            if (!TextUtils.isEmpty(result)) {
                result = (String) new JSONObject(result).get("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MineSecurityResult security = new Gson().fromJson(result, MineSecurityResult.class);
        // Usable means parsed, code 0 and a data block present; anything else becomes null, so one
        // null check covers a consumer before it builds MineTokenProvider.
        if (security == null || security.code != 0 || security.data == null) {
            return null;
        }
        return security;
    }

    @Override
    public String keyInGroup() {
        return MINE_TOKEN_INFO_LOAD;
    }
}
