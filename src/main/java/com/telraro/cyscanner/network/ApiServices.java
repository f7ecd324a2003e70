package com.telraro.cyscanner.network;

import com.telraro.cyscanner.network.model.request.RegisterDeviceRequest;
import com.telraro.cyscanner.network.model.request.SendTextRequest;
import com.telraro.cyscanner.network.model.response.RegisterDeviceResponse;
import com.telraro.cyscanner.network.model.response.TextAnalysisResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface to define endpoints and expected request/response for APIs using Retrofit.
 * Implementation of this interface can be used for actual network communication
 *
 */
public interface ApiServices {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing it.
     */
    @POST("user_reg/")
    Call<RegisterDeviceResponse> registerDevice(@Body RegisterDeviceRequest request);

    /**
     * The body is serialized with the shared Gson instance, so field names become snake_case keys.
     */
    @POST("check_text/")
    Call<TextAnalysisResponse> sendText(@Body SendTextRequest request);
}
