package com.tv.mantou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tv.mantou.stub.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the host does for the app in Robolectric: the server, the tab content, waiting, looking. */
public class Screens {
	/**
	 * Shared with ask and signIn only through the fixed host they call. stopServer stops whichever
	 * server startServer made last.
	 */
	static ShopServer server;
	/**
	 * Controllers of every activity made by start, in start order, kept until endAll.
	 */
	static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	public static ShopServer startServer() throws Exception {
		// The goods file path is relative to the working directory.
		server = new ShopServer("stubs/server/goods.txt");
		server.start();
		return server;
	}

	public static void stopServer() {
		server.stop();
	}

	/** Asks the stand-in server directly: PID and parameters, as the app would send them. */
	public static String ask(String query) throws Exception {
		// The query is appended as it is, not encoded, so callers pass parameters already
		// percent-encoded where needed. The reply is read as UTF-8.
		try (InputStream in = new URL("http://server.example:2012/mobilegroup.php?PID=" + query).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Registers a user at the stand-in server and signs the app in as that user; gives its UserID. */
	public static String signIn(String name) throws Exception {
		// The password is always secret1, which tests that log in by hand rely on. This reply is
		// ignored, so a name that is already registered still signs in.
		ask("007&username=" + name + "&password=secret1&email=a@b.cn");
		// Keeps only the digits inside UserID; trim drops surrounding whitespace.
		String id = ask("006&username=" + name + "&password=secret1").replaceAll(".*<UserID>(\\d+)</UserID>.*", "$1").trim();
		BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
		app.setUserID(id);
		app.setUserName(name);
		return id;
	}

	/**
	 * Runs the paused main looper until the condition holds, for at most 15 s. Tasks run one at a
	 * time and the clock moves on 20 ms a round, so self-posting animations (the gallery's fling)
	 * come to their end as on a device.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The 15 s limit is real time, apart from the Robolectric clock moved below.
		long end = System.currentTimeMillis() + 15000;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		while (true) {
			// At most 500 tasks a round. A task that keeps posting itself cannot hold the loop,
			// and the condition still gets checked.
			for (int i = 0; i < 500 && !looper.isIdle(); i++) {
				looper.runOneTask();
			}
			// Moving the clock lets delayed messages come due. Without it, postDelayed work would
			// never run on the paused looper.
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// A real sleep lets background threads, such as network calls, progress between
			// rounds.
			Thread.sleep(20);
		}
	}

	/** Creates, starts and resumes the activity, and keeps it for endAll. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs create, start, postCreate, resume and visible.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Pauses and destroys every activity that start made, so no timer of theirs outlives the test. */
	public static void endAll() {
		try {
			for (ActivityController<?> each : started) {
				each.pause().stop().destroy();
			}
		} finally {
			// Cleared even if a teardown throws, so the next test starts with an empty list.
			started.clear();
		}
	}

	/** Starts the current tab's activity from the tab's Intent, as the real TabHost would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T currentTab(TabActivity main) throws Exception {
		// The class is loaded by name, so the caller's T must match the tab's activity, or the
		// caller's assignment throws ClassCastException.
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** Launches MainActivity as a new user would, switches to a tab and starts that tab's activity. */
	public static <T extends Activity> T openTab(int radioButton) throws Exception {
		// Every call makes a new MainActivity.
		MainActivity main = start(MainActivity.class, null);
		main.findViewById(radioButton).performClick();
		return currentTab(main);
	}

	/** Starts the activity that the given one asked for last, with its Intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity consumes the Intent. The given activity must have started one,
		// otherwise intent is null and this throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** The visible texts of a view tree, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// An invisible or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The shown dialog whose message holds the text, or null. */
	public static AlertDialog dialogWith(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// isShowing leaves out dialogs that were dismissed but are still in the shown list.
			// String.valueOf turns a null message into "null".
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains(text)) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/** Draws the main screen with the tab's activity in its tab content, as the real TabHost shows it. */
	public static void saveWithTab(TabActivity main, Activity tab, String name) throws Exception {
		// First writes the main screen alone, then reads that file back as a mutable bitmap and
		// paints the tab over it. The same file is written twice.
		save(main.getWindow().getDecorView(), name);
		View content = main.findViewById(android.R.id.tabcontent);
		int[] at = new int[2];
		content.getLocationInWindow(at);
		View tabView = tab.getWindow().getDecorView();
		// The tab is laid out at the tabcontent's size and drawn at its offset in the window,
		// where the TabHost would place it.
		tabView.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.EXACTLY));
		tabView.layout(0, 0, content.getWidth(), content.getHeight());
		Bitmap bitmap = BitmapFactory.decodeFile("target/screens/" + name + ".png").copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(at[0], at[1]);
		tabView.draw(canvas);
		write(bitmap, name);
	}

	/** Draws the view at phone size into target/screens/NAME.png (needs native graphics). */
	public static void save(View view, String name) throws Exception {
		// Always 480 x 800, whatever the configured screen.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		write(bitmap, name);
	}

	private static void write(Bitmap bitmap, String name) throws Exception {
		// mkdirs also does no harm when the folder already exists.
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
