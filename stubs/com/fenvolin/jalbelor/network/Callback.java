// Stand-in for the network layer's request callbacks.
package com.fenvolin.jalbelor.network;

import com.fenvolin.jalbelor.network.api.IRequestError;

public interface Callback {

    interface CommonCallback<T> {

        void onSuccess(T result);

        void onFail(IRequestError error);

        void onCancel();

        void onFinished();
    }

    abstract class DefaultCommonCallback<T> implements CommonCallback<T> {

        public void onCancel() {
        }

        public void onFinished() {
        }
    }
}
