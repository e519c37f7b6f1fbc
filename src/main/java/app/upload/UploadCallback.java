package app.upload;

import app.config.Config;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import sdk.core.util.Logger;
import session.Recorder;

import com.uxcam.service.HttpPostService;

import java.io.File;
import java.io.IOException;

final class UploadCallback implements Callback {

    final AmazonUploader uploader;
    final File file;
    final String fileName;

    UploadCallback(AmazonUploader amazonUploader, File file, String s) {
        this.uploader = amazonUploader;
        this.file = file;
        this.fileName = s;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Success means the status equals the success_action_status field sent with the upload.
        // parseInt throws if that value is not numeric.
        if(response.isSuccessful() && Integer.parseInt(Config.successActionStatus) == response.code()) {
            Logger.log("AmazonUploader", " UPLOAD TO S3 success: " + file.getAbsolutePath() + " size : " + file.length());
            new StringBuilder(" UPLOAD TO S3 success: ").append(fileName).append(" size : ").append(file.length());

            HttpPostService.markUploadFinished(file);
            // The local file is deleted only after a confirmed upload. Failures leave it on disk.
            file.delete();
            File parentDir = file.getParentFile();
            File [] flist = parentDir.listFiles();
            // The folder is removed once its last file is gone. listFiles returns null when the
            // folder cannot be read, and then the folder is kept.
            if (flist != null && flist.length == 0) {
                parentDir.delete();
            }

            Recorder.onUploadComplete();
        } else {
            String responseText = response.body().string();
            Logger.log("AmazonUploader", " UPLOAD TO S3 Failed: " + file.getAbsolutePath() + " size : "  + file.length() + " Response : " + responseText);
            new StringBuilder(" UPLOAD TO S3 Failed: ").append(file.getAbsolutePath()).append(" size : ").append(file.length()).append(" Response : ").append(responseText);
            // Every outcome clears the in-progress mark and notifies the recorder. Only success
            // deletes the file.
            HttpPostService.markUploadFinished(file);
            Recorder.onUploadComplete();
        }
        response.body().close();
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new StringBuilder("onFailure ").append(e.getMessage());
        Logger.log("AmazonUploader", " UPLOAD TO S3 Failed: " + file.getAbsolutePath() + " size : "  + file.length() + " Response : " + e.getMessage());
        new StringBuilder(" UPLOAD TO S3 Failed: ").append(file.getAbsolutePath()).append(" size : ").append(file.length()).append(" Response : ").append(e.getMessage());
        // A network failure ends like a failed response: marked finished, file kept.
        HttpPostService.markUploadFinished(file);
        Recorder.onUploadComplete();
    }
}
