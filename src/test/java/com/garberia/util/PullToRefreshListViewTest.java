/*
 * Checks the refresh header's tap handling. Setting an adapter wraps it in a HeaderViewListAdapter
 * whose position 0 is the header. A second tap while a refresh is running does not call the
 * listener again. resetHeader ends that refresh, and the next tap refreshes once more.
 */
package com.garberia.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	@Test
	public void tappingTheHeaderRefreshesAgainOnceTheLastRefreshEnded() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView list = new PullToRefreshListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		// A one-element array lets the anonymous listener count its calls.
		final int[] refreshes = { 0 };
		list.setRefreshListener(new RefreshListener() {
			public void onRefresh() {
				refreshes[0]++;
			}
		});
		View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
		header.performClick();
		header.performClick();
		assertEquals(1, refreshes[0]);
		// Ending the refresh re-enables the header, so the third tap is the second refresh.
		list.resetHeader();
		header.performClick();
		assertEquals(2, refreshes[0]);
	}
}
