/*
 * Renders the activity rules as HTML in a text view. init finds the content TextView. observer
 * reparses the rule text each time giftBenifitData emits a non-null item. Images in the HTML load
 * through a MyImageGetter bound to that same TextView, and tags renamed to myfont are passed to
 * HtmlTagHandler.
 */
package com.draterio.app.giftcard.view.giftcard

import android.content.Context
import android.text.Html
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.entity.GiftBenifitData
import com.draterio.app.giftcard.util.MyImageGetter
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel
import com.draterio.app.lib.widget.view.HtmlTagHandler

class GcRuleView: BaseGiftCardView {
    constructor(viewModel: GiftCardHomeViewModel, context: Context, owner: LifecycleOwner, marginTop: Int)
            : super(viewModel, context, owner, marginTop)

    constructor(viewModel: GiftCardHomeViewModel, context: Context, owner: LifecycleOwner)
            : super(viewModel, context, owner)

    var tv: TextView? = null
    override fun init(){
        this.tv = view!!.findViewById<TextView>(R.id.tv_content)
    }

    override fun getLayout(): Int {
        return R.layout.layout_rule
    }

    override fun load() {
    }

    override fun observer() {
        viewModel.giftBenifitData.observe(owner, Observer<GiftBenifitData> {
            if(it!=null){
                val myGetter = MyImageGetter(context, tv)
                // rename font tags so HtmlTagHandler can handle them
                it.activity_rule = it.activity_rule.replace("<font", "<myfont")
                // The rewrite changes the item's own activity_rule, and running it again on the
                // same item leaves it unchanged, because "<myfont" does not contain "<font".
                it.activity_rule = it.activity_rule.replace("</font", "</myfont")

                tv?.text = Html.fromHtml(
                    it.activity_rule,
                    myGetter, HtmlTagHandler("myfont")
                )
            }

        });
    }

    override fun close() {

    }
}
