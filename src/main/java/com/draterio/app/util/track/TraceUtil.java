/*
 * Builds analytics event payloads as org.json JSONObjects and hands each one to iTrace.trace under
 * a fixed event name. There are two ways of building a payload. Methods that take plain strings
 * put each value under a fixed key, mostly with a _var suffix. Methods that take a model object
 * serialize it with Gson and parse the text back into a JSONObject. Each of those methods creates
 * an empty JSONObject before its try block, so a JSONException leaves an empty payload and the
 * event is still traced. The only shared state is appStart writing AppStartData.sourcePage and
 * hdNoHomeClick reading HmData.featureName.
 */
package com.draterio.app.util.track;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.draterio.app.util.track.data.AppStartData;
import com.draterio.app.util.track.data.HmData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and keeps no fields of its own, so call order matters only through the
 * static fields of AppStartData and HmData.
 */
public class TraceUtil extends BaseTraceUtil {

    /**
     * Records an app launch. A null or empty sourcePage is replaced by a fixed default label, so
     * sourcePage_var is always present. functionName and sourceChannel are put as given, and a
     * null one leaves its key out, because JSONObject.put with a null value removes the mapping.
     */
    public static void appStart(String functionName,String sourceChannel,String sourcePage){
        JSONObject js = new JSONObject();
        try {
            js.put("functionName_var", functionName);
            js.put("sourceChannel_var", sourceChannel);
            if (TextUtils.isEmpty(sourcePage)){
                js.put("sourcePage_var", "手动打开");
            }else{
                js.put("sourcePage_var", sourcePage);
            }
        }catch(JSONException e) {
            e.printStackTrace();
        }
        Log.e("lcc","appStart= "+js);
        // Sets the shared AppStartData.sourcePage to the default label after the payload is built,
        // whatever was passed in. For example, appStart("a","b","push") sends "push" in the
        // payload, while the static field ends up holding the default label.
        AppStartData.sourcePage = "手动打开";
        iTrace.trace("appStart",js);

    }

    /**
     * The single argument goes under pageName_var, although the parameter is named activeType.
     */
    public static void jsPageView(String activeType){
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", activeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("jsPageView",js);
    }

    /**
     * Same pattern as the other page-view methods: one fresh JSONObject per call, fixed keys and a
     * fixed event name. This one adds flowArea_var next to the page name.
     */
    public static void sqPageView(String pageName, String flowArea){
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", pageName);
            js.put("flowArea_var", flowArea);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("sqPageView",js);
    }

    /**
     * chPageView, hdPageView, fldhPageView, scPageView and myPageView differ only in the event
     * name. Each sends a one-key payload with pageName_var set to the argument.
     */
    public static void chPageView(String pageName){
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("chPageView",js);
    }

    public static void hdPageView(String pageName){
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("hdPageView",js);
    }

    public static void fldhPageView(String pageName){
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("fldhPageView",js);
    }

    /**
     * Takes no arguments and traces nothing; only the one-argument overload above emits the
     * fldhPageView event.
     */
    public static void fldhPageView(){
    }

    public static void scPageView(String pageName){
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("scPageView",js);
    }

    public static void myPageView(String pageName){
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("myPageView",js);
    }

    /**
     * Puts four string keys. A null argument drops its key rather than storing JSON null, so the
     * receiving side can see fewer than four keys.
     */
    public static void nativePageView(String pageId,String pageName,String flowName,String contentId){
        JSONObject js = new JSONObject();
        try {
            js.put("pageId_var", pageId);
            js.put("pageName_var",pageName);
            js.put("flowName_var", flowName);
            js.put("contentId_var", contentId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("nativePageView",js);

    }

    /**
     * Model-based event: Gson turns the Jsclick fields into JSON text, which is parsed back so
     * iTrace.trace gets a JSONObject, the same type the string-based methods build. Gson omits
     * null fields by default, so unset model fields are absent rather than null.
     */
    public static void jsClick(BaseTraceModel.Jsclick jsclick){
        // Created before the try so the trace call below still has a non-null payload if parsing
        // throws. A null jsclick serializes to the text null, which is not a JSON object, so
        // parsing throws and this empty object is what gets traced.
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(jsclick));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("licc","jsClick="+js.toString());
        iTrace.trace("jsClick",js);
    }

    /**
     * Serializes the same Jsclick model as jsClick; only the event name differs, and no log line
     * is written.
     */
    public static void chClick(BaseTraceModel.Jsclick jsclick){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(jsclick));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("chClick",js);
    }

