/*
 * Starts the app under Robolectric with native graphics, as a launcher would. It resolves the
 * launcher activity, runs the splash for 2.1 s, builds the activity the splash started, prints the
 * visible text, and saves a 480 by 800 PNG. The empty shadow classes replace Robolectric's tab
 * shadows, so the framework's own TabHost, TabSpec, ActivityGroup and TabActivity code runs.
 * NoSandboxActivity answers a check the package manager cannot.
 */
package com.garberia.medescan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.TabActivity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.garberia.stub.server.SoapStubServer;
import com.garberia.util.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app the way Android starts it, in Robolectric. Not part of the test run;
 * see README (mvn test -Dtest=StartApp). The web service is the stand-in server. With
 * -Dstart.login=ACCOUNT that account is registered on it and its login saved first, as a past log
 * in leaves it. The tab host runs as the framework's own (Robolectric's tab shadows step aside), so
 * the tabs show their first screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { StartApp.RealTabHost.class, StartApp.RealTabSpec.class, StartApp.RealActivityGroup.class,
		StartApp.RealTabActivity.class, StartApp.NoSandboxActivity.class })
public class StartApp {

	// An @Implements class with no @Implementation methods overrides nothing, so every TabHost
	// method runs the real framework code. Extending ShadowViewGroup keeps the view-group shadow.
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	// The same for TabSpec; it needs no parent shadow.
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// Extends ShadowActivity, so only the ActivityGroup-specific shadow is dropped while activity
	// shadowing stays.
	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	// TabActivity is an ActivityGroup, so its shadow extends the group's.
	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	/** Asked by ActivityThread.startActivityNow, which Robolectric's package manager cannot answer. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandboxActivity {
		/**
		 * Always false, so every intent is started as an ordinary activity.
		 */
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SoapStubServer server = SoapStubServer.shared();
		// Defaults to "": no member is created and the splash sees no saved login.
		String login = System.getProperty("start.login", "");
		if (!login.isEmpty()) {
			// Saves the same preference keys the splash reads back as a login, with the password
			// "secret".
			int memberId = server.addMember(login, "secret");
			AppSettings.getPreferences(context).edit().putInt("memberId", memberId)
					.putString("userName", login).putString("clientKey", server.member(login).clientKey).commit();
		}
		// A phone with Bluetooth LE, switched on; the splash asks to turn it on otherwise.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Takes the first launcher activity found. If the manifest declares none, get(0) throws.
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
		String name = found.get(0).activityInfo.name;
		System.out.println("launcher: " + name);
		Activity splash = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher)
				.setup().get();
		// 2100 ms is past the splash's 2000 ms delay, so its next activity has been requested.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// read by startActivityNow when the tab host starts a tab's screen
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext",
				RuntimeEnvironment.getApplication().getBaseContext());
		Intent next = shadowOf(splash).getNextStartedActivity();
		// If the splash started nothing, for example while a dialog waits, the splash itself is
		// shown. Otherwise the next activity is built from the same intent, extras included.
		Activity shown = next == null ? splash
				: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class), next).setup().get();
		// Runs work posted during setup before the views are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("showing: " + shown.getClass().getName()
				+ (next == null ? "" : " (extras " + next.getExtras() + ")"));
		View root = shown.getWindow().getDecorView();
		printTexts(root);
		// Fixes the decor view to exactly 480 by 800 so it matches the bitmap it is drawn into.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory; mkdirs creates target if needed.
		File file = new File("target/start.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	// Walks the tree depth first. A view that is not shown is skipped with its whole subtree,
	// since isShown is false for all its descendants. TextViews with empty text are skipped.
	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
