/*
 * Calls ApiRequest and ApiClient against a BackendServer started fresh for each test, with the
 * server's address put into the lianlian.server property before any request. Answers arrive on the
 * main looper, so the callbacks only append to replies, and reply(count) polls, idling the looper,
 * until the count-th answer exists. The first test chains a login into an avatar upload for the
 * returned user id. The second checks that two requests in flight on one ApiRequest each reach
 * their own callback.
 */
package com.bridalia.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridalia.common.entity.PullUser;
import com.bridalia.common.util.ApiClient;
import com.bridalia.http.AsyncResponseHandler;
import com.bridalia.http.RequestParams;
import com.bridalia.stub.server.BackendServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {

    private BackendServer server;
    private final List<String> replies = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer();
        System.setProperty("lianlian.server", server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
        // The property is cleared after stopping, so no later test reads the address of a stopped
        // server.
        System.clearProperty("lianlian.server");
    }

    private final ApiCallback callback = tagged("");

    /**
     * Each callback puts its tag in front of what it records, so answers to overlapping requests
     * can be told apart; success keeps only the list's first element.
     */
    private ApiCallback tagged(final String tag) {
        return new ApiCallback() {
            @Override
            public void success(List<String> list) {
                replies.add(tag + list.get(0));
            }

            @Override
            public void error() {
                replies.add(tag + "error");
            }
        };
    }

    /**
     * Waits at most 500 rounds of 20 ms, about 10 s; if the answer never comes, replies.get throws
     * IndexOutOfBoundsException instead of failing an assertion.
     */
    private String reply(int count) throws InterruptedException {
        for (int i = 0; i < 500 && replies.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return replies.get(count - 1);
    }

    @Test
    public void logsInThenUploadsTheAvatarAndGetsTheUser() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", "13800000000");
        params.put("password", "123456");
        new ApiRequest().request("/users/login", params, null, 1, callback);
        PullUser user = new PullUser(new JSONObject(reply(1)).getJSONObject("user"));
        assertEquals("13800000000", user.getPhone());

        RequestParams upload = new RequestParams();
        // _method PATCH travels as an ordinary form field next to the file part.
        upload.put("_method", "PATCH");
        upload.putFile("avatar", new ByteArrayInputStream(new byte[] {1, 2, 3}), "mingku.png");
        ApiClient.request("/users/" + user.getId(), upload, new AsyncResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                replies.add(new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                replies.add("failure " + statusCode);
            }
        });
        PullUser updated = new PullUser(new JSONObject(reply(2)).getJSONObject("user"));
        assertEquals(user.getId(), updated.getId());
        // The returned avatar path must start with uploads/avatars/ followed by the user id and a
        // dash; the path is passed as the message so a failure prints it.
        assertTrue(updated.getAvatar(), updated.getAvatar().startsWith("uploads/avatars/" + user.getId() + "-"));
    }

    @Test
    public void overlappingRequestsOnOneInstanceReachTheirOwnCallbacks() throws Exception {
        ApiRequest shared = new ApiRequest();
        shared.request("/users/1", null, null, 0, tagged("first "));
        shared.request("/users/2", null, null, 0, tagged("second "));
        // Answers may come back in either order; each one's tag is split off at the first space,
        // and the JSON after it must carry the matching user id: 1 for first, 2 for second.
        reply(2);
        for (String reply : replies) {
            String id = new JSONObject(reply.split(" ", 2)[1]).getJSONObject("user").getString("id");
            assertEquals(reply.startsWith("first ") ? "1" : "2", id);
        }
    }
}
