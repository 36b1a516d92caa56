/*
 * Tests the update check and the site items of the internet menu. The update tests run a real FTP
 * server process on port 21, serving a folder the test chooses, then choose the update item and
 * look at which window appears. serve must run before ask_after_check. stop ends the server after
 * each test so the next one can bind the port again. All tests share one application window,
 * started once, and clean deletes the files that earlier runs left in the working directory. The
 * static flag is reset before each test as well.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The internet stuff menu, against the update server stand-in (stubs/vsftpd.conf) and the command.com and start stand-ins. */
@Timeout(60)
class InternetTest {
    /**
     * One window for the whole class, since the program is started through main only in start.
     */
    static TrivialApplication r;
    /**
     * Resolved against the working directory, so the tests must run from a folder two levels below
     * the one that holds ftp and vsftpd.conf.
     */
    static final File stubs = new File("../../stubs").getAbsoluteFile();
    /**
     * A fresh empty folder for each test; serve_version and the empty-version test serve it as the
     * FTP root.
     */
    @TempDir Path served;
    /**
     * Stays null in tests that never call serve, such as the unreachable-server one, and stop then
     * has nothing to end.
     */
    Process server;

    @BeforeAll
    static void start() throws Exception {
        r = Program.start();
    }

    @BeforeEach
    void clean() throws Exception {
        // The flag is static and outlives a test, so it is reset here; otherwise the really-old
        // line from one test could reach the next.
        TrivialApplication.really_old_version = false;
        // These files appear in the working directory while a test runs; deleting them first lets
        // wait_for and the started.txt loop see only what the current test produced.
        for (String left : new String[] {"killup.txt", "update.txt", "upmaybe.txt", "started.txt"}) {
            Files.deleteIfExists(Path.of(left));
        }
    }

    @AfterEach
    void stop() throws Exception {
        // Hidden so that Program.shown in the next test cannot return a window left over from this
        // one.
        Program.hide_messages();
        if (server != null) {
            server.destroy();
            // Waiting for the exit frees port 21 before the next test's serve starts another
            // server.
            server.waitFor();
        }
    }

    void serve(File folder) throws Exception {
        // The shared config file plus an option that points the anonymous root at folder;
        // inheritIO sends the server's output to the test's console.
        server = new ProcessBuilder("vsftpd", new File(stubs, "vsftpd.conf").getPath(), "-oanon_root=" + folder).inheritIO().start();
        // Up to 102 tries 50 ms apart, about five seconds in all, before the last connection
        // failure is rethrown.
        for (int tries = 0; ; tries++) {
            // The connection succeeds only once the server listens; it is closed at once and only
            // serves as a readiness check.
            try (Socket up = new Socket("127.0.0.1", 21)) {
                return;
            } catch (java.io.IOException e) {
                if (tries > 100) throw e;
                Thread.sleep(50);
            }
        }
    }

    void serve_version(String version) throws Exception {
        // Gives group and others read and list rights, so the folder the server serves is readable
        // to it.
        Files.setPosixFilePermissions(served, PosixFilePermissions.fromString("rwxr-xr-x"));
        // Line one is the version and lines two and three are the features, which show up as
        // alert_message and l2.
        Files.write(served.resolve("killup.txt"), List.of(version, "feature one", "feature two"));
        serve(served.toFile());
    }

    up_message ask_after_check() throws Exception {
        Program.choose(r.update_item);
        up_message ask = Program.shown(up_message.class);
        assertNotNull(ask);
        // Painting into a 550 by 230 offscreen image runs the window's paint code without a
        // screen; an exception there fails the test.
        ask.paint(new BufferedImage(550, 230, BufferedImage.TYPE_INT_RGB).getGraphics());
        return ask;
    }

    static void wait_for(String file) throws Exception {
        // Up to 200 checks 50 ms apart, about ten seconds, because the file arrives after the
        // press has returned.
        for (int tries = 0; !new File(file).exists(); tries++) {
            assertTrue(tries < 200, file + " never arrived");
            Thread.sleep(50);
        }
    }

