/*
 * Retrofit call that posts a JSON body to the QR storage endpoint and decodes the reply as a
 * LoginProgramResponse.
 */
package cz.mibetec.network;

import com.google.gson.JsonObject;

import cz.mibetec.structures.LoginProgramResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PTStore {
    @POST("/store_app_qr")
    Call<LoginProgramResponse> storeQR(@Body JsonObject jsonObject);
}
