// Stand-in for the redux store library (redux.api.Dispatcher; the library is not served here).
package redux.api;

public interface Dispatcher {
    /** Sends an action on; returns what the end of the chain returns (the store returns the action). */
    Object dispatch(Object action);
}
