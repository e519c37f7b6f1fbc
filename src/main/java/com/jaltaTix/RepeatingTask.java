package com.jaltaTix;

// Runs the check on a background thread and reschedules itself every five seconds.
class RepeatingTask implements Runnable {
    final ChatFragment chatFragment;

    RepeatingTask(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        (new Thread(new NetworkCheckTask(this))).start();
        // This keeps repeating until the handler's callbacks for this task are removed.
        this.chatFragment.uiHandler.postDelayed(this, 5000L);
    }
}
