package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * A sound given as bytes, such as the one that comes with an advertisement.
 */
public final class SoundClip {
    private Player player;
    private boolean started;

    public SoundClip(byte[] data, String type) {
        try {
            // If creating or realizing fails, player stays null; play and stop then fail inside
            // their own try and only print.
            this.player = Manager.createPlayer(new ByteArrayInputStream(data), SoundPlayer.contentType(type));
            this.player.realize();
        } catch (Exception e) {
            System.out.println("Error in SoundClip() = " + e);
        }
    }

    /** Starts the sound the first time it is called, and does nothing after. */
    public final void play() {
        if (this.started) {
            return;
        }
        // Set before start, so a start that fails is not tried again.
        this.started = true;
        try {
            this.player.start();
        } catch (Exception e) {
            System.out.println("Error in SoundClip.play() = " + e);
        }
    }

    public final void stop() {
        try {
            // A closed player cannot start again, and play returns early once it has been called.
            this.player.stop();
            this.player.close();
        } catch (Exception e) {
            System.out.println("Error in SoundClip.stop() = " + e);
        }
    }
}
