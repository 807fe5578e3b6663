/*
 * Robolectric tests for a group reached through a share link and renamed by its master. The first
 * test has user 7301 join g-7301 and name it, logs the same member into the app and the IM, then
 * opens the share through the tencentIM component. It waits for the invitation dialog, joins, and
 * waits for the chat title. From there it goes to the settings and the name editor, then checks
 * that the new name reaches both the chat title and the IM's group info. The second test opens the
 * editor on a group id the IM has no info for and expects the editor to finish once confirm is
 * tapped. `named` and `invitation` are shared helpers, and `named` is also static for use
 * elsewhere in the package.
 */
package com.tencent.qcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.draterio.app.message.testsupport.Backend;
import com.draterio.app.message.testsupport.Members;
import com.draterio.app.message.testsupport.Screens;
import com.draterio.app.tencentim.R;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.im.activity.ChatActivity;
import com.tencent.qcloud.im.activity.EditGroupActivity;
import com.tencent.qcloud.im.activity.GroupSettingActivity;
import com.tencent.qcloud.im.tuikit.common.component.titlebar.PageTitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A shared group (tencentIM/openShareGroup, the link of a shared group card) opens its invitation;
 * its master goes in and renames the group from the group settings.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupShareEditTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void sharedGroupOpensAndItsMasterRenamesIt() {
        // Sets the replies for the chat and share requests before any screen asks for them.
        backend.serve("qcloud/chat", "qcloud/share");
        // the group the app's server made, with the master in it
        ChatTest.imAs("7301", () -> {
            // Joins without a callback; `named` below waits on its own callback before the block
            // ends.
            V2TIMManager.getInstance().joinGroup("g-7301", "", null);
            named("g-7301", "周五潮玩群");
        });
        Members.loggedIn(7301, "群主小明");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // the app logs the member in to the IM (LwJumpUtil.loginIM)
        CC.obtainBuilder("tencentIM").setContext(host).setActionName("loginIM").addParam("context", host).build().call();
        Backend.await("the IM login", () -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);

        // `callAsync` leaves the test thread free to poll for the dialog.
        CC.obtainBuilder("tencentIM").setContext(host).setActionName("openShareGroup")
                .addParam("groupId", "g-7301").addParam("invitedId", "7300").build().callAsync();
        // `invitation` stays null until a dialog fragment has its dialog, hence the null check
        // before reading its window.
        Backend.await("the invitation", () -> invitation(host) != null
                && Screens.shows(invitation(host).getWindow().getDecorView(), "周五潮玩群"));
        View sheet = invitation(host).getWindow().getDecorView();
        assertTrue(Screens.shows(sheet, "群主小明"));
        assertTrue(Screens.shows(sheet, "每周五一起拆盒"));
        sheet.findViewById(R.id.tv_join).performClick();

        ChatActivity chat = Screens.started(host, ChatActivity.class);
        PageTitleBar title = chat.findViewById(R.id.chat_page_title);
        // The title shows the group name followed by "(1)".
        Backend.await("the group's title", () -> title.mCenterTitle.getText().toString().equals("周五潮玩群(1)"));
        title.mRightGroup.performClick();
        GroupSettingActivity settings = Screens.started(chat, GroupSettingActivity.class);
        // The row is clicked again on each poll, since a click before the settings have loaded may
        // start nothing. `peekNextStartedActivity` leaves the intent in place for
        // `Screens.started` to take.
        Backend.await("the master", () -> {
            settings.findViewById(R.id.rl_group_name).performClick();
            return org.robolectric.Shadows.shadowOf(settings).peekNextStartedActivity() != null;
        });
        EditGroupActivity edit = Screens.started(settings, EditGroupActivity.class);
        EditText name = edit.findViewById(R.id.edit);
        name.setText("周末潮玩局");
        edit.findViewById(R.id.tv_confirm).performClick();

        // Waits for the editor to finish after confirm, before checking the chat title.
        Backend.await("the new name", () -> edit.isFinishing());
        Backend.await("the chat's title", () -> title.mCenterTitle.getText().toString().equals("周末潮玩局(1)"));
        // A one-element array lets the anonymous callback hand its result back to the test.
        String[] imName = new String[1];
        V2TIMManager.getGroupManager().getGroupsInfo(List.of("g-7301"), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                imName[0] = results.get(0).getGroupInfo().getGroupName();
            }

            @Override
            public void onError(int code, String desc) {
                // An error stores its description, so the wait ends and the assertion fails with
                // that text instead of timing out.
                imName[0] = desc;
            }
        });
        Backend.await("the group's name", () -> imName[0] != null);
        assertEquals("周末潮玩局", imName[0]);
    }

    @Test
    public void editingAGroupWhoseInfoFailedClosesTheEditor() {
        // No backend replies are set here; the test relies on g-gone having no group info.
        Members.loggedIn(7301, "群主小明");
        EditGroupActivity edit = Robolectric.buildActivity(EditGroupActivity.class, new Intent()
                .putExtra("editType", 1).putExtra("groupId", "g-gone")).setup().get();
        edit.findViewById(R.id.tv_confirm).performClick();
        Backend.await("the editor to close", edit::isFinishing);
    }

    /**
     * Reads the group's info, sets the name and writes it back, blocking until the runnable handed
     * to `ChatTest.callback` has run after `setGroupInfo`.
     */
    static void named(String groupId, String name) {
        boolean[] done = new boolean[1];
        V2TIMManager.getGroupManager().getGroupsInfo(List.of(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                V2TIMGroupInfo info = results.get(0).getGroupInfo();
                info.setGroupName(name);
                V2TIMManager.getGroupManager().setGroupInfo(info, ChatTest.callback(() -> done[0] = true));
            }

            @Override
            public void onError(int code, String desc) {
                // A failed lookup throws with the IM's description.
                throw new AssertionError(desc);
            }
        });
        Backend.await("the group's name", () -> done[0]);
    }

    private static Dialog invitation(FragmentActivity host) {
        // Returns the first dialog fragment whose dialog exists, or null while none is up.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }
}
