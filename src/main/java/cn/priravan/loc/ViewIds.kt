package cn.priravan.loc

import com.whfcpkj.lovers.R

object ViewIds {
    object Id {
        val mapView = R.id.mapView
        val tvViewPath = R.id.tvViewPath
        val ivBack = R.id.ivBack
    }
}
