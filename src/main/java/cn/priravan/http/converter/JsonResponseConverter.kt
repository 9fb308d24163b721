package cn.priravan.http.converter

import com.alibaba.fastjson.JSON

/** Converts a JSON body into an instance of the given class; null when it can't. */
class JsonResponseConverter<T>(private val clazz: Class<T>) {
    fun convert(body: String): T? = try {
        JSON.parseObject(body, clazz)
    } catch (e: Exception) {
        null
    }
}
