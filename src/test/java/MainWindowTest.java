/*
 * Tests the main window that main opens: its menu bar, start buttons and background, the about
 * box, each question button's alert, and how the program ends. Exits are caught by a security
 * manager that turns System.exit into an exception, so the JVM running the tests keeps going. The
 * button test reads the buttons by field name through reflection.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.event.WindowEvent;
import java.security.Permission;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class MainWindowTest {
    static TrivialApplication r;

    @BeforeAll
    static void start() throws Exception {
        r = Program.start();
    }

    @Test
    void main_opens_the_window_with_its_menus_start_buttons_and_background() {
        assertTrue(r.isVisible());
        String menus = "";
        // The labels are joined with semicolons, so one assertion checks both the names and their
        // order.
        for (int i = 0; i < r.getMenuBar().getMenuCount(); i++) {
            menus += r.getMenuBar().getMenu(i).getLabel() + ";";
        }
        assertEquals("File;Programs;internet stuff;help;", menus);
        assertTrue(r.one_startup.isVisible() && r.two_startup.isVisible());
        assertTrue(r.startup_image_loaded && Program.loads(r.startup_image));
    }

    /**
     * Carries the status given to System.exit. Because it is a SecurityException it escapes from
     * checkExit, and Program.fire rethrows it unwrapped to assertThrows.
     */
    static class Exit extends SecurityException {
        final int status;
        Exit(int status) { this.status = status; }
    }

    @Test
    void quit_and_closing_the_window_end_the_program_with_status_0() throws Exception {
        System.setSecurityManager(new SecurityManager() {
            // Left empty so that every other permission check passes and only exit is stopped.
            public void checkPermission(Permission permission) {}
            public void checkExit(int status) { throw new Exit(status); }
        });
        try {
            assertEquals(0, assertThrows(Exit.class, () -> Program.choose(r.Quit)).status);
            // dispatchEvent runs the close listeners on this thread, so their exit throws here.
            Exit closed = assertThrows(Exit.class, () -> r.dispatchEvent(new WindowEvent(r, WindowEvent.WINDOW_CLOSING)));
            assertEquals(0, closed.status);
        } finally {
            // Removed in finally, so a failed assertion cannot leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    void about_shows_the_about_box_and_its_ok_closes_it() throws Exception {
        Program.choose(r.about);
        assertTrue(r.aboutframe.isVisible() && r.aboutframe.ok.isVisible());
        assertTrue(Program.loads(painter.popup));
        Program.press(r.aboutframe.ok);
        assertFalse(r.aboutframe.isVisible());
    }

    @ParameterizedTest
    @ValueSource(strings = {"random_invert_question", "offset_and_invert_help", "nutzoid_help", "pink_chrome_help", "pastelize_help",
        "fat_dead_help", "drunkenness_help", "invert_around_point_help", "rainbow_help", "combine_help", "lines_help", "add_and_average_help", "texture_help"})
    void each_question_button_shows_its_text_in_the_alert_and_ok_hides_it(String button) throws Exception {
        // Each name must be a declared Button field of TrivialApplication; a wrong name fails with
        // NoSuchFieldException.
        Program.press((Button) TrivialApplication.class.getDeclaredField(button).get(r));
        assertTrue(r.alert.isVisible());
        assertFalse(r.alert.alert_message.isBlank());
        Program.press(r.alert.ok);
        assertFalse(r.alert.isVisible());
    }
}
