// Stand-in for the SmartExtension SDK's touch event from the watch display.
package com.sonyericsson.extras.liveware.extension.util.control;

public class ControlTouchEvent {

	private final int mAction;
	private final int mY;

	public ControlTouchEvent(int action, int y) {
		mAction = action;
		mY = y;
	}

	public int getAction() {
		return mAction;
	}

	public int getY() {
		return mY;
	}
}
