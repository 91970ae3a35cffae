package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {

    public SmsSender(String address, String portNumber, String text) {
        status = 0;
        host = "";
        port = "";
        message = "";
        host = address;
        port = portNumber;
        message = text;
    }

    /**
     * Returns at once. Exceptions caught here come only from starting the thread; send failures
     * show only through status.
     */
    public final void send() {
        try {
            (new Thread(this)).start();
        }
        catch (Exception e) {
            System.out.println((new StringBuffer()).append("Exception in sendSMS() = ").append(e).toString());
        }

    }

    public final void run() {
        String s = (new StringBuffer()).append(host).append(":").append(port).toString();
        MessageConnection messageconnection = null;

        try {
            status = 1;
            messageconnection = (MessageConnection)Connector.open((new StringBuffer()).append("sms://").append(s).toString());
            TextMessage textMessage = (TextMessage)messageconnection.newMessage("text");
            // The message needs its own destination address even though the connection was opened
            // with the same URL.
            textMessage.setAddress((new StringBuffer()).append("sms://").append(s).toString());
            textMessage.setPayloadText(message);
            messageconnection.send(textMessage);
            status = 2;
        }
        catch (Exception exception) {
            status = 3;
            System.out.println((new StringBuffer()).append("Exception in MessageConnector.run() = ").append(exception).toString());
        }
        finally {
            try {
                System.out.println((new StringBuffer()).append("iStatus").append(status).toString());
                // The connection is still null if Connector.open failed, so there is nothing to
                // close.
                if (messageconnection != null)
                    messageconnection.close();
            }
            catch (Exception exception1) {
                System.out.println((new StringBuffer()).append("Exception in MessageConnector.run(), closing connection = ").append(exception1).toString());
            }
        }
    }

    private String host;
    private String port;
    private String message;
    /**
     * Volatile so a polling thread sees the value written by the sending thread.
     */
    public volatile int status;
}
