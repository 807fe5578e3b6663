/*
 * Screen with a single switch for personalized recommendations. It seeds the switch from the
 * cached member setting. Each change posts the new value as 1 or 0 to the recommend update call.
 * On a reply code of 0, it writes the value into the cached member info and asks loginComponent to
 * save it through an asynchronous component call.
 */
package com.draterio.app.setting.ui.activity

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.LoginMemberInfo
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.setting.R
import com.draterio.app.setting.entity.XEntity

class PersonRecommendActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_recommend)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this,R.color.color_FFFFFF), 0)
        initView()
        initListener()
    }

    /**
     * The checked-change listener is attached after initView has set the initial state, so that
     * seeding sends no request. Any later change, whether by tap or by code, does send one.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }
        findViewById<Switch>(R.id.recommend_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                setRecommendChange(1)
            } else {
                setRecommendChange(0)
            }
        }
    }

    private fun initView() {
       findViewById<TextView>(R.id.toolbar_title).text = "个性化推荐设置"
        Log.e("debug_tag"," MemberInfoUtil.getPersonRecommend()="+MemberInfoUtil.getPersonRecommend())
        // The switch is checked only when the cached value equals "1"; any other value shows it
        // off.
        findViewById<Switch>(R.id.recommend_switch).isChecked = MemberInfoUtil.getPersonRecommend().equals("1")
    }

    /**
     * Posts the chosen value together with the member id and token. A null check is sent as a JSON
     * null and, on success, leaves the cached field untouched. If the server code is not 0, the
     * cache is not updated, though the switch keeps its new position.
     */
    fun setRecommendChange(check: Int?) {
        val body = JsonObject()
        try {
            body.addProperty("usr_num_id",MemberInfoUtil.getMemberUsrNumId())
            body.addProperty("access_token",MemberInfoUtil.getMemberToken())
            body.addProperty("open_personalized_recommend",check)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.user.personalized.recommend.update",body.toString(),
            "post",object :NetworkCallback<String>(){
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val dataEntity = JsonConvertUtils.jsonToObject<XEntity<String>>(str,object: TypeToken<XEntity<String>>(){}.type)
                    val code = dataEntity.code
                    if (code == 0) {
                        // Store the new setting in the cached member info
                        val loginSuc = findViewById<ImageView>(R.id.action_back).context
                        // The back button's context is this activity, so the member info is read
                        // through it. The updated object is then serialized with Gson and handed
                        // over as the data parameter, with fresh set to true.
                        val memberInfo: LoginMemberInfo  = MemberInfoUtil.getMemberInfo(loginSuc)
                        if (check != null) {
                            memberInfo.open_personalized_recommend = check
                        }
                        val data = Gson().toJson(memberInfo)
                        CC.obtainBuilder("loginComponent").
                        setContext(getBaseContext())
                                .addParam("data", data)
                                .addParam("fresh", true)
                                .setActionName("saveMemberInfo")
                                .build().callAsync()
                    }
                }

                override fun onFailed(result: CCResult) {

                }

                override fun onFinally(result: CCResult) {

                }

            })
    }


}