    @Test
    void a_newer_version_lists_its_two_features_and_asks() throws Exception {
        serve(new File(stubs, "ftp"));
        up_message ask = ask_after_check();
        // The expected lines come from the served file itself, so the test follows whatever that
        // file holds.
        List<String> killup = Files.readAllLines(new File(stubs, "ftp/killup.txt").toPath());
        assertEquals(killup.get(1), ask.alert_message);
        assertEquals(killup.get(2), ask.l2);
        assertTrue(ask.yes.isVisible() && ask.no.isVisible());
    }

    @Test
    void yes_fetches_the_update_and_says_to_restart() throws Exception {
        serve(new File(stubs, "ftp"));
        Program.press(ask_after_check().yes);
        wait_for("update.txt");
        wait_for("upmaybe.txt");
        // The fetched update.txt must match the served one line for line.
        assertEquals(Files.readAllLines(new File(stubs, "ftp/update.txt").toPath()), Files.readAllLines(Path.of("update.txt")));
        assertEquals("you should restart this program to see all of the updates", Program.shown(messages.class).alert_message);
        assertFalse(TrivialApplication.put_gone_updating_in_window);
    }

    @Test
    void no_closes_the_question() throws Exception {
        serve(new File(stubs, "ftp"));
        up_message ask = ask_after_check();
        Program.press(ask.no);
        assertFalse(ask.isVisible());
        assertFalse(TrivialApplication.put_gone_updating_in_window);
    }

    @Test
    void a_version_two_ahead_adds_the_really_old_line() throws Exception {
        // Version 2 gives no new updates (see the next test), while 4 also brings the really-old
        // line.
        serve_version("4");
        up_message ask = ask_after_check();
        assertEquals("feature one", ask.alert_message);
        assertEquals("also, you have a really old version, so there are even more updates", ask.l3);
    }

    @Test
    void no_newer_version_says_so() throws Exception {
        serve_version("2");
        Program.choose(r.update_item);
        assertEquals("there are no new updates at this time", Program.shown(messages.class).alert_message);
        assertNull(Program.shown(up_message.class));
    }

    @Test
    void a_version_file_that_never_comes_or_is_empty_says_something_went_wrong() throws Exception {
        Files.setPosixFilePermissions(served, PosixFilePermissions.fromString("rwxr-xr-x"));
        // Nothing is written into the folder at first, so the server has no killup.txt to give.
        serve(served.toFile());
        Program.choose(r.update_item);
        assertEquals("something went wrong while updating", Program.shown(messages.class).alert_message);
        // Hidden so that shown finds the second message and not the first.
        Program.hide_messages();
        // Now the file exists but has zero bytes, which must end in the same message.
        Files.write(served.resolve("killup.txt"), new byte[0]);
        Program.choose(r.update_item);
        assertEquals("something went wrong while updating", Program.shown(messages.class).alert_message);
    }

    @Test
    void an_unreachable_server_shows_the_not_connected_window() throws Exception {
        // No serve call here, and stop waited for the previous server to exit, so nothing answers
        // on port 21.
        Program.choose(r.update_item);
        assertTrue(r.updateframe.isVisible());
        assertEquals(Color.black, r.updateframe.getBackground());
        assertTrue(Program.loads(painter.popup));
        Program.press(r.updateframe.ok);
        assertFalse(r.updateframe.isVisible());
    }

    @Test
    void email_and_the_site_items_hand_their_addresses_to_start() throws Exception {
        Program.choose(r.email);
        Program.choose(r.visit_slosh);
        Program.choose(r.internet_help);
        // Polls until start has written all three lines, up to 200 times 50 ms apart.
        for (int tries = 0; Files.notExists(Path.of("started.txt")) || Files.readAllLines(Path.of("started.txt")).size() < 3; tries++) {
            assertTrue(tries < 200, "start never got the three addresses");
            Thread.sleep(50);
        }
        // Compared as sets, so the order in which the three items reach start does not matter.
        assertEquals(Set.of("mailto:images@photokiller.example", "http://www.photokiller.example/pk", "http://www.photokiller.example/pk/pkhelp"),
            Set.copyOf(Files.readAllLines(Path.of("started.txt"))));
    }
}
