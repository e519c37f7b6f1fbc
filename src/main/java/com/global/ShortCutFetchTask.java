package com.global;

import com.paptap.pt257911.R;

import app.forms.LevelParser;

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
            // The business is fetched, stored and made current before message 2 launches it. On
            // failure, errorMessage2 is set before message 0.
            LevelParser.loadBizData(Integer.valueOf(ShortCut.bizId2));
            shortCut.handler.sendEmptyMessage(2);
        }

        catch(Exception e)
        {
            ShortCut.errorMessage2 = shortCut.getResources().getString(R.string.comunication_error);
            shortCut.handler.sendEmptyMessage(0);
        }
    }
}
