/*
 * Tests the two-image program. Before each test it clears the overlay offset, switches to the
 * program through its menu item, and loads a 40 by 30 first picture and a 30 by 30 second one,
 * keeping copies read from disk. Each combining button writes canvas, and shows_the_result checks
 * that out is displayed and that the save and send buttons appear.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TwoImageTest {
    static TrivialApplication r;
    @TempDir File folder;
    BufferedImage first;
    BufferedImage second;

    @BeforeAll
    static void start() throws Exception {
        r = Program.start();
    }

    @BeforeEach
    void load() throws Exception {
        // Cleared because the window is shared and run_combines sets it to -5.
        r.offset_two_overlay_right.setText("");
        Program.choose(r.two_image);
        r.enter.setText(Program.picture(folder, "first.png", 40, 30));
        Program.press(r.load1);
        r.enter2.setText(Program.picture(folder, "second.png", 30, 30));
        Program.press(r.load2);
        first = ImageIO.read(new File(r.enter.getText()));
        second = ImageIO.read(new File(r.enter2.getText()));
    }

    @AfterEach
    void hide() {
        Program.hide_messages();
    }

    void shows_the_result() {
        // The displayed image must equal out pixel for pixel.
        assertArrayEquals(Program.pixels(r.out), Program.pixels(r.displayimg1));
        assertTrue(r.save_button.isVisible() && r.send_to_one_image_button.isVisible());
    }

    @Test
    void a_missing_file_is_alerted() throws Exception {
        r.enter2.setText(new File(folder, "nothing.png").getPath());
        Program.press(r.load2);
        assertEquals("that file does not exist", r.alert.alert_message);
        assertTrue(r.alert.isVisible());
    }

    @Test
    void run_combines_the_pictures_by_the_weight() throws Exception {
        Program.press(r.run);
        // With no offset the second picture sits 5 columns in, so the first picture's x 20 meets
        // the second's x 15. Their reds are 120 and 95, which average to 107.
        int one = first.getRGB(20, 10), two = second.getRGB(15, 10), combined = r.canvas.getRGB(20, 10);
        assertEquals(((one >> 16 & 255) + (two >> 16 & 255)) / 2, combined >> 16 & 255);
        shows_the_result();
        r.offset_two_overlay_right.setText("-5");
        Program.press(r.run);
        // At -5 the canvas is 45 wide; the first picture starts at 0 and the second at 10, since
        // its column 29 lands on 39.
        assertEquals(45, r.canvas.getWidth());
        assertEquals(first.getRGB(2, 10), r.canvas.getRGB(2, 10));
        assertEquals(second.getRGB(29, 10), r.canvas.getRGB(39, 10));
    }

    @Test
    void lines_alternate_the_two_pictures() throws Exception {
        r.lines_settings.setText("4");
        Program.press(r.do_some_lines);
        // With setting 4, column 15 comes from the second picture (shifted 5 as in run) and column
        // 17 from the first.
        assertEquals(second.getRGB(15 - 5, 10), r.canvas.getRGB(15, 10));
        assertEquals(first.getRGB(17, 10), r.canvas.getRGB(17, 10));
        shows_the_result();
    }

    @Test
    void add_two_average_adds_the_pictures_by_their_weights() throws Exception {
        Program.press(r.add_two_average_button);
        // The canvas starts at the first picture's x 5, and the sum is taken over whole packed
        // ints, not channel by channel.
        assertEquals((first.getRGB(5, 3) + second.getRGB(0, 3)) / 2, r.canvas.getRGB(0, 3));
        shows_the_result();
    }

    @Test
    void texture_mixes_the_pictures_by_a_third_and_alerts_when_it_is_missing() throws Exception {
        r.texture_setting.setText(new File(folder, "nothing.png").getPath());
        Program.press(r.texture_button);
        // A texture path that does not exist alerts instead of combining.
        assertTrue(r.alert.isVisible() && r.alert.alert_message.contains("enter a filename"));
        r.texture_setting.setText(r.enter.getText());
        Program.press(r.texture_button);
        // The first picture used as texture gives a 30-wide result.
        assertEquals(30, r.canvas.getWidth());
        shows_the_result();
        File black = new File(folder, "black.png");
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", black);
        r.texture_setting.setText(black.getPath());
        Program.press(r.texture_button);
        for (int shift : new int[] {16, 8, 0}) {
            // An all-black texture leaves the second picture's channels as they are, within 1 for
            // rounding.
            assertEquals(second.getRGB(15, 10) >> shift & 255, r.canvas.getRGB(15, 10) >> shift & 255, 1);
        }
    }

    @Test
    void save_writes_the_result_and_alerts_an_existing_file() throws Exception {
        Program.press(r.run);
        File saved = new File(folder, "saved.png");
        r.entersave.setText(saved.getPath());
        Program.press(r.save_button);
        assertArrayEquals(Program.pixels(r.out), Program.pixels(ImageIO.read(saved)));
        // The same path again now exists, so the save is refused with an alert.
        Program.press(r.save_button);
        assertEquals("that file already existst", r.alert.alert_message);
    }

    @Test
    void send_makes_the_result_the_one_image_programs_picture() throws Exception {
        Program.press(r.run);
        int[] result = Program.pixels(r.out);
        Program.press(r.send_to_one_image_button);
        assertTrue(r.one_image_prog && r.finished_canvas_1);
        assertArrayEquals(result, Program.pixels(r.single_canvas));
        Program.press(r.invert_button);
        // result[0] is pixel (0,0), so the one-image program's invert acts on the picture that was
        // sent.
        assertEquals(~result[0] & 0xffffff, r.single_canvas.getRGB(0, 0) & 0xffffff);
    }
}
