/*
 * Checks that a value set before anyone observes reaches only the first observer, while values set
 * later reach every observer.
 */
package com.evratix.baseproject.baselib.livedata.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How a screen gets its view model's answers: the screens load in init() and observe in setObserver() after it. */
@RunWith(RobolectricTestRunner::class)
class EventLiveDataTest {

    /**
     * Held at RESUMED so observers count as active and get values at once.
     */
    private val screen = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun anAnswerSetBeforeTheScreenObservesReachesItOnceAndIsNotRepeatedToALaterObserver() {
        val answers = EventLiveData<String>()
        val got = mutableListOf<String>()
        answers.value = "configs"
        answers.observeInActivity(screen, Observer { got.add("screen:$it") })
        // Registered after configs was already taken, so it sees only next.
        answers.observeInActivity(screen, Observer { got.add("later:$it") })
        answers.value = "next"
        // Delivery follows registration order: screen first, then later.
        assertEquals(listOf("screen:configs", "screen:next", "later:next"), got)
    }
}
