package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animation state for one sprite over shared SpriteData; subclasses supply the position and the
 * whole-sprite flip (0 none, 1 horizontal, 2 vertical).
 */
public abstract class AnimatedSprite
{
	private SpriteData data;
	private int sequence;
	private int frameIndex;
	private int frameCount;
	private int stopFrame;
	private int tick;
	// Optimisation: renderer will traverse section of elementLists delimited by this index
	private int partIndex;

	/**
	 * Retrieve this Sprites current x coordinate.
	 *
	 * @return  This Sprites current x cooordinate.
	 */
	protected abstract int getX();

	/**
	 * Retrieve this Sprites current y coordinate.
	 *
	 * @return  This Sprites current y cooordinate.
	 */
	protected abstract int getY();

	/**
         * Returns this Sprites' flip value
         *
         */

        protected abstract byte getFlip();

	/**
	 * Construct a new Sprite given a set of sprite data.
	 *
	 * @param   data    Pre-decoded sprite data.
	 */
	public AnimatedSprite(SpriteData data)
	{
		this.data = data;
	}

	/**
	 * Set the active sequence.
	 *
	 * @param   s   the new sequence.
	 */
	public final void setSequence(int s)
	{
		sequence = s;
		// sequenceFrames holds an inclusive [first, last] frame pair per sequence, so first 4 and
		// last 7 give 4 frames.
		frameCount = data.sequenceFrames[(sequence << 1) + 1];
		frameCount -= data.sequenceFrames[(sequence << 1)];
		frameCount++;
		setFrame(0);
	}

	/**
	 * Retrieve the number of frames in the current sequence. Frames
	 * are numbered 0 thru (frameCount - 1).
	 *
	 * @return  the number of frames in current sequence.
	 */
	public final int getFrameCount() { return frameCount; };

	/**
	 * Retrieve the current frame.
	 *
	 * @return  The current frame.
	 */
	public final int getFrame() { return frameIndex; };

	/**
	 * Set the current frame.
	 *
	 * @param   f   The new frame, numbered 0 thru (frameCount - 1).
	 */
	private void setFrame(int f)
	{
		frameIndex = f;
		tick = 0;
		// frameInfo holds 4 ints per frame: slot 0 is the part index into elementLists, slot 1 the
		// duration in ticks.
		partIndex = data.sequenceFrames[(sequence << 1)] + frameIndex;
		partIndex = data.frameInfo[(partIndex << 2)];
	}

	/**
	 * Control animation. Clears the stop frame (sets it to -1) so that
	 * animation continues as normal; the argument is ignored.
	 *
	 * @param   f   ignored.
	 */
	public final void setStopFrame(int f)
	{
		stopFrame = -1;
	}

	/**
	 * Control animation. Makes the Sprite perform one unit of
	 * animation progress: according to a combination of its
	 * tweening and current sequence. When actual animation changes
	 * occur the underlying set of Frames is modified.
	 */
	public final void advance()
	{
		int current = data.sequenceFrames[(sequence << 1)] + frameIndex;
		int duration = data.frameInfo[(current << 2) + 1];

		// A frame entered by advance starts at tick 1, so it lasts duration calls; frame 0 after
		// setSequence starts at tick 0 and lasts one call more.
		if (tick < duration)
		{
			tick++;
		}
		else
		{
			if (frameIndex >= frameCount - 1)
			{
				// stopFrame - 1 makes the setFrame(+1) below land on stopFrame; stopFrame starts
				// at 0 so the sequence wraps, and -1 holds the last frame.
				if (stopFrame >= 0)
					frameIndex = stopFrame - 1;
				else
					return;
			}
			setFrame(frameIndex + 1);
			tick++;
		}
	}

