/*
 * Builds the top section of the gift card home screen: a banner showing the activity background
 * image, overlaid by a scrolling barrage. `init` creates the `BarrageView` in code, adds it to the
 * `fr_barrage` container, and gives it options and an adapter. `load` asks the view model for
 * barrage items. `observer` feeds two LiveData streams into the banner and the adapter.
 */
package com.draterio.app.giftcard.view.giftcard

import android.content.Context
import android.text.TextUtils
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.draterio.app.banner.Banner
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.barrage.BannerLoader
import com.draterio.app.giftcard.barrage.BarrageView
import com.draterio.app.giftcard.barrage.GiftCardBarrageApt
import com.draterio.app.giftcard.entity.GiftBenifitData
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel

class GcBannerView : BaseGiftCardView {

    var mBarrageAdapter: GiftCardBarrageApt? = null
    private var mBarrage: BarrageView? = null
    var banner : Banner? = null
    var fr_barrage : FrameLayout? = null

    constructor(viewModel: GiftCardHomeViewModel, context: Context, owner: LifecycleOwner) : super(viewModel,context,owner)

    constructor(viewModel: GiftCardHomeViewModel, context: Context, owner: LifecycleOwner, top :Int) : super(viewModel,context,owner,top)

    override fun init() {
        fr_barrage = view.findViewById(R.id.fr_barrage)
        banner = view.findViewById(R.id.banner)
        try {
            mBarrage = BarrageView(context)
            fr_barrage?.addView(mBarrage)
            var options = BarrageView.Options()
                .setGravity(7)
                .setInterval(500)
                .setSpeed(200, 100)
                .setModel(1).setRepeat(-1)
                .setClick(false)
            mBarrage?.setOptions(options)
            // An adapter is created only when none exists yet, so an existing adapter and its
            // items are kept.
            if (mBarrageAdapter == null) {
                mBarrageAdapter = GiftCardBarrageApt(null, context)
                mBarrage?.setAdapter(mBarrageAdapter)
            }
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun getLayout(): Int {
        return R.layout.gf_home_top
    }

    /**
     * Only barrage data is requested here. The banner updates whenever `giftBenifitData` publishes
     * a value.
     */
    override fun load() {
        viewModel.loadDanMu()
    }

    override fun observer() {
        viewModel.giftBenifitData.observe(owner, object :Observer<GiftBenifitData?>{
            override fun onChanged(t: GiftBenifitData?) {
                if(t != null){
                    // A null or empty image leaves the banner with its previous images.
                    if(!TextUtils.isEmpty(t.activity_background_image)){
                        val images = ArrayList<String>()
                        images.add(t.activity_background_image)
                        // The banner gets a one-element list and a click listener that does
                        // nothing.
                        banner?.setImages(images)?.setImageLoader(BannerLoader())?.setOnBannerListener {

                        }
                            ?.start()
                    }
                }
            }
        })
        viewModel.danMuData.observe(owner, Observer { danMuData ->
            if (danMuData != null && danMuData.isNotEmpty()) {
                if (mBarrage != null) {
                    // re-attach the barrage view so it picks up the new items
                    fr_barrage?.removeView(mBarrage)
                    mBarrageAdapter?.addList(danMuData)
                    fr_barrage?.addView(mBarrage)
                }
            }
        })
    }

    /**
     * Nothing is stopped here, so the barrage and banner keep running after close.
     */
    override fun close() {

    }

}
