/*
 * Handles an OkHttp response by reading the body, decrypting it with the application's response
 * key and parsing the result with Gson into a BaseRes. Success reaches the RequestListener only
 * when the HTTP status is successful, the decrypted text is non-empty and parsing yields an
 * object; every other outcome, including network failure and any exception in decryption or
 * parsing, becomes onFailure. The tag is used only to label log lines.
 */
package app.network.callback;

import app.network.callback.base64.ResponseDecryptor;
import app.spin.helper.DebugLog;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CommonRequestCallback implements Callback {

    public final RequestListener listener;
    public final String requestTag;

    public CommonRequestCallback(String requestTag, RequestListener listener) {
        this.requestTag = requestTag;
        this.listener = listener;

    }

    @Override
    public void onFailure(Call call, IOException e) {
        DebugLog.log(requestTag + " requestCommon data fail...!!!!!!!!!!!!! " + e.getMessage());
        e.printStackTrace();
        // A null listener makes the failure a log-only event.
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read before the listener check, so it is consumed even when nobody listens;
        // an IOException here propagates to OkHttp instead of reaching onFailure.
        String resString = response.body().string();
        if (listener == null) {
            return;
        }
        try {
            // Decryption runs before the status check, so it also runs for unsuccessful responses.
            String resJson = ResponseDecryptor.decrypt(resString, MyApplication.responseKey);
            if (response.isSuccessful() && !TextUtils.isEmpty(resJson)) {
                BaseRes res = new Gson().fromJson(resJson, BaseRes.class);
                // Gson returns null for an empty or JSON-null document, which is reported as a
                // failure.
                if (res != null) {
                    DebugLog.log(requestTag + " requestCommon data success...!!!!!!!!!!!!! ");
                    listener.onSuccess(res);
                    return;
                }
                DebugLog.log(requestTag + " requestCommon data fail...!!!!!!!!!!!!! ");
                listener.onFailure();
            } else {
                DebugLog.log(requestTag + " requestCommon data fail...!!!!!!!!!!!!! ");
                listener.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure();
        }
    }


}
