package com.evratix.baseproject.baselib.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for one-off events: an observer gets the values set after it started observing, and a
 * value set before that no observer has had yet (an answer that came before the screen observed),
 * never one already handed on, so a toast or a jump is not repeated on re-subscription.
 */
class EventLiveData<T> : MutableLiveData<T>() {

    private var version = 0
    private var handedOn = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val start = handedOn
        super.observe(owner, Observer<T> {
            if (version > start) {
                handedOn = version
                observer.onChanged(it)
            }
        })
    }

    fun observeInActivity(owner: LifecycleOwner, observer: Observer<in T>) {
        observe(owner, observer)
    }

    fun observeInFragment(fragment: Fragment, observer: Observer<in T>) {
        observe(fragment.viewLifecycleOwner, observer)
    }
}
