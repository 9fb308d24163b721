package cn.priravan.loc.ui.friends

import cn.priravan.loc.data.entity.Resp
import cn.priravan.loc.net.ApiCallback

// The result of an upload request is not handled
class ResponseCallback : ApiCallback<Resp>() {

    /**
     * Shared by every upload request. Both outcomes leave no log and no state.
     */
    override fun onResult(resp: Resp) {
    }

    override fun onError(t: Throwable) {
    }
}
