/*
 * Holds the process-wide application instance, sets up MMKV storage and fetches the backend config
 * at startup. onCreate assigns instance first thing after super.onCreate, so code that reaches
 * MyApplication.instance later finds it set. The config comes from /app/config and is stored only
 * when the response code marks success. On an error it stays null and the message is logged.
 */
package cn.priravan.loc

import android.app.Application
import cn.priravan.common.util.Logger
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.AppConfig
import cn.priravan.loc.data.entity.AppConfigResp
import cn.priravan.loc.data.entity.ShareInfo
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import com.tencent.mmkv.MMKV

class MyApplication : Application() {
    /** The backend's app config: pay enabled, auth tip and share info. Null until loaded. */
    var appConfig: AppConfig? = null
    val shareInfo: ShareInfo? get() = appConfig?.shareInfo

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
        loadAppConfig()
    }

    fun loadAppConfig() {
        HttpUtil.get("/app/config", JsonResponseConverter(AppConfigResp::class.java),
            object : ApiCallback<AppConfigResp>() {
                override fun onResult(t: AppConfigResp) {
                    if (t.isSuccessful) appConfig = t.data
                }

                override fun onError(t: Throwable) {
                    Logger.e("MyApplication", "app config failed: ${t.message}")
                }
            })
    }

    companion object {
        lateinit var instance: MyApplication
            private set
    }
}
