package cn.priravan.loc.entity

import cn.priravan.loc.data.entity.LatestLocation

/** A friend's location as a type 7 push carries it. */
class RealtimeLocation : LatestLocation() {
    var userId: String? = null
}
