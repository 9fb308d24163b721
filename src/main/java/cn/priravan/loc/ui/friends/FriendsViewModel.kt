/*
 * Holds the friends screen state in three LiveData values and fills them from the HTTP API.
 * loadObservedList sets loading, replaces observedList on success and then asks the server for a
 * fresh location upload for each friend. loadUnreadMessages can only raise hasUnread. The click
 * handlers find the activity from the clicked view and pass it to LocationHelper.
 */
package cn.priravan.loc.ui.friends

import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.priravan.common.util.Logger
import cn.priravan.common.util.UiUtils
import cn.priravan.http.converter.JsonResponseConverter
import cn.priravan.loc.data.entity.MsgResp
import cn.priravan.loc.data.entity.MyPage
import cn.priravan.loc.data.entity.Msg
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.data.entity.ObserverObservedListResp
import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.helper.LocationHelper
import cn.priravan.loc.helper.Session
import cn.priravan.loc.net.ApiCallback
import cn.priravan.loc.net.HttpUtil
import cn.priravan.loc.ui.BaseViewModel

/**
 * @see FriendsFragment
 */
class FriendsViewModel : BaseViewModel() {

    /**
     * Starts false; only loadUnreadMessages and the fragment change it.
     */
    val hasUnread = MutableLiveData<Boolean>().apply { value = false }
    val loading = MutableLiveData<Boolean>()
    /**
     * Starts as an empty list rather than null, so readers such as uploadObservedLocations find a
     * list before the first load.
     */
    val observedList = MutableLiveData<List<ObserverObserved>>().apply { value = emptyList() }

    // Requests a location upload for every observed friend except the logged-in user
    private fun uploadObservedLocations() {
        observedList.value?.forEach {
            // Session.loginData() is read once per friend; if it has no user id, every friend gets
            // a request. One POST is sent per friend, so three friends mean three requests.
            if (it.observedId != Session.loginData()?.userInfo?.id) {
                val args = HashMap<String, String>()
                args["observedId"] = it.observedId
                HttpUtil.post(
                    "/location/2/req/upload",
                    args,
                    JsonResponseConverter(Resp::class.java),
                    ResponseCallback()
                )
            }
        }
    }

    fun onPositionClick(v: View) {
        LocationHelper.showPosition(UiUtils.getActivityByContext(v.context))
    }

    fun onRouteClick(v: View) {
        LocationHelper.showRoute(UiUtils.getActivityByContext(v.context))
    }

    fun onDetailClick(v: View) {
        LocationHelper.showDetail(UiUtils.getActivityByContext(v.context))
    }

    fun onCallClick(v: View) {
        LocationHelper.call(UiUtils.getActivityByContext(v.context))
    }

    fun loadObservedList() {

        // Cleared in both onResult and onError, so loading does not stay true once a response or
        // failure arrives.
        loading.value = true

        HttpUtil.get(
            "/friend/share/observed/list",
            JsonResponseConverter(ObserverObservedListResp::class.java),
            object : ApiCallback<ObserverObservedListResp>() {
                override fun onResult(resp: ObserverObservedListResp) {
                    loading.value = false
                    if (resp.isSuccessful) {
                        // Wrapped in a new ArrayList so observers receive a fresh list instance,
                        // and set before the uploads so they go over the new list.
                        observedList.value = ArrayList(resp.data!!)
                        uploadObservedLocations()
                    } else {
                        Logger.e(
                            "FriendsViewModel",
                            "被监护人列表获取失败，msg = " + resp.msg + "，data.size = " + resp.data?.size
                        )
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("FriendsViewModel", "被监护人列表获取失败：" + t.message)
                }
            })
    }

    fun loadUnreadMessages() {
        // Only the first 100 unread messages are examined.
        HttpUtil.get("/msg/unread/list?size=100",
            JsonResponseConverter(MsgResp::class.java),
            object : ApiCallback<MsgResp>() {
                override fun onResult(resp: MsgResp) {
                    val data: MyPage<Msg>? = resp.data
                    // A successful response with no data is logged as a failure.
                    if (resp.isSuccessful && data != null) {
                        data.records.forEach {
                            // Only records of type 1 raise the flag; the check stops repeated
                            // writes once it is true, but the loop still visits every record.
                            if (it.type == 1 && hasUnread.value != true) {
                                hasUnread.value = true
                            }
                        }
                    } else {
                        Logger.e("LocationViewModel", "未读消息条数获取失败：" + resp.msg)
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e("LocationViewModel", "未读消息条数获取失败：" + t.message)
                }
            })
    }
}
