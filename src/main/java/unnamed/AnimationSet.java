package unnamed;

/**
 * Fetches the bytes at a url through DataFetcher, on a thread of its own.
 */
public final class AnimationSet implements Runnable {
    private String url;
    /**
     * Volatile so a thread polling getResponse sees the array that run's thread stores.
     */
    private volatile byte[] response;

    public AnimationSet(String url) {
        this.url = url;
    }

    public final void connect() {
        new Thread(this).start();
    }

    public final void run() {
        DataFetcher fetcher = DataFetcher.getInstance();
        fetcher.fetch(this.url);
        // Any state other than 3 stores nothing, and getResponse then stays null.
        if (fetcher.getState() == 3) {
            this.response = fetcher.takeData();
        }
    }

    /** Null until the bytes are there, then the same bytes on every call. */
    public final byte[] getResponse() {
        return this.response;
    }
}
