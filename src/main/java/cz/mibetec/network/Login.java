/*
 * Retrofit call that posts a JSON body for user authentication and decodes the reply as a
 * LoginResponse.
 */
package cz.mibetec.network;

import com.google.gson.JsonObject;

import cz.mibetec.structures.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Login {
    @POST("/authenticate_user")
    Call<LoginResponse> login(@Body JsonObject jsonObject);

}
