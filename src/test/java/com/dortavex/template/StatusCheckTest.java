/*
 * Serves the status answer from a local HTTP server and checks what the MIDlet does with it across
 * launches that keep file record stores. A Yes answer is stored under CheckADD, the launch goes
 * straight to the menu, and the next launch does not ask. Any other answer, or no server at all,
 * stores nothing, shows the splash prompt, and the next launch asks again. user.home points at a
 * fresh folder, and after each test the stored records are deleted and the server is stopped.
 */
package com.dortavex.template;

import static com.dortavex.template.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import unnamed.RoadRaceCanvas;

public class StatusCheckTest {

    /**
     * Set by each test before it launches; the handler sends it as the whole body.
     */
    private static String answer;
    /**
     * Atomic because the server's handler thread increments it while the test thread reads it.
     */
    private static AtomicInteger asked = new AtomicInteger();
    private HttpServer server;

    @BeforeClass
    public static void home() throws Exception {
        // File record stores under a fresh home, so a value stored in one launch is there in the next.
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which suite() reads back into WWWD.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/status.txt", exchange -> {
            asked.incrementAndGet();
            byte[] body = answer.getBytes();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
    }

    @After
    public void forget() {
        // Each entry under .microemulator is treated as a folder of stores; deleting its files
        // means the next test starts with nothing stored.
        File[] suites = new File(System.getProperty("user.home"), ".microemulator").listFiles();
        // listFiles gives null when the folder does not exist, as when no test has used file
        // stores.
        for (int i = 0; suites != null && i < suites.length; i++) {
            for (File store : suites[i].listFiles()) {
                store.delete();
            }
        }
        asked.set(0);
        server.stop(0);
    }

    private String suite() throws Exception {
        return jad("WWWD", "http://127.0.0.1:" + server.getAddress().getPort() + "/status.txt");
    }

    @Test
    public void yesIsStoredOpensMenuWithWorkingPlayAndNextLaunchSkipsServer() throws Exception {
        answer = " Yes\n";
        String suite = suite();
        // Cleared so that the wait below passes only once this launch sets it to 1.
        HitTheBeavers.callbackOwner = 0;
        launch(suite, "--rms", "file");
        // The launch asks the server once, before its first screen.
        assertEquals(1, asked.get());
        assertTrue(current() instanceof MenuCanvas);
        waitFor("the menu on the screen", () -> HitTheBeavers.callbackOwner == 1);
        assertEquals("Yes", Settings.load("CheckADD"));

        key(FIRE);
        assertTrue(current() instanceof RoadRaceCanvas);

        launch(suite, "--rms", "file");
        assertEquals("the next launch does not ask", 1, asked.get());
        assertTrue(current() instanceof SplashCanvas);
    }

    @Test
    public void otherAnswerOrNoServerTurnsSplashIntoPromptAndNextLaunchAsksAgain() throws Exception {
        answer = "No";
        String suite = suite();
        launch(suite, "--rms", "file");
        assertEquals(1, asked.get());
        assertEquals("", Settings.load("CheckADD"));
        waitForSplashPrompt();
        key(FIRE);
        assertTrue(current() instanceof MenuCanvas);

        launch(suite, "--rms", "file");
        assertEquals("the next launch asks again", 2, asked.get());

        // With the server stopped the request cannot succeed, and the launch must still fall back
        // to the splash prompt.
        server.stop(0);
        launch(suite, "--rms", "file");
        waitForSplashPrompt();
        key(FIRE);
        assertTrue(current() instanceof MenuCanvas);
        assertEquals("", Settings.load("CheckADD"));
    }
}
