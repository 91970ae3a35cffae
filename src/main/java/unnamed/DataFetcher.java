/*
 * Downloads a URL's whole body over HTTP into a byte array through one shared instance, reporting
 * progress through a state value: 0 idle, 1 connecting, 2 reading, 3 done. fetch blocks until the
 * download ends or gives up. Callers then read the bytes with takeData, which sets state back to 0
 * so that another fetch can start.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class DataFetcher {
    private static DataFetcher instance;
    /**
     * volatile so that a thread polling getState sees the changes made by the thread running
     * fetch.
     */
    private volatile int state;
    private String url;
    private HttpConnection connection;
    private byte[] data;
    private volatile ByteArrayOutputStream buffer;
    private byte retries;

    private DataFetcher() {
        this.state = 0;
        this.url = "";
        this.connection = null;
        this.buffer = null;
        this.retries = 0;
    }

    public static DataFetcher getInstance() {
        return DataFetcher.instance;
    }

    public final void fetch(final String url) {
        // Calls made while a fetch is running, or while its data has not yet been taken, are
        // ignored.
        if (this.state != 0) {
            return;
        }
        this.url = url;
        try {
            try {
                this.state = 1;
                this.connection = (HttpConnection) Connector.open(this.url);
                // A response other than 200 returns to state 0 without a retry.
                if (this.connection.getResponseCode() == 200) {
                    this.state = 2;
                    this.buffer = new ByteArrayOutputStream();
                    this.readStream(this.connection.openInputStream());
                    this.state = 3;
                }
                else {
                    System.out.println("Not Connected");
                    this.state = 0;
                }
            }
            catch (Exception e) {
                System.out.println(new StringBuffer().append("Error in ConnectorThread.run = ").append(e).append(", no of tries = ").append(this.retries).toString());
                this.state = 0;
                try {
                    if (this.connection != null) {
                        this.connection.close();
                    }
                }
                catch (Exception e2) {
                }
                // Up to three further attempts are made by recursion. retries is reset only when
                // the limit is hit, so a count left by earlier failures carries into later
                // fetches.
                if (this.retries < 3) {
                    ++this.retries;
                    this.fetch(this.url);
                }
                else {
                    System.out.println("enough of trials in datafetcher");
                    this.retries = 0;
                }
                return;
            }
        }
        finally {
            try {
                if (this.connection != null) {
                    this.connection.close();
                }
                this.connection = null;
            }
            catch (Exception e3) {
                System.out.println(new StringBuffer().append("Error in ConnectorThread.run ... closing connection = ").append(e3).toString());
            }
        }
    }

    private void readStream(final InputStream is) throws Exception {
        final DataInputStream dis = new DataInputStream(is);
        try {
            int c;
            while ((c = dis.read()) != -1) {
                this.buffer.write((byte) c);
            }
            // data keeps the last body until the next successful read replaces it.
            this.data = this.buffer.toByteArray();
            this.buffer.close();
            this.state = 3;
        }
        catch (Exception e) {
            System.out.println(new StringBuffer().append("Error in ConnectorThread.getData(InputStream) = ").append(e).toString());
            // Rethrown so that fetch can close the connection and retry.
            throw e;
        }
        finally {
            dis.close();
        }
    }

    public final int getDataLength() {
        // data is null until the first successful download.
        return this.data.length;
    }

    public final byte[] takeData() {
        // Returns the array it holds, and state 0 lets the next fetch run.
        this.state = 0;
        return this.data;
    }

    public final int getState() {
        return this.state;
    }

    static {
        DataFetcher.instance = new DataFetcher();
    }
}
