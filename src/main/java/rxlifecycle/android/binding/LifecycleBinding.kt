package rxlifecycle.android.binding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import io.reactivex.rxjava3.core.Maybe as g0
import io.reactivex.rxjava3.core.Completable as h_2
import io.reactivex.rxjava3.core.Single as p0
import io.reactivex.rxjava3.core.Flowable as q_2
import io.reactivex.rxjava3.core.Observable as x_2

fun h_2.bindToLifecycleCompletable(owner: LifecycleOwner): h_2 {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle<h_2>())
}

fun <T : Any> g0<T>.bindToLifecycleMaybe(owner: LifecycleOwner): g0<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun <T : Any> p0<T>.bindToLifecycleSingle(owner: LifecycleOwner): p0<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun <T : Any> x_2<T>.bindToLifecycleObservable(owner: LifecycleOwner): x_2<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun <T : Any> q_2<T>.bindToLifecycleFlowable(owner: LifecycleOwner): q_2<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun h_2.bindUntilEventCompletable(owner: LifecycleOwner, event: Lifecycle.Event): h_2 {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent<h_2>(event))
}

fun <T : Any> g0<T>.bindUntilEventMaybe(owner: LifecycleOwner, event: Lifecycle.Event): g0<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}

fun <T : Any> p0<T>.bindUntilEventSingle(owner: LifecycleOwner, event: Lifecycle.Event): p0<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}

fun <T : Any> x_2<T>.bindUntilEventObservable(owner: LifecycleOwner, event: Lifecycle.Event): x_2<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}

fun <T : Any> q_2<T>.bindUntilEventFlowable(owner: LifecycleOwner, event: Lifecycle.Event): q_2<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}
