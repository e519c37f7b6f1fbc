package com.global;

import com.paptap.pt257911.R;

import devTools.ApiClient;

class ShortCutFetchTask implements Runnable
{
    final ShortCut shortCut;

    ShortCutFetchTask(ShortCut shortCut)
    {
        this.shortCut = shortCut;
    }

    @Override
    public void run()
    {
        try
        {
            // jsonList is set before message 2 so the handler can read it. On failure,
            // errorMessage2 is set before message 0.
            shortCut.jsonList = ApiClient.fetchBizData(ShortCut.bizId2, shortCut);
            shortCut.handler.sendEmptyMessage(2);
        }

        catch(Exception e)
        {
            ShortCut.errorMessage2 = shortCut.getResources().getString(R.string.comunication_error);
            shortCut.handler.sendEmptyMessage(0);
        }
    }
}
