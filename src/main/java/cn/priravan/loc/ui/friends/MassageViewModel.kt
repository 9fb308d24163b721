/*
 * Holds the state for the observed-people screen: one GET request fills observeds, and one POST
 * request asks the server to shake a chosen person. Each request has its own loading flag, set
 * true before sending and false in both callbacks. Failures are only logged and leave earlier
 * values in place. Callbacks assign LiveData.value directly, which requires ApiCallback to call
 * them on the main thread.
 */
package cn.priravan.loc.ui.friends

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

class MassageViewModel : BaseViewModel() {

    val loading = MutableLiveData<Boolean>()
    val observeds = MutableLiveData<List<ObserverObserved>>()

    init {
        // Starts empty rather than null, so the list binding has a value before the first
        // response.
        observeds.value = emptyList()
    }

    fun fetchObserveds() {
        loading.value = true
        HttpUtil.get("/friend/share/observed/list",
            JsonResponseConverter(ObserverObservedListResp::class.java),
            object: ApiCallback<ObserverObservedListResp>() {
                override fun onResult(t: ObserverObservedListResp) {
                    loading.value = false
                    if (t.isSuccessful) {
                        // The reply's list is copied into a new list before it is published.
                        observeds.value = t.data!!.toMutableList()
                    } else {
                        Logger.e("MassageViewModel", "被监护人列表获取失败，msg = ${t.msg}，data.size = ${t.data?.size}")
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("MassageViewModel", "被监护人列表获取失败：${t.message}")
                }
            }
        )
    }

    val shakeLoading = MutableLiveData<Boolean>()
    val shakeEvent = MutableLiveData<Event<Unit>>()

    fun shakeObserved(entry: ObserverObserved) {
        shakeLoading.value = true
        // Only the observed person's id is sent, under the key userId.
        HttpUtil.post("/friend/shake", mapOf("userId" to entry.observedId),
            JsonResponseConverter(Resp::class.java),
            object: ApiCallback<Resp>() {
                override fun onResult(t: Resp) {
                    shakeLoading.value = false
                    if (t.isSuccessful) {
                        // A fresh Event is set on each success, so every completed shake reaches
                        // the activity's observer.
                        shakeEvent.value = Event(Unit)
                    } else {
                        Logger.e("MassageViewModel", "按摩失败，msg = ${t.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    shakeLoading.value = false
                    Logger.e("MassageViewModel", "按摩失败：${t.message}")
                }
            }
        )
    }
}
