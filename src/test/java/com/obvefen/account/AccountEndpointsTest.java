/*
 * Starts a local AppApiServer with one registered box serial, takes the app's Retrofit
 * GitHubService and checks the SMS login exchange. A code is sent, a wrong code is answered with
 * code 0 and a message, and the issued code is answered with code 1 and user data. The server is
 * started in setUp and stopped in tearDown for each test.
 */
package com.obvefen.account;

import com.briravo.entity.ReqResponse;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.net.GitHubService;
import com.obvefen.host.AppHost;
import com.obvefen.new168.bean.ZdybValidateBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.http.AppApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The login endpoints through the app's own Retrofit service, read back as
 * LoginActivationFragment reads them. (Index/replaceSms, usedPhone, newPhone, changeVci,
 * Invoking/setNickname, setHeadPortrait and feedback are covered by UserConfigurationTest,
 * SetCenterTest and FeedbackTest through the screens.)
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEndpointsTest {

    private static final String SERIAL = "123456061234";
    private static final String PHONE = "13800138000";

    private final AppApiServer server = new AppApiServer();
    private GitHubService api;

    @Before
    public void setUp() throws Exception {
        new AppHost();
        server.start();
        // Registers the serial that every request below sends.
        server.addBox(SERIAL);
        api = HttpMethods.getGitHubService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginAnswersTheFieldsTheLoginFragmentStores() throws Exception {
        assertEquals(1, (int) api.reqSendSms(SERIAL, PHONE).execute().body().getCode());

        // The code "x" is the wrong entry; failure comes back as code 0, with the server's text in
        // getMessage.
        ReqResponse<ZdybValidateBean.DataBean> wrong = api.reqValidate(SERIAL, PHONE, "x", "0", "").execute().body();
        assertEquals(0, (int) wrong.getCode());
        assertEquals("验证码错误", wrong.getMessage());

        api.reqSendSms(SERIAL, PHONE).execute();
        // lastCode reads back the code the server issued for PHONE after the second send, so this
        // validation takes the correct-code path.
        ReqResponse<ZdybValidateBean.DataBean> ok = api.reqValidate(SERIAL, PHONE, server.lastCode(PHONE), "0", "").execute().body();
        assertEquals(1, (int) ok.getCode());
        assertFalse(ok.getData().getTime().isEmpty());
        assertFalse(ok.getData().getLoginTime().isEmpty());
        // No user was added for PHONE, so the nickname and avatar URL come back empty and
        // subscribe is "0".
        assertEquals("", ok.getData().getNickname());
        assertEquals("", ok.getData().getHeadimgurl());
        assertEquals("0", ok.getData().getSubscribe());
    }
}
