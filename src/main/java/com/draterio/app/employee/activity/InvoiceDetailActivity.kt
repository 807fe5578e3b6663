/*
 * Shows the details of one invoice by attaching InvoiceDetailFragment to R.id.content, with
 * arguments taken from the launching intent. Only the invoice_apply_no and tml_num_id extras are
 * forwarded, and each one only when it is present. The title is fixed, the back icon finishes the
 * activity, and onResume and onPause wrap each visible period with LwUMPushUtil page calls.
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
import com.draterio.app.employee.fragment.InvoiceDetailFragment
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

class InvoiceDetailActivity :AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_home)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        val tv_title=findViewById<View>(R.id.tv_title) as TextView
        tv_title.text="发票详情"

        val employeeDataFragment = InvoiceDetailFragment()
        val bundle = Bundle()
        // Copying only non-null extras means a missing key is absent from the bundle rather than
        // stored as null. containsKey in the fragment can tell the two cases apart, while
        // getString returns null in both.
        if(intent.getStringExtra("invoice_apply_no")!=null){
            bundle.putString("invoice_apply_no",intent.getStringExtra("invoice_apply_no"))
        }

        // The two keys are independent: an intent may carry either one, both or neither, and
        // neither leaves the bundle empty.
        if(intent.getStringExtra("tml_num_id")!=null){
            bundle.putString("tml_num_id",intent.getStringExtra("tml_num_id"))
        }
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
        // On a recreated activity the restored fragment is shown instead, and it keeps whichever
        // invoice keys it was first given.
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
