/*
 * Builds a greeting-card editor: it reads a goods record passed as JSON in the intent, lists four
 * card backgrounds and the product's images, and places each product image as a sticker on a
 * canvas. Each sticker's layout is fixed by the image's index and the total number of images.
 * Three tabs switch the bottom panel between backgrounds, product pictures and a message box, and
 * a toggle hides or shows that panel. Saving writes the canvas to a PNG on a background thread,
 * then launches order confirmation through a CC component call with a JSON string and closes the
 * screen 2.5 s later. The imgs list index doubles as the sticker position, and bottomViewIsShow is
 * shared by the tab clicks and the toggle.
 */
package com.draterio.app.gift.activity

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView

import com.aliyun.svideo.base.utils.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.billy.cc.core.component.CC
import com.google.gson.Gson
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.gift.R
import com.draterio.app.gift.adapter.GreetingCardBgAdapter
import com.draterio.app.gift.adapter.GreetingGoodsPicAdapter
import com.draterio.app.gift.entity.CardImageEntity
import com.draterio.app.gift.entity.GoodImageEntity
import com.draterio.app.gift.entity.SendGoodListEntity
import com.draterio.app.gift.presenter.GreetingCardPresenter
import com.aliyun.svideo.base.widget.sticker.BitmapStickerIcon
import com.draterio.app.gift.sticker.DrawableSticker
import com.aliyun.svideo.base.widget.sticker.ZoomIconEvent
import com.draterio.app.gift.util.AnimationUtil
import com.draterio.app.gift.util.Util
import com.draterio.app.gift.view.GreetingCardView
import com.draterio.app.gift.widget.SimpleTransitionPagerTitleView
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.util.SdcardUtils
import com.draterio.app.util.SharedPreferenceUtil

import kotlinx.android.synthetic.main.activity_greeting_card.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.json.JSONObject

import java.io.File

/**
 * Mosby's MvpActivity gets its presenter from createPresenter, and this activity acts as the
 * GreetingCardView that the presenter is attached to.
 */
class GreetingCardActivity : MvpActivity<GreetingCardView, GreetingCardPresenter>(), GreetingCardView {

    override fun createPresenter(): GreetingCardPresenter {
        return GreetingCardPresenter()
    }

    /**
     * Created in initView; initListener only reaches these through safe calls, so it must run
     * after initView or the item listeners are never set.
     */
    private var mAdapter: GreetingGoodsPicAdapter? = null
    private var mCardAdapter: GreetingCardBgAdapter? = null
    /**
     * Card backgrounds in display order; index i matches the adapter position, and the item click
     * keeps exactly one entry with is_selected true.
     */
    private var mResouceIdList: ArrayList<CardImageEntity> = ArrayList()
    /**
     * Stays null when the intent has no "data" extra; the save step then reads its fields through
     * safe calls.
     */
    private var sendGoodEntity:SendGoodListEntity ?= null
    /**
     * Canvas width in pixels, taken from the screen width in initStickerView before any image load
     * completes, so addStickerView can use it for positions.
     */
    private var stickerVieWidth = 0
    /**
     * Canvas height: 650 dp converted to pixels by Util.dip2px; used for the vertical fractions
     * (3/5, 4/5) in the layouts.
     */
    private var stickerVieHeight = 0

    /**
     * Tab order sets the click behaviour: index 0 shows backgrounds, 1 shows product pictures, and
     * any other index shows the message panel.
     */
    val tabs = arrayOf("贺卡模板", "商品图", "留言")
    /**
     * Assigned on the AsyncTask's background thread just before the canvas is written to it.
     */
    var imgPath = ""
    /**
     * One entry per URL in imageDefault; entry k is also sticker position k, so selecting or
     * deselecting item i affects sticker i.
     */
    private var imgs: java.util.ArrayList<GoodImageEntity> = ArrayList()

    /**
     * Checked at start-up and again at save; saving proceeds only once both are granted.
     */
    var permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    /**
     * Mirrors the bottom panel: the show_view toggle flips it, and any tab click forces it back to
     * true.
     */
    var bottomViewIsShow = true
    /**
     * Chooses the JSON key for the item identifier: "sequence_number" when true, otherwise
     * "item_num_id".
     */
    var isShoppingGoods = false

