package unnamed;

/**
 * A player of a team, from a line of playernames.txt: the name, a comma, then
 * 0 for a right-handed batsman or 1 for a left-handed one.
 */
public final class Player2 {
    String name;
    byte hand;

    public Player2(String entry) {
        int comma = entry.indexOf(',');
        this.name = entry.substring(0, comma);
        this.hand = (byte) Integer.parseInt(entry.substring(comma + 1).trim());
    }
}
