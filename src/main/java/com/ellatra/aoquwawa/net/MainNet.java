/*
 * Retrofit interface for the game server: each method is a GET on a path relative to the base URL,
 * every argument becomes a query parameter, and Gson turns the answer into Create or UserResult.
 */
package com.ellatra.aoquwawa.net;

import com.ellatra.aoquwawa.main.net_result.Create;
import com.ellatra.aoquwawa.main.net_result.UserResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The game server's user calls.
 */
public interface MainNet {

    /** Registers a platform user; answers its account. */
    @GET("call2")
    Call<Create> call2(@Query("uid") String uid, @Query("openid") String openid,
                       @Query("accessToken") String accessToken, @Query("loginType") int loginType);

    @GET("login")
    Call<UserResult> login(@Query("account") String account);
}
