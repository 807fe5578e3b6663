/*
 * Shows a circle's HTML description in a web view, with a button that starts a post to that
 * circle. onViewCreated reads the arguments and wraps the HTML in a page head. It then loads the
 * page as base64 and wires the button. If the user is not logged in, the button opens the login
 * component first and publishes only after a successful result. The lifecycle overrides report
 * visibility changes to VdsAgent after calling super.
 */
package com.draterio.app.recommend.fragment

import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.Button

import androidx.fragment.app.Fragment

import com.billy.cc.core.component.CC
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.CollapsingWebView
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.utils.UserActionUtils

class CircleHomeDataFragment : Fragment() {
    private var ip_means: String? = null
    private var circleCode: String? = null
    private var circleTitle: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_home_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments bundle. A missing ip_means key
        // gives null, which the string template in getHtmlData turns into the text "null".
        ip_means = requireArguments().getString("ip_means")
        // Code and title are optional, and they stay null when absent.
        if (arguments?.getString("circleCode") != null) {
            circleCode = arguments?.getString("circleCode")
        }
        if (arguments?.getString("circleTitle") != null) {
            circleTitle = arguments?.getString("circleTitle")
        }
        val webSettings = requireView().findViewById<CollapsingWebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        // TEXT_AUTOSIZING exists from API 19, so older systems fall back to NORMAL layout.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        } else {
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
        val webView = requireView().findViewById<CollapsingWebView>(R.id.webView)
        // The page is base64-encoded with NO_WRAP and loaded with "base64" encoding. Characters
        // such as '#', '%' or non-ASCII text in the HTML then reach the web view unchanged.
        val htmlData = Base64.encodeToString(getHtmlData(ip_means).toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        webView.loadData(htmlData, "text/html;charset=utf-8", "base64")
        // The same data is passed to VdsAgent.
        VdsAgent.loadData(webView, htmlData, "text/html;charset=utf-8", "base64")
        requireView().findViewById<Button>(R.id.join_circle).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            // A logged-out user is sent to login. The callback runs on the main thread and
            // publishes only when login succeeds, so a cancelled login does nothing.
            if (!MemberInfoUtil.isLogin()) {
                CC.obtainBuilder("loginComponent")
                        .setContext(requireActivity())
                        .setActionName("actionLoginForResult")
                        .build().callAsyncCallbackOnMainThread { cc, result ->
                            if (result.isSuccess()) {
                                UserActionUtils.publishWithTopic(requireActivity(), "1", "", "", circleCode, circleTitle)
                                //    友盟统计
                                LwUMPushUtil.onUmengEvent(requireActivity(), Constans.EVENT_COMMUNITY_CIRCLE_PUBLISH, null)
                            }
                        }
            } else {
                // This branch does the same publish and Umeng event as the success callback, but
                // right away.
                UserActionUtils.publishWithTopic(requireActivity(), "1", "", "", circleCode, circleTitle)
                //    友盟统计
                LwUMPushUtil.onUmengEvent(requireActivity(), Constans.EVENT_COMMUNITY_CIRCLE_PUBLISH, null)
            }

        }
    }
    private fun getHtmlData(bodyHTML: String?): String {
        // The viewport sets the width to the device and turns off zoom. The image rule caps images
        // at the page width so wide pictures scale down.
        val head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head>"
        return "<html>$head<body>$bodyHTML</body></html>"
    }

    /**
     * Each override below calls super first and then reports the same state to VdsAgent.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        VdsAgent.onFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }
}
