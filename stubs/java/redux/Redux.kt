// Stand-in for the redux store library (redux.createStore and redux.asObservable; the library is not served here).
package redux

import io.reactivex.Observable
import redux.api.Dispatcher
import redux.api.Reducer
import redux.api.Store
import redux.api.enhancer.Middleware
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A store holding [initialState]. dispatch runs the middlewares in the order given, each one's `next` being the
 * following one; the last `next` reduces the action and then tells the subscribers. A reducer may not dispatch.
 */
fun <S : Any> createStore(reducer: Reducer<S>, initialState: S, vararg middlewares: Middleware<S>): Store<S> =
    SimpleStore(reducer, initialState, middlewares.toList())

private class SimpleStore<S : Any>(
    private val reducer: Reducer<S>,
    @Volatile private var current: S,
    middlewares: List<Middleware<S>>
) : Store<S> {
    private val subscribers = CopyOnWriteArrayList<Store.Subscriber>()
    private var reducing = false

    private val reduceStep = Dispatcher { action ->
        synchronized(this) {
            check(!reducing) { "Reducers may not dispatch actions." }
            reducing = true
            try {
                current = reducer.reduce(current, action)
            } finally {
                reducing = false
            }
        }
        subscribers.forEach { it.onStateChanged() }
        action
    }

    private val chain: Dispatcher = middlewares.foldRight(reduceStep) { middleware, next ->
        Dispatcher { action -> middleware.dispatch(this, next, action) }
    }

    override fun getState(): S = current

    override fun dispatch(action: Any): Any = chain.dispatch(action)

    override fun subscribe(subscriber: Store.Subscriber): Store.Subscription {
        subscribers.add(subscriber)
        return Store.Subscription { subscribers.remove(subscriber) }
    }
}

/**
 * The store's states as they change: each state after a dispatched action, from subscription on (the current
 * state is not emitted at subscription; callers add it with startWith). Disposing unsubscribes.
 */
fun <S : Any> Store<S>.asObservable(): Observable<S> =
    Observable.create { emitter ->
        val subscription = subscribe(Store.Subscriber { emitter.onNext(state) })
        emitter.setCancellable { subscription.unsubscribe() }
    }
