// Stand-in for the Nokia sound API, which no registry serves: the phone's tone player is a
// device, so this keeps the tone and makes no noise.
package com.nokia.mid.sound;

public class Sound {
	public static final int FORMAT_TONE = 1;

	private final byte[] data;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	public void play(int loop) {
	}

	public void stop() {
	}
}
