package cn.priravan.loc.helper.phone

object CallPermissionHelper {
    /** A call needs a number to dial. */
    fun canCall(phone: String?) = !phone.isNullOrBlank()
}
