// Stand-in for the SmartExtension SDK's DisplayInfo: the pixel size of a watch display.
package com.sonyericsson.extras.liveware.extension.util.registration;

public class DisplayInfo {

	final int width;
	final int height;

	DisplayInfo(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public boolean sizeEquals(int width, int height) {
		return this.width == width && this.height == height;
	}
}
