/*
 * Retrofit calls that post JSON bodies: one fetches a program list decoded as ProgramFromCIDAS
 * items, and the other stores a program and returns a LoginProgramResponse.
 */
package cz.mibetec.network;

import com.google.gson.JsonObject;

import cz.mibetec.structures.LoginProgramResponse;
import cz.mibetec.structures.ProgramFromCIDAS;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProgramCIDAS {

    @POST("/get_app_program_list")
    Call<List<ProgramFromCIDAS>> getProgramList(@Body JsonObject jsonObject);

    @POST("/store_app_program")
    Call<LoginProgramResponse> loginProgram(@Body JsonObject jsonObject);
}
