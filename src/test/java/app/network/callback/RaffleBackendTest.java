package app.network.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.MyApplication;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.BaseRes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import core.lib.media.source.extractor.AppUtils;
import testsupport.AppTestBase;

/** The app's POST helper against the replacement server: answers decrypted into BaseRes, failures told. */
public class RaffleBackendTest extends AppTestBase {

    final Context app = RuntimeEnvironment.getApplication();
    final String key = MyApplication.responseKey;

    BaseRes create(String title) {
        return answer(l -> AppUtils.postRequest(app, "/spin/raffle", "{\"raffleTitle\":\"" + title + "\",\"awardsCfg\":"
                + "[{\"prize\":\"Pen\",\"amount\":1}],\"raffleMethod\":3,\"raffleInfo\":{\"reachedPeople\":2}}", l));
    }

    /**
     * Answers of 16-byte blocks n, n+1 and n+2 (so every Base64 padding form) come back decrypted
     * into BaseRes; the project's Base64 and AES decryption read what the server sends.
     */
    @Test
    public void answersComeBackDecryptedIntoBaseRes() {
        String title = "T";
        for (int i = 0; i < 3; i++, title += "0123456789abcdef") {
            BaseRes res = create(title);
            assertEquals(0, res.getCode());
            assertEquals("ok", res.getMsg());
            assertEquals(title, res.getData().getAsJsonObject().get("raffleTitle").getAsString());
        }
    }

    /** A refused call (bad body, joining twice), a server that is down, or a wrong key reach onFailure. */
    @Test
    public void refusalsAndDownServerReachOnFailure() throws Exception {
        assertNull(answer(l -> AppUtils.postRequest(app, "/spin/join-raffle", "{shareCode", l)));
        String code = create("Once").getData().getAsJsonObject().get("shareCode").getAsString();
        assertNotNull(answer(l -> AppUtils.joinRaffle(app, code, l)));
        assertNull(answer(l -> AppUtils.joinRaffle(app, code, l)));

        MyApplication.responseKey = "another-key-16ch";
        assertNull(answer(l -> AppUtils.loadRaffleInfo(app, code, 0, l)));
        MyApplication.responseKey = key;
        try (ServerSocket s = new ServerSocket(0)) {
            MyApplication.baseUrl = "http://127.0.0.1:" + s.getLocalPort();
        }
        assertNull(answer(l -> AppUtils.loadRaffleInfo(app, code, 0, l)));
    }
}
