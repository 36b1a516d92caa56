/*
 * Tests the one-image program. Before each test it clears the shared settings, switches to that
 * program and loads a fresh 40 by 30 picture, keeping its own copy of the pixels read from disk.
 * effects pairs each effect button's field name with a check on the picture before and after.
 * Because effects work on the current picture, a test that presses several buttons sees them build
 * on one another.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BiPredicate;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class OneImageTest {
    static TrivialApplication r;
    @TempDir File folder;
    BufferedImage original;

    @BeforeAll
    static void start() throws Exception {
        r = Program.start();
    }

    @BeforeEach
    void load() throws Exception {
        // The window is shared, so settings typed by an earlier test are cleared, along with both
        // checkboxes.
        for (TextField setting : new TextField[] {r.right, r.down, r.drunkenness_settings, r.r_settings}) {
            setting.setText("");
        }
        r.extra_canvas_check.setState(false);
        r.invert_check.setState(false);
        Program.press(r.one_startup);
        r.enter_1img.setText(Program.picture(folder, "picture.png", 40, 30));
        Program.press(r.load_1img);
        // Read back from the file and not from the program, so it is an independent reference.
        original = ImageIO.read(new File(r.enter_1img.getText()));
    }

    @AfterEach
    void hide() {
        Program.hide_messages();
    }

    @Test
    void load_shows_the_picture_and_the_effect_buttons() {
        assertArrayEquals(Program.pixels(original), Program.pixels(r.single_canvas));
        assertTrue(r.finished_canvas_1 && r.one_image_prog);
        assertArrayEquals(Program.pixels(original), Program.pixels(r.display_canvas_one));
        assertTrue(r.flip_button.isVisible() && r.rainbow_button.isVisible() && r.save_1img.isVisible());
    }

    @Test
    void a_missing_file_is_alerted() throws Exception {
        r.enter_1img.setText(new File(folder, "nothing.png").getPath());
        Program.press(r.load_1img);
        assertTrue(r.alert.isVisible());
        assertTrue(r.alert.alert_message.contains("does not exist"));
        Program.press(r.alert.ok);
        assertFalse(r.alert.isVisible());
    }

    /**
     * Channel helpers for packed RGB. Pixel (0,0) of Program.picture has red 20, green 90 and blue
     * 160.
     */
    static int red(int rgb) { return rgb >> 16 & 255; }
    static int green(int rgb) { return rgb >> 8 & 255; }
    static int blue(int rgb) { return rgb & 255; }

    static Stream<Arguments> effects() {
        // A weak check, true when any pixel differs, used for effects with no simple expected
        // value.
        BiPredicate<BufferedImage, BufferedImage> changed = (before, after) -> !java.util.Arrays.equals(Program.pixels(before), Program.pixels(after));
        // Worked examples for the named checks. Flip maps y to 29 - y (height 30) and the
        // horizontal flip maps x to 39 - x (width 40). Gray needs equal red and blue at (5,5),
        // where the original has 45 and 170. Invert compares the low 24 bits, leaving alpha out.
        // Adjust at (2,2) turns red 30 into 40 with setting 10. Fat dead shrinks the picture to 39
        // by 29, and drunkenness gives 20 by 10 while its setting is empty.
        return Stream.of(
            Arguments.of("flip_button", (BiPredicate<BufferedImage, BufferedImage>) (before, after) -> after.getRGB(3, 0) == before.getRGB(3, 29)),
            Arguments.of("flip_horizontal_button", (BiPredicate<BufferedImage, BufferedImage>) (before, after) -> after.getRGB(0, 3) == before.getRGB(39, 3)),
            Arguments.of("to_gray_button", (BiPredicate<BufferedImage, BufferedImage>) (before, after) -> red(after.getRGB(5, 5)) == blue(after.getRGB(5, 5)) && changed.test(before, after)),
            Arguments.of("invert_button", (BiPredicate<BufferedImage, BufferedImage>) (before, after) -> (after.getRGB(5, 7) & 0xffffff) == (~before.getRGB(5, 7) & 0xffffff)),
            Arguments.of("adjust_colors_button", (BiPredicate<BufferedImage, BufferedImage>) (before, after) -> red(after.getRGB(2, 2)) == red(before.getRGB(2, 2)) + 10 && green(after.getRGB(2, 2)) == green(before.getRGB(2, 2))),
            Arguments.of("space_chalk", changed), Arguments.of("oneeighty_overlay", changed), Arguments.of("swap_rgb_button", changed),
            Arguments.of("radiation_button", changed), Arguments.of("other_shoes_button", changed), Arguments.of("make_clayey_button", changed),
            Arguments.of("invert_random_color_button", changed), Arguments.of("invert_one_random_button", changed),
            Arguments.of("offset_and_invert_button", changed), Arguments.of("nutzoid_colors_button", changed),
            Arguments.of("add_average_one_button", changed), Arguments.of("pastelize_button", changed),
            Arguments.of("fat_dead_button", (BiPredicate<BufferedImage, BufferedImage>) (before, after) -> after.getWidth() == 39 && after.getHeight() == 29),
            Arguments.of("drunkenness_button", (BiPredicate<BufferedImage, BufferedImage>) (before, after) -> after.getWidth() == 20 && after.getHeight() == 10),
            Arguments.of("invert_with_settings_button", changed), Arguments.of("rainbow_button", changed));
    }

    @ParameterizedTest
    @MethodSource("effects")
    void each_effect_works_on_the_loaded_picture_and_shows_the_result(String button, BiPredicate<BufferedImage, BufferedImage> result) throws Exception {
        // Set for every effect, though only the adjust-colors check depends on it.
        r.r_settings.setText("10");
        Program.press((Button) TrivialApplication.class.getDeclaredField(button).get(r));
        assertTrue(result.test(original, r.single_canvas), button);
        // The displayed canvas must match the result exactly after every effect.
        assertArrayEquals(Program.pixels(r.single_canvas), Program.pixels(r.display_canvas_one));
        assertTrue(r.finished_canvas_1 && r.save_1img.isVisible());
    }

    @Test
    void a_setting_that_is_empty_or_not_a_number_falls_back_to_its_default() throws Exception {
        // Not a number, yet the width is the same 20 as with the empty setting.
        r.drunkenness_settings.setText("twenty");
        Program.press(r.drunkenness_button);
        assertEquals(20, r.single_canvas.getWidth());
        r.right.setText("x");
        r.down.setText("");
        r.extra_canvas_check.setState(true);
        // This works on the 20 by 10 drunkenness result. With the default offsets the canvas grows
        // by 2 each way, to 22 by 12.
        Program.press(r.offset_and_invert_button);
        assertEquals(22, r.single_canvas.getWidth());
        assertEquals(12, r.single_canvas.getHeight());
    }

    @Test
    void offset_and_invert_places_the_overlay_by_its_settings_and_checkboxes() throws Exception {
        r.right.setText("-3");
        r.down.setText("4");
        r.extra_canvas_check.setState(true);
        r.invert_check.setState(true);
        Program.press(r.offset_and_invert_button);
        // The canvas grows by the size of each offset: 40 + 3 = 43 and 30 + 4 = 34.
        assertEquals(43, r.single_canvas.getWidth());
        assertEquals(34, r.single_canvas.getHeight());
        // Pixel (0,0) is the original's corner inverted, so one copy sits at the origin.
        assertEquals(~original.getRGB(0, 0) & 0xffffff, r.single_canvas.getRGB(0, 0) & 0xffffff);
        // The original's (39,29) lands unchanged at (42,33), so the other copy is moved 3 right
        // and 4 down.
        assertEquals(original.getRGB(39, 29), r.single_canvas.getRGB(42, 33));
    }

    @Test
    void revert_goes_back_to_the_point_and_the_next_effect_works_on_it() throws Exception {
        Program.press(r.set_revert_point);
        Program.press(r.invert_button);
        Program.press(r.revert);
        assertArrayEquals(Program.pixels(original), Program.pixels(r.single_canvas));
        Program.press(r.flip_button);
        // The flip works on the reverted picture, not on the inverted one.
        assertEquals(original.getRGB(3, 29), r.single_canvas.getRGB(3, 0));
    }

    @Test
    void save_writes_the_picture_in_the_format_of_the_extension() throws Exception {
        File png = new File(folder, "saved.png");
        r.entersave_1img.setText(png.getPath());
        Program.press(r.save_1img);
        assertArrayEquals(Program.pixels(original), Program.pixels(ImageIO.read(png)));
        Program.press(r.to_gray_button);
        File jpg = new File(folder, "gray.jpg");
        r.entersave_1img.setText(jpg.getPath());
        Program.press(r.save_1img);
        // JPEG is lossy, so only the size is checked and not the pixels.
        assertEquals(40, ImageIO.read(jpg).getWidth());
        assertFalse(r.alert.isVisible());
    }

    @Test
    void save_over_an_existing_file_or_in_a_format_without_writer_is_alerted() throws Exception {
        // The path of the picture just loaded, which surely exists.
        r.entersave_1img.setText(r.enter_1img.getText());
        Program.press(r.save_1img);
        assertEquals("that file already existst", r.alert.alert_message);
        // javax.imageio has no writer for xyz, so Jimi.putImage throws and the program alerts.
        r.entersave_1img.setText(new File(folder, "saved.xyz").getPath());
        Program.press(r.save_1img);
        assertEquals("the save didn't work for some reason", r.alert.alert_message);
        assertTrue(r.alert.isVisible());
    }

    @Test
    void send_makes_the_picture_image_1_of_the_two_image_program() throws Exception {
        Program.press(r.invert_button);
        int[] inverted = Program.pixels(r.single_canvas);
        Program.press(r.send_from_one_to_two_images);
        assertTrue(r.two_image_prog && !r.one_image_prog);
        // The two-image program's first field shows loaded in place of a path.
        assertEquals("loaded", r.enter.getText());
        assertArrayEquals(inverted, Program.pixels(r.in1));
        assertTrue(r.load2.isVisible() && r.enter2.isVisible());
    }
}
