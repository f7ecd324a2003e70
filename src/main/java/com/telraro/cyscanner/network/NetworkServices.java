package com.telraro.cyscanner.network;

import com.telraro.cyscanner.network.model.request.RegisterDeviceRequest;
import com.telraro.cyscanner.network.model.request.SendTextRequest;
import com.telraro.cyscanner.network.model.response.RegisterDeviceResponse;
import com.telraro.cyscanner.network.model.response.TextAnalysisResponse;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class that handles network communications using Retrofit.All API calls made using
 * this class will be done asynchronously
 *
 */
public class NetworkServices {
    /**
     * Single instance of NetworkServices to be shared throughout the application
     * This instance is thread safe
     */
    private volatile static NetworkServices sInstance;

    /**
     * API Services which will be used to make network calls
     */
    private ApiServices mApiServices;

    /**
     * Fetches the thread safe instance of NetworkServices
     * @return NetworkService instance
     */
    public static synchronized NetworkServices getInstance() {
        // The method-level lock lets only one thread run this check at a time, so only one
        // instance is ever created.
        if (sInstance == null) {
            synchronized (NetworkServices.class) {
                sInstance = new NetworkServices();
            }
        }
        return sInstance;
    }

    /**
     * Creates the Gson object and Retrofit service to be used throughout the application
     */
    private NetworkServices() {
        // Maps camelCase fields to snake_case JSON keys both ways, for example userToken to
        // "user_token" and devOs to "dev_os".
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

        // Retrofit rejects a base URL that does not end in "/", and the relative endpoint paths
        // rely on it.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("api.base_url", "https://api-host.example/api/public/")).addConverterFactory(GsonConverterFactory.create(gson)).build();
        mApiServices = retrofit.create(ApiServices.class);
    }

    /**
     * Makes an asynchronous call to register the device
     * @param request the request with the device details
     * @param callback callback with the device id/token
     */
    public void registerDevice(RegisterDeviceRequest request, Callback<RegisterDeviceResponse> callback) {
        // A Retrofit Call runs only once, so each request gets a new one.
        Call<RegisterDeviceResponse> call = mApiServices.registerDevice(request);
        // Returns at once; the callback gets either the response or the failure. On Android,
        // Retrofit delivers it on the main thread.
        call.enqueue(callback);
    }

    /**
     * Sends the string for analysis and fetch the result
     * @param request Request carrying the string
     * @param callback callback with the result of the analysis
     */
    public void sendDataToServer(SendTextRequest request, Callback<TextAnalysisResponse> callback) {
        Call<TextAnalysisResponse> call = mApiServices.sendText(request);
        // Same as registration: a new Call per request, and the result arrives only through the
        // callback.
        call.enqueue(callback);
    }
}
