package com.tv.mantou;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.tv.mantou.Home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: plays the host's part. Starts the stand-in server, launches MainActivity,
 * starts the current tab from its Intent, waits for its data, prints the screen's texts and saves
 * target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		Screens.startServer();
		try {
			// Built directly, so endAll does not track it. The finally block still stops the
			// server on any failure.
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			HomeActivity home = Screens.currentTab(main);
			ListView list = (ListView) home.findViewById(R.id.listView1);
			Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1
					&& Screens.dialogWith("新版本") != null);
			// Gives background work a second of real time, then runs once more whatever it posted
			// to the main looper. This happens before the texts and picture are taken.
			Thread.sleep(1000);
			Screens.waitFor(() -> true);
			System.out.println("== update offer ==\n" + shadowOf(Screens.dialogWith("新版本")).getMessage());
			System.out.println("== main ==\n" + Screens.texts(main.getWindow().getDecorView()));
			System.out.println("== home ==\n" + Screens.texts(home.getWindow().getDecorView()));
			// Needs the NATIVE graphics mode set on the class.
			Screens.saveWithTab(main, home, "main");
		} finally {
			Screens.stopServer();
		}
	}
}
