/*
 * Hosts the KOC home layout fragment_koc_info on a KocHomeViewModel, but every lifecycle hook,
 * loading callback and initListener is empty, so the screen only inflates its layout.
 */
package com.draterio.app.koc.koc.fragment

import android.os.Bundle

import com.draterio.app.koc.R

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.KocHomeViewModel

/**
 * KOC=》首页
 */
class KocHomeInfoFragment :BaseVmFragment<KocHomeViewModel>() {

    override fun layoutId()=R.layout.fragment_koc_info

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun lazyLoadData() {
    }

    override fun createObserver() {

    }

    fun initListener() {
    }


    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }


}
