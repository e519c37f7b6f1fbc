/*
 * Keeps one background chat thread alive while the service runs, and fetches chat messages for the
 * current business and customer. However many start commands arrive, startThread creates the
 * ChatReconnectThread only once. onDestroy interrupts that thread and clears the reference, so a
 * later start builds a fresh one. The worker reference is guarded by the service's own monitor,
 * which startThread and onDestroy share.
 */
package com.global;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class ChatService extends Service
{
    private IBinder binder = new ChatBinder();
    private Thread worker;

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        startThread();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // startThread again.
        return START_STICKY;
    }

    private synchronized void startThread()
    {
        // Repeated start commands reach here; the null check keeps a single thread.
        if(worker == null)
        {
            worker = new ChatReconnectThread(this);
            worker.start();
        }
    }

    @Override
    public void onDestroy()
    {
        synchronized(this)
        {
            if(worker != null)
            {
                worker.interrupt();
                // Cleared so a later onStartCommand can start a new thread.
                worker = null;
            }
        }
        super.onDestroy();
    }

    /**
     * One call of the chat service: the open chat's messages newer than the stored ones are
     * fetched and kept. A failed call throws, and the thread waits 5 s before the next one.
     */
    final void stopWorker() throws Exception
    {
        String bizId = com.biz.dataManagement.BizDataManager.currentBiz.getBizid();
        String custId = devTools.AppUtils.getPreference("chat_cust_id");
        String reply = devTools.HttpRequestTask.fetchSignedUrl(String.format("%s/api%s/customer/getChatMessages?bizid=%s&cust_id=%s&last_id=%s",
                devTools.AppUtils.getPreference("paptapUrl"), devTools.AppUtils.getPreference("apiVer"), bizId, custId, app.forms.PhoneParamBuilder.getLastMessageId(bizId, custId)));
        // A reply without responseData or rows throws JSONException, which propagates to the
        // caller and leaves stored messages unchanged.
        app.forms.PhoneParamBuilder.saveMessages(bizId, new org.json.JSONObject(reply).getJSONObject("responseData").getJSONArray("rows"), custId);
    }

    public class ChatBinder extends Binder {}
}
