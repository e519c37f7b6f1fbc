package com.global;

/**
 * Worker thread that keeps calling the chat service and retries after 5 seconds when it fails.
 *
 * @see ChatService
 */
class ChatReconnectThread extends Thread {

    final ChatService chatService;

    ChatReconnectThread(ChatService chatService) {
        this.chatService = chatService;
    }

    /**
     * Loops until the service interrupts it. A normal return from stopWorker calls it again at
     * once. Only a thrown exception waits 5 s.
     */
    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                chatService.stopWorker();
            } catch (Exception e) {
                // Sleep 5 seconds and try again
                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException ignored) {
                    return;
                }
            }
        }
    }

}
