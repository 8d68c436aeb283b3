/*
 * Retrofit call that posts a JSON body and decodes the returned person as a User.
 */
package cz.mibetec.network;

import com.google.gson.JsonObject;

import cz.mibetec.structures.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserInfo {

    @POST("/get_app_person")
    Call<User> getUser(@Body JsonObject jsonObject);

}
