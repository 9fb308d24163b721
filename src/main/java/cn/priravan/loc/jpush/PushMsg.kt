package cn.priravan.loc.jpush

import cn.priravan.loc.entity.RealtimeLocation
import com.alibaba.fastjson.JSONObject

/** A push message as PushMessageReceiver parses it from the extras. */
class PushMsg {
    var msgType: String? = null
    var msgId: String? = null
    var targetId: String? = null
    var json: JSONObject? = null
    var location: RealtimeLocation? = null
}