    /**
     * Captured when save is tapped and read later in onPostExecute, so the order carries the text
     * as it was at tap time.
     */
    var recommendMes = ""
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so the delayed finish runs there.
     */
    var handler: Handler = Handler()

    /**
     * Fills imgs and the background list, wires both horizontal lists to their adapters, and
     * builds the tab navigator; imgs must be filled here before initStickerView loads the images.
     */
    fun initView() {
        // With no extra the block is skipped and imgs stays empty, so no stickers are loaded and
        // the picture list is empty.
        intent.getStringExtra("data")?.let {
            var goodDatas = Gson().fromJson(it, SendGoodListEntity::class.java)
            sendGoodEntity = goodDatas
            // imageDefault is force-unwrapped, so a JSON record without it throws here and stops
            // onCreate.
            for (goodImage in goodDatas?.imageDefault!!) {
                var goodImageEntity = GoodImageEntity()
                goodImageEntity.url = goodImage
                imgs.add(goodImageEntity)
            }
        }
        isShoppingGoods = intent.getBooleanExtra("isShoppingGoods",false)

        // Four fixed templates; only the first starts selected, matching the single-selection rule
        // the item click keeps.
        val circleOne = CardImageEntity()
        circleOne.is_selected = true
        circleOne.imgPath = R.mipmap.imgs_bg_card_one
        mResouceIdList.add(circleOne)

        val circleTwo = CardImageEntity()
        circleTwo.is_selected = false
        circleTwo.imgPath = R.mipmap.imgs_bg_card_two
        mResouceIdList.add(circleTwo)

        val circleThree = CardImageEntity()
        circleThree.is_selected = false
        circleThree.imgPath = R.mipmap.imgs_bg_card_three
        mResouceIdList.add(circleThree)

        val circleFour = CardImageEntity()
        circleFour.is_selected = false
        circleFour.imgPath = R.mipmap.imgs_bg_card_four
        mResouceIdList.add(circleFour)

        var mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_card?.layoutManager = mLayoutManager

        mCardAdapter = GreetingCardBgAdapter(mResouceIdList)
        rv_card?.adapter = mCardAdapter

        var mLayoutManagerPic = LinearLayoutManager(this)
        mLayoutManagerPic.orientation = LinearLayoutManager.HORIZONTAL
        rv_pic.layoutManager = mLayoutManagerPic

        mAdapter = GreetingGoodsPicAdapter(imgs)
        rv_pic?.adapter = mAdapter

        magic_indicator.setBackgroundColor(Color.WHITE)
        var commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        // The navigator is not bound to a ViewPager; the title click listener below drives both
        // the panel switch and the indicator.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabs.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                var simplePagerTitleView = SimpleTransitionPagerTitleView(context)
                simplePagerTitleView.text = tabs[index]
                simplePagerTitleView.textSize = 15f
                simplePagerTitleView.normalColor = Color.parseColor("#FF999999")
                simplePagerTitleView.selectedColor = Color.parseColor("#FF000000")
                // Shows one of the three panels and hides the other two, chosen by the tab's
                // index.
                simplePagerTitleView.setOnClickListener {
                    if (index == 0) {
                        rv_card?.visibility = View.VISIBLE
                        rv_pic?.visibility = View.GONE
                        layout_speak?.visibility = View.GONE
                    } else if (index == 1) {
                        rv_card?.visibility = View.GONE
                        rv_pic?.visibility = View.VISIBLE
                        layout_speak?.visibility = View.GONE
                    } else {
                        rv_card?.visibility = View.GONE
                        rv_pic?.visibility = View.GONE
                        layout_speak?.visibility = View.VISIBLE
                    }

                    // A tab tap also reopens a hidden bottom panel with the slide-in animation and
                    // sets the flag, so the toggle's next tap hides it again.
                    if (!bottomViewIsShow) {
                        layout_bottom?.visibility = View.VISIBLE
                        layout_bottom?.setAnimation(AnimationUtil.moveToViewLocation())
                        bottomViewIsShow = true
                    }
                    // Set even when the panel was already shown, keeping the icon in the "hide"
                    // state that matches a visible panel.
                    show_view?.setImageDrawable(ContextCompat.getDrawable(this@GreetingCardActivity, R.mipmap.icon_card_hide))
                    // With no pager, the indicator is moved by hand: marking the page selected and
                    // reporting a scroll at offset 0 snaps the line to this tab.
                    magic_indicator.onPageSelected(index)
                    magic_indicator.onPageScrolled(index, 0f, 0)
                }
                return simplePagerTitleView
            }

