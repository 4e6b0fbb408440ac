/*
 * Builds Retrofit instances for two server base addresses, both using the same OkHttp setup with
 * request-line logging and 30-second connect, read and write timeouts. Each call builds a fresh
 * HTTP client and Retrofit instance and overwrites the shared static field, so that field holds
 * whichever was built last.
 */
package com.zennotec.Retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientMain {

    /**
     * Reassigned on every getClient or getPaytmClient call and never reused, so it caches nothing
     * between calls.
     */
    private static Retrofit retrofit = null;
    private static String RETROFIT_LOGGER="Result ";

    /**
     * Package-private, so only classes in this package can get the main-server instance.
     */
    static Retrofit getClient() {

        OkHttpClient okHttpClient=getOkHttpClient();
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstant.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        return retrofit;
    }

    public static Retrofit getPaytmClient() {

        // Lenient parsing lets the converter accept loosely formed JSON, such as unquoted names or
        // single-quoted strings, from the payment endpoints.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient okHttpClient=getOkHttpClient();
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstant.baseUrlPaytm)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();

        return retrofit;
    }

  private static OkHttpClient getOkHttpClient(){

        OkHttpClient.Builder okHttpClient=new OkHttpClient.Builder();

      // Each line the interceptor produces goes to Android's error log under the tag "Result ".
      HttpLoggingInterceptor interceptor= new HttpLoggingInterceptor(s -> {
          Log.e(RETROFIT_LOGGER, s);
      });

      // Request bodies carry passwords and payment data, so only request lines are logged
      interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
      okHttpClient.addInterceptor(interceptor);
      // 30000 ms is 30 seconds, applied separately to connecting, reading and writing.
      okHttpClient.connectTimeout(30000L,TimeUnit.MILLISECONDS);
      okHttpClient.readTimeout(30000L,TimeUnit.MILLISECONDS);
      okHttpClient.writeTimeout(30000L,TimeUnit.MILLISECONDS);

        return okHttpClient.build();
    }
}
