/*
 * Wraps a value for one-time delivery: the first getContentIfNotHandled call returns it and later
 * calls return null. EventObserver therefore runs its callback at most once per Event.
 */
package cn.priravan.loc.entity

import androidx.lifecycle.Observer

/** A LiveData value that is handled once. */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }
}

class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let(onEvent)
    }
}
