package app.data.source;

import app.core.NoResult;

import app.data.error.FetchException;

import app.functions.Callback;

import java.util.List;

/**
 * Two ways to read the items matching a query: a fetch that may throw FetchException, or a
 * callback observation.
 */
public interface DataSource<T> {

    /** Loads the items matching the query at once. */
    List<T> fetch(Query query) throws FetchException;

    /** Delivers the items matching the query to the callback; the returned handle belongs to this observation. */
    app.observable.Subscription observe(Query query, Callback<? super List<? extends T>, NoResult> callback);
}
