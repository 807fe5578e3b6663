/*
 * Opens the invoice center. onCreate copies the shop_id, is_shop and shop_name extras from the
 * intent into the arguments of InvoiceCenterFragment and attaches the fragment to R.id.content
 * through commitFragment. is_shop is the only value with a default, so the fragment always
 * receives a non-null is_shop string. The back icon finishes the activity, and onResume and
 * onPause bracket each visible period with LwUMPushUtil page calls.
 */
package com.draterio.app.employee.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.draterio.app.employee.R
import com.draterio.app.employee.fragment.InvoiceCenterFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class InvoiceCenterActivity :AppCompatActivity(){

    /**
     * This defaults to "0" and keeps that value unless the intent carries an is_shop extra. For
     * example, no extra gives "0", and an extra of "1" gives "1".
     */
    private var is_shop:String? ="0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        val tv_title=findViewById<View>(R.id.tv_title) as TextView
        tv_title.text="发票中心"

        if(intent.getStringExtra("is_shop")!=null){
            is_shop=intent.getStringExtra("is_shop")
        }

        val employeeDataFragment = InvoiceCenterFragment()
        val bundle = Bundle()
        // shop_id and shop_name are copied without a null check, so a missing extra reaches the
        // fragment as a stored null value.
        bundle.putString("shop_id",intent.getStringExtra("shop_id"))
        bundle.putString("is_shop", is_shop)
        bundle.putString("shop_name", intent.getStringExtra("shop_name"))
        employeeDataFragment.arguments = bundle
        commitFragment(this, employeeDataFragment, R.id.content)

        val back=findViewById<View>(R.id.back) as ImageView
        back.setOnClickListener { finish() }

    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    // Shows the fragment already tagged with its class name, otherwise adds and commits it
    fun commitFragment(activity: FragmentActivity, fragment: Fragment, id: Int) {
        var fragmentTransaction: FragmentTransaction?
        val findFragmentByTag = activity.supportFragmentManager.findFragmentByTag(fragment.javaClass.name)
        // A found fragment keeps its original arguments, so the shop values read in this onCreate
        // are not applied to it.
        if (findFragmentByTag != null) {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.show(findFragmentByTag)
            fragmentTransaction.commitAllowingStateLoss()
        } else {
            fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.add(id, fragment, fragment.javaClass.name)
            fragmentTransaction.commitAllowingStateLoss()
        }
    }

}
