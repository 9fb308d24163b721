/*
 * Pairs an observer with an observed user and that user's latest location, and passes the pair
 * between Android components as a Parcelable. writeToParcel writes the whole object as one JSON
 * string instead of field by field, and CREATOR parses that string back, nested location included.
 */
package cn.priravan.loc.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.JSON

/** One observation: the observer sees the observed user's location. */
class ObserverObserved() : Parcelable {
    var observerId = ""
    var observerUsername = ""
    var observedId = ""
    var observedUsername = ""
    var location: LatestLocation? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(JSON.toJSONString(this))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ObserverObserved> {
            override fun createFromParcel(parcel: Parcel): ObserverObserved =
                JSON.parseObject(parcel.readString(), ObserverObserved::class.java)

            override fun newArray(size: Int) = arrayOfNulls<ObserverObserved>(size)
        }
    }
}
