package com.draterio.app.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.recommend.activity.ReTagSelectListActivity;
import com.draterio.app.recommend.testsupport.Backend;
import com.draterio.app.recommend.testsupport.Members;
import com.draterio.app.recommend.testsupport.Screens;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The interest tags asked for before the community tab first opens (showComponent/gotoTagList,
 * as the main screen's tab bar calls it): the server's tags show, the chosen ones are saved and
 * the caller is told the tab may open.
 */
@RunWith(RobolectricTestRunner.class)
public class TagsTest {

    @Rule public Backend backend = new Backend();

    @Test
    public void chosenTagsAreSavedAndTheTabOpens() throws Exception {
        backend.serve("recommend/tags");
        Members.loggedIn(9009, "小灰");
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        AtomicReference<CCResult> answer = new AtomicReference<>();
        CC.obtainBuilder("showComponent").setContext(host).setActionName("gotoTagList").build()
                .callAsyncCallbackOnMainThread((cc, result) -> answer.set(result));
        ReTagSelectListActivity page = Screens.started(host, ReTagSelectListActivity.class);
        View root = page.getWindow().getDecorView();

        Backend.await("the tags", () -> Screens.shows(root, "盲盒") && Screens.shows(root, "高达"));
        RecyclerView tags = page.findViewById(R.id.recyclerView);
        tags.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_select).performClick();
        page.findViewById(R.id.tv_confirm).performClick();

        Backend.await("the answer", () -> answer.get() != null);
        assertTrue(answer.get().isSuccess());
        assertEquals("[\"L1\"]", new JSONObject(backend.params("xdl.app.content.interestLabel.save").get(0))
                .getJSONArray("label_ids").toString());
        assertTrue(page.isFinishing());
    }
}
