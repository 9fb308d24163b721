/*
 * Plain data holders for the backend's JSON: paged results, messages, locations, users and login,
 * goods and orders, share info, app config and version. Every field has a default, so a holder
 * parsed from sparse JSON still has values to read. Nullable fields stay null until the JSON
 * supplies them.
 */
package cn.priravan.loc.data.entity

class MyPage<T> {
    var records: List<T> = emptyList()
    var total = 0
}

class Msg {
    var id: String? = null
    var type = 0
    var content: String? = null
}

open class LatestLocation {
    /**
     * lat and lng default to 0.0, so an unfilled location reads as 0,0 rather than as missing.
     */
    var lat = 0.0
    var lng = 0.0
    var accuracy: Float? = null
    var speed: Float? = null
    var time: Long? = null
    var address: String? = null
}

class UserInfo {
    var id: String? = null
    var username: String? = null
    var vip = false
}

class LoginData {
    var token: String? = null
    var userInfo: UserInfo? = null
}

class Goods {
    var id = ""
    var name: String? = null
    var price: String? = null
    var checked = false
}

/** An order as the backend creates it, with the fields a WeChat PayReq needs. */
class OrderData {
    var orderId = ""
    var appId: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    var packageValue: String? = null
    var nonceStr: String? = null
    var timeStamp: String? = null
    var sign: String? = null
    var paid = false
}

class ShareInfo {
    var url: String? = null
    var description: String? = null
}

class AppConfig {
    var payEnabled = false
    var authTip = false
    var shareInfo: ShareInfo? = null
}

class AppVersion {
    var versionCode = 0
    var versionName: String? = null
    var url: String? = null
}
