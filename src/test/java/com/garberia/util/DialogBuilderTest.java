/*
 * Builds a CustomDialog with a title and a custom view but no call that shows the line, and checks
 * that the view with id showline is GONE after build.
 */
package com.garberia.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garberia.medescan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

	@Test
	public void customViewWithoutShowLineBuildsWithTheLineHidden() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomDialog dialog = new DialogBuilder(activity).setTitle("Photo")
				.setCustomView(new TextView(activity)).build();
		assertEquals(View.GONE, dialog.findViewById(R.id.showline).getVisibility());
	}
}
