// Stand-in for the redux store library (redux.api.Reducer; the library is not served here).
package redux.api;

public interface Reducer<S> {
    /** The state after the action; an action it does not know returns the state unchanged. */
    S reduce(S state, Object action);
}
