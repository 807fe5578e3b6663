/*
 * Collects a real name, ID number, phone and SMS code for real-name verification and submits them
 * through RealNameViewModel. initView reads the optional "mCallId" argument and pre-fills the
 * phone from MemberInfoUtil. It then wires the agreement toggles, the SMS send button (phone
 * checks, then requestSmsLogin) and the confirm button (validations, then autoRealName).
 * createObserver turns the view model's infoData and smsBean results into toasts. On verification
 * success it sends a CC result to the waiting caller when one exists and closes the activity. The
 * isAgree flag is shared by both toggle listeners and is checked on confirm.
 */
package com.draterio.app.employee.fragment

import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.flyco.roundview.RoundTextView
import com.draterio.app.employee.R
import com.draterio.app.employee.util.EmployeeUtil
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LoginSmsCodeView
import com.draterio.app.util.GeneralUtils

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.RealNameViewModel

class EmployeeRealNameFragment : BaseVmFragment<RealNameViewModel>() {

    private var mCallbackName: String? = null
    /**
     * Starts false, so the user must tap the box or its label at least once before confirm is
     * accepted.
     */
    private var isAgree = false
    /**
     * Holds the CC call id of a caller awaiting a result; an empty value means nobody is waiting,
     * and the infoData observer then sends no result.
     */
    private var mCallId: String? =""
    private var mWebView : WebView? = null

    override fun layoutId(): Int {
        return R.layout.fragment_real_name
    }

    override fun lazyLoadData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing argument becomes "" rather than null, so the later TextUtils.isEmpty check
        // simply skips the CC result.
        mCallId = if( arguments?.getString("mCallId") != null) arguments?.getString("mCallId") else ""
        requireView().findViewById<TextView>(R.id.et_phone).setText(MemberInfoUtil.getMemberMobile())
        //用户协议
        requireView().findViewById<TextView>(R.id.tv_web).setOnClickListener {
            LwJumpUtil.startWebView(activity,NetworkConfig.getH5Url() + "user-hide")
        }
        //勾选相关
        requireView().findViewById<ImageView>(R.id.iv_agree).setOnClickListener {
            // The icon is picked from the state before the flip: when isAgree is true the
            // unchecked image is shown, then the flag becomes false.
            if (isAgree){
                requireView().findViewById<ImageView>(R.id.iv_agree).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.login_cb_uncheck))
            }else{
                requireView().findViewById<ImageView>(R.id.iv_agree).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.login_cb_check))
            }
            isAgree = !isAgree
        }
        // The label repeats the image's logic, so tapping either one toggles the same flag and
        // icon.
        requireView().findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            if (isAgree){
                requireView().findViewById<ImageView>(R.id.iv_agree).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.login_cb_uncheck))
            }else{
                requireView().findViewById<ImageView>(R.id.iv_agree).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.login_cb_check))
            }
            isAgree = !isAgree
        }
        //验证相关
        requireView().findViewById<LoginSmsCodeView>(R.id.vi_sms_code).setSmsClickListener {
            var phoneNum = requireView().findViewById<TextView>(R.id.et_phone).text.toString().trim()
            if (TextUtils.isEmpty(phoneNum)) {
                BLToast.showToast(requireActivity(), "请输入手机号")
            } else if (!EmployeeUtil.checkPhoneNum(context, phoneNum)) {
                BLToast.showToast(requireActivity(), "请输入正确的手机号")
            } else {
                // The old code is cleared and the field focused before the new code is requested.
                requireView().findViewById<EditText>(R.id.ed_code).setText("")
                requireView().findViewById<EditText>(R.id.ed_code).requestFocus()
                // The request sends the same trimmed value that the checks above ran on.
                mViewModel.requestSmsLogin(phoneNum)
            }
        }

        //调用实名
        requireView().findViewById<RoundTextView>(R.id.tv_confirm).setOnClickListener {
            // Checks run in a fixed order: empty name, ID, phone and code, then ID format, phone
            // format, and agreement. The first failure shows one toast and returns, so no request
            // goes out.
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_name).text.toString())) {
                BLToast.showToast(requireActivity(), "姓名不能为空！")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_ide).text.toString())) {
                BLToast.showToast(requireActivity(), "身份证不能为空！")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.et_phone).text.toString())) {
                BLToast.showToast(requireActivity(), "手机号不能为空！")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.ed_code).text.toString())) {
                BLToast.showToast(requireActivity(), "验证码不能为空！")
                return@setOnClickListener
            }
            if (!GeneralUtils.isLegalId(requireView().findViewById<EditText>(R.id.et_ide).text.toString())){
                BLToast.showToast(requireActivity(), "请重新输入正确身份证号码")
                return@setOnClickListener
            }
            if (!EmployeeUtil.checkPhoneNum(context, requireView().findViewById<TextView>(R.id.et_phone).text.toString())) {
                BLToast.showToast(requireActivity(), "请输入正确的手机号")
                return@setOnClickListener
            }
            if (!isAgree){
                BLToast.showToast(requireActivity(), "请阅读并同意《实名认真协议》")
                return@setOnClickListener
            }
            // The phone is not passed here; autoRealName gets the name, ID number and code as raw,
            // untrimmed text.
            mViewModel.autoRealName(requireView().findViewById<EditText>(R.id.et_name).text.toString(),
                    requireView().findViewById<EditText>(R.id.et_ide).text.toString(),
                    requireView().findViewById<EditText>(R.id.ed_code).text.toString())
        }

    }



    override fun createObserver() {
        //实名回调
        mViewModel.infoData.observe(this, {
            // The value is re-read from the LiveData instead of the lambda parameter, and null
            // values are ignored.
            if(mViewModel.infoData.value !=null){
                // Both parts are required: a result with code 0 but data false goes to the else
                // branch and shows the server message.
                if(mViewModel.infoData.value!!.code == 0 && mViewModel.infoData.value!!.data){
                    BLToast.showToast(requireActivity(), "认证成功")
                    if (!TextUtils.isEmpty(mCallId)){
                        // The caller gets a success with key "data" and an empty value before the
                        // activity closes.
                        CC.sendCCResult(mCallId, CCResult.success("data", ""))
                    }
                    activity?.finish()
                }else{
                    BLToast.showToast(requireActivity(), mViewModel.infoData.value!!.message)
                }
            }
        })
        //短信回调
        mViewModel.smsBean.observe(this, { t ->
            if (mViewModel.smsBean.value !=null){
                if (mViewModel.smsBean.value!!.code == 0) {
                    // Only a code-0 result calls setStart(true) on the code view; any other code
                    // shows the returned message instead.
                    if(requireView().findViewById<LoginSmsCodeView>(R.id.vi_sms_code)!=null){
                        requireView().findViewById<LoginSmsCodeView>(R.id.vi_sms_code).setStart(true)
                    }
                } else {
                    BLToast.showToast(requireActivity(), mViewModel.smsBean.value!!.message)
                }
            }
        })
    }

    /**
     * Loading hooks are left empty, so no progress indicator is shown while requests run.
     */
    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }

}
