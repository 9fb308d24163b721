package cn.priravan.http.callback

import okhttp3.Response

interface RequestCallback<T> {
    /** data is null when the body could not be converted. */
    fun onSuccess(response: Response, data: T?)

    fun onError(t: Throwable)
}
