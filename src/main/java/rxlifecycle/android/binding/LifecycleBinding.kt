package rxlifecycle.android.binding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import m.b.a.c.g0
import m.b.a.c.h_2
import m.b.a.c.p0
import m.b.a.c.q_2
import m.b.a.c.x_2

fun h_2.bindToLifecycleCompletable(owner: LifecycleOwner): h_2 {
    return u(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle<h_2>())
}

fun <T> g0<T>.bindToLifecycleMaybe(owner: LifecycleOwner): g0<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun <T> p0<T>.bindToLifecycleSingle(owner: LifecycleOwner): p0<T> {
    return o(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun <T> x_2<T>.bindToLifecycleObservable(owner: LifecycleOwner): x_2<T> {
    return p(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun <T> q_2<T>.bindToLifecycleFlowable(owner: LifecycleOwner): q_2<T> {
    return q0(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun h_2.bindUntilEventCompletable(owner: LifecycleOwner, event: Lifecycle.Event): h_2 {
    return u(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent<h_2>(event))
}

fun <T> g0<T>.bindUntilEventMaybe(owner: LifecycleOwner, event: Lifecycle.Event): g0<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}

fun <T> p0<T>.bindUntilEventSingle(owner: LifecycleOwner, event: Lifecycle.Event): p0<T> {
    return o(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}

fun <T> x_2<T>.bindUntilEventObservable(owner: LifecycleOwner, event: Lifecycle.Event): x_2<T> {
    return p(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}

fun <T> q_2<T>.bindUntilEventFlowable(owner: LifecycleOwner, event: Lifecycle.Event): q_2<T> {
    return q0(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}
