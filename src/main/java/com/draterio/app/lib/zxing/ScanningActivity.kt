/*
 * Runs a camera QR scanner, and can also decode a QR code from one image picked from the gallery,
 * then routes the decoded text to a matching screen or component. Both inputs meet in doAsResult.
 * Camera hits arrive through the QRCodeView delegate callback onScanQRCodeSuccess, and gallery
 * picks arrive through onActivityResult after the bitmap is decoded. doAsResult tests the text
 * against an ordered chain of substring and pattern checks, and the first branch that matches
 * decides the action. Camera permission is checked in onStart, while storage permission is
 * requested only when the photo entry is tapped; onRequestPermissionsResult tells the two requests
 * apart by request code. resultCode and callId come from the launching intent and let some results
 * go back to the caller instead of opening screens.
 */
package com.draterio.app.lib.zxing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.draterio.app.baseresource.Glide4Engine
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.network.util.check.ImageUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.util.PermissionUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_scanning.*

class ScanningActivity : AppCompatActivity(), QRCodeView.Delegate {

    // Read from the "resultCode" extra and left at 0 when the extra is absent; doAsResult compares
    // it with 20 and 10. In onActivityResult a parameter of the same name hides this field.
    var resultCode = 0
    // Overwritten only when the "callId" extra is non-null, so it stays an empty string otherwise;
    // it is sent with CC.sendCCResult when resultCode is 20.
    var callId: String? = ""

