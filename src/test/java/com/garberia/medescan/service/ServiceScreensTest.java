/*
 * Checks the knowledge screens against the shipped database and the photo viewer started by an
 * intent. The knowledge test walks three levels, from classes to titles to content, tapping list
 * rows and building each screen from the intent the tap started. The photo test writes two small
 * PNG files to the cache folder, passes their paths in the intent, and checks paging and close on
 * tap.
 */
package com.garberia.medescan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.medescan.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The knowledge pages from the shipped database, and the photo viewer opened by an intent. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

	private static <T extends Activity> T tapRow(Activity from, int list, int row, Class<T> screen) {
		ListView listView = from.findViewById(list);
		// Robolectric does not lay out list rows by itself; populating them is needed before a row
		// can be clicked.
		shadowOf(listView).populateItems();
		shadowOf(listView).performItemClick(row);
		// Read from the application shadow, since the list adapter may start the screen through a
		// context other than the activity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void knowledgeClassesListTheirTitlesAndATitleShowsItsContent() {
		ServiceKnowledgeActivity classes = Robolectric.buildActivity(ServiceKnowledgeActivity.class).setup().get();
		ListView list = classes.findViewById(R.id.lv_service_knowledge);
		// The shipped database holds three knowledge classes.
		assertEquals(3, list.getAdapter().getCount());
		shadowOf(list).populateItems();
		// After populating, findViewById returns the first row's label.
		assertEquals("Fever", text(classes, R.id.tv_adapter_service_knowledge));

		// Row 1 opens the titles of the second class.
		ServiceKnowledgeTitleActivity titles = tapRow(classes, R.id.lv_service_knowledge, 1, ServiceKnowledgeTitleActivity.class);
		assertEquals("Measuring temperature", text(titles, R.id.tv_title));
		ListView titleList = titles.findViewById(R.id.lv_service_knowledge_title);
		assertEquals(2, titleList.getAdapter().getCount());

		ServiceKnowContentActivity content = tapRow(titles, R.id.lv_service_knowledge_title, 0, ServiceKnowContentActivity.class);
		assertEquals("Wearing the thermometer", text(content, R.id.tv_title));
		// Only the start is checked so the full content text can change.
		assertTrue(text(content, R.id.tv_accontent_content).startsWith("Place the thermometer under the arm"));
	}

	@Test
	public void photoViewerPagesThroughTheGivenImagesAndATapCloses() throws Exception {
		String[] paths = new String[2];
		for (int i = 0; i < paths.length; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ask" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// An 8 by 8 bitmap is enough for a real file the viewer can decode.
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			paths[i] = file.getPath();
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceAskDocShowPhotoActivity.class)
				.putExtra("image_url", paths).putExtra("num", 1).putExtra("page", 1);
		ServiceAskDocShowPhotoActivity viewer = Robolectric.buildActivity(ServiceAskDocShowPhotoActivity.class, intent).setup().get();
		ViewPager pager = viewer.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// Building page 0 by hand checks that the other file loads too, not only the one on
		// screen.
		ImageView page = (ImageView) pager.getAdapter().instantiateItem(pager, 0);
		assertNotNull(page.getDrawable());

		// A tap anywhere on the layout closes the viewer.
		viewer.findViewById(R.id.Service_askdoc_showphoto_layout).performClick();
		assertTrue(viewer.isFinishing());
	}
}
