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
        // START_STICKY asks the system to restart the service after it is killed, which calls
        // startThread again.
        return START_STICKY;
    }

    /**
     * Synchronized with a null check, so repeated start commands create only one worker per
     * service instance.
     */
    private synchronized void startThread()
    {
        if(worker == null)
        {
            worker = new ChatReconnectThread(this);
            worker.start();
        }
    }

    final void stopWorker()
    {

    }

    public class ChatBinder extends Binder {}
}
