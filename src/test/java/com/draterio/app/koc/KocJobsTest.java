/*
 * Drives the KOC talent screens under Robolectric. Each test primes the Backend rule with replies,
 * opens the KOC home through the kocComponent CC action, taps into a sub-screen, and checks what
 * it shows and the request params Backend recorded. kocHome is the shared entry and has to run
 * after backend.serve, because the home loads as soon as it is set up. cardShowing and shows walk
 * the view tree looking for exact text. The two income paging tests swap the earnings reply
 * between pages to see which page_num is asked for next.
 */
package com.draterio.app.koc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.koc.koc.activity.KocAccountManagerActivity;
import com.draterio.app.koc.koc.activity.KocHomeActivity;
import com.draterio.app.koc.koc.activity.KocInComeListActivity;
import com.draterio.app.koc.koc.activity.KocMaterialDetailActivity;
import com.draterio.app.koc.koc.activity.KocTagSelectActivity;
import com.draterio.app.koc.koc.pop.JoinActivityPopup;
import com.draterio.app.mine.testsupport.Backend;
import com.draterio.app.mine.testsupport.Members;
import com.draterio.app.mine.testsupport.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.KocInComeViewModel;

/**
 * The KOC talent jobs past the home: social accounts, talent tags, topic materials and income,
 * each opened the way the app opens it, showing what the backend stand-in answered.
 */
@RunWith(RobolectricTestRunner.class)
public class KocJobsTest {

    /**
     * Created afresh with each test instance, since JUnit makes one instance per test method;
     * tests read the recorded request params back from it by method name.
     */
    @Rule public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void member() {
        // Every test opens its screens as member 8, who is logged in before anything is built.
        Members.loggedIn(8, "小李", "13800000008");
    }

    /** The KOC home as koc_enter opens it, with its activity shown. */
    private KocHomeActivity kocHome() {
        // The CC call is asynchronous, so the main looper is idled before the started Intent is
        // read; without that, getNextStartedActivity could find nothing.
        CC.obtainBuilder("kocComponent").setContext(app).setActionName("koc_enter").build().callAsync();
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // setup takes the home through create, start and resume and makes its window visible, so
        // its first requests go out here.
        KocHomeActivity home = Robolectric.buildActivity(KocHomeActivity.class, started).setup().get();
        // The home title is filled from the served koc/home reply, so matching it shows that reply
        // was applied before the test taps anything further.
        Backend.await("the KOC activity", () -> {
            TextView title = home.findViewById(R.id.tv_title);
            return title != null && "夏日种草季".equals(title.getText().toString());
        });
        return home;
    }

    @Test
    public void accountManagerShowsTheBoundAccountAndTags() {
        // The replies are registered before kocHome, because the home and its sub-screens make
        // their requests as soon as they are set up.
        backend.serve("koc/home", "koc/account");
        KocHomeActivity home = kocHome();

        Screens.tap(home.findViewById(R.id.account_manager));
        // Screens.opened builds the activity that the tap started from the home; the account name
        // arrives later, so the text is awaited before any assertion.
        KocAccountManagerActivity accounts = Screens.opened(home, KocAccountManagerActivity.class).get();
        TextView tiktok = accounts.findViewById(R.id.tv_tt_name);
        Backend.await("the accounts", () -> tiktok.getText().toString().contains("小抖"));

        assertEquals("抖音账号：小抖", tiktok.getText().toString());
        LinearLayout tags = accounts.findViewById(R.id.ll_tag);
        assertEquals(1, tags.getChildCount());
        assertEquals("美妆", Screens.text(tags.getChildAt(0), R.id.tv_tag));
    }

