/*
 * Starts the local ApiServer once on a free port and points NetworkServices at it through
 * api.base_url, then checks that registration yields a token and that text analysis finds an email
 * address and a card number. Both tests go through register and the generic await, which turns a
 * Retrofit callback into a future, waits up to ten seconds and asserts a 2xx response before
 * returning its body.
 */
package com.telraro.cyscanner.network;

import com.sun.net.httpserver.HttpServer;
import com.telraro.cyscanner.network.model.request.RegisterDeviceRequest;
import com.telraro.cyscanner.network.model.request.SendTextRequest;
import com.telraro.cyscanner.network.model.response.RegisterDeviceResponse;
import com.telraro.cyscanner.network.model.response.TextAnalysisResponse;
import com.telraro.cyscanner.network.model.response.TextAnalysisResult;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Both jobs of NetworkServices against the stand-in analysis server
 */
public class NetworkServicesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the port actually bound is read back from
        // the server's address.
        HttpServer server = ApiServer.start(0);
        // The base URL ends in /api/public/, matching the prefix of both contexts ApiServer
        // serves.
        System.setProperty("api.base_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/public/");
    }

    @Test
    public void registerDeviceDeliversToken() throws Exception {
        assertFalse(register().isEmpty());
    }

    @Test
    public void sendDataToServerFindsEmailAndCardNumber() throws Exception {
        SendTextRequest request = new SendTextRequest.Builder()
                .text("Write to jane.doe@mail.example, card 4111 1111 1111 1111").userToken(register()).build();
        TextAnalysisResponse response = await(callback -> NetworkServices.getInstance().sendDataToServer(request, callback));
        assertTrue(response.isStatus());
        List<TextAnalysisResult> results = response.getResults();
        // Results come out in the order the server's patterns were registered, email first and
        // card second, not in their order within the text.
        assertEquals(2, results.size());
        assertEquals("email_address", results.get(0).getDomain());
        assertEquals("contact_details", results.get(0).getCategory().getCategoryName());
        assertEquals(2, results.get(0).getSevereLevel());
        assertEquals("payment_card_number", results.get(1).getDomain());
        assertEquals("financial", results.get(1).getCategory().getCategoryName());
        assertEquals(3, results.get(1).getSevereLevel());
    }

    /**
     * Each call registers again and gets a fresh token, so the tests do not share one.
     */
    private static String register() throws Exception {
        RegisterDeviceRequest request = new RegisterDeviceRequest.Builder().devOs("test-os").devId("test-device").build();
        RegisterDeviceResponse response = await(callback -> NetworkServices.getInstance().registerDevice(request, callback));
        return response.getUserToken();
    }

    private static <T> T await(Consumer<Callback<T>> send) throws Exception {
        CompletableFuture<Response<T>> done = new CompletableFuture<>();
        send.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                done.complete(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                done.completeExceptionally(t);
            }
        });
        // A server that never answers fails the test after ten seconds instead of hanging, and an
        // onFailure error is thrown wrapped in an ExecutionException.
        Response<T> response = done.get(10, TimeUnit.SECONDS);
        assertTrue(response.isSuccessful());
        return response.body();
    }
}
