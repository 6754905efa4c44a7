// Stand-in for the redux store library (redux.api.Store; the library is not served here). redux.createStore makes one.
package redux.api;

public interface Store<S> extends Dispatcher {
    S getState();

    /** The subscriber is told after every reduced action. */
    Subscription subscribe(Subscriber subscriber);

    interface Subscriber {
        void onStateChanged();
    }

    interface Subscription {
        void unsubscribe();
    }
}
