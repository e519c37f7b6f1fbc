package app.verification;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import session.Recorder;

final class VerifyCallback implements Callback {

    final VerificationHandler handler;

    VerifyCallback(VerificationHandler h) {
        this.handler = h;
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Only a successful response with status exactly 200 is parsed. Any other status goes to
        // the recorder's state check.
        if(response.isSuccessful() && 200 == response.code()) {
            String data = null;
            try {
                data = response.body().string();
                JSONObject settings = new JSONObject(data);
                // The parsed settings are handed to the main looper rather than handled on the
                // HTTP callback thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new SettingsRunnable(this, settings));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Recorder.getInstance().checkState();
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new StringBuilder("onFailure ").append(e.getMessage());
    }
}
