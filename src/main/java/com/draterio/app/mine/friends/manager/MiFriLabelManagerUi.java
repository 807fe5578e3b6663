/*
 * Fills the city and birthday tags on a friend-detail screen from member data delivered by the
 * preloader. The constructor looks the three views up in the given activity, so that activity's
 * layout must already be set. bindView then registers a listener on the preloader task with the
 * given key, and when member data arrives setMemberData shows or hides the cached views.
 */
package com.draterio.app.mine.friends.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.mine.R;
import com.draterio.app.mine.friends.MiFriendsActivity;
import com.draterio.app.mine.utils.MineUtils;

/**
 * describe: 好友详情标签管理类
 */
@SuppressWarnings("all")
public class MiFriLabelManagerUi {

    private MiFriendsActivity mActivity;

    /**
     * Preloader id saved by bindView.
     */
    private int mKey;

    private TextView mTvAddress;//城市
    private TextView mTvBirthday;//生日
    private LinearLayout mAddressView;//城市、生日所在布局

    public MiFriLabelManagerUi(MiFriendsActivity activity) {
        mActivity = activity;
        initView();
    }

    private void initView() {

        mTvAddress = getView(R.id.tv_address);
        mTvBirthday = getView(R.id.tv_birthday);
        mAddressView = getView(R.id.ll_address_view);
    }

    public void bindView(int key) {

        mKey = key;

        // keyInGroup picks which loader in the key's group feeds this listener, so the returned
        // name must match the name that loader was registered under.
        PreLoader.listenData(key, new GroupedDataListener<LoginMemberInfo>() {
            @Override
            public void onDataArrived(LoginMemberInfo data) {
                setMemberData(data);
            }

            @Override
            public String keyInGroup() {
                return "MineFriendDetailLoad";
            }
        });
    }

    /**
     * Each tag is hidden when its field is empty, and the row is hidden only when both are empty;
     * for example, a city with no birthday shows the row with only the city tag.
     */
    private void setMemberData(LoginMemberInfo data) {
        //设置城市
        if(!TextUtils.isEmpty(data.city_name)){
            mTvAddress.setText("# " + data.city_name);
            mTvAddress.setVisibility(View.VISIBLE);
        }else{
            mTvAddress.setVisibility(View.GONE);
        }
        //设置生日
        if(!TextUtils.isEmpty(data.birthday)){
            mTvBirthday.setText("# " + MineUtils.getBirthday(data.birthday));
            mTvBirthday.setVisibility(View.VISIBLE);
        }else{
            mTvBirthday.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(data.city_name) && TextUtils.isEmpty(data.birthday)){
            mAddressView.setVisibility(View.GONE);
        }else{
            mAddressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unchecked cast: the caller's target type must match the view with this id, or a
     * ClassCastException is thrown at the assignment; an id not in the activity gives null.
     */
    public <T extends View> T getView(int id) {
        T t = (T) mActivity.findViewById(id);
        return t;
    }
}
