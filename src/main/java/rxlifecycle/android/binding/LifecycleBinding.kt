/*
 * Adds Kotlin extension functions that tie each RxJava 3 stream type to an Android LifecycleOwner
 * through the AndroidLifecycle provider. The first five functions end the stream at the event
 * opposite to the latest one seen; for example, a stream subscribed after ON_START ends at
 * ON_STOP. The other five end the stream at an event the caller chooses. Each call builds a fresh
 * provider from the owner and applies its transformer with compose, so a new stream is returned
 * and the receiver stays unchanged.
 */
package rxlifecycle.android.binding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable

fun Completable.bindToLifecycleCompletable(owner: LifecycleOwner): Completable {
    // Completable has no element type to infer from, so the transformer's type argument is given
    // explicitly as Completable.
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle<Completable>())
}

fun <T : Any> Maybe<T>.bindToLifecycleMaybe(owner: LifecycleOwner): Maybe<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun <T : Any> Single<T>.bindToLifecycleSingle(owner: LifecycleOwner): Single<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun <T : Any> Observable<T>.bindToLifecycleObservable(owner: LifecycleOwner): Observable<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun <T : Any> Flowable<T>.bindToLifecycleFlowable(owner: LifecycleOwner): Flowable<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
}

fun Completable.bindUntilEventCompletable(owner: LifecycleOwner, event: Lifecycle.Event): Completable {
    // The end point here ignores the current state: with ON_DESTROY, for example, the stream ends
    // only when the owner is destroyed, even if it was subscribed while resumed.
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent<Completable>(event))
}

fun <T : Any> Maybe<T>.bindUntilEventMaybe(owner: LifecycleOwner, event: Lifecycle.Event): Maybe<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}

fun <T : Any> Single<T>.bindUntilEventSingle(owner: LifecycleOwner, event: Lifecycle.Event): Single<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}

fun <T : Any> Observable<T>.bindUntilEventObservable(owner: LifecycleOwner, event: Lifecycle.Event): Observable<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}

fun <T : Any> Flowable<T>.bindUntilEventFlowable(owner: LifecycleOwner, event: Lifecycle.Event): Flowable<T> {
    return compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
}
