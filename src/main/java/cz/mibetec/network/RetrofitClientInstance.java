package cz.mibetec.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the CIDAS API. Its base URL is the system property csm.cidas.url (default
 * the API's host), read on every call; the instance is rebuilt when it changes.
 */
public class RetrofitClientInstance {

    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        String url = System.getProperty("csm.cidas.url", "https://api.cidas.cz/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            // Callbacks run on the main thread, as Retrofit does by itself on Android only.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
