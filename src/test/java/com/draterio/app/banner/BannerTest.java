/*
 * Checks the Banner's looping pager with a loader that records each path it is asked to show and
 * tags the page view with it. The images, loader and click listener go in through the builder
 * chain before start(). The page listener is set afterwards, and the main looper is then idled so
 * the first pages get drawn. Four 2000 ms idles run the automatic turns whose selections are
 * checked. A tap on the page tagged "b" must report entry index 1.
 */
package com.draterio.app.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.draterio.app.banner.loader.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerTest {

    /** Shows an entry by tagging the page with it. */
    private static class TaggingLoader extends ImageLoader {
        /**
         * Every path passed to displayImage, in call order; the loop's two edge copies make it two
         * longer than the entry list (3 entries give 5 calls).
         */
        final List<Object> shown = new ArrayList<>();

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            shown.add(path);
            // The tag is what later lets the test find a page's view by its entry with
            // findViewWithTag.
            imageView.setTag(path);
        }
    }

    @Test
    public void turnsPagesInALoopAndReportsTheTappedEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = new Banner(activity);
        // A fixed 1080x600 size gives the pager a real area to lay out its pages.
        activity.setContentView(banner, new ViewGroup.LayoutParams(1080, 600));
        TaggingLoader loader = new TaggingLoader();
        List<Integer> clicked = new ArrayList<>();
        final List<Integer> selected = new ArrayList<>();
        banner.setImages(Arrays.asList("a", "b", "c"))
                .setImageLoader(loader)
                .setOnBannerListener(clicked::add)
                .start();
        // This listener is set after start(), so it records only the selections made by later page
        // turns.
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // the loop has a copy of the last entry before the first and of the first after the last
        assertEquals(Arrays.asList("c", "a", "b", "c", "a"), loader.shown);

        // Each 2000 ms idle lets the automatic turns run on the main looper; together they give
        // the four selections expected below.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        }
        // b, c, (copy of a, not reported), a, b: onPageSelected gets the entry index + 1
        assertEquals(Arrays.asList(2, 3, 1, 2), selected);

        // The pager is the banner's first child. Click indices count entries from 0, unlike
        // onPageSelected, so the tap on "b" reports 1, not 2.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        View pageB = pager.findViewWithTag("b");
        pageB.performClick();
        assertEquals(Arrays.asList(1), clicked);
    }
}
