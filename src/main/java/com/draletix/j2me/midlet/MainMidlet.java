/*
 * Drives the MIDlet lifecycle: the constructor runs AppInit and caches the Display, the first
 * startApp builds and shows the canvas, later startApp and pauseApp toggle it, and exit stops all
 * sounds.
 */
package com.draletix.j2me.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;
import unnamed.SoundPlayer;

public class MainMidlet extends MIDlet {

	public static MainCanvas mainCanvas;
	public static Display display;
	private boolean started;

	public MainMidlet() {

		AppInit.init(this);
		
		display = Display.getDisplay(this);
		
	}

	public void startApp() {
		if(this.started == false) {

			try {
				this.mainCanvas = new MainCanvas(this);
				display.setCurrent(mainCanvas);
				mainCanvas.showNotify();
				// Set only after the canvas is shown, so a failed start never counts as started.
				this.started = true;
	
			} catch (Exception e) { 
				System.out.println("Error in startApp() :- " + e); 
				exitMidlet(true);
			}
		}
		else {
			// Resuming after pauseApp reuses the existing canvas instead of rebuilding it.
			mainCanvas.showNotify();
		}
	}

	public void pauseApp() { 
		mainCanvas.hideNotify();
	}

	public void destroyApp(boolean unconditional) { 
		SoundPlayer.stopAll();
	}


	public void exitMidlet(boolean unconditional) {
		// Sounds are stopped before notifyDestroyed hands the MIDlet back to the platform.
		destroyApp(unconditional);
		notifyDestroyed();
	}



}
