/*
 * Thread that animates a splash message with trailing dots by calling showMessage every 50 ms,
 * running until interrupted.
 */
package com.global;

class SplashTextAnimator extends Thread
{
    final SplashScreen screen;
    final String text;

    SplashTextAnimator(SplashScreen screen, String text)
    {
        this.screen = screen;
        this.text = text;
    }

    @Override
    public void run()
    {
        int progress = 0;

        // Cycles through one, two and three trailing dots until interrupted
        while(progress < 6000)
        {
            try
            {
                // progress grows by 100 per 50 ms sleep, so each 2000-step phase lasts 20 ticks,
                // about one second, and the cycle wraps at 6000 back to 0. An interrupt during the
                // sleep ends the loop.
                Thread.sleep(50);

                if(progress < 2000) screen.showMessage(String.format("%s.", text));

                else
                {
                    if(progress >= 2000 && progress < 4000) screen.showMessage(String.format("%s..", text));

                    else if(progress >= 4000) screen.showMessage(String.format("%s...", text));
                }
            }

            catch(InterruptedException e)
            {
                e.printStackTrace();
                break;
            }

            progress += 100;
            if(progress == 6000) progress = 0;
        }
    }
}
