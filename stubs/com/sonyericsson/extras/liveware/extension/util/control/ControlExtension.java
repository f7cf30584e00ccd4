// Stand-in for the SmartExtension SDK's control: what it shows goes to the host app as broadcast Intents.
package com.sonyericsson.extras.liveware.extension.util.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

/**
 * The lifecycle and input hooks are empty and left for subclasses. Each output method builds its
 * intent through message, which aims it at the host package and attaches the extension's package,
 * and then broadcasts it at once.
 */
public abstract class ControlExtension {

	protected final Context mContext;
	protected final String mHostAppPackageName;

	public ControlExtension(Context context, String hostAppPackageName) {
		mContext = context;
		mHostAppPackageName = hostAppPackageName;
	}

	// Called by the host app.
	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onKey(int action, int keyCode, long timeStamp) {
	}

	public void onTouch(ControlTouchEvent event) {
	}

	public void onSwipe(int direction) {
	}

	public void onObjectClick(ControlObjectClickEvent event) {
	}

	public void onMenuItemSelected(int menuItem) {
	}

	public void onRequestListItem(int layoutReference, int listItemPosition) {
	}

	public void onListItemClick(ControlListItem listItem, int clickType, int itemLayoutReference) {
	}

	public void onListItemSelected(ControlListItem listItem) {
	}

	public void onListRefreshRequest(int layoutReference) {
	}

	// Sent to the host app.
	protected void showLayout(int layoutId, Bundle[] layoutData) {
		Intent intent = message("SHOW_LAYOUT");
		intent.putExtra("layout", layoutId);
		intent.putExtra("layout_data", layoutData);
		mContext.sendBroadcast(intent);
	}

	/**
	 * The bitmap travels as PNG bytes.
	 */
	protected void showBitmap(Bitmap bitmap) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// For PNG the quality argument of 100 has no effect, because Android ignores quality for
		// lossless formats.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Intent intent = message("SHOW_BITMAP");
		intent.putExtra("png", png.toByteArray());
		mContext.sendBroadcast(intent);
	}

	protected void sendListCount(int layoutReference, int listCount) {
		Intent intent = message("LIST_COUNT");
		intent.putExtra("layout_reference", layoutReference);
		intent.putExtra("list_count", listCount);
		mContext.sendBroadcast(intent);
	}

	protected void sendListPosition(int layoutReference, int listPosition) {
		Intent intent = message("LIST_POSITION");
		intent.putExtra("layout_reference", layoutReference);
		intent.putExtra("list_position", listPosition);
		mContext.sendBroadcast(intent);
	}

	protected void sendListItem(ControlListItem item) {
		Intent intent = message("LIST_ITEM");
		intent.putExtra("layout_reference", item.layoutReference);
		intent.putExtra("data_xml_layout", item.dataXmlLayout);
		intent.putExtra("list_item_id", item.listItemId);
		intent.putExtra("list_item_position", item.listItemPosition);
		intent.putExtra("layout_data", item.layoutData);
		mContext.sendBroadcast(intent);
	}

	protected void setScreenState(int state) {
		Intent intent = message("SCREEN_STATE");
		intent.putExtra("screen_state", state);
		mContext.sendBroadcast(intent);
	}

	protected void stopRequest() {
		mContext.sendBroadcast(message("STOP_REQUEST"));
	}

	private Intent message(String what) {
		Intent intent = new Intent("com.sonyericsson.extras.liveware.control." + what);
		intent.setPackage(mHostAppPackageName);
		intent.putExtra("extension_package", mContext.getPackageName());
		return intent;
	}
}
