/*
 * Runs the suite's MIDlet in MicroEmulator's headless emulator inside the test JVM. jad writes a
 * temporary descriptor, and launch starts the MIDlet from it with record stores in memory unless
 * options add others. The key, pointer and command helpers feed events to the current display.
 * Each input helper ends with flush, which waits on the display's serial queue, so a test can
 * check state right after a key. get and set reach private fields by reflection, and waitFor polls
 * for effects driven by timers or the game loop.
 */
package com.dortavex.template;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the suite in MicroEmulator's headless emulator inside the test JVM and presses its keys
 * and screen the way the emulator's own input does.
 */
public final class Phone {

    /**
     * These codes go to the display unchanged; the tests rely on the MIDlet reading them as the
     * arrows, fire and back.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, BACK = -7;

    /** Writes a JAD with the suite's attributes; pairs of name and value add to or replace them. */
    public static String jad(String... attributes) throws IOException {
        // Names and values alternate. WWWD names a local port where no test server listens, so
        // only StatusCheckTest, which passes its own server's port, gets an answer.
        String[] base = {"MIDlet-1", "Road Race,,com.dortavex.template.HitTheBeavers", "MIDlet-Name", "Road Race",
            "MIDlet-Vendor", "Dortavex", "MIDlet-Version", "1.0.0", "MicroEdition-Configuration", "CLDC-1.1",
            "MicroEdition-Profile", "MIDP-2.0", "SMID", "1", "STATS", "No", "IOF", "Yes",
            "WWWD", "http://127.0.0.1:1/status.txt"};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < base.length; i += 2) {
            String value = base[i + 1];
            // A later pair wins over an earlier one with the same name, and a name not in base is
            // dropped; for example, jad("IOF", "No") writes every base line but writes "IOF: No".
            for (int j = 0; j < attributes.length; j += 2) {
                if (attributes[j].equals(base[i])) {
                    value = attributes[j + 1];
                }
            }
            text.append(base[i]).append(": ").append(value).append('\n');
        }
        // Each call makes a new file, removed when the JVM exits; launch passes its path after
        // --propertiesjad.
        File file = File.createTempFile("suite", ".jad");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        out.write(text.toString());
        out.close();
        return file.getPath();
    }

    /** Starts the MIDlet; extra emulator options such as --device go before the class name. */
    public static HitTheBeavers launch(String jad, String... options) {
        // Cleared so that after the start the field holds the MIDlet of this launch and not one
        // left from an earlier launch.
        HitTheBeavers.midlet = null;
        // Loading the app through the system class loader lets the tests read the game's static
        // fields directly. StatusCheckTest adds --rms file after these defaults to keep stores
        // from one launch to the next.
        List<String> args = new ArrayList<>(Arrays.asList("--rms", "memory", "--appclassloader", "system"));
        args.addAll(Arrays.asList(options));
        // Emulator options come first, then the MIDlet class, then the JAD.
        args.addAll(Arrays.asList(HitTheBeavers.class.getName(), "--propertiesjad", jad));
        Headless.main(args.toArray(new String[0]));
        // Lets the events queued during start-up finish before the test looks at the screen.
        flush();
        return HitTheBeavers.midlet;
    }

    public static DisplayAccess display() {
        // The emulator's display access for the current MIDlet, through which keys, pointers and
        // commands are delivered.
        return MIDletBridge.getMIDletAccess(HitTheBeavers.midlet).getDisplayAccess();
    }

    public static Displayable current() {
        // Flushed first so that a screen switch queued by the last event has already taken effect.
        flush();
        return Display.getDisplay(HitTheBeavers.midlet).getCurrent();
    }

    /** Waits until every event queued so far, paints included, has been handled. */
    public static void flush() {
        // Once the MIDlet has ended there is no context and no queue to wait on.
        if (MIDletBridge.getMIDletContext(HitTheBeavers.midlet) == null) {
            return; // ended
        }
        final CountDownLatch done = new CountDownLatch(1);
        // callSerially runs this after the events already queued, so the countdown marks that they
        // are done.
        Display.getDisplay(HitTheBeavers.midlet).callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        try {
            // The result of await is not checked, so after 5 seconds the caller goes on either
            // way.
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void press(int key) {
        display().keyPressed(key);
        flush();
    }

    public static void release(int key) {
        display().keyReleased(key);
        flush();
    }

    /**
     * Press and then release, each flushed; RaceTest uses press alone to hold a key down.
     */
    public static void key(int key) {
        press(key);
        release(key);
    }

    public static void touch(int x, int y) {
        display().pointerPressed(x, y);
        flush();
    }

    public static void lift(int x, int y) {
        display().pointerReleased(x, y);
        flush();
    }

    public static void tap(int x, int y) {
        touch(x, y);
        lift(x, y);
    }

    /**
     * Polls every 20 ms for up to 15 seconds and flushes once the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        flush();
    }

    /** Waits until the splash has painted often enough to take a key. */
    public static void waitForSplashPrompt() {
        // The splash's frameCounter has to pass 5; LaunchTest shows that a key sent earlier is
        // ignored. current() flushes on every poll.
        waitFor("the splash prompt", () -> current() instanceof SplashCanvas
                && ((Integer) get(current(), "frameCounter")) > 5);
    }

    public static Object get(Object owner, String name) {
        try {
            // A Class owner means a static field, read with a null target; any other owner is read
            // as an instance.
            return field(owner, name).get(owner instanceof Class ? null : owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner instanceof Class ? null : owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) {
        // getDeclaredField searches only the class itself, so a field inherited from a superclass
        // fails here as an AssertionError.
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }
}
