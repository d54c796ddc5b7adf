package com.fenvetor.atiyehsch.baseclasses;

import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface UploadService {
    /**
     * Posts the file and its four fields as multipart parts to the endpoint RestClient was given.
     */
    @Multipart
    @POST("/")
    public void upload(@Part("file") TypedFile file,
                       @Part("uniqueid") String uniqueid,
                       @Part("token") String token,
                       @Part("roletype") String roletype,
                       @Part("oriention") String oriention,
                       final CancelableCallback<Response> callback);
}
