// Stand-in for the SmartExtension SDK's list item: the data of one row of a watch list or gallery.
package com.sonyericsson.extras.liveware.extension.util.control;

import android.os.Bundle;

public class ControlListItem {
	public int layoutReference;
	public int dataXmlLayout;
	public int listItemPosition;
	public int listItemId;
	public Bundle[] layoutData;
}
