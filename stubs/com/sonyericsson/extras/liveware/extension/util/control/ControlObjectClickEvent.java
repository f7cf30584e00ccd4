// Stand-in for the SmartExtension SDK's object click event; the app only passes it on.
package com.sonyericsson.extras.liveware.extension.util.control;

public class ControlObjectClickEvent {
}