	/**
	 * Renders the Sprite to the given graphics context.
	 *
	 * @param   g   A Graphics context.
	 */
	public final void paint(Graphics g)
	{
		// elementLists holds a [start, end) pair per part; each element is 4 ints: index b,
		// offsets c and d, type t.
		int i = data.elementLists[(partIndex << 1)];
		int f = data.elementLists[(partIndex << 1) + 1];
		// The clip is saved because image parts narrow it with clipRect; it is restored after
		// every element.
		int clipX = g.getClipX(), clipY = g.getClipY();
		int clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();

		while (i < f)
		{
			int b = data.elements[i++];
			int c = data.elements[i++];
			int d = data.elements[i++];
			// The byte cast sign-extends; an even t is an image part, an odd t a primitive shape.
			int t = (byte)data.elements[i++];

			if ((t & 0x01) == 0)
			{
				// Bits 3-7 give the item index p, bits 1-2 the part's own flip a; t = 0x0A gives p
				// = 1, a = 1.
				int p = (t & 0xF8) >> 3;
				int a = (t & 0x07) >> 1, flip;
				int x = data.regions[(b << 2)];
				int y = data.regions[(b << 2) + 1];
				int w = data.regions[(b << 2) + 2];
				int h = data.regions[(b << 2) + 3];
				int flipx=0;
				int spriteFlip = getFlip();
                                flip = spriteFlip;
                                // Equal flips cancel and a zero flip yields the other one;
                                // horizontal plus vertical has no image, so the element is skipped
                                // before any clip change.
                                if (a == flip)
                                        flip = 0;
                                else if ((a == 0) || (flip == 0))
					flip += a;
                                else
                                {
                                    System.out.println("FLIP H and FLIP V, cannot be used at a same time, use your own implementation");
                                    continue;
                                }

                                if (flip == 1)
                                    flipx=1;

                                // Part position is mirrored by the sprite's own flip
                                if (spriteFlip == 1) {
                                    // Mirroring about the sprite origin needs the width too: c =
                                    // 5, w = 10 becomes -15.
                                    c = -c;
                                    c -= w;
                                }
                                else if (spriteFlip == 2)
                                {
                                    d = -d;
                                    d -= h;
                                }

				// Looping data holds one image per region and flip, indexed relative to
				// regionStart[p]; otherwise item p is one strip per flip, cut by clipping.
				if(data.looping)
					g.drawImage(((Image[][]) data.items.elementAt(p))[b - data.regionStart[p]][flip], getX() + c, getY() + d, 20);
				else {
					Image[] im = (Image[])data.items.elementAt(p);
                                        // In a horizontally flipped strip the region sits the same
                                        // distance from the other edge: width 100, x 10, w 20
                                        // gives 70.
                                        if (flipx==1)
                                            x=im[0].getWidth()-w-x;
                                        else if (flip==2)
                                            y=im[0].getHeight()-h-y;
					g.clipRect(getX()+c,getY()+d,w,h);
					g.drawImage(im[flip], getX()+ c-x, getY()+ d-y, 20);
				}
			}
			else
			{
				// Odd types: 1/3 arc outline/fill, 5 line, 7/9 rect, 11/13 round rect; any other
				// odd type draws nothing.
				switch(t)
				{
					case 1:
					case 3:
						{
								// Five ints: width, height, start angle, arc angle, colour, in
								// fillArc order.
								int x = data.arcs[(b * 5)];
								int y = data.arcs[(b * 5) + 1];
								int w = data.arcs[(b * 5) + 2];
								int h = data.arcs[(b * 5) + 3];
								int u = data.arcs[(b * 5) + 4];
								boolean fill = (t == 3) ? true : false;
						
								c = getFlip() == 1 ? -c - x : c;
								d = getFlip() == 2 ? -d - y : d;
								int cx = c + getX();
								int cy = d + getY();
						
						
								g.setColor(u);
						
								if (fill)
									g.fillArc(cx, cy, x, y, w, h);
								else
									g.drawArc(cx, cy, x, y, w, h);
							}

						break;
					case 5:
						{
								// Three ints: end x, end y, colour; both ends are mirrored since a
								// line has no width to offset.
								int x = data.lines[(b * 3)];
								int y = data.lines[(b * 3) + 1];
								int u = data.lines[(b * 3) + 2];
						
								c = getFlip() == 1 ? -c : c;
								d = getFlip() == 2 ? -d : d;
								x = getFlip() == 1 ? -x : x;
								y = getFlip() == 2 ? -y : y;
								int cx = c + getX();
								int cx2 = x + getX();
								int cy = d + getY();
								int cy2 = y + getY();
						
								g.setColor(u);
								g.drawLine(cx, cy, cx2, cy2);
						}
						break;
						case 11:
					case 13:
						{
							// Five ints: width, height, arc width, arc height, colour.
							int x = data.roundRects[(b * 5)];
							int y = data.roundRects[(b * 5) + 1];
							int w = data.roundRects[(b * 5) + 2];
							int h = data.roundRects[(b * 5) + 3];
							int u = data.roundRects[(b * 5) + 4];
							boolean fill = (t == 13) ? true : false;
					
							c = getFlip() == 1 ? -c - x : c;
							d = getFlip() == 2 ? -d - y : d;
							int cx = c + getX();
							int cy = d + getY();
					
					
							g.setColor(u);
					
							if (fill)
								g.fillRoundRect(cx, cy, x, y, w, h);
							else
								g.drawRoundRect(cx, cy, x, y, w, h);
						}
					
					break;
					case 7:
					case 9:
						{
								// Three ints: width, height, colour.
								int x = data.rects[(b * 3)];
								int y = data.rects[(b * 3) + 1];
								int u = data.rects[(b * 3) + 2];
								boolean fill = (t == 9) ? true : false;
						
								c = getFlip() == 1 ? -c - x : c;
								d = getFlip() == 2 ? -d - y : d;
								int cx = c + getX();
								int cy = d + getY();
						
								g.setColor(u);
								
								if (fill)
									g.fillRect(cx, cy, x, y);
								else
									g.drawRect(cx, cy, x, y);
							}

						break;
				}

			}
                        g.setClip(clipX, clipY, clipWidth, clipHeight);
		}
	}

}