    /**
     * Converts a Jsclick into an hdclick and reports it under the same hdClick event name that
     * hdClick uses. Only contentId, flowArea, flowName, position and productId are carried over;
     * any other Jsclick field is not sent.
     */
    public static void hdNoHomeClick(BaseTraceModel.Jsclick jsclick){
        BaseTraceModel.hdclick hdclick = new BaseTraceModel.hdclick();
        hdclick.contentId_var = jsclick.contentId_var;
        hdclick.flowArea_var = jsclick.flowArea_var;
        hdclick.flowName_var = jsclick.flowName_var;
        hdclick.position_var = jsclick.position_var;
        hdclick.productId_var = jsclick.productId_var;
        // The page name comes from the static HmData.featureName, not from jsclick, so the value
        // sent is whatever that field holds at call time. If it is null, Gson leaves pageName_var
        // out of the payload.
        hdclick.pageName_var = HmData.featureName;
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(hdclick));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("hdClick",js);
    }

    /**
     * Takes an hdclick the caller has already filled in; the payload is just its Gson form, under
     * the same event name as hdNoHomeClick.
     */
    public static void hdClick(BaseTraceModel.hdclick hdclick){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(hdclick));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("hdClick",js);
    }

    /**
     * Builds the payload from five plain strings; each null argument drops its key.
     */
    public static void scClick(String flowArea,String position,String productId,String contentId,String flowName){
        JSONObject js = new JSONObject();
        try {
            js.put("flowArea_var", flowArea);
            js.put("position_var",position);
            js.put("productId_var",productId);
            js.put("contentId_var", contentId);
            js.put("flowName_var", flowName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("scClick",js);
    }

    /**
     * Like scClick but with no productId_var or contentId_var keys.
     */
    public static void myClick(String flowArea,String position,String flowName){
        JSONObject js = new JSONObject();
        try {
            js.put("flowArea_var", flowArea);
            js.put("position_var",position);
            js.put("flowName_var", flowName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("myClick",js);

    }

    /**
     * Sends seven caller-supplied values plus one constant key.
     */
    public static void nativeClick(String pageId,String pageName,String flowArea,String position,String productId,String contentId,String flowName){
        JSONObject js = new JSONObject();
        try {
            js.put("pageId_var", pageId);
            js.put("pageName_var", pageName);
            js.put("flowArea_var", flowArea);
            js.put("position_var", position);
            js.put("productId_var", productId);
            js.put("contentId_var", contentId);
            js.put("flowName_var", flowName);
            // isFirstAction_var is always set to an empty string, so this key appears in every
            // nativeClick payload even though no argument supplies it.
            js.put("isFirstAction_var", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("nativeClick",js);
    }

    /**
     * This method and the order, coupon and submit methods below follow the jsClick pattern with
     * TraceModel types: Gson text parsed back into a JSONObject, a fixed event name, and an empty
     * payload when parsing fails.
     */
    public static void productPageView(TraceModel.Productpageview productpageview){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(productpageview));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("productPageView",js);
    }

    public static void productLocationClick(TraceModel.Productlocationclick productlocationclick){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(productlocationclick));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("productLocationClick",js);
    }

    /**
     * Builds a Productaddcart from separate arguments and sends the same productAddCart event as
     * the model overload below.
     */
    public static void productAddCart(String sourcePage_var,String sourceArea_var,String productId_var,String productName_var,int goodsAmount_var,String sourcePosition_var){
        TraceModel.Productaddcart addcartt = new TraceModel.Productaddcart();
        addcartt.sourcePage_var = sourcePage_var;
        addcartt.productId_var = productId_var;
        addcartt.sourceArea_var = sourceArea_var;
        addcartt.sourcePosition_var = sourcePosition_var;
        // A null product name becomes "", so productName_var is always present. The other string
        // fields stay null when null is passed, and Gson then leaves them out.
        if (productName_var == null){
            addcartt.productName_var = "";
        }else {
            addcartt.productName_var = productName_var;
        }
        // goodsAmount_var is an int, so Gson writes it as a JSON number, for example 3 rather than
        // "3". Because it is a primitive, it is never omitted, and it defaults to 0 in a model the
        // caller did not fill in.
        addcartt.goodsAmount_var = goodsAmount_var;
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(addcartt));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("licc","productAddCart="+js.toString());
        iTrace.trace("productAddCart",js);
    }

    /**
     * Overload for a Productaddcart built by the caller. There is no null-to-empty mapping here,
     * so a null productName_var is left out of the payload.
     */
    public static void productAddCart(TraceModel.Productaddcart addcartt){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(addcartt));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("productAddCart",js);
    }

    /**
     * Four string keys; a null argument leaves its key out.
     */
    public static void gwcLocationClick(String position_var,String productId_var,String productName_var,String buttonName_var){
        JSONObject js = new JSONObject();
        try {
            js.put("position_var", position_var);
            js.put("productId_var", productId_var);
            js.put("productName_var", productName_var);
            js.put("buttonName_var", buttonName_var);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("gwcLocationClick",js);
    }

    public static void jfspSubmitOrder(TraceModel.Jfspsubmitorder jfspsubmitorder){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(jfspsubmitorder));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("jfspSubmitOrder",js);
    }

    public static void spSubmitOrder(TraceModel.Spsubmitorder spsubmitorder){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(spsubmitorder));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("spSubmitOrder",js);
    }

    public static void submitOrderSuccess(TraceModel.Submitordersuccess submitordersuccess){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(submitordersuccess));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("submitOrderSuccess",js);
    }

    public static void submitOrderFail(TraceModel.Submitorderfail submitorderfail){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(submitorderfail));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("submitOrderFail",js);
    }

    /**
     * Serializes the model once for the log text and again for the payload. A null model logs the
     * text null and sends an empty payload.
     */
    public static void orderSuccess(TraceModel.Ordersuccess ordersuccess){
        Log.e("licc","orderSuccess="+new Gson().toJson(ordersuccess));
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(ordersuccess));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("orderSuccess",js);
    }

    public static void orderFail(TraceModel.Orderfail orderfail){

        // Same double serialization as orderSuccess: first for the log line, then for the traced
        // payload.
        Log.e("licc","orderFail="+new Gson().toJson(orderfail));
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(orderfail));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("orderFail",js);
    }

    public static void orderCancel(TraceModel.Ordercancel ordercancel){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(ordercancel));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("orderCancel",js);
    }

    public static void orderReturn(TraceModel.Orderreturn orderreturn){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(orderreturn));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("orderReturn",js);
    }

    public static void kqReceive(TraceModel.Kqreceive kqreceive){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(kqreceive));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("kqReceive",js);
    }

    public static void kqWriteoff(TraceModel.Kqwriteoff kqwriteoff){
        JSONObject js = new JSONObject();
        try {
            Gson gson = new Gson();
            js = new JSONObject(gson.toJson(kqwriteoff));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("kqWriteoff",js);
    }

    /**
     * The key is membcode_channel, with no _var suffix, unlike the keys of the other events here.
     */
    public static void membcodePageView(String membcode_channel){
        JSONObject js = new JSONObject();
        try {
            js.put("membcode_channel", membcode_channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("membcodePageView",js);
    }

    /**
     * searchSuccess and searchResultClick share searchEnter_var, searchWords_var and
     * searchType_var. This one adds searchResult_var, while searchResultClick adds
     * searchPageType_var and searchPage_var.
     */
    public static void searchSuccess(String searchEnter_var, String searchWords_var, String searchType_var, String searchResult_var){
        JSONObject js = new JSONObject();
        try {
            js.put("searchEnter_var", searchEnter_var);
            js.put("searchWords_var", searchWords_var);
            js.put("searchType_var", searchType_var);
            js.put("searchResult_var", searchResult_var);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("searchSuccess",js);
    }

    public static void searchResultClick(String searchEnter_var, String searchWords_var, String searchType_var, String searchPageType_var, String searchPage_var){
        JSONObject js = new JSONObject();
        try {
            js.put("searchEnter_var", searchEnter_var);
            js.put("searchWords_var", searchWords_var);
            js.put("searchType_var", searchType_var);
            js.put("searchPageType_var", searchPageType_var);
            js.put("searchPage_var", searchPage_var);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("searchResultClick",js);
    }

    /**
     * The sign type is sent under functionName_var, the same key that lotteryFunctionClick and
     * logoutFunctionClick use.
     */
    public static void signFunctionClick(String signType){
        JSONObject js = new JSONObject();
        try {
            js.put("functionName_var", signType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("signFunctionClick",js);
    }

    public static void lotteryFunctionClick(String functionName_var,String flowName_var){
        JSONObject js = new JSONObject();
        try {
            js.put("functionName_var", functionName_var);
            js.put("flowName_var", flowName_var);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("lotteryFunctionClick",js);
    }

    /**
     * The argument goes under flowName_var, not pageName_var as in most other page-view events.
     */
    public static void lotteryPageView(String lotteryPageView){
        JSONObject js = new JSONObject();
        try {
            js.put("flowName_var", lotteryPageView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("lotteryPageView",js);
    }

    /**
     * A single key, activeType_var, carries the argument.
     */
    public static void wjhyFunctionClick(String activeType){
        JSONObject js = new JSONObject();
        try {
            js.put("activeType_var", activeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("wjhyFunctionClick",js);
    }

    /**
     * Takes no arguments: functionName_var is always the same fixed label, so every payload of
     * this event is identical.
     */
    public static void logoutFunctionClick(){
        JSONObject js = new JSONObject();
        try {
            js.put("functionName_var", "退出登录");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("logoutFunctionClick",js);
    }
    /**
     * A single key, loginType_var; a null loginType sends an empty payload.
     */
    public static void loginFunctionClick(String loginType){
        JSONObject js = new JSONObject();
        try {
            js.put("loginType_var", loginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("loginFunctionClick",js);
    }
    /**
     * Four string keys. The payload is logged before it is traced, so the log shows exactly what
     * was sent.
     */
    public static void shareSuccess(String shareChannel_var,String sourcePage_var,String contentId_var,String flowName_var){
        JSONObject js = new JSONObject();
        try {
            js.put("shareChannel_var", shareChannel_var);
            js.put("sourcePage_var", sourcePage_var);
            js.put("contentId_var", contentId_var);
            js.put("flowName_var", flowName_var);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("licc","shareSuccess="+js.toString());
        iTrace.trace("shareSuccess",js);
    }

    /**
     * Sends a one-key pageName_var payload under its own chV2PageView event name, separate from
     * chPageView.
     */
    public static void chV2PageView(String pageName) {
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("chV2PageView",js);    }

    /**
     * The event is sent as dbNavigationClick, not under the method's name, and the tab name goes
     * under flowName_var rather than pageName_var.
     */
    public static void bottomTabFunctionClick(String pageName) {
        JSONObject js = new JSONObject();
        try {
            js.put("flowName_var", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("dbNavigationClick",js);
    }

    /**
     * A single key, pageName_var, under the gwcPageView event.
     */
    public static void gwcPageView(String pageName) {
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", pageName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("gwcPageView",js);
    }

    /**
     * Passes the caller's event name and JSONObject straight through. Nothing is added, checked or
     * defaulted here, so a null json or any functionName reaches iTrace.trace unchanged.
     */
    public static void WebViewFunction(String functionName,JSONObject json){
        iTrace.trace(functionName,json);
    }

    /**
     * A single key, pageName_var, under the gamePageView event.
     */
    public static void gamePageView(String pageName) {
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("gamePageView",js);
    }

    /**
     * 猜你喜欢 (recommended goods) click on a page.
     */
    public static void cnxhFunctionClick(String pageName, String productId, String productName) {
        // Three string keys. A null productName leaves productName_var out, unlike the string
        // overload of productAddCart, which substitutes an empty string.
        JSONObject js = new JSONObject();
        try {
            js.put("pageName_var", pageName);
            js.put("productId_var", productId);
            js.put("productName_var", productName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("cnxhFunctionClick", js);
    }

    /**
     * 社区 navigation click: the area and the function clicked in it.
     */
    public static void sqNavigationClick(String flowArea, String functionName) {
        // Two keys, flowArea_var and functionName_var; a null argument drops its key.
        JSONObject js = new JSONObject();
        try {
            js.put("flowArea_var", flowArea);
            js.put("functionName_var", functionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iTrace.trace("sqNavigationClick", js);
    }
}
