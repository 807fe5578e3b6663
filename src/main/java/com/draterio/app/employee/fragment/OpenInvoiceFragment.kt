/*
 * Collects invoice title details for a set of orders, checks the required fields and sends them as
 * one JSON request through OpenInvoiceViewModel, then reacts to the result. initView reads the
 * fragment arguments and wires the radio group, the expand toggle and the text watchers.
 * headerType and isMoreOptionsExpanded are the shared state that decide which field groups are
 * visible and what checkSubmitEnabled and submitInvoice require. createObserver attaches the
 * submit click and observes submitResult, which shows either a success popup whose confirm starts
 * an OrderCenterComponent action, or a failure toast.
 */
package com.draterio.app.employee.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.billy.cc.core.component.CC
import com.draterio.app.employee.R
import com.draterio.app.employee.pop.InvoiceSuccessPopup
import com.draterio.app.employee.viewmodel.OpenInvoiceViewModel
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import org.json.JSONArray
import org.json.JSONObject

class OpenInvoiceFragment : BaseVmFragment<OpenInvoiceViewModel>() {

    /**
     * Title type, 1 for personal and 2 for enterprise; it decides the visible groups and which
     * inputs are required, and is sent unchanged as title_type.
     */
    private var headerType = 2 // 默认为企业（与rb_enterprise对应）
    /**
     * Kept when the user switches to personal and back, so returning to enterprise restores the
     * extra fields as they were last left.
     */
    private var isMoreOptionsExpanded = false
    private var shop_id :String ?= null
    /**
     * Only the exact value "1" counts: it picks ec_shop_num_id over sub_unit_num_id in the request
     * and OrderDetail over StoreInfo after success; null or any other value takes the other
     * branch.
     */
    var is_shop :String ?= null
    /**
     * Comma-separated order ids, sent only when select_all is false.
     */
    private var order_ids :String ?= null
    private var select_all:Boolean = false


