/*
 * Uploads one file to the server's message upload endpoint as an AsyncTask, with a horizontal
 * progress dialog counted in kilobytes. onPreExecute opens the dialog and tells MainActivity one
 * upload is running; doInBackground sizes the bar from the file and starts the Retrofit upload,
 * whose body streams the file in chunks that publish progress; onProgressUpdate moves the bar on
 * the UI thread. The server's answer arrives in the cancelable callback, which closes the dialog,
 * sets MainActivity's upload count back to 0, and then reloads the current conversation, shows a
 * toast, or sends an error report.
 */
package com.fenvetor.atiyehsch.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mtali.common.model.dic;
import com.mtali.common.utility.Common;
import com.fenvetor.atiyehsch.Shared.Service.ErrorReporting;
import com.fenvetor.atiyehsch.activity.MainActivity;
import com.fenvetor.atiyehsch.baseclasses.CancelableCallback;
import com.fenvetor.atiyehsch.model.ApiTokenModel;
import com.fenvetor.atiyehsch.ui.AbstractFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class UploadSync extends AsyncTask<ApiTokenModel, String, Boolean> {

    private static final String TAG = UploadSync.class.getSimpleName();

    public ProgressDialog mProgress;
    private int mDialogProgress = 0;
    /**
     * Size in KB that bounds the dialog's bar.
     */
    private Long zipFileSize_kb;
    private Activity activity;
    private RestClient restClient;
    CancelableCallback cancelable ;
    String mimeType ;
    String mimeTypeId ;

    /**
     * Relative to the host URL read from PrefManager.
     */
    private static String UPLOADFILE_URL = "MobileVersion/Message/SendMessageUploadFile";

    /**
     * The activity must be a MainActivity, since the upload count is set through a cast to it. The
     * endpoint is the stored host joined to the upload path by plain concatenation, with no
     * separator added.
     */
    public UploadSync(Activity activity , String mimetype,String mimeTypeId) {
        this.activity = activity;
        this.mimeType = mimetype;
        this.mimeTypeId = mimeTypeId;
        PrefManager prefManager = new PrefManager(activity.getBaseContext());
        String apiURL = prefManager.GetDefaultHostUrl() + UPLOADFILE_URL;
        // Gives the dialog a maximum of 100 until doInBackground replaces it with the file's size
        // in KB.
        zipFileSize_kb = 100L;


         cancelable = new CancelableCallback() {
                       @Override
                        public void onSuccess(Object o, Response response) {
                            int message_id = -1 ;
                            try {
                                // Hides the cancel button once a reply has arrived; any exception
                                // from this step is ignored.
                                mProgress.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                            } catch (Exception ex) {

                            }
                            if (response.getStatus() == 200){
                                /******** Get Result JsonObject shape *********/
                                JSONObject returnJsonObject = null;
                                try {
                                    // Retrofit's Response is serialised back to JSON by Gson,
                                    // JsonHelper extracts its body, and the body's message field
                                    // is read as an int. Any parse failure leaves message_id at
                                    // -1.
                                    String returnS = new Gson().toJson(response);
                                    returnJsonObject = new JSONObject(JsonHelper.GetJsonBody(new JSONObject(returnS)));
                                    message_id = returnJsonObject.getInt("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mProgress.dismiss();

                                // A 200 reply ends the upload either way. A non-negative id
                                // counts as success. The conversation is reloaded only when the
                                // last retrieved page is an AbstractFragment.
                                UploadFinish(true);
                                if (message_id >= 0) {
                                    if (SystemPagesUtility.LastRetrived != null && SystemPagesUtility.LastRetrived instanceof AbstractFragment) {
                                      ((AbstractFragment) SystemPagesUtility.LastRetrived).ReloadConversationFromThread();
                                    }
                                } else {
                                    // A body without an integer message field also lands here,
                                    // because message_id keeps its -1 default.
                                    Toast.makeText(activity, "فایل بارگذاری شد", Toast.LENGTH_LONG).show();
                                }
                            }else {
                                mProgress.dismiss();
                                // For any status other than 200 the body is extracted the same
                                // way, but the result is discarded.
                                String returnS = new Gson().toJson(response);
                                try {
                                    JsonHelper.GetJsonBody(new JSONObject(returnS));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            mProgress.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                            mProgress.dismiss();
                            UploadFinish(false);
                            ErrorReporting errorReporting = new ErrorReporting(activity.getBaseContext());
                            // Both callbacks of the report are empty, so whether the report itself
                            // arrives has no effect here.
                            errorReporting.SendError(ErrorReporting.UPLOADFILE_RETROFITERROR_CODE + ":" + Common.
                                    Format(ErrorReporting.UPLOADFILE_RETROFITERROR_CODE_MESSAGE,new dic("message",error.getMessage())) , new CancelableCallback() {
                                @Override
                                public void onSuccess(Object o, Response response) {

                                }

                                @Override
                                public void onFailure(RetrofitError error) {

                                }
                            });
                            Log.e(TAG, "onFailure");

                        }
                    };
        restClient = new RestClient(apiURL);
    }

    @Override
    public void onPreExecute() {
        /******* SHOW SEND FILE PROGRESS DIALOG  ********/
        ShowDialog();
        ShowSendFile("");
    }

    @Override
    protected Boolean doInBackground(ApiTokenModel... data){
        /*** Upload writeTo InputStream and OutputStream ****/
        try {
            /*** From data,obtain token and path of zip file ******/
            ApiTokenModel apiToken = data[0];
            String filePath = apiToken.filePath;

            /*** Find File ***/
            File file = new File(filePath);

            /*** File Zip Size at first ***/
            zipFileSize_kb = file.length()/1024;
            // Sets the real maximum in KB, for example 2500 for a 2,560,000-byte file. Going
            // through a String throws NumberFormatException for sizes above Integer.MAX_VALUE KB,
            // which the catch below turns into false.
            mProgress.setMax(Integer.valueOf(String.valueOf(zipFileSize_kb)));

            TypedFile typedFile = new TypedFile(mimeTypeId, file) {
                @Override
                public void writeTo(OutputStream out) throws IOException {
                    // Streams the file in 4096-byte chunks. Progress is published before each
                    // chunk is written, as the running total in whole KB: after three full chunks
                    // total is 12288 and the bar shows 12.
                    byte[] buffer = new byte[4096];
                    FileInputStream in = new FileInputStream(super.file());
                    long total = 0;
                    try {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            total += read;
                            out.flush();

                            /*** set publishProgress each typedFile uploaded time ***/
                            publishProgress(String.valueOf(total/1024));

                            out.write(buffer, 0, read);
                        }
                    } finally {
                        in.close();
                    }
                }
            };

            // The reply goes to cancelable rather than being returned here, so true means only
            // that the call was made without throwing.
            restClient.getService().upload(typedFile, apiToken.uniqueid, apiToken.token,
                    apiToken.roletype,apiToken.oriention,cancelable);
            return true;
        } catch (Exception ex) {
            Log.e(TAG, String.valueOf(ex.getMessage()));
            return false;
        }

    }

    @Override
    protected void onProgressUpdate(String... progress) {
        /*** progress is the uploaded size in KB ****/
        mDialogProgress = Integer.valueOf(progress[0]);
        // Runs on the UI thread; the value is the KB total from writeTo, in the same unit as the
        // maximum set in doInBackground.
        mProgress.setProgress(mDialogProgress);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        /**** Upload result if true or false ****/
        if (aBoolean) {
                // Reports only whether the call was issued; the upload's real outcome is handled
                // in the callback.
                Log.e(TAG, "Upload zip successfully");
        }else {
                Log.e(TAG, "Upload zip failed");
            }
    }

    /*** Marks one file as being uploaded ****/
    private void ShowSendFile(String data) {
        ((MainActivity)this.activity)._setUploadFileNumber(1);
    }

    /*** Shows the upload progress dialog *****/
    public void ShowDialog() {
        // Each call makes a new dialog and replaces mProgress, which doInBackground and the
        // callbacks also use.
        mProgress = new ProgressDialog(activity);
        mProgress.setIndeterminate(false);
        mProgress.setProgress(mDialogProgress);
        mProgress.setMax(Integer.valueOf(String.valueOf(zipFileSize_kb)));
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setMessage("در حال بارگذاری "+mimeType+" ...");
        // The back key and taps outside do not close the dialog.
        mProgress.setCancelable(false);

        mProgress.setButton(DialogInterface.BUTTON_POSITIVE, "انصراف", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // Cancels the callback and resets MainActivity's upload count; the button press
               // also closes the dialog.
               cancelable.cancel();
                UploadFinish(false);
            }
        });


        mProgress.setButton(DialogInterface.BUTTON_NEUTRAL, "نمایش در پس زمینه", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hides rather than dismisses, so the same dialog keeps receiving progress and can
                // still be dismissed by the callbacks.
                mProgress.hide();
            }
        });
        mProgress.show();
    }

    /**
     * Sets MainActivity's upload count to 0 for both success and failure.
     */
    private void UploadFinish(boolean isfinish) {
        ((MainActivity)this.activity)._setUploadFileNumber(0);
    }

    private void SetSendFilePercent() {
    }
}
