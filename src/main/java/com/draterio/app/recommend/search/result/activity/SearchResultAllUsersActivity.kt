/*
 * Shows the user results for a search string in their own screen. The activity reads the
 * "searchStr" extra from its launching intent and passes it on as the "searchStr" argument of a
 * new SearchUserListFragment. commitFragment then places that fragment into R.id.content. The back
 * button finishes the activity, and page start and end are reported to LwUMPushUtil in onResume
 * and onPause.
 */
package com.draterio.app.recommend.search.result.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.search.result.fragment.SearchUserListFragment
import kotlinx.android.synthetic.main.activity_search_result_user.*

class SearchResultAllUsersActivity : AppCompatActivity() {

    // Stays "" when the intent has no "searchStr" extra, so the fragment then receives an empty
    // string rather than null.
    var searchStr: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result_user)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        circle_title.text = "相关用户"
        if (intent.getStringExtra("searchStr") != null) {
            searchStr = intent.getStringExtra("searchStr")
        }
        val fragment = SearchUserListFragment()
        val bundle = Bundle()
        bundle.putString("searchStr",searchStr)
        fragment.arguments = bundle
        // A new fragment is built on every onCreate, but if a fragment with the same class-name
        // tag is already attached, for example one the fragment manager restored after recreation,
        // commitFragment keeps that one and this instance is never added.
        commitFragment(this, fragment, R.id.content)
        back.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    // The fragment's class name serves as its tag, so this method adds at most one fragment of a
    // given class to the activity's fragment manager.
    fun commitFragment(
        activity: FragmentActivity, fragment: Fragment, containerId: Int
    ) {
        val fragmentByTag = activity.supportFragmentManager.findFragmentByTag(
            fragment.javaClass.name
        )
        if (fragmentByTag != null) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            VdsAgent.onFragmentShow(transaction, fragmentByTag, transaction.show(fragmentByTag))
        } else {
            val transaction = activity.supportFragmentManager.beginTransaction()
            val name = fragment.javaClass.name
            VdsAgent.onFragmentTransactionAdd(
                transaction, containerId, fragment, name, transaction.add(
                    containerId, fragment, name
                )
            )
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved, at the cost that this change may be missing when that state is restored.
            transaction.commitAllowingStateLoss()
        }
    }
}