    override fun layoutId(): Int {
        return R.layout.fragment_open_invoice
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Each field keeps its null or false default when the matching argument is absent.
        if (arguments?.getString("shop_id")!=null){
            shop_id = arguments?.getString("shop_id")
        }
        if (arguments?.getString("is_shop")!=null){
            is_shop = arguments?.getString("is_shop")
        }
        if (arguments?.getString("order_ids")!=null){
            order_ids = arguments?.getString("order_ids")
        }
        if (arguments?.getBoolean("select_all",false)!=null){
            select_all = arguments?.getBoolean("select_all",false)!!
        }
        // 初始化默认选择"企业"（rb_enterprise）
        requireView().findViewById<RadioButton>(R.id.rb_enterprise).isChecked = true
        
        // 确保只有一个按钮被选中
        requireView().findViewById<RadioButton>(R.id.rb_personal).isChecked = false
        
        // 初始化界面状态
        updateFieldsVisibility()
        
        // 设置抬头类型监听
        requireView().findViewById<RadioGroup>(R.id.rg_header_type)?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // The extra fields are hidden for personal by updateFieldsVisibility below;
                // isMoreOptionsExpanded itself is left unchanged.
                R.id.rb_personal -> {
                    headerType = 1
                }
                R.id.rb_enterprise -> {
                    headerType = 2
                    // 切换到企业时，如果之前展开了选填项，则显示所有企业字段，否则只显示更多选填项按钮
                    if (isMoreOptionsExpanded) {
                        // updateFieldsVisibility does not touch ll_extra_fields in its enterprise
                        // branch, so this step is what brings them back after a personal selection
                        // hid them.
                        requireView().findViewById<LinearLayout>(R.id.ll_extra_fields).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_extra_fields).visibility = View.GONE
                    }
                }
            }
            // Runs after headerType changes so that visibility and the button state match the new
            // type; switching to personal can enable the button even with an empty tax number.
            updateFieldsVisibility()
            checkSubmitEnabled()
        }
        
        // 更多选填项按钮点击事件
        requireView().findViewById<TextView>(R.id.tv_more_options)?.setOnClickListener {
            // Flips the flag, then redraws the extra fields, label and arrow from it.
            isMoreOptionsExpanded = !isMoreOptionsExpanded
            updateMoreOptionsVisibility()
        }
        
        // 输入框监听
        setupTextWatchers()
        
    }
    
    /**
     * 更新字段可见性
     */
    private fun updateFieldsVisibility() {
        // Personal hides the tax, more-options and extra groups; enterprise shows the first two
        // but leaves ll_extra_fields as it is, which the radio listener and
        // updateMoreOptionsVisibility set.
        if (headerType == 1) {
            // 个人：隐藏税号、更多选填项和额外字段，抬头提示"请输入抬头名称(必选)"
            requireView().findViewById<LinearLayout>(R.id.ll_tax_number).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_more_options).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_extra_fields).visibility = View.GONE
            // 更新提示文本
            requireView().findViewById<EditText>(R.id.et_invoice_header).hint = "请输入抬头名称(必选)"
        } else {
            // 企业：显示税号和更多选填项，抬头提示"请输入抬头名称(必选)"
            requireView().findViewById<LinearLayout>(R.id.ll_tax_number).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_more_options).visibility = View.VISIBLE
            // 更新提示文本
            requireView().findViewById<EditText>(R.id.et_invoice_header).hint = "请输入抬头名称(必选)"
        }
    }
    
    /**
     * 更新更多选填项可见性
     */
    private fun updateMoreOptionsVisibility() {
        if (isMoreOptionsExpanded) {
            // 展开选填项，显示所有字段
            requireView().findViewById<LinearLayout>(R.id.ll_extra_fields).visibility = View.VISIBLE
            // 更新按钮文本和箭头方向
            requireView().findViewById<TextView>(R.id.tv_more_options).text = "收起选填项"
            requireView().findViewById<TextView>(R.id.tv_more_options).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_up, 0)
        } else {
            // 收起选填项，隐藏所有字段
            requireView().findViewById<LinearLayout>(R.id.ll_extra_fields).visibility = View.GONE
            // 更新按钮文本和箭头方向
            requireView().findViewById<TextView>(R.id.tv_more_options).text = "更多选填项"
            requireView().findViewById<TextView>(R.id.tv_more_options).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0)
        }
    }
    
    /**
     * 设置文本监听
     */
    private fun setupTextWatchers() {
        // One shared watcher for all seven inputs; every edit reruns checkSubmitEnabled, including
        // edits to fields that never affect the result.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                checkSubmitEnabled()
            }
        }
        
        requireView().findViewById<EditText>(R.id.et_invoice_header).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.et_tax_number).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.et_email).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.et_company_address).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.et_phone).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.et_bank_name).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.et_bank_account).addTextChangedListener(textWatcher)
    }
    
    /**
     * 检查提交按钮是否可用
     */
    private fun checkSubmitEnabled() {
        // Inputs are trimmed, so a title of only spaces counts as empty. Example: enterprise with
        // title "  A " and an empty tax number gives false; switching to personal with the same
        // text gives true.
        val header = requireView().findViewById<EditText>(R.id.et_invoice_header).text.toString().trim()
        val enabled = if (headerType == 1) {
            // 个人：只检查抬头
            !TextUtils.isEmpty(header)
        } else {
            // 企业：检查抬头和税号
            val taxNumber = requireView().findViewById<EditText>(R.id.et_tax_number).text.toString().trim()
            !TextUtils.isEmpty(header) && !TextUtils.isEmpty(taxNumber)
        }
        requireView().findViewById<Button>(R.id.btn_submit).isEnabled = enabled
    }
    
    /**
     * 填充测试数据
     */
    private fun fillTestData() {
        requireView().findViewById<EditText>(R.id.et_invoice_header).setText("测试科技有限公司")
        requireView().findViewById<EditText>(R.id.et_tax_number).setText("91110000MA01234567")
        requireView().findViewById<EditText>(R.id.et_email).setText("tester@mail.example")
        requireView().findViewById<EditText>(R.id.et_company_address).setText("北京市朝阳区测试路123号")
        requireView().findViewById<EditText>(R.id.et_phone).setText("010-12345678")
        requireView().findViewById<EditText>(R.id.et_bank_name).setText("中国工商银行北京分行")
        requireView().findViewById<EditText>(R.id.et_bank_account).setText("1234567890123456789")
    }
    
    /**
     * submitInvoice repeats the field checks itself rather than relying on the button state set by
     * the watchers and the radio listener.
     */
    override fun createObserver() {
        // 提交按钮点击
        requireView().findViewById<Button>(R.id.btn_submit).setOnClickListener {
            submitInvoice()
        }
        
        // 监听提交结果
        mViewModel.submitResult.observe(viewLifecycleOwner, Observer { success ->
            if (success) {
                // 显示成功弹窗
                XPopup.Builder(requireActivity())
                    .enableDrag(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(InvoiceSuccessPopup(requireActivity(), object : InvoiceSuccessPopup.OnConfirmListener {
                        // Confirm only starts the asynchronous component call; which action is
                        // called follows is_shop.
                        override fun onConfirm() {
                            if (TextUtils.equals("1",is_shop)){
                                CC.obtainBuilder("OrderCenterComponent")
                                    .setContext(context)//传入上下文
                                    .setActionName("OrderDetail")//具体组件的对外开放的api
                                    .build()
                                    .callAsync()
                            }else{
                                CC.obtainBuilder("OrderCenterComponent")
                                    .setContext(context)//传入上下文
                                    .setActionName("StoreInfo")//具体组件的对外开放的api
                                    .build()
                                    .callAsync()
                            }

                        }
                    }))
                    .show()
            } else {
                    // 显示错误提示
                    BLToast.showToast(requireContext(), "发票申请提交失败，请重试")
            }
        })
    }
    
    /**
     * 提交发票申请
     */
    private fun submitInvoice() {
        // 验证必填字段
        val invoiceHeader = requireView().findViewById<EditText>(R.id.et_invoice_header).text.toString().trim()
        
        // Same rules as checkSubmitEnabled, with a toast naming the missing field and an early
        // return so nothing reaches the view model.
        if (TextUtils.isEmpty(invoiceHeader)) {
            BLToast.showToast(requireContext(), "请输入发票抬头")
            return
        }
        
        if (headerType == 2) {
            // 企业发票，校验税号
            val taxNumber = requireView().findViewById<EditText>(R.id.et_tax_number).text.toString().trim()
            if (TextUtils.isEmpty(taxNumber)) {
                BLToast.showToast(requireContext(), "请输入发票税号")
                return
            }
        }
        
        // 构建请求参数
        val json = JSONObject().apply {
            put("user_id", MemberInfoUtil.getMemberUsrNumId())
            put("access_token",  MemberInfoUtil.getMemberToken())
            //下面两个参数之一
            if (TextUtils.equals("1",is_shop)){
                // shop_id goes under exactly one of these keys; a null shop_id leaves the key out,
                // since JSONObject.put with a null value removes the mapping.
                put("ec_shop_num_id",shop_id)
            }else{
                put("sub_unit_num_id",shop_id)
            }
            if (!select_all){
                //指定的订单
                val orderIdsJsonArray = JSONArray()
                // Example: "12,,34," splits into 12, empty, 34, empty; the empty pieces are
                // dropped, giving ["12","34"]. Pieces are not trimmed, so " 34" keeps its space. A
                // null order_ids sends an empty array.
                order_ids?.let { order_ids ->
                    val orderIdsList =order_ids.split(",")
                    orderIdsList.filter { it.isNotEmpty() }.forEach { orderIdsJsonArray.put(it) }
                }
                put("tml_num_ids", orderIdsJsonArray)
            }
            // select_all is always sent; when it is true, tml_num_ids is left out entirely.
            put("select_all",select_all)
            put("invoice_type", 1) // 发票类型
            put("title_type", headerType) // 1=个人，2=企业
            put("invoice_title", invoiceHeader) // 发票抬头
            // push_mode is set only together with an email; with a blank email neither key is
            // sent.
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_email).text.toString().trim())){
                put("buyer_email", requireView().findViewById<EditText>(R.id.et_email).text.toString().trim()) // 邮箱地址
                put("push_mode", 2) // 推送方式：邮箱
            }

            
            // 处理可选字段
            if (headerType == 2) {
                // 企业发票，添加税号等信息
                put("buyer_tax_num", requireView().findViewById<EditText>(R.id.et_tax_number).text.toString().trim()) // 纳税人识别号
                
                // 企业地址
                if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_company_address).text.toString().trim())) {
                    // Each optional enterprise field is sent trimmed and only when non-blank;
                    // personal requests carry none of them, even if text remains in the hidden
                    // inputs.
                    put("buyer_address", requireView().findViewById<EditText>(R.id.et_company_address).text.toString().trim())
                }
                
                // 电话
                if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_phone).text.toString().trim())) {
                    put("buyer_phone", requireView().findViewById<EditText>(R.id.et_phone).text.toString().trim())
                }
                
                // 开户银行
                if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_bank_name).text.toString().trim())) {
                    put("buyer_bank", requireView().findViewById<EditText>(R.id.et_bank_name).text.toString().trim())
                }
                
                // 银行账号
                if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_bank_account).text.toString().trim())) {
                    put("buyer_bank_account", requireView().findViewById<EditText>(R.id.et_bank_account).text.toString().trim())
                }
            }
        }
        
        // 提交申请
        mViewModel.submitInvoice(json)
    }

    /**
     * Does nothing; all setup happens in initView and createObserver.
     */
    override fun lazyLoadData() {
    }

    /**
     * Loading callbacks are no-ops here, so this fragment shows no progress indicator of its own
     * while the request runs.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }
}