    @Test
    public void editingTagsSavesTheChosenTags() {
        backend.serve("koc/home", "koc/account", "koc/tags");
        KocHomeActivity home = kocHome();
        Screens.tap(home.findViewById(R.id.account_manager));
        KocAccountManagerActivity accounts = Screens.opened(home, KocAccountManagerActivity.class).get();
        LinearLayout accountTags = accounts.findViewById(R.id.ll_tag);
        // Waits for the account reply, so that the edit button is tapped on a filled screen.
        Backend.await("the accounts", () -> accountTags.getChildCount() == 1);

        Screens.tapShown(accounts.findViewById(R.id.tv_edit_tag));
        KocTagSelectActivity tags = Screens.opened(accounts, KocTagSelectActivity.class).get();
        RecyclerView list = tags.findViewById(R.id.rv);
        // the chosen row (已选) above the one category of the reply
        Backend.await("the tags", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("确认达人标签(1/3)", Screens.text(tags, R.id.tv_confirm));

        Screens.tap(tags.findViewById(R.id.tv_confirm));
        // Confirming saves and then finishes the picker; once isFinishing is true, the first
        // recorded save params must carry tag id 3 and the tag name.
        Backend.await("the tags to be saved", tags::isFinishing);
        String saved = backend.params("xdl.app.activity.koc.talentTag.save").get(0);
        assertTrue(saved, saved.contains("\"tag_id\":\"3\"") && saved.contains("美妆"));
    }

    @Test
    public void topicCardOpensTheMaterialOfTheReply() {
        // a member who joined: the home lists the activity's topics as cards
        backend.serve("koc/home", "koc/topics", "koc/material");
        KocHomeActivity home = kocHome();
        View root = home.getWindow().getDecorView();
        // Layout is forced on every poll, because the topic cards are list rows that exist as
        // views only after the RecyclerView has laid them out.
        Backend.await("the topic card", () -> {
            Screens.layout(root);
            return cardShowing(root, "夏日防晒") != null;
        });

        Screens.tap(cardShowing(root, "夏日防晒"));
        KocMaterialDetailActivity detail = Screens.opened(home, KocMaterialDetailActivity.class).get();
        TextView published = detail.findViewById(R.id.tv_publish_count);
        Backend.await("the material", () -> "5人发布".equals(published.getText().toString()));

        // The detail must be asked for the topic of the tapped card, topic_id T1, and must show
        // that topic's tag.
        assertTrue(backend.params("xdl.app.activity.koc.talentTopic.material.query").get(0).contains("\"topic_id\":\"T1\""));
        assertTrue(shows(detail.getWindow().getDecorView(), "防晒"));
    }

    @Test
    public void joiningShowsTheTopicsTheActivityListsThen() {
        // a member with a bound account who has not joined yet; the activity lists one topic
        backend.serve("koc/home", "koc/topics", "koc/join");
        KocHomeActivity home = kocHome();
        View root = home.getWindow().getDecorView();
        Backend.await("the first topic", () -> {
            Screens.layout(root);
            return cardShowing(root, "夏日防晒") != null;
        });

        // by the time the member joins, the activity lists another topic
        backend.reply("xdl.app.activity.koc.topic.query", "{\"code\":0,\"message\":\"ok\",\"data\":[{\"topic_name\":"
                + "\"清凉穿搭\",\"topic_series\":\"T2\",\"issue_count\":3,\"topic_pic\":\"\",\"tag_list\":[\"穿搭\"]}]}");
        // The topic reply was replaced above, so a card that shows up after joining can only come
        // from a topic request made after the join.
        Screens.tapShown(home.findViewById(R.id.tv_confirm));
        JoinActivityPopup join = Screens.find(home, JoinActivityPopup.class);
        Screens.tapShown(join.findViewById(R.id.iv_select));
        Screens.tapShown(join.findViewById(R.id.tv_confirm));
        Backend.await("the new topic", () -> {
            Screens.layout(root);
            return cardShowing(root, "清凉穿搭") != null;
        });
        Backend.awaitReplies();
    }

    /** The list row (card) that shows this text. */
    private static View cardShowing(View view, String text) {
        // Inside a list, a direct row counts only if it shows the text and no deeper card inside
        // it does. For a home row that holds a horizontal topic list, the outer row is skipped,
        // and the recursion below returns the inner card instead.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (!(row instanceof RecyclerView) && shows(row, text) && cardShowing(row, text) == null) {
                    return row;
                }
            }
        }
        // Any other group is searched depth-first, and the first match in child order is returned;
        // null means no card shows the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cardShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void incomeListShowsTheRewardsOfTheReply() {
        backend.serve("koc/home", "koc/income");
        KocHomeActivity home = kocHome();

        Screens.tap(home.findViewById(R.id.koc_income));
        KocInComeListActivity income = Screens.opened(home, KocInComeListActivity.class).get();
        RecyclerView list = income.findViewById(R.id.rv);
        // The served income reply gives the adapter two items; the layout pass after it turns the
        // rows into views for shows to search.
        Backend.await("the income", () -> list.getAdapter().getItemCount() == 2);
        Screens.layout(list);

        assertTrue(shows(list, "12.5"));
        assertTrue(shows(list, "防晒笔记"));
        assertTrue(shows(list, "7.5元"));
    }

    private static boolean shows(View view, String text) {
        // Only a visible TextView whose text is exactly equal matches. Only the view's own
        // visibility is checked, so a TextView inside a hidden parent can still match.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void incomeListLoadsItsNextPageWhenPulledUpAtTheEnd() {
        String earnings = "xdl.app.activity.koc.talent.earnings.query";
        backend.serve("koc/home", "koc/income");
        // Overrides the served earnings reply with a page that reports more pages, so a pull past
        // the end should ask again.
        backend.reply(earnings, incomePage("防晒笔记", true));
        KocHomeActivity home = kocHome();
        Screens.tap(home.findViewById(R.id.koc_income));
        KocInComeListActivity income = Screens.opened(home, KocInComeListActivity.class).get();
        RecyclerView list = income.findViewById(R.id.rv);
        Backend.await("the first page", () -> list.getAdapter().getItemCount() == 2);

        // Page two reports no further pages; it is set before the drag so that the next request
        // receives it.
        backend.reply(earnings, incomePage("美妆笔记", false));
        android.graphics.Rect seen = new android.graphics.Rect();
        list.getGlobalVisibleRect(seen);
        // Drags 900 pixels upward, starting 10 pixels above the list's visible bottom, which is a
        // pull past the end.
        com.draterio.app.recommend.testsupport.Screens.drag(list, seen.centerX(), seen.bottom - 10, seen.bottom - 910);
        Backend.await("the next page", () -> list.getAdapter().getItemCount() == 3);
        // The second recorded earnings request must ask for page 2, and the list grows from 2 to 3
        // items with the one record of that page.
        assertTrue(backend.params(earnings).get(1).contains("\"page_num\":2"));
        Screens.layout(list);
        assertTrue(shows(list, "防晒笔记") && shows(list, "美妆笔记"));
    }

    @Test
    public void incomeAsksAgainForThePageWhoseReplyWasMalformed() {
        String earnings = "xdl.app.activity.koc.talent.earnings.query";
        backend.serve("koc/income");
        // Drives the view model without any screen: the true call loads the first page, and each
        // false call asks for a later one.
        KocInComeViewModel income = new KocInComeViewModel();
        income.loadInfo(true);
        Backend.await("the first page", () -> income.getInfoData().getValue() != null);

        // An HTML body in place of JSON, so the second request, for page 2, gets a reply that
        // cannot be parsed.
        backend.reply(earnings, "<html>502 Bad Gateway</html>");
        income.loadInfo(false);
        Backend.await("the malformed page", () -> backend.params(earnings).size() == 2);
        Backend.awaitReplies();

        // With the normal reply served again, the third request must repeat page_num 2, because
        // the malformed page was never taken in.
        backend.serve("koc/income");
        income.loadInfo(false);
        Backend.await("the next page", () -> backend.params(earnings).size() == 3);
        String asked = backend.params(earnings).get(2);
        assertTrue(asked, asked.contains("\"page_num\":2"));
    }

    private static String incomePage(String title, boolean more) {
        // Builds an earnings page with a single record. The more flag becomes paging_available,
        // and the title lets each page's record be told apart in the list.
        return "{\"code\":0,\"message\":\"ok\",\"cash_reward\":\"12.5\",\"coupon_reward\":\"3\",\"data\":{\"paging_available\":"
                + more + ",\"records\":[{\"title\":\"" + title + "\",\"content\":\"抖音发布\",\"issue_time\":\"2026-06-01\","
                + "\"reward_status\":2,\"channel\":1,\"basic_reward_desc\":\"5元\",\"reward_desc\":\"7.5元\"}]}}";
    }
}
