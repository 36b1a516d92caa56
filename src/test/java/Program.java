/*
 * Drives the program as a user would and gives the tests their tools. Presses and menu choices run
 * the component's own listeners on the AWT event thread, and the caller waits until they finish,
 * so a test can check the result right away. It also builds test pictures, reads pixels, checks
 * that an image loaded, and finds or hides visible windows.
 */
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/** Drives the program as its user does: started through main, its buttons and menu items pressed through their own listeners. */
class Program {
    static TrivialApplication start() throws Exception {
        // Every test class calls this, so main runs once per class; it returns whatever
        // main_window holds afterwards.
        TrivialApplication.main(new String[0]);
        return TrivialApplication.main_window;
    }

    static void press(Button button) throws Exception {
        fire(button, button.getActionListeners());
    }

    static void choose(MenuItem item) throws Exception {
        fire(item, item.getActionListeners());
    }

    static void fire(Object source, ActionListener[] listeners) throws Exception {
        try {
            // invokeAndWait blocks until all listeners have run on the event thread.
            EventQueue.invokeAndWait(() -> {
                for (ActionListener listener : listeners) {
                    listener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
                }
            });
        } catch (InvocationTargetException e) {
            // Unwraps the listener's exception so that assertThrows sees, for example, the Exit
            // itself.
            throw (Exception) e.getCause();
        }
    }

    /** A picture whose every pixel, and each of whose channels, differs from the others. */
    static String picture(File folder, String name, int width, int height) throws Exception {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Red 5x + 20, green 3y + 90, blue x + y + 160. For 40 by 30 these peak at 215,
                // 177 and 228, so no channel exceeds 255.
                picture.setRGB(x, y, (x * 5 + 20) << 16 | (y * 3 + 90) << 8 | (x + y + 160));
            }
        }
        File file = new File(folder, name);
        ImageIO.write(picture, "png", file);
        return file.getPath();
    }

    static int[] pixels(Image image) {
        BufferedImage picture = TrivialApplication.makeBI(image);
        // ARGB ints row by row, with a scan width equal to the picture's width.
        return picture.getRGB(0, 0, picture.getWidth(), picture.getHeight(), null, 0, picture.getWidth());
    }

    static boolean loads(Image image) {
        // ImageIcon waits for the image through a MediaTracker; COMPLETE means it loaded without
        // error.
        return new ImageIcon(image).getImageLoadStatus() == MediaTracker.COMPLETE;
    }

    /** The newest visible window of that kind, or null. */
    static <T extends Frame> T shown(Class<T> kind) {
        T found = null;
        for (Frame frame : Frame.getFrames()) {
            if (kind.isInstance(frame) && frame.isVisible()) {
                // Later frames overwrite earlier ones, so the last match in getFrames order is
                // returned.
                found = kind.cast(frame);
            }
        }
        return found;
    }

    static void hide_messages() {
        for (Frame frame : Frame.getFrames()) {
            // Only the two message window types are hidden, so the main window and the alert are
            // left as they are.
            if (frame instanceof messages || frame instanceof up_message) {
                frame.setVisible(false);
            }
        }
    }
}
