/*
 * Receives the outcome of a request made through CommonRequestCallback.
 */
package app.network.callback;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;

public interface RequestListener {
    /**
     * fail
     */
    void onFailure();

    void onSuccess(BaseRes res);
}
