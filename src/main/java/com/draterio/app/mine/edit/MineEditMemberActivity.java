/*
 * Fills the edit-profile form from one grouped preload that fetches the member info and the upload
 * credentials together. MineListenerManager gets the same preload key and handles the clicks and
 * the save. Picked images come back through onActivityResult, and permission answers through
 * onRequestPermissionsResult; both are forwarded to the manager. The key stays valid until
 * onDestroy destroys it.
 */
package com.draterio.app.mine.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.mine.R;
import com.draterio.app.mine.edit.load.MineEditInfoLoad;
import com.draterio.app.mine.edit.load.MineTokenInfoLoad;
import com.draterio.app.mine.edit.manager.MineListenerManager;
import com.draterio.app.mine.utils.MineUtils;
import com.draterio.app.mine.utils.MineViewUtil;
import com.zhihu.matisse.Matisse;

import java.util.List;

/**
 * 编辑个人资料: avatar, nickname, sex, birthday, region and signature. The member info and the
 * upload credentials are preloaded; MineListenerManager handles the clicks and the save.
 */
public class MineEditMemberActivity extends AppCompatActivity {

    private int mKey;
    private MineListenerManager mListenerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preload starts before the layout is inflated, so both requests run while the view is
        // built; the two loaders are told apart by their keyInGroup values.
        mKey = PreLoader.preLoad(new MineEditInfoLoad(), new MineTokenInfoLoad());
        setContentView(R.layout.mine_edit_member_activity);
        MineViewUtil.setStatusBar(this);

        mListenerManager = new MineListenerManager(mKey, this);
        mListenerManager.bindView();
        // Only the member-info part of the group is listened to here; the credentials part is not
        // read by this class.
        PreLoader.listenData(mKey, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo data) {
                // MineEditInfoLoad returns null when the reply cannot be unwrapped, so a failed
                // load leaves the form as the layout drew it.
                if (data != null) {
                    showMemberInfo(data);
                }
            }

            @Override
            public String keyInGroup() {
                return MineEditInfoLoad.MINE_EDIT_INFO_LOAD;
            }
        });
    }

    private void showMemberInfo(LoginMemberInfo info) {
        ((EditText) findViewById(R.id.ed_nickname)).setText(info.nick_name);
        ((EditText) findViewById(R.id.ed_autograph)).setText(info.signature);
        TextView tvSex = findViewById(R.id.tv_sex);
        // Only sex_id 1 and 2 have a label; any other value leaves the layout's own text.
        if (info.sex_id == 1) {
            tvSex.setText("男");
        } else if (info.sex_id == 2) {
            tvSex.setText("女");
        }
        // The constellation comes from the same birthday string through MineUtils.getBirthday, so
        // both are set only when a birthday exists.
        if (!TextUtils.isEmpty(info.birthday)) {
            ((TextView) findViewById(R.id.tv_time)).setText(info.birthday);
            ((TextView) findViewById(R.id.tv_constellation)).setText(MineUtils.getBirthday(info.birthday));
        }
        TextView tvAddress = findViewById(R.id.tv_address);
        // A non-empty adr wins; otherwise prv_name, city_name and city_area_name are joined with
        // no separator, so the names A, B and C show as "ABC".
        if (!TextUtils.isEmpty(info.adr)) {
            tvAddress.setText(info.adr);
        } else if (!TextUtils.isEmpty(info.prv_name)) {
            tvAddress.setText(info.prv_name + info.city_name + info.city_area_name);
        }
        if (!TextUtils.isEmpty(info.logo)) {
            MineUtils.setCirclePic(info.logo, (ImageView) findViewById(R.id.im_member_pic));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the Matisse picker with the manager's request code and an
        // intent is handled; every other result is ignored.
        if (requestCode == MineListenerManager.REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            // Only the first picked path becomes the new avatar.
            if (paths != null && !paths.isEmpty()) {
                mListenerManager.bindImagePath(paths.get(0));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mListenerManager.requestPermissionResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the preload group started in onCreate; mKey must not be used after this.
        PreLoader.destroy(mKey);
    }
}
