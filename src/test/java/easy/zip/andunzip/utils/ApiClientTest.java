/*
 * Tests ApiClient.post against a ConfigServer started on a free loopback port for each test: a
 * good form POST returns the body, while error statuses or mismatched key and value lists give
 * null.
 */
package easy.zip.andunzip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    private String url;
    private final ApiClient client = new ApiClient(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the server bind a free port, so the URL is read back from the bound
        // address.
        server = ConfigServer.start(0);
        url = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void postsTheFormAndReturnsTheBody() throws Exception {
        String body = client.post(url + "app_detail.php", list("pname"), list("easy.zip.andunzip"));
        assertEquals("1", new JSONObject(body).getString("display_ad_type"));
    }

    @Test
    public void returnsNullOnAnErrorStatusOrUnpairedForm() {
        // The key other leaves out pname, so the server answers 400; missing.php has no data file,
        // so 404; the last call pairs one key with no value.
        assertNull(client.post(url + "app_detail.php", list("other"), list("easy.zip.andunzip")));
        assertNull(client.post(url + "missing.php", list("pname"), list("easy.zip.andunzip")));
        assertNull(client.post(url + "app_detail.php", list("pname"), list()));
    }
}
