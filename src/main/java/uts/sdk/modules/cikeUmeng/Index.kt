/*
 * Bridges script calls to the UMUtils push helper: pre-initialisation, setting and deleting
 * aliases, full push init that reports a device token, and logging of vendor push tokens. Every
 * call fetches the app context from UTSAndroid with `!!`, so it throws if none is available yet.
 * The ByJs functions turn a UTSCallback into a Kotlin lambda, cache it on the callback's fnJS, and
 * delegate to the plain function of the same name.
 */
package uts.sdk.modules.cikeUmeng

import com.velmero.umpush.UMUtils

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.console

import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.xiaomi.MiPushRegistar

//友盟预初始化
fun preInit(debug : Boolean, channel : String){
	console.log("=====","preInit")
	UMUtils.preInit(debug,UTSAndroid.getAppContext()!!, "YOUR_UMENG_APP_KEY", channel)
}

fun setAlias(aliasKey : String, aliasValue : String, callBack: (isSuccess :Boolean,message : String)->Unit){
	console.log("=====","setAlias")
	UMUtils.setAlias(UTSAndroid.getAppContext()!!,aliasKey,aliasValue,callBack)
}

fun deleteAlias(aliasKey : String, aliasValue : String, callBack: (isSuccess :Boolean,message : String)->Unit){
	console.log("=====","deleteAlias")
	UMUtils.deleteAlias(UTSAndroid.getAppContext()!!,aliasKey,aliasValue,callBack)
}

//初始化umeng
//deviceToken回调
fun onInitPush(channel : String,callBack: (deviceToken:String,message : String)->Unit){
	// Wraps the caller's callback so every result from UMUtils.init is logged before being passed
	// on unchanged.
	val funCallBack: (deviceToken:String,message : String)->Unit = fun(resultType: String, message: String) {
		console.log("=====funCallBack",resultType,message)
		callBack(resultType, message)
	}
	console.log("=====initPush",channel)
	UMUtils.init(UTSAndroid.getAppContext()!!, "YOUR_UMENG_APP_KEY", "YOUR_UMENG_MESSAGE_SECRET", channel,"YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY", "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET",funCallBack)
}


fun setUPushCallBack(callBack: (deviceToken:String,message : String)->Unit){

}

fun getMiToken(){
	// One try block covers all three lookups, so if one throws, the later tokens are neither
	// fetched nor logged.
	try{
		val miToken = MiPushRegistar.getToken(UTSAndroid.getAppContext()!!)
		val oppoToken = OppoRegister.getToken(UTSAndroid.getAppContext()!!)
		val huaweiToken = HuaWeiRegister.getToken(UTSAndroid.getAppContext()!!)
		console.log("====miToken",miToken)
		console.log("====oppoToken",oppoToken)
		console.log("====huaweiToken",huaweiToken)
	}catch(e: Throwable){
		console.log("====catch",e)
	}
}

//安卓js做适配
fun preInitByJs(debug : Boolean, channel : String,){
	preInit(debug, channel);
}

fun setAliasByJs(aliasKey : String, aliasValue : String, callBack: UTSCallback){
	// Reuses a wrapper already stored in fnJS; otherwise builds one that forwards both arguments
	// to callBack.invoke and stores it, so repeated calls with the same UTSCallback share one
	// lambda.
	val fnJS = callBack.fnJS ?: { isSuccess: Boolean, message: String ->
		callBack.invoke(isSuccess, message)
	}.also { callBack.fnJS = it }
	// Generic parameter types are erased, so this cast only checks that fnJS is a two-argument
	// function.
	setAlias(aliasKey, aliasValue, fnJS as (Boolean, String) -> Unit);
}


fun deleteAliasByJs(aliasKey : String, aliasValue : String, callBack: UTSCallback){
	val fnJS = callBack.fnJS ?: { isSuccess: Boolean, message: String ->
		callBack.invoke(isSuccess, message)
	}.also { callBack.fnJS = it }
	deleteAlias(aliasKey, aliasValue, fnJS as (Boolean, String) -> Unit);
}

fun setUPushCallBackByJs(callBack: UTSCallback){
	val fnJS = callBack.fnJS ?: { type: String, message: String ->
		callBack.invoke(type, message)
	}.also { callBack.fnJS = it }
	setUPushCallBack(fnJS as (String, String) -> Unit)
}

fun onInitPushByJs(channel : String,callBack: UTSCallback){
	val fnJS = callBack.fnJS ?: { type: String, message: String ->
		callBack.invoke(type, message)
	}.also { callBack.fnJS = it }
	// Same caching as in setAliasByJs, but typed (String, String) to match the device-token
	// callback of onInitPush.
	onInitPush(channel,fnJS as (String, String) -> Unit)
}

fun getMiTokenByJs(){
	getMiToken()
}
