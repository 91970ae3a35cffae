package unnamed;

/**
 * A sprite placed by a Delivery and never flipped, so parts show only their own flips.
 */
public final class FrameSprite extends AnimatedSprite
{
	private Delivery position;

	/**
	 * Construct a new Sprite given a set of sprite data and the object
	 * supplying its x, y location.
	 */
	public FrameSprite(SpriteData data, Delivery position)
	{
		super(data);
		this.position = position;
	}

	/**
	 * Returns this Sprites' x coordinate.
	 *
	 * @return  this Sprites' x coordinate.
	 */
	public final int getX() { return position.getX(); };

	/**
	 * Returns this Sprites' y coordinate.
	 *
	 * @return  this Sprites' y coordinate.
	 */
	public final int getY() { return position.getY(); };

        public final byte getFlip()
        {
            return 0;
        }
};
