/*
 * Holds the SOS screen's state and its two network calls. loadObservers fetches
 * /friend/share/allowed/list and publishes the entries through observers; requestHelp posts one
 * observer id to /friend/help and, on success, publishes that observer's username wrapped in an
 * Event through helpResult. Failures of either call are only logged, and helpLoading or loading is
 * reset in every callback branch.
 */
package cn.priravan.loc.ui.sos

import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.Logger
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.data.entity.ObserverObservedListResp
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.entity.Event
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.BaseViewModel
import com.alibaba.fastjson.JSONObject

class SosViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts as an empty list rather than null, so bindings read a list before the first load
     * finishes.
     */
    val observers = MutableLiveData<List<ObserverObserved>>().apply { value = emptyList() }
    val helpLoading = MutableLiveData<Boolean>()
    val helpResult = MutableLiveData<Event<String>>()

    fun requestHelp(entry: ObserverObserved) {
        helpLoading.value = true
        val json = JSONObject()
        // The server takes a list of ids; one SOS sends a single-element list, giving a body
        // shaped like {"ids":[observerId]}.
        json.put("ids", listOf(entry.observerId))
        HttpUtil.post(
            "/friend/help",
            json.toJSONString(),
            JsonResponseConverter(Resp::class.java),
            object : ApiCallback<Resp>() {
                override fun onResult(resp: Resp) {
                    helpLoading.value = false
                    if (resp.isSuccessful) {
                        helpResult.value = Event(entry.observerUsername)
                    } else Logger.e(TAG, "求救失败，msg = " + resp.msg)
                }

                override fun onError(t: Throwable) {
                    helpLoading.value = false
                    Logger.e(TAG, "求救失败：" + t.message)
                }
            })
    }

    fun loadObservers() {
        loading.value = true
        HttpUtil.get(
            "/friend/share/allowed/list",
            JsonResponseConverter(ObserverObservedListResp::class.java),
            object : ApiCallback<ObserverObservedListResp>() {
                override fun onResult(resp: ObserverObservedListResp) {
                    loading.value = false
                    if (resp.isSuccessful) {
                        // A successful response is assumed to carry data; it is copied into a new
                        // ArrayList so the LiveData receives its own list.
                        observers.value = ArrayList(resp.data!!)
                    } else {
                        Logger.e(
                            TAG,
                            "监护人列表获取失败，msg = " + resp.msg + "，data.size = " + resp.data?.size
                        )
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e(TAG, "监护人列表获取失败：" + t.message)
                }
            })
    }

    companion object {
        private const val TAG = "SosViewModel"
    }
}
