package com.fenvetor.atiyehsch.baseclasses;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A Retrofit callback that can be cancelled: once cancelled, neither onSuccess nor onFailure is
 * called.
 */
public abstract class CancelableCallback<T> implements Callback<T> {

    private boolean canceled = false;

    public void cancel() {
        canceled = true;
    }

    @Override
    public void success(T t, Response response) {
        if (!canceled)
            onSuccess(t, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (!canceled)
            onFailure(error);
    }

    public abstract void onSuccess(T t, Response response);

    public abstract void onFailure(RetrofitError error);
}
