package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Gives LevelLoader the pictures of a part of its sprite data: the PNG named
 * after the data file and the part (ball.anu, part 0: ball0.png), as it is,
 * mirrored and flipped top to bottom: AnimatedSprite's flip 0, 1 and 2.
 */
public final class Config {
    private static Config instance = new Config();

    public static Config getInstance() {
        return instance;
    }

    public final Image[] loadPart(String path, int part, byte flips) {
        // Drops the extension and appends the part: ball.anu with part 0 gives ball0.png. A path
        // with no dot throws here, as lastIndexOf gives -1.
        Image image = GraphicsUtil.loadImage(path.substring(0, path.lastIndexOf('.')) + part + ".png");
        return new Image[] {image, Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_MIRROR),
                Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_MIRROR_ROT180)};
    }
}