            // A plain line indicator in normal mode, positioned by the onPageScrolled calls above.
            override fun getIndicator(context: Context): IPagerIndicator {
                var indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_NORMAL
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
    }

    /**
     * The order matters: the layout must be set before the synthetic view references are used, and
     * initView must run before initStickerView and initListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_greeting_card)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        // The permission request is not awaited; setup continues either way, and the save button
        // checks again before writing the file.
        if (!PermissionUtils.checkPermissionsGroup(this, permission)) {
            PermissionUtils.requestPermissions(this, permission, 1000)
        }
        initView()
        initStickerView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    /**
     * Fixes the canvas size, then starts one Glide load per image; the loads finish in any order,
     * so each callback passes its own index k and the total count so that placement does not
     * depend on arrival order.
     */
    fun initStickerView() {
        var bitmapStickerIcon = BitmapStickerIcon(ContextCompat.getDrawable(this, R.mipmap.icon_camera), 3)
        bitmapStickerIcon.iconEvent = ZoomIconEvent()
        // Clears the canvas's control icons; the icon built above is not passed to sticker_view
        // here.
        sticker_view.clearIcons()
        val dm = resources.displayMetrics
        stickerVieWidth = dm.widthPixels
        stickerVieHeight = Util.dip2px(this, 650f)
        for (k in imgs.indices) {
            // Loads the compressed-URL variant of each image rather than the original URL.
            Glide.with(this)
                    .load(Util.getCompressionUrl(imgs[k].url))
                    .into(object : CustomTarget<Drawable?>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                            addStickerView(resource, k, imgs.size)
                        }

                        // Nothing to release; a load that fails never calls onResourceReady, so
                        // that index simply gets no sticker.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
        }
    }

