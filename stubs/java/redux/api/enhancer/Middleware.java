// Stand-in for the redux store library (redux.api.enhancer.Middleware; the library is not served here).
package redux.api.enhancer;

import redux.api.Dispatcher;
import redux.api.Store;

public interface Middleware<S> {
    /** Runs around the rest of the chain: call next.dispatch(action) to pass the action on, and return its result. */
    Object dispatch(Store<S> store, Dispatcher next, Object action);
}
