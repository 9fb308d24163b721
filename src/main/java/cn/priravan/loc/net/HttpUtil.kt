/*
 * Sends backend requests through one shared OkHttp client. get and post build the URL from baseUrl
 * or the api_base_url resource. enqueue adds the stored token and runs the call asynchronously,
 * then delivers the converted data or the error through mainHandler. refreshLogin reuses post to
 * log in again with the saved credentials.
 */
package cn.priravan.loc.net

import android.os.Handler
import android.os.Looper
import cn.priravan.common.util.Logger
import cn.priravan.common.util.ToastUtils
import cn.priravan.http.callback.RequestCallback
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.LoginResp
import cn.priravan.loc.helper.LocationHelper
import cn.priravan.loc.helper.Session
import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import com.whfcpkj.lovers.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/** Requests to the backend; every callback runs on the main thread. */
object HttpUtil {
    class Client {
        val okHttp = OkHttpClient()

        /** Set while the main screen is started. */
        var isActive = false
    }

    val client = Client()

    /** The backend's address; the api_base_url setting unless set here. */
    var baseUrl: String? = null

    /**
     * OkHttp invokes its Callback on worker threads, so results are posted through this handler to
     * reach the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    fun <T> get(path: String, converter: JsonResponseConverter<T>, callback: RequestCallback<T>) {
        enqueue(Request.Builder().url(url(path)), converter, callback)
    }

    fun <T> post(path: String, args: Map<String, Any?>, converter: JsonResponseConverter<T>, callback: RequestCallback<T>) {
        post(path, JSON.toJSONString(args), converter, callback)
    }

    fun <T> post(path: String, json: String, converter: JsonResponseConverter<T>, callback: RequestCallback<T>) {
        enqueue(Request.Builder().url(url(path)).post(json.toRequestBody(jsonType)), converter, callback)
    }

    /**
     * This is plain concatenation, so the path must carry its own leading slash. For example, a
     * base ending in /api plus /login gives /api/login.
     */
    private fun url(path: String) = (baseUrl ?: MyApplication.instance.getString(R.string.api_base_url)) + path

    private fun <T> enqueue(builder: Request.Builder, converter: JsonResponseConverter<T>, callback: RequestCallback<T>) {
        // The token is read when the call is queued, not when it is sent. With no login data or no
        // token, the header is omitted.
        Session.instance.loginData?.token?.let { builder.header("token", it) }
        client.okHttp.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response once the body is read. The converter runs here on the
                // worker thread, and a missing body gives null data. onSuccess follows for every
                // HTTP status, with the Response passed along so the callback can check it.
                val data = response.use { it.body?.string()?.let(converter::convert) }
                mainHandler.post { callback.onSuccess(response, data) }
            }
        })
    }

    /**
     * Logs in again with the auto_login credentials; without them, or when the backend refuses
     * them, the user is sent to the login screen.
     */
    fun refreshLogin(showToast: Boolean) {
        val credentials = MMKV.defaultMMKV().decodeString(Session.KEY_AUTO_LOGIN)
        if (credentials == null) {
            LocationHelper.onTokenExpired(MyApplication.instance)
            return
        }
        post("/login", credentials, JsonResponseConverter(LoginResp::class.java), object : RequestCallback<LoginResp> {
            override fun onSuccess(response: Response, data: LoginResp?) {
                if (data?.isSuccessful == true && data.data != null) {
                    // Storing the new login data means later requests pick up the fresh token in
                    // enqueue.
                    Session.instance.loginData = data.data
                    if (showToast) ToastUtils.showShort("已重新登录")
                } else {
                    LocationHelper.onTokenExpired(MyApplication.instance)
                }
            }

            override fun onError(t: Throwable) {
                // A network failure is only logged; the user is not sent to the login screen.
                Logger.e("HttpUtil", "重新登录失败：${t.message}")
            }
        })
    }
}
