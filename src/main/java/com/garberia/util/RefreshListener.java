/*
 * A callback interface with one method; its implementer supplies the refresh work.
 */
package com.garberia.util;

/** Called by MyListView when the list is pulled down to refresh. */
public interface RefreshListener {
	void onRefresh();
}
