/*
 * Posts one payment method to the payment service off the main thread and reports the outcome to a
 * callback on the main thread. doInBackground calls postToZooz on the first argument and stores
 * any ZoozException in a field instead of throwing it. onPostExecute reads that field first and
 * only then checks the response status. On success the callback gets the code given to the
 * constructor, an empty message and the cast AddPaymentMethodResponse; on either failure path it
 * gets code 0, the error description and null.
 */
package devTools;

import android.os.AsyncTask;

import com.zooz.api.external.requests.AbstractPaymentMethod;
import com.zooz.api.internal.exceptions.ZoozException;
import com.zooz.common.client.ecomm.beans.responses.AddPaymentMethodResponse;
import com.zooz.common.client.ecomm.beans.responses.ZoozResponseObject;
import com.zooz.common.client.ecomm.beans.server.response.ZoozServerResponse;

public class AddPaymentMethodTask extends AsyncTask<AbstractPaymentMethod, Void, ZoozServerResponse<? extends ZoozResponseObject>> {
    private AddPaymentMethodCallback listener;
    private ZoozException exception = null;
    /**
     * Code handed back to the callback on success; failures report 0 instead, so callers can tell
     * them apart only if this value is not 0.
     */
    private int resultCode;

    public interface AddPaymentMethodCallback {
        public void onResult(int resultCode, String message, AddPaymentMethodResponse result);
    }

    public AddPaymentMethodTask(int i, AddPaymentMethodCallback callback) {
        listener = callback;
        resultCode=i;
    }

    @Override
    protected ZoozServerResponse<? extends ZoozResponseObject> doInBackground(AbstractPaymentMethod... paymentMethods) {
        ZoozServerResponse<? extends ZoozResponseObject> serverResponse = null;
        try {
            // Select the payment method to pay with
            AbstractPaymentMethod abstractPaymentMethod = paymentMethods[0];
            serverResponse = abstractPaymentMethod.postToZooz(); // Post the payment to ZooZ servers
        } catch(ZoozException zoozException) {
            // Kept for onPostExecute, which runs on the main thread; serverResponse stays null in
            // this case, so the exception check there must come first.
            exception = zoozException;
        }

        return serverResponse;
    }

    @Override
    protected void onPostExecute(ZoozServerResponse<? extends ZoozResponseObject> serverResponse) {
        // If exceptoin
        if(exception != null) {
            listener.onResult(0, exception.getErrorDescription(), null);
        }
        // If no exception
        else {
            // Success
            if (serverResponse.getResponseStatus() == 0) {
                AddPaymentMethodResponse response = (AddPaymentMethodResponse) serverResponse.getResponseObject();
                listener.onResult(resultCode, "", response);
            } else { // Error in the response
                listener.onResult(0, serverResponse.getResponseObject().getErrorDescription(), null);
            }
        }
    }
}
