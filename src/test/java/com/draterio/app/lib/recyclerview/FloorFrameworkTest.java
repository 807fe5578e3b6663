/*
 * Checks that a floor list built from combines shows every combine's floors, and that a floor of
 * an unknown view type still yields a row. TestPresenter gets its combines from a provider, and
 * each test calls presenter.onUIReady with an IUI that runs runnables inline and passes a
 * combine's inflate request on to presenter.notifyDataChanged. Each combine fills its floors in
 * its own onUIReady and then calls info2Insert. After the main looper is idled, the tests read the
 * adapter directly rather than through a laid-out RecyclerView.
 */
package com.draterio.app.lib.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.AbstractPresenter;
import com.draterio.app.lib.recyclerview.floormanager.IFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The floor list most screens are built on: a floor's view type finds its factory on the class
 * path (no registration), the presenter shows its combines' floors in combine order once each
 * combine inserts, and a floor of an unknown type shows nothing instead of failing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloorFrameworkTest {

    /**
     * TextFloorFactory's getViewType returns this view type and TextCombine tags its floors with
     * it, so FloorFactories.get(TEXT_TYPE) must resolve to that factory for the texts to show.
     */
    static final int TEXT_TYPE = 0x7f990001;

    /** Found by FloorFactories like the app's factories: a public subclass in the app's packages. */
    public static class TextFloorFactory extends BaseFloorHolderFactory {
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public int getViewType() {
            return TEXT_TYPE;
        }

        @Override
        public BaseFloorHolder createFloorHolder(ViewGroup parent) {
            // shownTexts casts every itemView to TextView, so this holder must be built on a
            // TextView.
            return new TextFloorHolder(new TextView(parent.getContext()));
        }
    }

    static class TextFloorHolder extends BaseFloorHolder<Floor<String>> {
        TextFloorHolder(View itemView) {
            super(itemView);
        }

        /**
         * Sets the row's text to the floor's String data, which is the text a TextCombine was
         * given.
         */
        @Override
        public void bind(Floor<String> floor) {
            ((TextView) itemView).setText(floor.getData());
        }
    }

    /** Adds its texts as floors and inserts them when the screen is ready. */
    static class TextCombine extends AbstractFloorCombine {
        private final List<String> texts;

        TextCombine(int key, String... texts) {
            super(key);
            this.texts = Arrays.asList(texts);
        }

        @Override
        protected void onUIReady(IUI ui, boolean preExecuted) {
            // Clearing first means a repeated onUIReady rebuilds the list instead of appending a
            // second copy of each text.
            getFloors().clear();
            for (String text : texts) {
                add(Floor.buildFloor(TEXT_TYPE, text));
            }
            // This runs only after all texts are added, so one request covers the whole combine.
            // In these tests the IUI hands a combine's request to presenter.notifyDataChanged.
            info2Insert(ui);
        }
    }

    static class TestPresenter extends AbstractPresenter {
        /**
         * Kept in the test's order so the first test can read combine 0 back and check the
         * activity it was given.
         */
        final List<IFloorCombine> combines;

        TestPresenter(int key, IFloorCombine... combines) {
            // Both tests give the presenter and its combines the same key (7 and 8).
            super(key);
            this.combines = Arrays.asList(combines);
        }

        /**
         * Left empty because these floors come only from onUIReady and not from any request.
         */
        @Override
        public void visitNet(boolean refresh) {
        }

        @Override
        protected com.draterio.app.lib.recyclerview.floormanager.ICombinesProvider provideCombinesProvider() {
            // The page argument is ignored. Each call returns a new ArrayList, so the presenter
            // never works on the fixed-size list from Arrays.asList.
            return page -> new ArrayList<>(combines);
        }
    }

    /**
     * Creates and binds one holder per position, using that position's view type, then reads back
     * its text. For example, combines ("a","b") and ("c") give a count of 3 and the list [a, b,
     * c].
     */
    private static List<String> shownTexts(RecyclerView.Adapter adapter, ViewGroup parent) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView).getText().toString());
        }
        return texts;
    }

    @Test
    public void floorsOfAllCombinesAreShownInCombineOrderThroughTheFactoryOfTheirType() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final TestPresenter presenter = new TestPresenter(7, new TextCombine(7, "a", "b"), new TextCombine(7, "c"));
        // The activity is bound before onUIReady. The assert on combine 0 shows that the combines
        // receive it.
        presenter.bindActivity(activity);
        RecyclerView.Adapter adapter = presenter.getAdapter();
        presenter.onUIReady(new IUI() {
            @Override
            public void onCombineRequestInflateUI(IFloorCombine combine) {
                presenter.notifyDataChanged(combine);
            }

            @Override
            public void runOnUiThread(Runnable runnable) {
                runnable.run();
            }
        });
        // Runs any work posted to the main looper before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();

        // TextFloorFactory is never registered anywhere in this test, yet the lookup by type finds
        // it.
        assertSame(TextFloorFactory.class, FloorFactories.get(TEXT_TYPE).getClass());
        assertEquals(Arrays.asList("a", "b", "c"), shownTexts(adapter, new FrameLayout(activity)));
        assertSame(activity, ((AbstractFloorCombine) presenter.combines.get(0)).getActivity());
    }

    @Test
    public void aFloorWithoutFactoryShowsAnEmptyRow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Precondition: no factory answers this view type.
        assertNull(FloorFactories.get(0x7f990002));
        final TestPresenter presenter = new TestPresenter(8, new AbstractFloorCombine(8) {
            @Override
            protected void onUIReady(IUI ui, boolean preExecuted) {
                add(Floor.buildFloor(0x7f990002, "unknown"));
                info2Insert(ui);
            }
        });
        RecyclerView.Adapter adapter = presenter.getAdapter();
        presenter.onUIReady(new IUI() {
            @Override
            public void onCombineRequestInflateUI(IFloorCombine combine) {
                presenter.notifyDataChanged(combine);
            }

            @Override
            public void runOnUiThread(Runnable runnable) {
                runnable.run();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // A row with zero height is the empty row that a floor without a factory gets.
        assertEquals(0, holder.itemView.getLayoutParams().height);
        assertTrue(holder instanceof BaseFloorHolder);
    }
}
