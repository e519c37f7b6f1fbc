/*
 * Calls the payment service's HTTP endpoints off the main thread and passes the reply text and the
 * request type to an HttpResponseListener. Type 636 reads the current business's merchant record
 * with partner headers; 637, 638 and 639 post params[0] as JSON with the business's program id and
 * key; any other type yields null. On failure, fetchMerchant and postPayment return the exception
 * message instead of a reply, so the listener receives it as if it were the body. The nested
 * PaymentMethodTask posts a payment method through the SDK and reports to a ZoozCallback.
 */
package devTools;

import android.os.AsyncTask;

import com.biz.dataManagement.BizDataManager;
import com.zooz.api.external.requests.AbstractPaymentMethod;
import com.zooz.api.internal.exceptions.ZoozException;
import com.zooz.common.client.ecomm.beans.responses.ZoozResponseObject;
import com.zooz.common.client.ecomm.beans.server.response.ZoozServerResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class ZoozHttpTask extends AsyncTask<String, Void, String> {
    private HttpRequestTask.HttpResponseListener callback;
    private int requestType;

    /**
     * Ends with "/", unlike apiBaseUrl, because the post path is appended to it without a slash.
     */
    private final String appBaseUrl = "https://app.zooz.com/";
    private final String apiBaseUrl = "https://api.zooz.com";
    private final String partnerName = "YOUR_PARTNER_NAME";
    private final String partnerPassword = "YOUR_PARTNER_PASSWORD";

    /**
     * Gets either the full server response or an error description, never both for one task.
     */
    public interface ZoozCallback {
        void onResponse(ZoozServerResponse<? extends ZoozResponseObject> response);
        void onError(String errorMessage);
    }

    public ZoozHttpTask(HttpRequestTask.HttpResponseListener listener, int rt) {
        callback = listener;
        requestType = rt;
    }

    @Override
    protected String doInBackground(String... params) {
        String response = null;
        switch (requestType) {
            case 636:
                response = fetchMerchant("");
                break;
            case 637:
            case 638:
            case 639:
                response = postPayment(params[0]);
                break;
        }
        return response;
    }

    // Method to get details for a particular merchant (pass an empty string in the values parameter).
    public String fetchMerchant(String... values) {
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(String.format("%s/partners/merchants/%s", apiBaseUrl, BizDataManager.currentBiz.getOwnerZoozMerchentId())).openConnection();
            urlConnection.setRequestMethod("GET");

            urlConnection.setRequestProperty("Partner-Name", partnerName);
            urlConnection.setRequestProperty("Partner-Password", partnerPassword);
            urlConnection.setRequestProperty("ZooZResponseType", "JSon");
            urlConnection.setRequestProperty("Content-Type", "application/json");

            return readResponse(urlConnection);
        }catch (Exception e) {
            // Returning the message hands the error text, or null when the exception has none, to
            // onPostExecute as if it were a reply.
            return e.getMessage();
        }
    }

    public String postPayment(String ... bodyValue) {
        try {
            // Only the first value is sent; called with no values, the index fails and the
            // exception message is returned.
            String body = bodyValue[0];
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(String.format("%smobile/ZooZPaymentAPI", appBaseUrl)).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
            urlConnection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

            urlConnection.setRequestProperty("programId", BizDataManager.currentBiz.getBizZoozUniqueId());
            urlConnection.setRequestProperty("programKey", BizDataManager.currentBiz.getBizZoozAppKey());
            urlConnection.setRequestProperty("ZooZResponseType", "JSon");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoOutput(true);

            // The body is written in the platform's default charset, and the stream is closed
            // before the reply is read.
            OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
            wr.write(body);
            wr.flush();
            wr.close();

            return readResponse(urlConnection);
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    // Reads the whole reply, then closes the reader and the connection, also when reading fails.
    private static String readResponse(HttpURLConnection urlConnection) throws java.io.IOException {
        StringBuilder resultJson = new StringBuilder();
        try (BufferedReader buffered = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
            String line;
            while ((line = buffered.readLine()) != null)
                resultJson.append(line);
        } finally {
            urlConnection.disconnect();
        }
        return String.valueOf(resultJson);
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread; callback is set only in the constructor, so it must not be
        // null.
        callback.onResult(requestType, result);
    }

    /**
     * Follows the same flow as AddPaymentMethodTask but passes the raw server response on success
     * instead of casting it, and reports errors through onError.
     */
    public static class PaymentMethodTask extends AsyncTask<AbstractPaymentMethod, Void, ZoozServerResponse<? extends ZoozResponseObject>> {

        private ZoozCallback listener;
        private ZoozException exception;

        public PaymentMethodTask(ZoozCallback callback) {
            listener = callback;
        }

        @Override
        protected ZoozServerResponse<? extends ZoozResponseObject> doInBackground(AbstractPaymentMethod... paymentMethod) {
            ZoozServerResponse<? extends ZoozResponseObject> serverResponse = null;
            try {
                // Select the payment method to pay with
                AbstractPaymentMethod abstractPaymentMethod = paymentMethod[0];
                serverResponse = abstractPaymentMethod.postToZooz(); // Post the payment to ZooZ servers
            } catch(ZoozException zoozException) {
                // Stored for onPostExecute; serverResponse stays null here, so the exception check
                // there must come first.
                exception = zoozException;
            }

            return serverResponse;
        }

        @Override
        protected void onPostExecute(ZoozServerResponse<? extends ZoozResponseObject> serverResponse) {
            // If exceptoin
            if(exception != null) {
                listener.onError(exception.getErrorDescription());
            }
            // Success
            else if(serverResponse.getResponseStatus() == 0) {
                listener.onResponse(serverResponse);
            } else { // Error in the response
                listener.onError(serverResponse.getResponseObject().getErrorDescription());
            }
        }
    }
}
