/*
 * Keeps an action log as a text file in app-private storage and uploads it to the server once it
 * reaches 5 KB; it also saves crash text to separate timestamped files. WriteFile appends and
 * checks the size, and at 5120 bytes or more it calls PushLogFile. PushLogFile renames the log to
 * a second file so later writes start a fresh log, then posts that file. The shared response
 * handler deletes the renamed file only on success, so after a failed upload it stays on disk.
 * carchLog is independent of the upload path and writes one new file per call.
 */
package com.ixtanix.tribe.model;

import android.content.Context;
import android.os.Environment;

import com.ixtanix.tribe.base.AppApplication;
import com.ixtanix.tribe.model.MInterface.ILogModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

public class LogModel implements ILogModel {

    private AppApplication context;
    /**
     * Relative endpoint, appended to the application's base URL when the log is posted.
     */
    private String Api = "?r=api/upload-action-log";
    private static final String FILENAME = "Log.txt";
    private static final String PUSHFILE = "pushfile.txt";
    private static final String CRACHLOG = "carchLog";
    private static final String LOG = "log";

    public LogModel() {
        context = AppApplication.getApp();
    }

    @Override
    public void WriteFile(String log) {
        FileOutputStream outputStream;
        try {
            // MODE_APPEND keeps earlier entries, so the file keeps growing until a push renames it
            // away.
            outputStream = context.openFileOutput(FILENAME, Context.MODE_APPEND);
            outputStream.write(log.getBytes());
            outputStream.close();
            File file = context.getFileStreamPath(FILENAME);
            // 1024 * 5 = 5120 bytes; the size is read after closing the stream so it includes this
            // write.
            if (file.length() >= 1024 * 5) {
                //推送到服务器
                PushLogFile();
                System.out.println(file.getPath());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void PushLogFile() {
        File file = context.getFileStreamPath(FILENAME);
        // Renaming first means entries written during the upload go to a new Log.txt instead of
        // into the file being sent.
        file.renameTo(new File(context.getFilesDir() + "/" + PUSHFILE));
        file = context.getFileStreamPath(PUSHFILE);
        RequestParams params = new RequestParams();
        try {
            // Sent as a multipart field named logFile; this throws FileNotFoundException if
            // pushfile.txt is absent, for example when the rename did not happen.
            params.put("logFile", file);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(context.getBaseUrl() + Api, params, asyncHttpResponseHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every upload; only onSuccess acts, so a failed post leaves pushfile.txt in place.
     */
    private AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            System.out.println("onSuccess Log Push");
            File file = context.getFileStreamPath(PUSHFILE);
            file.delete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    public void carchLog(String text) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sd = Environment.getExternalStorageDirectory();
            // Target directory is <external storage>/tribe/log, created on first use.
            String dirPath = sd.getPath() + File.separator + "tribe" + File.separator + LOG;
            File dir = new File(dirPath);
            // The millisecond timestamp in the name gives each call its own file.
            File file = new File(dir, CRACHLOG + System.currentTimeMillis() + ".txt");
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                    System.out.println("dir.mkdirs");
                }
                if (!file.exists()) {
                    file.createNewFile();
                    System.out.println("saveFile.createNewFile");
                }
                FileOutputStream outStream = new FileOutputStream(file);
                outStream.write(text.getBytes());
                outStream.close();
                System.out.println(CRACHLOG + file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Without mounted external storage the same timestamped name is written in
                // app-private storage instead.
                FileOutputStream outStream = context.openFileOutput(CRACHLOG + System.currentTimeMillis() + ".txt",
                        Context.MODE_PRIVATE);
                outStream.write(text.getBytes());
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
