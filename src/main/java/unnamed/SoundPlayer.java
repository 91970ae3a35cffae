/*
 * Keeps one static set of media players for short sounds and music. initialise must run first: it
 * loads each named resource into a Player, picks the content type from the file extension,
 * prefetches and realizes each player, then applies the starting volume. play stops every player
 * before starting the chosen one, so only one plays at a time. The array, the count and the volume
 * are shared static state used by every method.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {

    public SoundPlayer() {
    }

    public static void initialise(String fileNames[], int initialVolume) {
        // playerCount always equals the array length. A file that fails to load leaves its entry
        // null.
        players = new Player[playerCount = fileNames.length];
        for(int j = 0; j < playerCount; j++) {
            try {
                InputStream inputstream = (new Object()).getClass().getResourceAsStream(fileNames[j]);
                // Null when the extension is not recognised.
                String s = contentType(fileNames[j]);
                players[j] = Manager.createPlayer(inputstream, s);
                players[j].prefetch();
                players[j].realize();
            }
            catch(Exception exception) {
                System.out.println((new StringBuffer()).append("SoundPlayer.InitialiseSounds() error = ").append(exception).toString());
            }
        }

        setVolume(initialVolume);
    }

    /**
     * Matches on the suffix only, so "theme.mid" gives "audio/midi".
     */
    public static String contentType(String s) {
        String type = null;
        if(s.endsWith("wav"))
            type = "audio/x-wav";
        else
        if(s.endsWith("jts"))
            type = "audio/x-tone-seq";
        else
        if(s.endsWith("mid"))
            type = "audio/midi";
        else
        if(s.endsWith("amr"))
            type = "audio/amr";
        else
            System.out.println((new StringBuffer()).append("Cannot guess content type from URL: ").append(s).toString());
        return type;
    }

    public static void play(int index, int loopCount) {
        // Indices above 1 are ignored.
        if(index > 1)
            return;
        try {
            // A player that is already running is left alone, so a repeated call does not restart
            // the sound.
            if(players[index].getState() != Player.STARTED) {
                stopAll();
                VolumeControl volumecontrol = (VolumeControl)players[index].getControl("VolumeControl");
                // The current volume is applied each time a sound starts, so setVolume changes
                // also reach later plays.
                volumecontrol.setLevel(volume);
                players[index].setLoopCount(loopCount);
                players[index].start();
            }
            return;
        }
        catch(MediaException mediaexception) {
            System.out.println((new StringBuffer()).append("SoundPlayer.playSound(int i) error = ").append(mediaexception).toString());
        }
    }

    public static void setVolume(int level) {
        volume = level;
        for(int j = 0; j < playerCount; j++) {
            VolumeControl volumecontrol = (VolumeControl)players[j].getControl("VolumeControl");
            volumecontrol.setLevel(volume);
        }

    }

    public static void stopAll() {
        try {
            // The first player that throws ends the loop, so later players are not stopped.
            for(int i = 0; i < playerCount; i++)
                players[i].stop();

            return;
        }
        catch(Exception exception) {
            System.out.println((new StringBuffer()).append("SoundPlayer.stopSounds() error = ").append(exception).toString());
        }
    }

    public static int getVolume() {
        return volume;
    }

    /**
     * The argument is not used; this always stops the first player.
     */
    public static void stopMusic(int i) {
        try {
            players[0].stop();

            return;
        }
        catch(Exception exception) {
            System.out.println((new StringBuffer()).append("SoundPlayer.stopSound() error = ").append(0).append(":::").append(exception).toString());
        }
    }

    private static int playerCount;
    private static Player players[];
    /**
     * Stays 0 until initialise or setVolume sets it.
     */
    private static int volume = 0;
}
