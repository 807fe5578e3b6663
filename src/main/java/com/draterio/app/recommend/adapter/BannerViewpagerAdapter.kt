package com.draterio.app.recommend.adapter

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Pages cycle through a fixed list of image views, so the list must be non-empty.
 */
class BannerViewpagerAdapter(images: List<ImageView>, viewPager: ViewPager) : PagerAdapter() {
    private var images: List<ImageView>? = null
    private var viewPager: ViewPager? = null

    init {
        this.images = images
        this.viewPager = viewPager
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // Position wraps by modulo, e.g. with 3 images position 7 shows image 1; views are added
        // to the stored pager, not the container.
        var imageView: ImageView = images!!.get(position % images!!.size)
        (imageView.parent as? ViewGroup)?.removeView(imageView)
        viewPager!!.addView(imageView)
        return imageView

    }


    override fun destroyItem(container: ViewGroup, position: Int, value: Any) {
        // Removes the same wrapped view that instantiateItem added for this position, unless there
        // are so few images that a neighbouring page may still be showing it.
        if (images!!.size > 2) viewPager!!.removeView(images!!.get(position % images!!.size))

    }

    //无限循环
    override fun getCount(): Int {
        // A huge count makes the pager appear endless; real pages repeat via the modulo.
        return Integer.MAX_VALUE
    }


}
