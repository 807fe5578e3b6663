package net.lucode.hackware.magicindicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MagicIndicatorTest {

    private static final String[] TITLES = {"one", "two", "three"};

    /** Records where the navigator last put the indicator. */
    private static class RecordingIndicator extends View implements IPagerIndicator {
        int position = -1;
        float offset = -1;
        int titles;

        RecordingIndicator(Context context) {
            super(context);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            this.position = position;
            this.offset = positionOffset;
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {
            titles = dataList.size();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void titlesAndIndicatorFollowThePagerAndATitleTapTurnsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        MagicIndicator indicator = new MagicIndicator(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(TITLES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(root);

        RecordingIndicator line = new RecordingIndicator(activity);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(TITLES[index]);
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.RED);
                title.setOnClickListener(v -> pager.setCurrentItem(index, false));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return line;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, pager);
        idle();

        assertEquals(TITLES.length, navigator.getTitleContainer().getChildCount());
        assertEquals(TITLES.length, line.titles);
        assertEquals(Color.RED, titleColor(navigator, 0));
        assertEquals(Color.GRAY, titleColor(navigator, 2));

        pager.setCurrentItem(2, false);
        idle();
        assertEquals(Color.RED, titleColor(navigator, 2));
        assertEquals(Color.GRAY, titleColor(navigator, 0));
        assertEquals(2, line.position);
        assertEquals(0f, line.offset, 0f);

        navigator.getTitleContainer().getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.RED, titleColor(navigator, 1));
        assertEquals(Color.GRAY, titleColor(navigator, 2));
        assertEquals(1, line.position);
    }

    private static int titleColor(CommonNavigator navigator, int index) {
        return ((TextView) navigator.getTitleContainer().getChildAt(index)).getCurrentTextColor();
    }
}
