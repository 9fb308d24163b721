/*
 * Base of the backend responses: a numeric code and a message, with checks for success and for the
 * two token codes. Each subclass below adds a typed data field for one endpoint and inherits the
 * checks, so a caller tests isSuccessful before reading data, as MyApplication does.
 */
package cn.priravan.loc.data.entity

/**
 * The backend's answer: code 200 is success; 401 and 402 flag an expired or an unknown (invalid)
 * token.
 */
open class Resp {
    var code = 0
    var msg: String? = null

    val isSuccessful: Boolean get() = code == CODE_OK
    val isTokenExpired: Boolean get() = code == CODE_TOKEN_EXPIRED
    val isTokenInvalid: Boolean get() = code == CODE_TOKEN_INVALID

    companion object {
        const val CODE_OK = 200
        const val CODE_TOKEN_EXPIRED = 401
        const val CODE_TOKEN_INVALID = 402
        const val CODE_NOT_REGISTERED = 1001
    }
}

class ObserverObservedListResp : Resp() { var data: List<ObserverObserved>? = null }
class MsgResp : Resp() { var data: MyPage<Msg>? = null }
class LoginResp : Resp() { var data: LoginData? = null }
class GoodsListResp : Resp() { var data: List<Goods>? = null }
class OrderResp : Resp() { var data: OrderData? = null }
class AppConfigResp : Resp() { var data: AppConfig? = null }
class AppVersionResp : Resp() { var data: AppVersion? = null }
class PathResp : Resp() { var data: List<LatestLocation>? = null }