    /**
     * Attaches all click handlers; it depends on initView having created mCardAdapter and
     * mAdapter.
     */
    private fun initListener() {
        back.setOnClickListener {
            finish()
        }
        // Flips the bottom panel with a slide animation and swaps the icon to the opposite action,
        // then inverts the flag shared with the tab clicks.
        show_view.setOnClickListener {
            if (bottomViewIsShow) {
                layout_bottom?.visibility = View.GONE
                layout_bottom?.setAnimation(AnimationUtil.moveToViewBottom())
                show_view?.setImageDrawable(ContextCompat.getDrawable(this@GreetingCardActivity, R.mipmap.icon_card_show))
            } else {
                layout_bottom?.visibility = View.VISIBLE
                layout_bottom?.setAnimation(AnimationUtil.moveToViewLocation())
                show_view?.setImageDrawable(ContextCompat.getDrawable(this@GreetingCardActivity, R.mipmap.icon_card_hide))
            }
            bottomViewIsShow = !bottomViewIsShow
        }
        // Single selection: marks only index i, redraws the whole list, then shows template i's
        // drawable in crop_view.
        mCardAdapter?.setOnItemClickListener { _, _, i ->
            for (j in mResouceIdList.indices) {
                mResouceIdList[j].is_selected = i == j
            }
            mCardAdapter!!.notifyDataSetChanged()
            crop_view.setImageDrawable(ContextCompat.getDrawable(this@GreetingCardActivity, mResouceIdList[i].imgPath))
        }
        // Toggles product image i and its sticker; is_selected is force-unwrapped, so every entry
        // is expected to hold a non-null value.
        mAdapter?.setOnItemClickListener { _, view, i ->
            if (imgs[i].is_selected!!) {
                // Removes the sticker at position i and hides the check mark straight on the
                // clicked row, without rebinding the adapter.
                sticker_view.removePositionSticker(i)
                view.findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
                imgs[i].is_selected = false
            } else {
                imgs[i].is_selected = true
                view.findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
                // Rebuilds a sticker from the record returned for position i, carrying its
                // drawable, size, position, px, py and rotation; when that record is null, nothing
                // is added.
                sticker_view.getPositionSticker(i)?.let {
                    sticker_view.addSticker(DrawableSticker(it.sticker.drawable,it.sticker.drawableWidth,it.sticker.drawableHeight),it.position,
                            it.px, it.py,it.rotate)
                }
            }
        }
        // Without permissions it only asks again, and the user must tap save once more; with them
        // it stores the message, writes the PNG, then starts order confirmation.
        tv_save.setOnClickListener {
            if (!PermissionUtils.checkPermissionsGroup(this@GreetingCardActivity, permission)) {
                PermissionUtils.requestPermissions(this@GreetingCardActivity, permission, 1000)
            } else {
                // A blank or whitespace-only entry is replaced by a fixed default gift message, so
                // the order never carries an empty message.
                recommendMes = et_recommend.text.trim().toString()
                if (recommendMes.isEmpty()) {
                    recommendMes = "送你一份礼物，希望你会喜欢"
                }
                // Stored under the "card_info" file and the "message" key.
                SharedPreferenceUtil.setStringDataIntoSP(this@GreetingCardActivity, "card_info", "message", recommendMes)
                // The image is written in doInBackground so the main thread stays free;
                // onPostExecute runs on the main thread after the write returns.
                object : AsyncTask<Void?, Void?, Void?>() {
                    override fun onPreExecute() {
                        super.onPreExecute()
                    }

                    override fun doInBackground(vararg params: Void?): Void? {
                        // The path is the external storage root, then Android/data, the package
                        // name and greeting_card.png; a later save writes to the same file.
                        imgPath = SdcardUtils.getSDPath() + "/Android/data/" + packageName + File.separator + "greeting_card.png"
                        val file = File(imgPath)
                        sticker_view?.save(file)
                        return null
                    }

                    override fun onPostExecute(params: Void?) {
                        super.onPostExecute(params)
                        // The identifier value is sequenceNumber in both cases; only the key name
                        // changes.
                        val itemOrSaleNum = if (isShoppingGoods) "sequence_number" else "item_num_id"
                        val param = JSONObject()
                        // With Android's org.json, putting a null value removes the key, so a
                        // missing entity yields a JSON object without these fields.
                        param.put(itemOrSaleNum, sendGoodEntity?.sequenceNumber)
                        param.put("quantity", sendGoodEntity?.goodsNum)
                        param.put("integral", sendGoodEntity?.integral)
                        param.put("greetingCardMessage", recommendMes)
                        // Sent as the string "1", not a number or boolean.
                        param.put("is_gift", "1")
                        // callAsync does not wait for the confirmation screen, so the code carries
                        // on straight to the delayed finish.
                        CC.obtainBuilder("confirmOrder")
                                .setContext(this@GreetingCardActivity)
                                .setActionName("confirmOrderActivity")
                                .addParam("param", param.toString())
                                .build()
                                .callAsync()

                        // Closes this screen 2500 ms after the call, on the handler's main-thread
                        // looper.
                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                finish()
                            }
                        }, 2500)
                    }

                }.execute()
            }
        }
    }

    // Places the sticker for image k using a fixed layout chosen by the total number of images
    fun addStickerView(drawable: Drawable, k: Int, size: Int) {
        // The total image count chooses the layout table and k chooses the entry: a square side in
        // pixels, a position index, an x/y offset and a rotation in degrees. Entries without x/y
        // use a different addSticker overload. A k with no entry places nothing. For example, with
        // size 7, k 0 and a 1080 px wide canvas, x = 540 - 150 = 390, which centres the 300 px
        // square.
        when (size) {
            7 -> {
                when (k) {
                    0 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, stickerVieWidth / 2 - 150, 200, 0f)
                    }
                    1 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 570.toInt(), 570.toInt()), k, 0f)
                    }
                    2 -> {
                        // The multiply runs before the integer division; with a canvas height of
                        // 1950, 1950 * 4 / 5 - 160 = 1400.
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, stickerVieWidth / 2 - 150, stickerVieHeight * 4 / 5 - 160, 0f)
                    }
                    3 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, 120, 200, 30f)
                    }
                    4 -> {
                        // Mirrors k 3: x = width/2 + 120 on the right side, with the rotation
                        // flipped to -30.
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, stickerVieWidth / 2 + 120, 200, -30f)
                    }
                    5 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, 120, stickerVieHeight * 4 / 5 - 160, 30f)
                    }
                    6 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, stickerVieWidth / 2 + 120, stickerVieHeight * 4 / 5 - 160, -30f)
                    }
                }
            }
            // The first five entries are the same as in the size-5 table; k 5 adds a 300 px
            // sticker at width/2 - 66, y 100.
            6 -> {
                when (k) {
                    0 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 420.toInt(), 420.toInt()), k, 120, 210, 0f)
                    }
                    1 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 360.toInt(), 360.toInt()), k, 120, stickerVieHeight * 3 / 5 + 30, 0f)
                    }
                    2 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, stickerVieWidth / 2 + 120, 270, 0f)
                    }
                    3 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 570.toInt(), 570.toInt()), k, 0f)
                    }
                    4 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, stickerVieWidth / 2 + 120, stickerVieHeight * 3 / 5 + 70, 0f)
                    }
                    5 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, stickerVieWidth / 2 - 66, 100, 0f)
                    }
                }
            }
            5 -> {
                when (k) {
                    0 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 420.toInt(), 420.toInt()), k, 120, 210, 0f)
                    }
                    1 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 360.toInt(), 360.toInt()), k, 120, stickerVieHeight * 3 / 5 + 30, 0f)
                    }
                    2 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, stickerVieWidth / 2 + 120, 270, 0f)
                    }
                    3 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 570.toInt(), 570.toInt()), k, 0f)
                    }
                    4 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, stickerVieWidth / 2 + 120, stickerVieHeight * 3 / 5 + 70, 0f)
                    }
                }
            }
            // For a 1080 px canvas, k 0's x is 540 - 210 = 330, which centres the 420 px square.
            4 -> {
                when (k) {
                    0 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 420.toInt(), 420.toInt()), k, stickerVieWidth / 2 - 210, 280, 0f)
                    }
                    1 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 360.toInt(), 360.toInt()), k, 150, stickerVieHeight / 2 - 200, 0f)
                    }
                    2 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 330.toInt(), 330.toInt()), k, stickerVieWidth / 2 + 60, stickerVieHeight / 2 - 80, 0f)
                    }
                    3 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, 300, stickerVieHeight * 3 / 5 + 150, 0f)
                    }
                }
            }
            3 -> {
                when (k) {
                    0 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 420.toInt(), 420.toInt()), k, stickerVieWidth / 2 - 210, 280, -30f)
                    }
                    1 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 360.toInt(), 360.toInt()), k, 100, stickerVieHeight * 3 / 5 - 100, 30f)
                    }
                    2 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 360.toInt(), 360.toInt()), k, stickerVieWidth / 2 + 70, stickerVieHeight * 3 / 5 - 100, 30f)
                    }
                }
            }
            // For k 0, width/2 - 285 centres the 570 px square; for k 1, width/2 - 180 centres the
            // 360 px square.
            2 -> {
                when (k) {
                    0 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 570.toInt(), 570.toInt()), k, stickerVieWidth / 2 - 285, 240, -30f)
                    }
                    1 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 360.toInt(), 360.toInt()), k,
                                stickerVieWidth / 2 - 180, stickerVieHeight * 3 / 5 + 50, 30f)
                    }
                }
            }
            // Ignores k and always uses position 0.
            1 -> {
                sticker_view.addSticker(DrawableSticker(drawable, 600.toInt(), 600.toInt()), 0, -30f)
            }
            // Here x for k 2, 3, 4, 5 and 7 is taken from sticker_view.width, the view's laid-out
            // width, where the size-8 table uses stickerVieWidth.
            9 -> {
                when (k) {
                    0 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 570.toInt(), 570.toInt()), k, 0f)
                    }
                    1 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 420.toInt(), 420.toInt()), k, 110, 120, 0f)
                    }
                    2 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 240.toInt(), 240.toInt()), k, sticker_view.width / 2 + 160, 145, 0f)
                    }
                    3 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 240.toInt(), 240.toInt()), k, sticker_view.width / 2 + 160, 450, 0f)
                    }
                    4 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 180.toInt(), 180.toInt()), k, sticker_view.width / 2 + 260, stickerVieHeight / 2 - 100, 0f)
                    }
                    5 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 180.toInt(), 180.toInt()), k, sticker_view.width / 2 + 260, stickerVieHeight * 2 / 5 + 300, 0f)
                    }
                    6 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, 120, stickerVieHeight * 3 / 5 - 50, 30f)
                    }
                    7 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, sticker_view.width / 2 - 40, stickerVieHeight * 4 / 5 - 80, 0f)
                    }
                    8 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 240.toInt(), 240.toInt()), k, 110, stickerVieHeight * 4 / 5, 0f)
                    }
                }
            }
            // Matches the size-9 table for k 0 to 5 apart from the width source; k 6 and k 7 use
            // different y offsets (3/5 + 30 and 4/5 - 130).
            8 -> {
                when (k) {
                    0 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 570.toInt(), 570.toInt()), k, 0f)
                    }
                    1 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 420.toInt(), 420.toInt()), k, 110, 120, 0f)
                    }
                    2 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 240.toInt(), 240.toInt()), k, stickerVieWidth / 2 + 160, 145, 0f)
                    }
                    3 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 240.toInt(), 240.toInt()), k, stickerVieWidth / 2 + 160, 450, 0f)
                    }
                    4 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 180.toInt(), 180.toInt()), k, stickerVieWidth / 2 + 260, stickerVieHeight / 2 - 100, 0f)
                    }
                    5 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 180.toInt(), 180.toInt()), k, stickerVieWidth / 2 + 260, stickerVieHeight * 2 / 5 + 300, 0f)
                    }
                    6 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, 120, stickerVieHeight * 3 / 5 + 30, 30f)
                    }
                    7 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, stickerVieWidth / 2 - 40, stickerVieHeight * 4 / 5 - 130, 0f)
                    }
                }
            }
            else -> {
                // Sizes outside the listed cases use the same entries as size 9, so with ten or
                // more images only indices 0 to 8 get a sticker.
                when (k) {
                    0 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 570.toInt(), 570.toInt()), k, 0f)
                    }
                    1 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 420.toInt(), 420.toInt()), k, 110, 120, 0f)
                    }
                    2 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 240.toInt(), 240.toInt()), k, sticker_view.width / 2 + 160, 145, 0f)
                    }
                    3 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 240.toInt(), 240.toInt()), k, sticker_view.width / 2 + 160, 450, 0f)
                    }
                    4 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 180.toInt(), 180.toInt()), k, sticker_view.width / 2 + 260, stickerVieHeight / 2 - 100, 0f)
                    }
                    5 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 180.toInt(), 180.toInt()), k, sticker_view.width / 2 + 260, stickerVieHeight * 2 / 5 + 300, 0f)
                    }
                    6 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, 120, stickerVieHeight * 3 / 5 - 50, 30f)
                    }
                    7 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 300.toInt(), 300.toInt()), k, sticker_view.width / 2 - 40, stickerVieHeight * 4 / 5 - 80, 0f)
                    }
                    8 -> {
                        sticker_view.addSticker(DrawableSticker(drawable, 240.toInt(), 240.toInt()), k, 110, stickerVieHeight * 4 / 5, 0f)
                    }
                }
            }
        }
    }

    /**
     * Callback from the GreetingCardView interface; it does nothing here.
     */
    override fun returnData() {

    }
}
