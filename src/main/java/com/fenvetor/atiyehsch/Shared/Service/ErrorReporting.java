/*
 * Sends an error description to the server's mobile error endpoint, tagged with the user token and
 * role type read from PrefManager. It also holds static error codes and message templates whose
 * brace tokens mark the values the text refers to.
 */
package com.fenvetor.atiyehsch.Shared.Service;

import android.content.Context;

import com.fenvetor.atiyehsch.baseclasses.CancelableCallback;
import com.fenvetor.atiyehsch.util.PrefManager;
import com.fenvetor.atiyehsch.util.RestClient;

public class ErrorReporting {
    Context contex;
    public final static int UPLOADFILE_RETROFITERROR_CODE = 413;
    public final static String UPLOADFILE_RETROFITERROR_CODE_MESSAGE = "can not upload file to server -> message is : {message}";
    public final static int INSTALLNEWVERSION_FILEEXISTSONFOLDER_CODE = 101;
    public final static int NOTIFICATION_TOKEN_SEND_ERROR=102;
    public final static String NOTIFICATION_TOKEN_SEND_ERROR_MESSAGE = "can not send fcm token  - fcmtoken is  {token}";
    public final static String INSTALLNEWVERSION_FILEEXISTSONFOLDER_MESSAGE = "can not install new apk version {version} and file exists on folder {path}";
    /**
     * Static, so one flag is shared by every instance for the life of the process.
     */
    public static boolean INSTALLNEWVERSION_FILEEXISTSONFOLDER_SENT=false;

    public ErrorReporting(Context contex) {
        this.contex = contex;


    }
    /**
     * Each call reads the token and role again and rebuilds the endpoint from the current default
     * host, so a host saved in the settings screen applies to the next report. The Retrofit call
     * takes a callback, so the result arrives there asynchronously rather than being returned.
     */
    public void SendError(String errordes, CancelableCallback callback) {
        PrefManager pref=new PrefManager(this.contex);
        String Token=pref.UserToken();
        String RoleType=pref.RoleType();
        // The path is appended directly, so the host value must end with a slash; the settings
        // screen adds one to custom hosts.
        String TargetPath= PrefManager.GetDefaultHostUrl() + "MobileVersion/SaveErrorsOfMobile";
        RestClient rest=new RestClient(TargetPath);
        rest.getErrorSendingService().SaveError(Token,RoleType,errordes,callback);
    }
}
