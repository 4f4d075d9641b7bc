/*
 * Provides a ViewModel base that funnels coroutine-produced Resource values into one observable
 * result, plus read-only LiveData types whose writable subclasses stay private. Subclasses expose
 * ValueLiveData or RecentValueLiveData publicly, create them through the protected factories, and
 * write through the protected extension setters, which cast back to the private mutable classes.
 * RecentValueLiveData filters delivery by comparing each observer's registration time with the
 * time of the last write.
 */
package com.minovex.framework

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import anim.resourceLiveData
import resource.Resource
import resource.ResourceBuilder

open class BaseViewModel : ViewModel() {

    /**
     * Merged output of every launchData call; each call adds one more source, so values from
     * several launches reach observers in arrival order.
     */
    var result: MediatorLiveData<Resource> = MediatorLiveData()
        private set

    fun <T> launchData(
        successResource: (T) -> ResourceBuilder<T>,
        block: suspend () -> T
    ) {
        val liveData = resourceLiveData(viewModelScope.coroutineContext, successResource = successResource) {
            block()
        }
        // Every emission of the new source is copied straight into result.
        result.addSource(liveData) {
            result.value = it
        }
    }

    /**
     * The cast succeeds for objects made by createRecentLiveData; callers outside see only the
     * read-only type, so only subclasses can write.
     */
    protected fun <T> RecentValueLiveData<T>.setRecentValue(data: T) {
        (this as RecentMutableLiveData<T>).setValue(data)
    }

    protected fun <T> ValueLiveData<T>.setMutableValue(data: T) {
        (this as MutableValueLiveData<T>).setValue(data)
    }

    protected fun <T> createRecentLiveData(): RecentValueLiveData<T> = RecentMutableLiveData()

    protected fun <T> createEmptyValueLiveData(): ValueLiveData<T> = MutableValueLiveData()

    protected fun <T> createValueLiveData(value: T): ValueLiveData<T> = MutableValueLiveData(value)

    sealed class ValueLiveData<T> : LiveData<T> {
        constructor(value: T) : super(value)
        constructor() : super()
    }

    /**
     * Only delivers values set after an observer was registered.
     */
    sealed class RecentValueLiveData<T> : LiveData<T>() {

        private var lastUpdateTime: Long = 0

        private val observerWrappers = HashMap<Observer<in T>, Observer<in T>>()

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // Reuses the existing wrapper when the same observer registers again, so it keeps its
            // first registration time and the map holds one entry per observer.
            val wrapper: Observer<in T> = observerWrappers[observer] ?: let {
                val time = SystemClock.elapsedRealtime()
                Observer<T> {
                    // Strict comparison: registered at 5000 ms and set at 5000 ms is skipped, set
                    // at 5001 ms is delivered; the value already held at registration is dropped
                    // too.
                    if (time < lastUpdateTime) {
                        observer.onChanged(it)
                    }
                }.also { newWrapper ->
                    observerWrappers[observer] = newWrapper
                }
            }
            super.observe(owner, wrapper)
        }

        override fun removeObserver(observer: Observer<in T>) {
            var found = false
            val iterator = observerWrappers.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // Matches the wrapper as well, because LiveData's own removal paths, such as
                // removeObservers(owner) or lifecycle destruction, pass the registered wrapper
                // rather than the caller's observer.
                if (entry.key == observer || entry.value == observer) {
                    super.removeObserver(entry.value)
                    iterator.remove()
                    found = true
                }
            }
            if (!found) {
                // Observers that never went through observe, such as ones added with
                // observeForever, are registered unwrapped and are removed directly.
                super.removeObserver(observer)
            }
        }

        override fun setValue(value: T) {
            // Stamped before dispatch so wrappers called synchronously by super.setValue compare
            // against this write's time.
            lastUpdateTime = SystemClock.elapsedRealtime()
            super.setValue(value)
        }
    }

    private class RecentMutableLiveData<T> : RecentValueLiveData<T>() {
        public override fun setValue(value: T) {
            super.setValue(value)
        }
    }

    private class MutableValueLiveData<T> : ValueLiveData<T> {
        constructor(value: T) : super(value)
        constructor() : super()

        public override fun setValue(value: T) {
            super.setValue(value)
        }
    }
}
