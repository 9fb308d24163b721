package cn.priravan.loc.entity

/** A friend's location as a type 7 push carries it. */
class RealtimeLocation {
    var userId: String? = null
    var lat = 0.0
    var lng = 0.0
    var accuracy: Float? = null
    var speed: Float? = null
    var time: Long? = null
    var address: String? = null
}
