package com.ng.foundation;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.StubServer;

/**
 * Starts the app: the stub server, then StartScreen in Robolectric.
 * Argument: an activity to open on its own (e.g. LoginActivity); none opens the manifest's launcher.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start();
        // Set before the tests run, so the app reaches this server.
        System.setProperty("ng.server", server.url());
        if (args.length > 0) {
            System.setProperty("start.activity", args[0]);
        }
        System.out.println("stub server at " + server.url());
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // The server is stopped first; exit code 1 when StartScreen failed, 0 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
