/*
 * Registers one device, then sends each command-line argument as text for analysis along with the
 * returned token, printing the status and each result's domain, category name and severe level.
 * Both calls are asynchronous Retrofit callbacks. await blocks the main thread on a
 * CompletableFuture until the callback fills it, so main only ever sees a successful response
 * body.
 */
import com.telraro.cyscanner.network.NetworkServices;
import com.telraro.cyscanner.network.model.request.RegisterDeviceRequest;
import com.telraro.cyscanner.network.model.request.SendTextRequest;
import com.telraro.cyscanner.network.model.response.RegisterDeviceResponse;
import com.telraro.cyscanner.network.model.response.TextAnalysisResponse;
import com.telraro.cyscanner.network.model.response.TextAnalysisResult;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The library's example: registers this device, then sends each command-line argument for analysis
 * and prints what the server found. The server is set with -Dapi.base_url.
 */
public class Example {

    public static void main(String[] args) {
        NetworkServices services = NetworkServices.getInstance();
        RegisterDeviceRequest device = new RegisterDeviceRequest.Builder()
                .devOs(System.getProperty("os.name")).devId("example-device").build();
        // Registration has to come first, because every SendTextRequest below carries the token it
        // returns.
        RegisterDeviceResponse registered = await("register", callback -> services.registerDevice(device, callback));
        String token = registered.getUserToken();
        System.out.println("token: " + token);
        for (String text : args) {
            SendTextRequest request = new SendTextRequest.Builder().text(text).userToken(token).build();
            TextAnalysisResponse analysis = await("check_text", callback -> services.sendDataToServer(request, callback));
            System.out.println("\"" + text + "\": status " + analysis.isStatus());
            for (TextAnalysisResult result : analysis.getResults()) {
                System.out.println("  " + result.getDomain() + ", " + result.getCategory().getCategoryName()
                        + ", severe level " + result.getSevereLevel());
            }
        }
        // Exits with status 0 once every argument is printed; any failed call has already exited
        // with status 1 inside await.
        System.exit(0);
    }

    /**
     * Makes a call and waits for its callback, which comes on another thread. Ends the program
     * with status 1 when the call fails or the server answers with an error.
     */
    private static <T> T await(String name, Consumer<Callback<T>> send) {
        CompletableFuture<T> body = new CompletableFuture<>();
        send.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Only 2xx codes count as success; any other code becomes an IOException naming
                // it, so a 404 is reported as "HTTP 404".
                if (response.isSuccessful()) {
                    body.complete(response.body());
                } else {
                    body.completeExceptionally(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Covers failures where no HTTP response was produced, such as a connection or
                // conversion error.
                body.completeExceptionally(t);
            }
        });
        try {
            // join wraps any failure in a CompletionException, and getCause recovers the
            // IOException or Throwable passed in above.
            return body.join();
        } catch (CompletionException e) {
            System.out.println("The " + name + " call failed: " + e.getCause());
            System.exit(1);
            // Never reached, since System.exit does not return, but Java still requires a return
            // on this path.
            return null;
        }
    }
}
