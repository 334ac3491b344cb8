package com.tv.mantou;

import com.tv.mantou.stub.ShopServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Tests of jobs that talk to the back end: a fresh stand-in server for each test class, and the
 * activities of each test ended after it.
 */
public abstract class ServerTestBase {
	/**
	 * This is one server per test class, shared by its tests, started before the first and stopped
	 * after the last.
	 */
	protected static ShopServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = Screens.startServer();
	}

	@After
	public void endActivities() {
		// Ending the activities after each test keeps one test's screens and pending loads out of
		// the next.
		Screens.endAll();
	}

	@AfterClass
	public static void stopServer() {
		Screens.stopServer();
	}
}
