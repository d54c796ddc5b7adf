/*
 * Retrofit declaration of a multipart POST that sends token, role type and error text as separate
 * parts and hands the raw response to the callback.
 */
package com.fenvetor.atiyehsch.Shared.Service;

import com.fenvetor.atiyehsch.baseclasses.CancelableCallback;

import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;

public  interface ErrorService {
    @Multipart
    @POST("/SaveError")
    public void SaveError(@Part("token") String token,
						  @Part("roletype") String roletype,
						  @Part("errordes") String errordes,
						  final CancelableCallback<Response> callback);

}
