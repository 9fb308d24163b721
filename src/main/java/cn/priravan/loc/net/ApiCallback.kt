/*
 * Screens each successful response before subclasses see it: null data becomes onError, and a Resp
 * flagged as token-expired or token-invalid is handed to the session code instead of onResult.
 * Subclasses implement only onResult, because onSuccess is final.
 */
package cn.priravan.loc.net

import cn.priravan.common.util.Logger
import cn.priravan.http.callback.RequestCallback
import cn.priravan.loc.MyApplication
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.helper.LocationHelper

import okhttp3.Response

abstract class ApiCallback<T> : RequestCallback<T> {

    abstract fun onResult(t: T)

    final override fun onSuccess(response: Response, data: T?) {
        if (data == null) {
            onError(Throwable("响应数据转换错误"))
            return
        }
        if (data is Resp) {
            // Expired is checked before invalid, so a Resp with both flags only reaches
            // onTokenExpired. Data that is not a Resp skips both checks.
            if (data.isTokenExpired) {
                Logger.d("NetCallback","token过期了")
                LocationHelper.instance.onTokenExpired(MyApplication.instance)
                return
            }
            if (data.isTokenInvalid) {
                HttpUtil.refreshLogin(false)
                return
            }
        }
        onResult(data)
    }
}
