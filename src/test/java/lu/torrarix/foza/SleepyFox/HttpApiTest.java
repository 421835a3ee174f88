/*
 * Checks that the HttpApi Retrofit interface sends each kind of request the way the server should
 * see it. setUp starts a MockWebServer on loopback and builds the interface with the RxJava 2 call
 * adapter, so each call returns an Observable that blockingFirst runs to completion. Responses are
 * queued in the order the calls are made. takeRequest hands requests back in that same order,
 * which is how each assertion pairs with its call.
 */
package lu.torrarix.foza.SleepyFox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpApiTest {

    private MockWebServer server;
    private HttpApi api;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 asks the system for any free port, and server.url then builds the matching base
        // URL.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        api = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpApi.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A LinkedHashMap keeps insertion order, zeta before alpha, so the assertions can tell
     * insertion order apart from alphabetical order.
     */
    private static LinkedHashMap<String, String> fields() {
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        fields.put("zeta", "1");
        fields.put("alpha", "2");
        return fields;
    }

    @Test
    public void queryAndFormFieldsReachTheServerInInsertionOrder() throws Exception {
        server.enqueue(new MockResponse().setBody("q"));
        server.enqueue(new MockResponse().setBody("f"));

        // blockingFirst makes each request complete before the next call; takeRequest would block
        // waiting for any request that was never sent.
        api.getWithQuery("list", fields()).blockingFirst();
        api.postForm("form", fields()).blockingFirst();

        assertEquals("/list?zeta=1&alpha=2", server.takeRequest().getPath());
        assertEquals("zeta=1&alpha=2", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void bodyMultipartAndStreamingRequestsReachTheServer() throws Exception {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setBody("streamed"));

        api.postBody("body", RequestBody.create(MediaType.get("text/plain"), "hello")).blockingFirst();
        api.postMultipart("upload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", "value").build()).blockingFirst();
        // The streaming body is read inside map, before blockingFirst returns, so its text is
        // still available afterwards.
        String streamed = api.getStreaming("file").map(response -> response.body().string()).blockingFirst();

        assertEquals("hello", server.takeRequest().getBody().readUtf8());
        RecordedRequest multipart = server.takeRequest();
        assertTrue(multipart.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(multipart.getBody().readUtf8().contains("name=\"name\""));
        // Only the path is checked for the streaming call, since its body text is compared through
        // the mapped result.
        assertEquals("/file", server.takeRequest().getPath());
        assertEquals("streamed", streamed);
    }
}