    // Checked in onStart and requested with code 1001 when not granted; that code falls into the
    // camera branch of onRequestPermissionsResult.
    var permissions = arrayOf(
            Manifest.permission.CAMERA
    )
    // Requested with IMAGE_PICK_CODE before the gallery picker may open.
    var photoPersmission = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    // The same code serves both the storage permission request and the Matisse picker result, so
    // onRequestPermissionsResult and onActivityResult both key on it.
    var IMAGE_PICK_CODE = 1020

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanning)
        LwStatusBarUtil.setTranslucentForCoordinatorLayout(this, 0)
        // Decoded text and camera events come back through this activity's Delegate methods.
        zxingview.setDelegate(this)

        ll_back.setOnClickListener(View.OnClickListener {
            finishActivity()
        })

        // When storage access is missing, the permission card is shown and the request is made;
        // onRequestPermissionsResult hides the card again whatever the user chooses.
        photo_title.setOnClickListener {
            if (!PermissionUtils.checkPermissionsGroup(this, photoPersmission)) {
                card_permission.visibility = View.VISIBLE
                requestPermissions(photoPersmission, IMAGE_PICK_CODE)
            } else {
                pickImageFromGallery()
            }
        }

        intent?.let {
            resultCode = it.getIntExtra("resultCode", 0)
            if (it.getStringExtra("callId") != null) {
                callId = intent.getStringExtra("callId")
            }
        }
    }

    // The camera starts here rather than in onCreate, so it reopens each time the activity becomes
    // visible after onStop has closed it, including after a return from the settings screen.
    override fun onStart() {
        super.onStart()
        if (PermissionUtils.checkPermissionsGroup(this, permissions)) {
            card_permission.visibility = View.GONE
            zxingview.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
            zxingview.startSpotAndShowRect() // 显示扫描框，并开始识别
        } else {
            card_permission.visibility = View.VISIBLE
            PermissionUtils.requestPermissions(this, permissions, 1001)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    // The preview is stopped in both onPause and onStop, and onStart is where it is started again.
    override fun onPause() {
        super.onPause()
        zxingview.stopCamera()
    }

    override fun onStop() {
        zxingview.stopCamera() // 关闭摄像头预览，并且隐藏扫描框
        super.onStop()
    }

    // The scanner view is released before the activity's own teardown.
    override fun onDestroy() {
        zxingview.onDestroy() // 销毁二维码扫描控件
        super.onDestroy()
    }

    /**
     * 震动
     */
    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // One 200 millisecond pulse to signal a successful camera decode.
        vibrator.vibrate(200)
    }

    // After the vibration, the camera result takes the same routing path as a decoded gallery
    // image.
    override fun onScanQRCodeSuccess(result: String?) {
        vibrate()
        doAsResult(result)
    }

    // Branch order matters because earlier, looser checks hide later ones. For example, text
    // containing "url=/pages/member-card/relxAgreement" also contains "url=/pages/member-card", so
    // it opens the rule page and never reaches the membership-card branch. Null or empty text
    // returns with no action.
    private fun doAsResult(result: String?) {
        Log.e("lcc", "result---------" + result)
        if (result.isNullOrEmpty()){
            return
        }

        // Opens the H5 rule page built on the H5 base URL. It closes with plain finish(), and the
        // camera is then stopped by onPause and onStop.
        if (result.contains("url=/pages/member-card/relxAgreement")) {
            val h5_url = NetworkConfig.getH5Url()
            LwJumpUtil.startWebView(this, "${h5_url}equity_rule?scan=1")

            finish()
            return
        }

        if (result.contains("klcw://home/target")) {
            val id_value = result.split("id=")
            var value = ""
            if (id_value.size > 1) {
                val intent_data = id_value[1].split("&value=")
                if (intent_data.isNotEmpty()) {
                    if (intent_data.size > 1) {
                        value = intent_data[1]
                    }

                    LwJumpUtil.startLinkType(this, intent_data[0], value, "", "")
                } else {
                    Toast.makeText(this, "暂时只能识别示例商城的二维码哦", Toast.LENGTH_SHORT).show()
                }
            }

            finish()
            return
        }

        if (result.contains("liveShare")) {
            //跳转到直播间详情页
            val room_ids = result.split("room_no=")
            // room_no is everything after the first "room_no=" up to any later occurrence, so
            // "...liveShare?room_no=88&x=1" yields "88&x=1".
            if (room_ids.size > 1) {
                val room_no = room_ids[1]
                if (!TextUtils.isEmpty(room_no)){
                    LwJumpUtil.jumpLiveDetailActivity(this, room_no)
                }
            }

            finish()
            return
        }

        //扫码开团
        if (result.contains("pagesShopping/luckBag/luckBagDetail")) {
            val code_ids = result.split("code=")
            // Requires exactly one "code=". "...luckBagDetail?code=AB12" yields "AB12", while two
            // occurrences give three parts and no jump; the activity closes either way.
            if (code_ids.size == 2) {
                LwJumpUtil.jumpLuckBagActivity(this, code_ids[1])
            }

            finish()
            return
        }

        //扫码有礼
        if (result.contains("pagesOther/activity/incentive")) {
            val code_ids = result.split("incentiveId=")
            if (code_ids.size > 1 && !TextUtils.isEmpty(code_ids[1])) {
                // When the user is not logged in, the login component runs asynchronously and the
                // jump happens only if its result succeeds. finish() below runs as soon as the
                // call is issued, not after login ends.
                if (MemberInfoUtil.isLogin()) {
                    LwJumpUtil.jumpScanGiftHome(this, code_ids[1])
                } else {
                    CC.obtainBuilder("loginComponent")
                            .setContext(this)
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread { p0, p1 ->
                                if (p1!!.isSuccess) {
                                    LwJumpUtil.jumpScanGiftHome(this, code_ids[1])
                                }

                            }
                }

            }

            finish()
            return
        }

        if (result.contains("from=aitoy")) {
            LwJumpUtil.startToyManager(this)

            finish()
            return
        }

        if (result.contains("hz.app.brivizo")) {
            // Example: "...device_id=D1&device_serial=S9" gives ["...", "D1&device_serial=S9"],
            // then ["D1","S9"], so the toy home opens for device D1 with serial S9.
            val result_data = result.split("device_id=")
            if (result_data.size == 2) {
                val device_serial = result_data[1].split("&device_serial=")

                if (device_serial.size > 1) {
                    LwJumpUtil.startToyHome(this, device_serial[0], device_serial[1])
                }
            }

            finish()
            return
        }

        //扫码跳转采购单
        if (result.contains("pagesShopping/confirmOrder/confirmOrder")) {
            // The split is done before the login check, so the same parts are reused inside the
            // login callback.
            val code_ids = result.split("pxCode=")
            if (MemberInfoUtil.isLogin()) {
                if (code_ids.size == 2) {
                    LwJumpUtil.startWholesaleOrder(this, code_ids[1])
                }
            } else {
                CC.obtainBuilder("loginComponent")
                    .setContext(this)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread { p0, p1 ->
                        if (p1!!.isSuccess) {
                            if (code_ids.size == 2) {
                                LwJumpUtil.startWholesaleOrder(this, code_ids[1])
                            }

                        }

                    }
            }

            finish()
            return
        }

        //小程序合伙人扫码加小程序合伙人专属码
        if (result.contains("kltgm-") || result.contains("kltgm=")) {
            // The id is the whole text with every marker occurrence removed, so "kltgm-123" yields
            // "123".
            var id_value = ""
            if (result.contains("kltgm-")) {
                id_value = result.replace("kltgm-", "")
            } else {
                id_value = result.replace("kltgm=", "")
            }

            if (MemberInfoUtil.isLogin()) {
                LwJumpUtil.jumpScanPromotionHome(this, id_value)
            } else {
                CC.obtainBuilder("loginComponent")
                    .setContext(this)
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread { cc, result1 ->
                         if (result1!!.isSuccess){
                             LwJumpUtil.jumpScanPromotionHome(this, id_value)
                         }
                    }
            }

            return
        }

        //会员卡
        if (result.contains("url=/pages/member-card")) {
            // The scanned text's query string is parsed again as a Uri, and its t and s parameters
            // are looked up. s is used only when t equals "1"; otherwise the card screen opens
            // with an empty code.
            val uri = Uri.parse(Uri.parse(result).query)
            val names = uri.queryParameterNames
            var code = ""
            if (names.contains("t")) {
                val tId = uri.getQueryParameter("t").toString()
                if (TextUtils.equals(tId, "1")) {
                    if (names.contains("s")) {
                        code = uri.getQueryParameter("s").toString()
                    }
                }
            }

            LwJumpUtil.openNineCardViewLogin(this, code)

            finishActivity()

            return
        }

        // Without a login, the login screen opens. With a login, the whole scanned text goes to
        // QRCodeLoginAutoActivity as the "QRcode" extra.
        if (result.contains("scan_login")) {
            if (!MemberInfoUtil.isLogin()) {
                //没有登陆跳转到登陆页
                LwJumpUtil.startLogin(this)

                finishActivity()
            } else {
                val scanIntent = Intent(
                        this,
                        QRCodeLoginAutoActivity::class.java
                )
                scanIntent.putExtra("QRcode", result)
                startActivity(scanIntent)

                finishActivity()
            }

            return
        }

        //跳转到专属页面
        if (result.contains("https://web.shop.example/activity") || result.contains("https://webtest.shop.example/activity")) {
            // The code is everything after the first "=", so "...activity?code=X1" yields "X1".
            // Text with no "=" makes indexOf return -1, and the code becomes the whole text.
            val code = result.substring(result.indexOf("=") + 1, result.length)
            //这边是跳转到专属页的code
            Log.e("lcc", "code=" + code)
            if (!TextUtils.isEmpty(code)) {
                LwJumpUtil.startFeaturedInfo(this, code)

            }

            finishActivity()
            return
        }

        //跳转到门店
        if (result.contains("url=/pages/mall/ticket") || result.contains("url=/pagesShopping/mall/ticket")) {
            // Uses the same nested query parse as the membership-card branch; the store page opens
            // only when a code parameter is present.
            val uri = Uri.parse(Uri.parse(result).query)
            val names = uri.queryParameterNames
            if (names.contains("code")) {
                val code = uri.getQueryParameter("code")

                LwJumpUtil.startStoreDetailForLoginActivity(this, code)
            }

            finishActivity()
            return
        }

        //把扫描结果返回给调用方
        if (resultCode == 20) {
            CC.sendCCResult(
                    callId,
                    CCResult.success("data", result)
            )

            finishActivity()
            return
        }

        //扫描商品
        if (result.matches(Regex("[0-9]+"))){
            if (resultCode == 10) { //结果返回
                val intent = Intent()
                intent.putExtra("result", result)
                setResult(Activity.RESULT_OK, intent)
            } else {
                CC.obtainBuilder("storeInfoComponent")
                    .setContext(this)
                    .setActionName("scanGoods")
                    .addParam("scan", result) // 添加自定义参数
                    .build()
                    .call()
            }

            finishActivity()
            return
        }

        //核销
        if (result.contains("+")) {
            // Example: "A1+B2" splits into ["A1","B2"] and "B2" is sent as "param", while "A1+"
            // gives an empty second part and nothing is sent. Any exception still closes the
            // activity.
            try {
                val array = result.split("+")
                if (!TextUtils.isEmpty(array[0])) {
                    if (!TextUtils.isEmpty(array[1])) {
                        CC.obtainBuilder("OrderCenterComponent")
                            .setActionName("zitiCheck")
                            .addParam("param", array[1]) // 添加自定义参数
                            .build()
                            .callAsync()
                    }
                }

                finishActivity()
            } catch (ignore: Exception) {
                finishActivity()
            }

            return
        }

        //H5
        val h5_url = NetworkConfig.getH5Url()

        if (result.startsWith(h5_url)) {
            if (result.contains("/content/topic")) {
                //跳转到话题详情
                val start = result.indexOf("=")

                val end: Int

                end = if (result.contains("&")) {
                    result.indexOf("&")
                } else {
                    result.length
                }

                val topic_id = result.substring(start + 1, end)

                LwJumpUtil.startTopicActivity(this, topic_id, "", true)

                return
            } else if (result.contains("/vote")) {
                //跳转到投票详情
                val start = result.indexOf("=")

                val end: Int

                end = if (result.contains("&")) {
                    result.indexOf("&")
                } else {
                    result.length
                }

                val vote_id = result.substring(start + 1, end)
                LwJumpUtil.startVoteTopicAvy(this, vote_id, "", true)

                return
            } else if (result.contains("/content/circle")) {
                val start = result.indexOf("=")

                val end: Int

                end = if (result.contains("&")) {
                    result.indexOf("&")
                } else {
                    result.length
                }

                val circle_id = result.substring(start + 1, end)

                LwJumpUtil.startCircleInfo(this, circle_id, "", "")

                return
            } else if (result.contains("/product")) {
                val start = result.indexOf("=")

                val end: Int

                end = if (result.contains("&")) {
                    result.indexOf("&")
                } else {
                    result.length
                }

                val goods_id = result.substring(start + 1, end)

                LwJumpUtil.startGoodsDetailInfo(this, goods_id)

                return
            } else if (result.contains("/share-details")){
                //扫描图文穿透
                val start = result.indexOf("=")

                val end: Int

                end = if (result.contains("&")) {
                    result.indexOf("&")
                } else {
                    result.length
                }

                val article_sys_id = result.substring(start + 1, end)

                LwJumpUtil.startImageTextDetail(this, article_sys_id)

                return
            }

            // Any other page under the H5 base URL opens in a web view.
            LwJumpUtil.startWebView(this, result)

            finishActivity()

            return
        }

        val uri = Uri.parse(result)
        //扫描商品
        val query_names = if (uri.isHierarchical) uri.queryParameterNames else emptySet<String>()
        if (result.contains("product") && query_names.contains("style_num_id")) {
            val code = uri.getQueryParameter("style_num_id")

            // A non-numeric style_num_id ends routing silently. A numeric one such as 1002 is sent
            // as {"styleNumId":"1002"}.
            if (!code.toString().matches(Regex("[0-9]+"))){
                return
            }

            val jsonObject = JsonObject()

            jsonObject.addProperty("styleNumId", code)

            CC.obtainBuilder("GoodsComponent")
                .setActionName("goodsInfo")
                .addParam("params", jsonObject.toString())
                .build()
                .callAsync()

            finishActivity()
            return
        }

        // Text that no branch claimed only shows a toast, and the activity stays open.
        Toast.makeText(this, "暂时只能识别示例商城的二维码哦", Toast.LENGTH_SHORT).show()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
    }

    // Most branches close through here, which stops recognition and the camera preview before
    // finishing.
    fun finishActivity() {
        //关闭识别
        zxingview.stopSpot()
        // 关闭摄像头预览，并且隐藏扫描框
        zxingview.stopCamera()

        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The permissions parameter hides the field and holds the array that was actually
        // requested. Only grantResults[0] decides the outcome.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        card_permission.visibility = View.GONE

        if (requestCode == IMAGE_PICK_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromGallery()
            }
        } else {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                zxingview.startCamera() // 打开后置摄像头开始预览，但是并未开始识别
                zxingview.startSpotAndShowRect() // 显示扫描框，并开始识别
            } else {
                // A true rationale means the user only denied the request, so a short toast
                // explains it. False, as after a permanent denial, leads to a dialog that opens
                // the app's settings page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    Toast.makeText(this, "需要相机权限才能扫码", Toast.LENGTH_SHORT).show()
                } else {
                    val dialog = LwAverageDialog.Builder(this)
                            .setMessage("相机权限被禁用，请到设置中授于示例商城允许访问相机权限")
                            .setPositiveButton("去设置") { dialogInterface, i ->
                                dialogInterface.dismiss()
                                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.parse("package:" + packageName)
                                // onActivityResult handles only IMAGE_PICK_CODE, so the return
                                // from settings is not handled there; onStart checks the camera
                                // permission again once the activity is visible.
                                startActivityForResult(intent, 2002)
                            }
                            .setNegativeButton("取消") { dialogInterface, i -> dialogInterface.dismiss() }
                            .create()

                    dialog.show()
                }
            }
        }
    }

    private fun pickImageFromGallery() {
        // At most one image, with camera capture allowed through the given file provider
        // authority; the result arrives in onActivityResult under IMAGE_PICK_CODE.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .showSingleMediaType(true)
            .theme(R.style.Matisse_Zhihu)
            .capture(true)
            .maxSelectable(1)
            .originalEnable(true)
            .maxOriginalSize(10)
            .captureStrategy(CaptureStrategy(true, "com.draterio.app.member.fileprovider"))
            .imageEngine(Glide4Engine()).forResult(IMAGE_PICK_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Here resultCode is the picker's outcome, not the field. Only the first selected path is
        // decoded to a bitmap and scanned, and the resulting text then takes the same route as a
        // camera hit.
        if (requestCode == IMAGE_PICK_CODE && resultCode == Activity.RESULT_OK) {
            try {
                val list = Matisse.obtainPathResult(data)
                if (list.size > 0) {
                    val path = list.get(0)
                    var bitmap = ImageUtil.getBitmap(path)
                    var result = QRCodeScanner.scanQRCodeFromBitmap(bitmap)
                    doAsResult(result)
                }
            } catch (e: Exception) {
                // Decode or read failures are printed and otherwise ignored, so the scanner stays
                // open.
                e.printStackTrace()
            }
        }
    }

}
