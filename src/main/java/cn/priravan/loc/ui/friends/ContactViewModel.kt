/*
 * Fetches the list of observed users from the server and exposes it through LiveData for the
 * contact screen. observedList starts as an empty list, and loading is true only while a request
 * is in flight. A failed response or a network error leaves the previous list in place and only
 * writes a log entry.
 */
package cn.priravan.loc.ui.friends

import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.Logger
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.data.entity.ObserverObservedListResp
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.BaseViewModel

class ContactViewModel : BaseViewModel() {
    val observedList = MutableLiveData<List<ObserverObserved>>()
    val loading = MutableLiveData<Boolean>()

    init {
        // Starting empty gives the binding a non-null list before the first response.
        observedList.value = emptyList()
    }

    fun loadObservedList() {
        loading.value = true
        // GET request whose JSON body is converted into ObserverObservedListResp.
        HttpUtil.get<ObserverObservedListResp>(
            "/friend/share/observed/list",
            JsonResponseConverter(ObserverObservedListResp::class.java),
            object : ApiCallback<ObserverObservedListResp>() {
                override fun onResult(resp: ObserverObservedListResp) {
                    // Cleared before the success check so that both branches end the loading
                    // state.
                    loading.value = false
                    if (resp.isSuccessful) {
                        // Wrapping the data in a new ArrayList hands observers a fresh list
                        // instance; data is asserted non-null whenever the response reports
                        // success.
                        observedList.value = ArrayList(resp.data!!)
                    } else {
                        Logger.e(
                            "ContactViewModel",
                            "被监护人列表获取失败，msg = " + resp.msg +
                                    "，data.size = " + resp.data?.size
                        )
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("ContactViewModel", "被监护人列表获取失败：" + t.message)
                }
            })
    }
}
