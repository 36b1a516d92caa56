/*
 * Builds a full-screen AWT window that loads pictures through the Jimi library, applies pixel
 * effects to them and writes the results back out through Jimi. Two modes share the frame.
 * One-image mode repeatedly rewrites single_canvas with a per-pixel filter, and two-image mode
 * composites in1 and in2 into canvas. Buttons and menu items go through the inner ButtonListener
 * and MenuListener, which call a filter, store its output in the shared image fields, rescale it
 * for the preview with resize_one_image or resize_canvas_view, and repaint. Settings come from
 * text fields parsed as integers; when parsing fails, each falls back to a fixed default.
 * Switching modes clears or carries images through hide_all_fields, so the carry flags must be set
 * before it runs.
 */
import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * The single frame keeps every widget, image and mode flag as package-private fields. The inner
 * MenuListener and ButtonListener classes therefore read and rewrite that state directly instead
 * of receiving it as arguments. main keeps the one instance in main_window so the listeners can
 * repaint through it.
 */
public class TrivialApplication extends Frame {
    Button do_some_lines;
    Button offset_and_invert_help;Button invert_with_settings_button;Button invert_random_color_button;Button combine_help;TextField invert_with_settings_field;
    Button texture_help;Button rainbow_help = new Button("?");Button invert_around_point_help;TextField drunkenness_settings;Button drunkenness_help;
    /**
     * bars is drawn at the window's top-left corner by paint whenever one-image mode is active, on
     * top of everything else. The constructor loads it from saveblock1img.gif in the working
     * directory.
     */
    static boolean really_old_version = false;Button invert_one_random_button;TextField combine_setting;Button random_invert_question;Image bars;
    TextField rainbow_red_depth;TextField rainbow_red_speed;TextField rainbow_green_depth;TextField rainbow_green_speed;TextField rainbow_blue_depth;TextField  rainbow_blue_speed;
    int which_pic;Button pink_chrome_help;TextField fat_dead_setting;Button to_gray_button;Button make_clayey_button;Button  other_shoes_button;boolean load_one_labels = false;
    /**
     * avoiding_canvas keeps the last two-image result after canvas itself has been cleared.
     * hide_all_fields copies it into single_canvas when carry_from_two_to_one is set.
     */
    static int version = 2;Button pastelize_help;Color backcolor = new Color(23,7,84);Button pastelize_button;BufferedImage avoiding_canvas;TextField lines_settings;
    boolean startup_image_loaded = false;Image startup_image;Checkbox invert_check;Checkbox crazy_colors_check;Checkbox extra_canvas_check;
    Button add_two_average_button;Button nutzoid_help;Button lines_help;Button flip_button;Button flip_horizontal_button;Button invert_button;Button invert_every_other_button;Button oneeighty_overlay;
    public static TrivialApplication main_window;
    public static final Color inverted_color = new Color(128,128,127);public static final int inverted_color_rgb = inverted_color.getRGB();
    /**
     * revert_to_image is a private copy taken by the set-revert button and copied again on revert,
     * so later in-place filters on single_canvas never reach it. image_loaded_ok is written by
     * get_image and read by the texture handler straight afterwards.
     */
    Button offset_and_invert_button;BufferedImage revert_to_image;Button set_revert_point;Button revert;boolean image_loaded_ok = false;
    /**
     * The two carry flags tell hide_all_fields whether the current result moves into the other
     * mode. The mode-entry methods one_image_fields and two_image_fields clear them once
     * hide_all_fields has run.
     */
    Button nutzoid_colors_button;TextField nutzoid_colors_settings;TextField random_invert_settings;TextField pastelize_r_settings;boolean carry_from_two_to_one = false;
    /**
     * finished_canvas_1 gates the drawing of display_canvas_one in paint. Effect handlers set it
     * false before running a filter and true again once single_canvas and its scaled preview have
     * been updated.
     */
    TextField offset_two_overlay_right;TextField offset_two_overlay_down;boolean finished_canvas_1 = false;boolean one_image_save_instru_go = false;
    /**
     * in1 and in2 are the two source pictures for two-image mode, filled by get_image1 and
     * get_image2, or in1 by a carry from one-image mode. one_image_prog and two_image_prog decide
     * which instructions and previews paint draws.
     */
    Image checkin;Image display_canvas_one;boolean one_image_prog = false;boolean two_image_prog = false;Image in1;boolean instruloaded_1 = false;Image in2;
    /**
     * out is the image the two-image save writes. s_height and s_width are the screen size minus
     * 20 pixels; they set the window size and bound both scaled previews.
     */
    boolean carry_from_one_to_two = false;int s_height; int s_width;Image out;Button update;Button run;boolean instru_1_img_loaded = false;
    TextField enter;TextField enter2;TextField entersave;Button save_button;Button load1;Button load2;
    /**
     * Both painter windows are driven from MenuListener: one shows the update-check result, the
     * other the about picture.
     */
    painter updateframe = new painter();painter aboutframe = new painter();
    /**
     * b1 and b2 are BufferedImage copies of in1 and in2 made inside the two-image composites.
     * set_min_h_and_w and set_max_h_and_w read them to fill the min and max dimension fields.
     * alert shows text through set_message, which is called with one to three strings.
     */
    BufferedImage b1;BufferedImage b2;BufferedImage canvas;int min_height;int min_width;int max_height;int max_width;messages alert;
    /**
     * set_min_h_and_w writes all four of these size fields. set_max_h_and_w writes only b1w and
     * keeps the other three in locals.
     */
    Button one_startup;Button two_startup;int b1w; int b1h; int b2w; int b2h;boolean finished_canvas = false;Image displayimg1;
    /**
     * These are scratch values shared by resize_one_image and resize_canvas_view. Each call
     * overwrites them, so they mean something only during that call.
     */
    int imgcols;int imgrows1;int canvas_height;int canvas_width;int to_resize;int to_resize_height;int to_resize_width;Image background;
    Button swap_rgb_button;boolean back_loaded = false;Image instru1gif;Image instru2gif;Image instru3gif;boolean instruloaded = false;boolean instru2_test = false;
    /**
     * When put_gone_updating_in_window is true, paint draws checkin near the middle of the screen;
     * MenuListener sets it at the start of an update check. Pressing the alert's ok button hides
     * go.
     */
    Frame go;Color same_as_gone;Color same_as_connected;boolean instru3_test = false;static boolean put_gone_updating_in_window = false;
    MenuBar menuBar;Menu file_menu;Menu program_menu;Menu internet;Menu help;
    MenuItem Quit;MenuItem two_image;MenuItem one_image;MenuItem update_item;MenuItem visit_slosh;MenuItem about;MenuItem email;MenuItem internet_help;
    /**
     * single_image and single_canvas hold the one-image picture. Effect handlers store the filter
     * result in single_canvas and point single_image at that same object. Loading a file instead
     * makes single_canvas a separate makeBI copy of single_image.
     */
    Image instru1_one_img_gif;Button load_1img;TextField enter_1img;Image single_image;BufferedImage single_canvas;TextField entersave_1img;Button save_1img;
    Button add_average_one_button;Button run_1img;Button send_from_one_to_two_images;TextField right; TextField down;
    TextField add_and_average_one;TextField add_and_average_two;Button send_to_one_image_button;Button add_and_average_help;Button adjust_colors_button;Button fat_dead_help;
    TextField r_settings; TextField b_settings; TextField g_settings;TextField lighter_setting;TextField pink_chrome_settings;TextField pastelize_g_settings;TextField pastelize_b_settings;
    Button texture_button;TextField texture_setting;Button space_chalk;Button rainbow_button;Button fat_dead_button;Button  drunkenness_button;Button radiation_button;
    
    /**
     * Inverts one colour channel, picked at random, across the whole image by delegating to
     * invert_green, invert_blue or invert_red. The image is changed in place, and the same object
     * is returned.
     */
    public BufferedImage invert_random_color(BufferedImage input) {
        double random; BufferedImage input2 = null;
        random = Math.random();
        // The two thresholds split Math.random's range [0,1) into equal thirds. A draw of 0.5, for
        // example, falls in the middle third and inverts blue.
        if (random < .3333333333333333) {
            input2 =  invert_green(input);
        } else if (random < .6666666666666666) {
            input2 = invert_blue(input);
        } else {
            input2 = invert_red(input);
        }
        return input2;
    }

    /**
     * Replaces green with 255 minus green in every pixel, writing back into the image it was
     * given. The caller's picture therefore changes, and the return value is that same object. Red
     * and blue pass through, so (10,200,30) becomes (10,55,30).
     */
    public BufferedImage invert_green(BufferedImage input) {
        int red;int blue;int green;int green2; int rgb; Color color;
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                rgb = input.getRGB(x,y);
                red = get_red(rgb);green = get_green(rgb);blue = get_blue(rgb); 
                green2 = 255 - green;
                // Color(r,g,b) is opaque, so any alpha in the source pixel is dropped on write.
                color = new Color(red,green2,blue);
                input.setRGB(x,y,color.getRGB());
            }
        }
        return input;
    }
    
    /**
     * Same in-place walk as invert_green but on red: (10,200,30) becomes (245,200,30).
     */
    public BufferedImage invert_red(BufferedImage input) {
        int red;int blue;int green;int red2; int rgb; Color color;
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                rgb = input.getRGB(x,y);
                red = get_red(rgb);green = get_green(rgb);blue = get_blue(rgb); 
                red2 = 255 - red;
                color = new Color(red2,green,blue);
                input.setRGB(x,y,color.getRGB());
            }
        }
        return input;
    }
    
    /**
     * Same in-place walk on blue: (10,200,30) becomes (10,200,225).
     */
    public BufferedImage invert_blue(BufferedImage input) {
        int red;int blue;int green;int blue2; int rgb; Color color;
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                rgb = input.getRGB(x,y);
                red = get_red(rgb);green = get_green(rgb);blue = get_blue(rgb); 
                blue2 = 255 - blue;
                color = new Color(red,green,blue2);
                input.setRGB(x,y,color.getRGB());
            }
        }
        return input;
    }
    
    /**
     * Pushes each pixel across mid-gray, in place. When a pixel's channel average is above 128,
     * all three channels lose twice that distance above 128; otherwise they gain twice the
     * distance below 128. Moving all three channels by the same amount keeps their differences, so
     * hue survives while brightness flips. Example (200,180,160): the average is 180 and the shift
     * 104; the darkest channel, 160, allows that, so the result is (96,76,56).
     */
    public BufferedImage switch_light_and_dark(BufferedImage input) {
        int red; int green; int blue; int rgb; Color color; int new_red; int new_green; int new_blue; int average; int dist_to_white;
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                rgb = input.getRGB(x,y);
                red = get_red(rgb);
                blue = get_blue(rgb);
                green = get_green(rgb);
                // Integer division truncates, so (100,100,101) averages to 100 and takes the
                // darkening branch only above 128.
                average = (red + blue + green) / 3;
                if (average > 128) {// too bright, set to dark
                    dist_to_white = 2 * (average - 128);
                    int big = 0;
                    if (red <= blue && red <= green) {
                        big = red;// red is darkest
                    } else if (blue <= red && blue <= green) {
                        big = blue;
                    } else {
                        big = green;
                    }
                    // Capping the shift at the darkest channel keeps every channel at or above 0.
                    // The colour is then not bent by the clamping further down.
                    if (big < dist_to_white) {
                        dist_to_white = big;
                    }
                    new_red = red - dist_to_white;
                    new_green = green - dist_to_white;
                    new_blue = blue - dist_to_white;
                } else {
                    dist_to_white = 2 * (128 - average); 
                    int big = 0;
                    if (red >= blue && red >= green) {
                        big = red;// red is brightest
                    } else if (blue >= red && blue >= green) {
                        big = blue;
                    } else {
                        big = green;
                    }
                    // Caps the brightening so the brightest channel lands on 255 at most. Example
                    // (100,20,240): the average is 120 and the shift 16, but 240+16 exceeds 255,
                    // so the shift becomes 15 and the result is (115,35,255).
                    if ((big + dist_to_white) >255)
                        dist_to_white = 255 - big;
                    new_red = red + dist_to_white;
                    new_green = green + dist_to_white;
                    new_blue = blue + dist_to_white;
                }
                // Color rejects components outside 0 to 255 with IllegalArgumentException, so each
                // channel is clamped before construction.
                if (new_red > 255) {
                    new_red = 255;
                }
                if (new_green > 255) {
                    new_green = 255;
                }
                if (new_blue > 255) {
                    new_blue = 255;
                }
                if (new_red < 0) {
                    new_red = 0;
                }
                if (new_blue < 0) {
                    new_blue = 0;
                }
                if (new_green < 0) {
                    new_green = 0;
                }
                color = new Color(new_red,new_green,new_blue);
                input.setRGB(x,y,color.getRGB());
            }
        }
        return input;
    }
    
    /**
     * Darkens the image in place. Pixels brighter than mid-gray follow the same capped shift as
     * switch_light_and_dark. Pixels at or below 128 instead have twice their distance below 128
     * subtracted from every channel, so dark areas sink towards black. Example (100,110,120): the
     * average is 110 and the shift 36, giving (64,74,84).
     */
    public BufferedImage make_clayey(BufferedImage input) {
        int red; int green; int blue; int rgb; Color color; int new_red; int new_green; int new_blue; int average; int dist_to_white;
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                rgb = input.getRGB(x,y);
                red = get_red(rgb);
                blue = get_blue(rgb);
                green = get_green(rgb);
                average = (red + blue + green) / 3;
                if (average > 128) {// too bright, set to dark
                    dist_to_white = 2 * (average - 128);
                    int big = 0;
                    if (red <= blue && red <= green) {
                        big = red;// red is darkest
                    } else if (blue <= red && blue <= green) {
                        big = blue;
                    } else {
                        big = green;
                    }
                    if (big < dist_to_white) {
                        dist_to_white = big;
                    }
                    new_red = red - dist_to_white;
                    new_green = green - dist_to_white;
                    new_blue = blue - dist_to_white;
                } else {
                    dist_to_white = 2 * (128 - average); 
                    int big = 0;
                    if (red >= blue && red >= green) {
                        big = red;// red is brightest
                    } else if (blue >= red && blue >= green) {
                        big = blue;
                    } else {
                        big = green;
                    }
                    if ((big + dist_to_white) >255)
                        dist_to_white = 2255 - big;
                    new_red = red - dist_to_white;
                    new_green = green - dist_to_white;
                    new_blue = blue - dist_to_white;
                }
                if (new_red > 255) {
                    new_red = 255;
                }
                if (new_green > 255) {
                    new_green = 255;
                }
                if (new_blue > 255) {
                    new_blue = 255;
                }
                // In the dark branch the subtraction often goes below zero; (60,40,20), for
                // example, gets a shift of 176. These clamps pin such channels at 0, which gives
                // black.
                if (new_red < 0) {
                    new_red = 0;
                }
                if (new_blue < 0) {
                    new_blue = 0;
                }
                if (new_green < 0) {
                    new_green = 0;
                }
                color = new Color(new_red,new_green,new_blue);
                input.setRGB(x,y,color.getRGB());
            }
        }
        return input;
    }
    
    /**
     * Scrambles channels pixel by pixel, in place. Each pixel takes a fresh Math.random draw and
     * gets one of five non-identity channel orders, each with a 0.2 chance, so neighbouring pixels
     * usually differ. Example: a draw of 0.3 turns (r,g,b) into Color(blue,red,green).
     */
    public BufferedImage swap_rgb_random(BufferedImage input) {
       double random; int red; int blue; int green; Color color;
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                int rgb = input.getRGB(x,y); random = Math.random();
                red = get_red(rgb);
                blue = get_blue(rgb);
                green = get_green(rgb);
                if (random < .2) {
                    color = new Color(red,blue,green);
                } else if (random < .4) {
                    color = new Color(blue,red,green);
                } else if (random < .6) {
                    color = new Color(blue,green,red);
                } else if (random < .8) {
                    color = new Color(green,blue,red);
                } else {
                    color = new Color(green,red,blue);
                }
                input.setRGB(x,y,color.getRGB());
            }
        }
        return input;
    }
    
    /**
     * Adds user offsets to each channel and folds results back into range instead of clamping
     * them. When a field does not parse as an integer, its offset defaults to 150, 100 or 50.
     * Above 255 a value is mirrored down, so red 200+150=350 becomes 255-95=160. Below 0 a value
     * is mirrored up by its absolute value, so -40 becomes 40. The image is changed in place.
     */
    public BufferedImage pastelize(BufferedImage input) {
        int red; int blue; int green;int pastelize_r;int pastelize_b;int pastelize_g;int new_blue;int new_green;int new_red;
        // Only NumberFormatException is caught, which covers an empty field as well as text that
        // is not a number.
        try { pastelize_r = Integer.parseInt(pastelize_r_settings.getText());
        } catch (NumberFormatException e) { pastelize_r = 150; }
        try { pastelize_g = Integer.parseInt(pastelize_g_settings.getText());
        } catch (NumberFormatException e) { pastelize_g = 100; }
        try { pastelize_b = Integer.parseInt(pastelize_b_settings.getText());
        } catch (NumberFormatException e) { pastelize_b = 50; }
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                int rgb = input.getRGB(x,y);  red = get_red(rgb); 
                // The green offset is applied while reading the channel, so green already holds
                // the shifted value here; green 180 with the default 100 becomes 280 and is folded
                // to 230.
                blue = get_blue(rgb); green = get_green(rgb) + pastelize_g;
                new_red = red + pastelize_r;new_blue = blue + pastelize_b;new_green = green;
                // Red's upper fold is done once, before the loop. Inside the loop red is only
                // folded up from negative values. The loop repeats until all three channels lie
                // between 0 and 255.
                while (new_red > 255)  { new_red = 255 - (new_red - 255); }
                // bounce out-of-range values back until every channel fits
                while (new_red > 255 || new_red < 0 || new_blue > 255 || new_blue < 0 || new_green > 255 || new_green < 0) {
                    while (new_blue > 255) { new_blue = 255 - (new_blue - 255); }
                    while (new_green > 255) { new_green = 255 - (new_green - 255); }
                    while (new_red < 0) { new_red = Math.abs(new_red); }
                    while (new_blue < 0) { new_blue = Math.abs(new_blue); }
                    while (new_green < 0) { new_green = Math.abs(new_green); }
                }
                Color color = new Color(new_red,new_green,new_blue); input.setRGB(x,y,color.getRGB());
            }
        }
        return input;
    }
    
    /**
     * Adds a fixed 50 to every channel and wraps by subtracting 255, so bright values jump to dark
     * ones: 230 becomes 280 and then 25. With non-negative input and a positive offset, the loops
     * for negative values never run. The image is changed in place.
     */
    public BufferedImage all_shift(BufferedImage input) {
        int red; int blue; int green;int pastelize_r = 50;int pastelize_b = 50;int pastelize_g = 50;int new_blue;int new_green;int new_red;
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                int rgb = input.getRGB(x,y);  red = get_red(rgb); 
                blue = get_blue(rgb); green = get_green(rgb) + pastelize_g;
                new_red = red + pastelize_r;new_blue = blue + pastelize_b;new_green = green;
                while (new_red > 255)  { new_red = new_red -255; }
                while (new_blue > 255)  { new_blue = new_blue -255;}
                while (new_green > 255) { new_green = new_green -255; }
                while (new_red < 0) { new_red = new_red + 255; }
                while (new_blue < 0) { new_blue = new_blue + 255; }
                while (new_green < 0) { new_green = new_green + 255; }
                
                Color color = new Color(new_red,new_green,new_blue); input.setRGB(x,y,color.getRGB());
            }
        }
        return input;
    }
    
    /**
     * Maps each channel value v to 255*sin(v*pi/255), in place. Both 0 and 255 go to 0 and middle
     * values peak: 128 becomes 254, and 64 becomes 180. Sine is non-negative between 0 and pi, so
     * the result stays inside Color's range without clamping.
     */
    public BufferedImage irradiate(BufferedImage input) {
        int red; int blue; int green; double x_red; double x_green; double x_blue; int newred; int newgreen; int newblue;
        for (int x = 0; x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                int rgb = input.getRGB(x,y);red = get_red(rgb);blue = get_blue(rgb);green = get_green(rgb);
                x_red = red * Math.PI / 255;
                x_green = green * Math.PI / 255;
                x_blue = blue * Math.PI / 255;
                newred = (int)(Math.sin(x_red) * 255);newgreen = (int)(Math.sin(x_green) * 255);newblue = (int)(Math.sin(x_blue) * 255);
                Color c = new Color(newred,newgreen,newblue); input.setRGB(x,y,c.getRGB());
            }
        }
        return input;
    }
    
    /**
     * Returns a new TYPE_INT_RGB image holding the same pixels, so in-place filters on the source
     * do not touch the copy. The set-revert and revert buttons rely on this.
     */
    public BufferedImage copy_bi(BufferedImage input) {
        BufferedImage output = new BufferedImage(input.getWidth(),input.getHeight(),BufferedImage.TYPE_INT_RGB);
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                output.setRGB(x,y,input.getRGB(x,y));
            }
        }
        return output;
    }
    
    /**
     * Applies one randomly chosen channel order to the whole image, in place; each of the five
     * non-identity orders has a 0.2 chance. Math.random returns values in [0,1), so one of the
     * five branches always returns. The trailing return is there only because Java requires a
     * return on every path.
     */
    public BufferedImage swap_rgb(BufferedImage input) {
        int red; int blue; int green;double random; Color color;
        random = Math.random();
        if (random < .2) {
            for (int x = 0;x < input.getWidth();x++) {
                for (int y = 0;y < input.getHeight();y++) {
                    red = get_red(input.getRGB(x,y) );
                    blue = get_blue(input.getRGB(x,y) );
                    green = get_green(input.getRGB(x,y) );
                    color = new Color(blue,red,green);
                    input.setRGB(x,y,color.getRGB());
                }
            }
            return input;
        } else if (random < .4) {
            for (int x = 0;x < input.getWidth();x++) {
                for (int y = 0;y < input.getHeight();y++) {
                    red = get_red(input.getRGB(x,y) );
                    blue = get_blue(input.getRGB(x,y) );
                    green = get_green(input.getRGB(x,y) );
                    color = new Color(green,blue,red);
                    input.setRGB(x,y,color.getRGB());
                }
            }
            return input;
        } else if (random < .6) {
            for (int x = 0;x < input.getWidth();x++) {
                for (int y = 0;y < input.getHeight();y++) {
                    red = get_red(input.getRGB(x,y) );
                    blue = get_blue(input.getRGB(x,y) );
                    green = get_green(input.getRGB(x,y) );
                    color = new Color(red,blue,green);
                    input.setRGB(x,y,color.getRGB());
                }
            }
            return input;
        } else if (random < .8) {
            for (int x = 0;x < input.getWidth();x++) {
                for (int y = 0;y < input.getHeight();y++) {
                    red = get_red(input.getRGB(x,y) );
                    blue = get_blue(input.getRGB(x,y) );
                    green = get_green(input.getRGB(x,y) );
                    color = new Color(green,red,blue);
                    input.setRGB(x,y,color.getRGB());
                }
            }
            return input;
        } else if (random < 1) {
            for (int x = 0;x < input.getWidth();x++) {
                for (int y = 0;y < input.getHeight();y++) {
                    red = get_red(input.getRGB(x,y) );
                    blue = get_blue(input.getRGB(x,y) );
                    green = get_green(input.getRGB(x,y) );
                    color = new Color(blue,green,red);
                    input.setRGB(x,y,color.getRGB());
                }
            }
            return input;
        }
        return input;
    }
    
    /**
     * Builds a new Color with red replaced by value; a value outside 0 to 255 makes the Color
     * constructor throw.
     */
    public Color set_red(Color c,int value) {
        return (new Color(value,c.getGreen(),c.getBlue()));
    }
    
    /**
     * As set_red, for green.
     */
    public Color set_green(Color c,int value) {
        return (new Color(c.getRed(),value,c.getBlue()));
    }
    
    /**
     * As set_red, for blue.
     */
    public Color set_blue(Color c,int value) {
        return (new Color(c.getRed(),c.getGreen(),value));
    }
    
    /**
     * Produces a colour edge map smaller than the input. For each channel it takes two differences
     * between pixels distance apart: (x,y) against (x+1,y+distance), and (x+distance,y) against
     * (x,y+distance). It combines them as the square root of the sum of their squares, capped at
     * 255. The output shrinks by distance in both directions, so distance 20 on a 100 by 80 image
     * gives 80 by 60. The input is only read.
     */
    public BufferedImage drunkenness(BufferedImage input) {
        float red1,red2,blue1,blue2,green1,green2;int r,g,b;
        int distance;
        try {
            distance = Integer.parseInt(drunkenness_settings.getText());
        } catch (NumberFormatException e) {
            distance = 20;
        }
        // Negative and zero settings are made positive, so "-5" becomes 5 and "0" becomes 1, and
        // the sample offsets always point right and down.
        distance = Math.max(Math.abs(distance),1);
        // Keeps distance below both dimensions, so the output is at least one pixel wide and tall
        // and the offset reads stay inside the input.
        if (distance >= input.getWidth()) {
            distance = input.getWidth() - 1;
        }
        if (distance >= input.getHeight()) {
            distance = input.getHeight() - 1;
        }
        BufferedImage output = new BufferedImage(input.getWidth() - distance,input.getHeight() - distance,BufferedImage.TYPE_INT_RGB);
        for (int x = 0;x < input.getWidth() - distance;x++) {
            for (int y = 0;y < input.getHeight() - distance;y++) {
                red1 = get_red(input.getRGB(x,y)) - get_red(input.getRGB(x + 1,y + distance));
                red2 = get_red(input.getRGB(x + distance,y)) - get_red(input.getRGB(x,y + distance));
                // When both differences are 255 the magnitude reaches about 360, which is why the
                // cap below is needed for Color.
                r = (int) ((Math.sqrt( (red1*red1) + (red2*red2)) ) );
                if (r > 255) {
                    r = 255;
                }
                
                green1 = get_green(input.getRGB(x,y)) - get_green(input.getRGB(x + 1,y + distance));
                green2 = get_green(input.getRGB(x + distance,y)) - get_green(input.getRGB(x,y + distance));
                g = (int) (Math.sqrt( (green1*green1) + (green2*green2)) );
                if (g > 255) {
                    g = 255;
                }
                
                blue1 = get_blue(input.getRGB(x,y)) - get_blue(input.getRGB(x + 1,y + distance));
                blue2 = get_blue(input.getRGB(x + distance,y)) - get_blue(input.getRGB(x,y + distance));
                b = (int) (Math.sqrt( (blue1*blue1) + (blue2*blue2)) );
                if (b > 255) {
                    b = 255;
                }
                
                output.setRGB(x,y,new Color(r,g,b).getRGB());
            }
        }
        return output;
    }
    
    /**
     * Gray edge map using the same sampling pattern and clamping of distance as drunkenness, but
     * with a default distance of 1. The input is first converted with to_gray, so all three
     * channels are equal and only red needs measuring. The output repeats the magnitude in all
     * three channels and shrinks by distance in each direction. The caller's image is left as it
     * was, because to_gray returns a new image.
     */
    public BufferedImage fat_dead(BufferedImage input) {
        float red1,red2; int distance = 1;
        try {
            distance = Integer.parseInt(fat_dead_setting.getText());
        } catch (NumberFormatException e) {
            distance = 1;
        }
        distance = Math.max(Math.abs(distance),1);
        if (distance >= input.getWidth()) {
            distance = input.getWidth() - 1;
        }
        if (distance >= input.getHeight()) {
            distance = input.getHeight() - 1;
        }
        // The distance checks above use the original input's size, which to_gray keeps, so they
        // still hold for the gray copy.
        input = to_gray(input);
        int value;
        BufferedImage output = new BufferedImage(input.getWidth() - distance,input.getHeight() - distance,BufferedImage.TYPE_INT_RGB);
        for (int x = 0;x < input.getWidth() - distance;x++) {
            for (int y = 0;y < input.getHeight() - distance;y++) {
                red1 = get_red(input.getRGB(x,y)) - get_red(input.getRGB(x + 1,y + distance));
                red2 = get_red(input.getRGB(x + distance,y)) - get_red(input.getRGB(x,y + distance));
                value = (int) (Math.sqrt( (red1*red1) + (red2*red2)) );
                if (value > 255) {
                    value = 255;
                }
                output.setRGB(x,y,new Color(value,value,value).getRGB());
            }
            
        }
        return output;
    }
    
    /**
     * Adds a vertical wave of colour to every column, in place. For each channel an offset starts
     * at 0 at the top of a column. It climbs by speed each row until it reaches depth, holds for
     * one row, falls by speed until it reaches minus depth, holds for one row, and climbs again.
     * The offset is added to the channel and the sum clamped. Example for red with depth 100 and
     * speed 2: rows 0 to 49 add 2 up to 100, row 50 adds 100, and rows 51 to 150 fall to -100.
     */
    public BufferedImage rainbows(BufferedImage input) {
        int red_depth = 100;int speed_red = 2;int green_depth = 100;int speed_green = 3;int blue_depth = 100;int speed_blue = 1;
        try { red_depth = Integer.parseInt(rainbow_red_depth.getText()); } catch (NumberFormatException e) {red_depth = 100;}
        try { green_depth = Integer.parseInt(rainbow_green_depth.getText()); } catch (NumberFormatException e) {green_depth = 100;}
        try { blue_depth = Integer.parseInt(rainbow_blue_depth.getText()); } catch (NumberFormatException e) {blue_depth = 100;}
        try { speed_red = Integer.parseInt(rainbow_red_speed.getText()); } catch (NumberFormatException e) {speed_red = 2;}
        try { speed_blue = Integer.parseInt(rainbow_blue_speed.getText()); } catch (NumberFormatException e) {speed_blue = 1;}
        try { speed_green = Integer.parseInt(rainbow_green_speed.getText());} catch (NumberFormatException e) { speed_green = 3; }
        // Taking absolute values makes a negative speed or depth act like its positive form. A
        // speed of 0 with a positive depth leaves that channel unchanged.
        speed_green = Math.abs(speed_green);
        speed_red = Math.abs(speed_red);
        speed_blue = Math.abs(speed_blue);
        red_depth = Math.abs(red_depth);
        blue_depth = Math.abs(blue_depth);
        green_depth = Math.abs(green_depth);
        // The do_ flags record direction: true while the offset is climbing, false while it is
        // falling.
        int red; int blue; int green;boolean do_red=true;boolean do_green=true;boolean do_blue=true;
        int set_red = 0;int set_blue = 0;int set_green = 0;int new_red;int new_green;int new_blue;
        for (int x = 0;x < input.getWidth();x++) {
            // Offsets and directions restart for each column, so every column gets the same wave
            // and the colour bands run horizontally.
            do_red = true;do_blue = true;do_green = true;set_red = 0;set_blue = 0;set_green = 0;
            for (int y = 0;y < input.getHeight();y++) {
                int rgb = input.getRGB(x,y);
                red = get_red(rgb);green = get_green(rgb);blue = get_blue(rgb);
                if (set_red < red_depth && do_red) {
                    set_red = set_red + speed_red;
                    new_red = red + set_red;
                } else if (do_red) {
                    new_red = red + set_red;
                    do_red = false;
                } else if (!do_red && set_red > red_depth * -1) {
                    set_red = set_red - speed_red;
                    new_red = red + set_red;
                } else {
                    do_red = true;
                    new_red = red + set_red;
                }
                if (new_red > 255) {
                    new_red = 255;
                } else if (new_red < 0) {
                    new_red = 0;
                }
                
                if (set_green < green_depth && do_green) {
                    set_green = set_green + speed_green;
                    new_green = green + set_green;
                } else if (do_green) {
                    new_green = green + set_green;
                    do_green = false;
                } else if (!do_green && set_green > green_depth * -1) {
                    set_green = set_green - speed_green;
                    new_green = green + set_green;
                } else {
                    do_green = true;
                    new_green = green + set_green;
                }
                if (new_green > 255) {
                    new_green = 255;
                } else if (new_green < 0) {
                    new_green = 0;
                }
                
                if (set_blue < blue_depth && do_blue) {
                    set_blue = set_blue + speed_blue;
                    new_blue = blue + set_blue;
                } else if (do_blue) {
                    new_blue = blue + set_blue;
                    do_blue = false;
                } else if (!do_blue && set_blue > blue_depth * -1) {
                    set_blue = set_blue - speed_blue;
                    new_blue = blue + set_blue;
                } else {
                    do_blue = true;
                    new_blue = blue + set_blue;
                }
                if (new_blue > 255) {
                    new_blue = 255;
                } else if (new_blue < 0) {
                    new_blue = 0;
                }
                
                Color col = new Color(new_red,new_green,new_blue);
                input.setRGB(x,y,col.getRGB());
            }
        }
        return input;
    }
    
    /**
     * Blends two packed colours per channel as (c1 + c2/w) / (1 + 1/w), where w is weight1 divided
     * by 100. c1 therefore counts with weight 1 and c2 with weight 1/w. A weight1 of 100 gives the
     * plain mean, and 200 favours c1: reds 100 and 200 give (100+100)/1.5 = 133. everyother passes
     * the top picture as rgb1 and clamps weight1 to at least 1, so w is never 0. The result is a
     * convex combination, so it stays between 0 and 255.
     */
    public int get_weighted_averaged_color(int rgb1,int rgb2,int weight1) {
        float weight2;
        Color c1 = new Color(rgb1);
        Color c2 = new Color(rgb2);
        weight2 = (float) weight1 / 100;
        float h1 = c1.getRed() + c2.getRed() / weight2;
        
        float h2 = c1.getBlue() + c2.getBlue() / weight2;
        
        float h3 = c1.getGreen() + c2.getGreen() / weight2;
        
        // The Color arguments are ordered red, green, blue, so the green sum h3 is passed before
        // the blue sum h2.
        return ( new Color( (int) ( h1 / ( 1 + 1 / weight2)),(int) ( h3 / ( 1 + 1 / weight2 )),(int) (h2 / (1 + 1/ weight2)))).getRGB();
    }
    
    /**
     * Blends two colours by a brightness between 0 and 765, the sum of a gray pixel's three
     * channels. The expression simplifies to c1*bright/765 + c2*(765-bright)/765, so brighter
     * texture lets more of the first colour through. Example with bright 510 and reds 100 and 40:
     * 100*2/3 + 40/3 = 80.
     */
    public int get_averaged_color(int rgb1,int rgb2,int bright) {
        double weight1,weight2;
        Color c1 = new Color(rgb1);
        Color c2 = new Color(rgb2);
        // A bright of 0 or 765 would make one weight zero and then divide by it, so those ends are
        // nudged to 1 and 764.
        if (bright == 0) {
           bright = 1;
        } else if (bright == 765) {
           bright = bright - 1;
        }
        
        weight1 = (double) (765 - bright) / 765;
        weight2 = (double) bright / 765;
        double h1 = c1.getRed() / weight1 + c2.getRed() / weight2;
        
        double h2 = c1.getBlue() / weight1 + c2.getBlue() / weight2;
        
        double h3 = c1.getGreen() / weight1 + c2.getGreen() / weight2;
        
        return ( new Color( (int) ( h1 / ( 1 / weight2 + 1 / weight1)),(int) ( h3 / (1 / weight2 + 1 / weight1)),(int) (h2 / (1 / weight2 + 1 / weight1)))).getRGB();
    }
    
        /**
         * Plain per-channel mean of two packed colours, truncated: reds 10 and 11 give 10.
         * everyother2 uses it in the overlap of its two images.
         */
        public int get_averaged_color(int rgb1,int rgb2) {
        Color c1 = new Color(rgb1);
        Color c2 = new Color(rgb2);
        
        double h1 = c1.getRed()  + c2.getRed();
        
        double h2 = c1.getBlue()  + c2.getBlue() ;
        
        double h3 = c1.getGreen()  + c2.getGreen() ;
        
        return ( new Color( (int) ( h1  / 2),(int) ( h3  /2),(int) (h2/2))).getRGB();
    }
    
    /**
     * Shifts each channel by its own field plus the shared light field, clamping the result to 0
     * to 255, in place. Fields that do not parse count as 0, and when all four are 0 the pixel
     * loop is skipped. Example with R=20 and L=-10: red 250 becomes 260, clamped to 255, and green
     * 100 becomes 90.
     */
    public BufferedImage adjust_colors(BufferedImage input) {
        int red;int green;int blue;int lighter;int new_blue;int new_green;int new_red;
        Color color;
        try { red = Integer.parseInt(r_settings.getText()); } catch (NumberFormatException e) { red = 0; }
        try { green = Integer.parseInt(g_settings.getText()); } catch (NumberFormatException e) { green = 0; }
        try { blue = Integer.parseInt(b_settings.getText()); } catch (NumberFormatException e) { blue = 0; }
        try { lighter = Integer.parseInt(lighter_setting.getText()); } catch (NumberFormatException e) { lighter = 0; }
        if (red != 0 || green != 0 || blue != 0 || lighter != 0) {
            for (int x = 0;x < input.getWidth();x++) {
                for (int y = 0;y < input.getHeight();y++) {
                    color = new Color(input.getRGB(x,y));
                    new_red = color.getRed() +red + lighter;
                    if (new_red < 0)
                        new_red = 0;
                    if (new_red > 255)
                        new_red = 255;
                    
                    new_green = color.getGreen() +green + lighter;
                    if (new_green < 0)
                        new_green = 0;
                    if (new_green > 255)
                        new_green = 255;
                    
                    new_blue = color.getBlue() +blue + lighter;
                    if (new_blue < 0)
                        new_blue = 0;
                    if (new_blue > 255)
                        new_blue = 255;
                    color = new Color(new_red,new_green,new_blue);
                    input.setRGB(x,y,color.getRGB());
                }
            }
        }
        // The fields are emptied after every run, so a second press without new input leaves the
        // image unchanged.
        r_settings.setText("");g_settings.setText("");b_settings.setText("");lighter_setting.setText("");
        return input;
        }
    
        /**
         * Combines two centred images by arithmetic on whole packed getRGB integers: each output
         * pixel is (p1/w1 + p2/w2)/(w1+w2). The division works on the 32-bit value rather than on
         * separate channels, so borrows and carries cross channel boundaries. In one-image mode
         * the first weight comes from the pink chrome field, defaulting to 50, and the second is
         * fixed at 1. In each direction the output takes the size of the smaller image.
         */
        public BufferedImage add_two_average(BufferedImage b1,BufferedImage b2) {
        int new_rgb = 0; int x_offset = 0;int y_offset = 0;int weight1_t;int weight2_t;
        try { weight1_t = Integer.parseInt(add_and_average_one.getText()); } catch (NumberFormatException e) {  weight1_t = 1; if (one_image_prog) {weight1_t = 2;} }
        try { weight2_t = Integer.parseInt(add_and_average_two.getText()); } catch (NumberFormatException e) {  weight2_t = 1; }
        if (one_image_prog) {
            // In one-image mode this replaces whatever the first weight field produced above.
            try { weight1_t = Integer.parseInt(pink_chrome_settings.getText()); } catch (NumberFormatException e) {  weight1_t = 50; }
            weight2_t = 1;
        }
        // A weight of 0 would divide by zero, so it becomes 1.
        if (weight1_t == 0) { weight1_t = 1; } if (weight2_t == 0) { weight2_t = 1; }
        // Each offset is half the size difference and is positive when b2 is larger. b1 100 wide
        // with b2 120 wide gives x_offset 10, so b1 lines up with b2's central 100 columns.
        int height = b2.getHeight(); int width = b2.getWidth(); x_offset = (width - b1.getWidth()) / 2;
        y_offset = (height - b1.getHeight()) / 2; BufferedImage output = b1;
        // The four branches cover each combination of which image is larger on each axis; when an
        // offset is exactly 0, the earlier branch wins. A negative offset is subtracted from b1's
        // coordinates, so the larger b1 is read from its centre.
        if (x_offset >= 0 && y_offset >= 0) {
            output = new BufferedImage(b1.getWidth(),b1.getHeight(),BufferedImage.TYPE_INT_RGB);
            for (int x = 0;x < output.getWidth();x++) {
                for (int y = 0;y < output.getHeight();y++) {
                    // getRGB of an opaque pixel is negative because of the alpha byte, and integer
                    // division truncates towards zero. setRGB on a TYPE_INT_RGB image keeps only
                    // the low 24 bits of the result.
                    new_rgb = b1.getRGB(x,y) / weight1_t + b2.getRGB(x + x_offset,y + y_offset) / weight2_t;
                    new_rgb = new_rgb/ (weight1_t + weight2_t);
                    output.setRGB(x,y,new_rgb);
                }
            }
        } else if (x_offset >= 0 && y_offset <= 0) {
            output = new BufferedImage(b1.getWidth(),b2.getHeight(),BufferedImage.TYPE_INT_RGB);
            for (int x = 0;x < output.getWidth();x++) {
                for (int y = 0;y < output.getHeight();y++) {
                    new_rgb = b1.getRGB(x,y - y_offset) / weight1_t + b2.getRGB(x + x_offset,y) / weight2_t;
                    new_rgb = new_rgb/  (weight1_t + weight2_t);
                    output.setRGB(x,y,new_rgb);
                }
            }
            
        } else if (x_offset <= 0 && y_offset >= 0) {
            output = new BufferedImage(b2.getWidth(),b1.getHeight(),BufferedImage.TYPE_INT_RGB);
            for (int x = 0;x < output.getWidth();x++) {
                for (int y = 0;y < output.getHeight();y++) {
                    new_rgb = b1.getRGB(x - x_offset,y) / weight1_t + b2.getRGB(x,y + y_offset) / weight2_t;
                    new_rgb = new_rgb /  (weight1_t + weight2_t);
                    output.setRGB(x,y,new_rgb);
                }
            }
            
        } else if (x_offset <= 0 && y_offset <= 0) {
            output = new BufferedImage(b2.getWidth(),b2.getHeight(),BufferedImage.TYPE_INT_RGB);
            for (int x = 0;x < output.getWidth();x++) {
                for (int y = 0;y < output.getHeight();y++) {
                    new_rgb = b1.getRGB(x - x_offset,y - y_offset) / weight1_t + b2.getRGB(x,y) / weight2_t;
                    new_rgb = new_rgb/  (weight1_t + weight2_t);
                    output.setRGB(x,y,new_rgb);
                }
            }
        }
        return output;
        }
       
        /**
         * Blends b1 and b2 under the control of a third image. All three are centre-cropped to the
         * smallest common width and height, and the third is turned gray. Each pixel's gray sum,
         * from 0 to 765, goes to get_averaged_color, so light texture shows b1 and dark texture
         * shows b2. The result is written into the cropped b1. When b1 already has the smallest
         * size, the crop returns b1 itself, so the caller's image is overwritten.
         */
        public BufferedImage texture(BufferedImage b1,BufferedImage b2,BufferedImage texture) {
        int smallest_width;int smallest_height;BufferedImage output;
        BufferedImage b1_t;BufferedImage b2_t;BufferedImage texture_t;int bright;
        smallest_width = find_smallest_width(b1,b2,texture);
        smallest_height = find_smallest_height(b1,b2,texture);
        b1_t = reduce_image_cut_ends(b1,smallest_width,smallest_height);
        b2_t = reduce_image_cut_ends(b2,smallest_width,smallest_height);
        // texture_t is a separate gray copy made before the loop. Writing into output therefore
        // cannot change brightness still to be read, even when b1 and texture are the same object,
        // as with the space chalk button.
        texture = reduce_image_cut_ends(texture,smallest_width,smallest_height);texture_t = to_gray(texture);
        output = b1_t;
        for (int x = 0;x < smallest_width;x++) {
            for (int y = 0;y < smallest_height;y++) {
                bright = get_red(texture_t.getRGB(x,y)) + get_green(texture_t.getRGB(x,y)) + get_blue(texture_t.getRGB(x,y));
                output.setRGB(x,y,get_averaged_color(b1_t.getRGB(x,y),b2_t.getRGB(x,y),bright));
            }
        }
        return output;
    }
        
        /**
         * Centre-crops input to the given size. If the size already matches, input itself is
         * returned rather than a copy. The target must not exceed the input in either direction.
         * Example: 105 by 80 cut to 100 by 80 gives x_offset 2, which keeps columns 2 to 101 and
         * drops two on the left and three on the right.
         */
        public BufferedImage reduce_image_cut_ends(BufferedImage input,int too_big_wid,int too_big_h) {
        BufferedImage real_output = input;
        int x_offset;int y_offset;
        if (input.getWidth() != too_big_wid || input.getHeight() != too_big_h) {
            real_output = new BufferedImage(too_big_wid,too_big_h,BufferedImage.TYPE_INT_RGB);
            x_offset = (input.getWidth() - too_big_wid) / 2;
            y_offset = (input.getHeight() - too_big_h) / 2;
            for (int x = 0;x < too_big_wid; x++) {
                for (int y = 0;y < too_big_h; y++) {
                    real_output.setRGB(x,y,input.getRGB(x + x_offset,y + y_offset));
                }
            }
        }
        return real_output;
        }
        
        /**
         * Returns the smallest of three widths, preferring b1 on ties. The strict comparison
         * against b1 in the second test matters only once b1 is known not to be a minimum. Example
         * widths 100, 80 and 80: the first test fails, and b2's 80 is returned.
         */
        public int find_smallest_width(BufferedImage b1,BufferedImage b2, BufferedImage b3) {
            if (b1.getWidth() <= b2.getWidth() && b1.getWidth() <= b3.getWidth()) {
                return b1.getWidth();
            } else if (b2.getWidth() < b1.getWidth() && b2.getWidth() <= b3.getWidth()) {
                return b2.getWidth();
            } else {
                return b3.getWidth();
            }
        }
        
        /**
         * Same selection as find_smallest_width, applied to heights.
         */
        public int find_smallest_height(BufferedImage b1,BufferedImage b2, BufferedImage b3) {
            if (b1.getHeight() <= b2.getHeight() && b1.getHeight() <= b3.getHeight()) {
                return b1.getHeight();
            } else if (b2.getHeight() < b1.getHeight() && b2.getHeight() <= b3.getHeight()) {
                return b2.getHeight();
            } else {
                return b3.getHeight();
            }
        }

    /**
     * Extracts bits 16 to 23 of a packed ARGB int through a temporary Color; new Color(int)
     * ignores the alpha bits. Every filter calls these helpers once or more per pixel.
     */
    public int get_red(int rgb) {
        Color c = new Color(rgb);
        return c.getRed();
    }
    
    /**
     * Extracts bits 8 to 15 the same way.
     */
    public int get_green(int rgb) {
        Color c = new Color(rgb);
        return c.getGreen();
    }
    
    /**
     * Extracts bits 0 to 7 the same way.
     */
    public int get_blue(int rgb) {
        Color c = new Color(rgb);
        return c.getBlue();
    }
    
    /**
     * Screen size from the default toolkit, used for the window size and for scaling the
     * full-screen background and startup images.
     */
    public Dimension get_screensize() {
        Toolkit kit = Toolkit.getDefaultToolkit();
        return kit.getScreenSize();
    }
    
    /**
     * Enters one-image mode. hide_all_fields runs first and still sees carry_from_two_to_one, so a
     * carried two-image result becomes single_canvas. The flag is cleared afterwards so the next
     * switch starts empty. one_image_prog is set last because hide_all_fields resets it.
     */
    public void one_image_fields() {
        hide_all_fields();
        if (!carry_from_two_to_one)
            enter_1img.setText("");
        carry_from_two_to_one = false;
        load_1_img_instrus();
        enter_1img.setVisible(true);
        load_1img.setVisible(true);
        one_image_prog = true;
    }
    
    /**
     * Overlays a shifted copy of in2 onto in1 using the right and down fields, each defaulting to
     * 2. The one-image button passes the same image twice. Inverting in2 twice gives a fresh copy
     * with the original colours, so writes into in1 never feed back into the reads from in2. An
     * extra inversion and the mad colour shift are applied when their checkboxes are ticked. With
     * the resize box ticked, a new enlarged canvas is returned; otherwise alternate rows of in1
     * are overwritten in place and in1 is returned.
     */
    public BufferedImage offset_and_invert(BufferedImage in1,BufferedImage in2) {
        System.gc();BufferedImage b2;int down_0 =  2;int right_0 = 2;BufferedImage input1 = in1;
        try { right_0 = Integer.parseInt(right.getText()); } catch (NumberFormatException e) { right_0 = 2; }
        try { down_0 = Integer.parseInt(down.getText()); } catch (NumberFormatException e) { down_0 = 2; }
        in2 = invert(in2);in2 = invert(in2);if (invert_check.getState()) {in2 = invert(in2);}
        if (crazy_colors_check.getState()) {in2 = nutzoid_colors(in2);}
        if (extra_canvas_check.getState()) {
            // The enlarged canvas grows by the absolute offsets so the shifted overlay fits. It is
            // painted black first, so corners that neither image covers stay black.
            BufferedImage scanvas = new BufferedImage(in1.getWidth() + Math.abs(right_0),in1.getHeight() + Math.abs(down_0),BufferedImage.TYPE_INT_RGB);
            for (int x2 = 0;x2 < scanvas.getWidth();x2++) {
                for (int y2 = 0;y2 < scanvas.getHeight();y2++) {
                    scanvas.setRGB(x2,y2,Color.black.getRGB());
                }
            }
            for (int x2 = 0;x2 < in1.getWidth();x2++) {
                for (int y2 = 0;y2 < in1.getHeight();y2++) {
                    // Where in1 sits inside the enlarged canvas depends on the signs of right_0
                    // and down_0.
                    if (right_0 >= 0 && down_0 >= 0) {
                        scanvas.setRGB(x2,y2,in1.getRGB(x2,y2));
                    } else if (right_0 >= 0 && down_0 < 0) {
                        scanvas.setRGB(x2,y2 - down_0,in1.getRGB(x2,y2));
                    } else if (right_0 < 0 && down_0 < 0) {
                        scanvas.setRGB(x2 - right_0,y2,in1.getRGB(x2,y2));
                    } else if (right_0 < 0 && down_0 >= 0) {
                        scanvas.setRGB(x2 - right_0,y2 + down_0,in1.getRGB(x2,y2));
                    }
                }
            }
            input1 = scanvas;scanvas = null;System.gc();
            // output starts as a pixel copy of the enlarged canvas, so in1 shows wherever the
            // overlay below does not write.
            BufferedImage output = new BufferedImage(input1.getWidth(),input1.getHeight(),BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < input1.getWidth();x++) {
                for (int y = 0;y < input1.getHeight();y++) {
                    output.setRGB(x,y,input1.getRGB(x,y));
                }
            }
            // When a branch's inner condition is false, y is advanced one extra step after the
            // write. The next write then lands two rows lower, so the overlay appears on alternate
            // rows.
            for (int x = 0;x < in2.getWidth();x++) {
                for (int y = 0;y < in2.getHeight();y++) {
                    if (right_0 >= 0 && down_0 >= 0) {
                        output.setRGB(x + right_0,y + down_0,in2.getRGB(x,y));
                        if (x + right_0 >= in2.getWidth() || y + down_0 >= in2.getHeight()) {

                        } else {y = y + 1;}
                    } else if (right_0 >= 0 && down_0 < 0) {
                        output.setRGB(x + right_0,y,in2.getRGB(x,y));
                        if (x + right_0 >= in2.getWidth() || y <= output.getHeight() - in2.getHeight()) {
                        } else {y = y + 1;}
                    } else if (right_0 < 0 && down_0 < 0) {
                        output.setRGB(x,y - down_0,in2.getRGB(x,y));
                        if (x <= Math.abs(right_0) || y >= in2.getHeight() + down_0) {
                        } else {y = y + 1;}
                    } else if (right_0 < 0 && down_0 >= 0) {
                        output.setRGB(x,y,in2.getRGB(x,y));
                        if (x <= Math.abs(right_0) || y <= down_0) {
                        } else {y = y + 1;}
                    }
                }
            }
            return output;
        }
        // b2 is only another name for in1, so the loops below change the caller's image directly.
        b2 = in1;
        // overlay only every other row
        if (right_0 >= 0 && down_0 >= 0) {
            // Example with right 2 and down 2 on a 100 by 80 image: in2 columns 0 to 97 and rows
            // 0, 2, ..., 76 are written two to the right and two down. The loop bounds stop the
            // writes at the image edge.
            for (int x2 = 0;x2 < b2.getWidth() - right_0;x2++) {
                for (int y2 = 0;y2 < b2.getHeight() - down_0;y2 += 2) {
                    b2.setRGB(x2 + right_0,y2 + down_0,in2.getRGB(x2,y2));
                }
            }
            return b2;
        } else if (right_0 >= 0 && down_0 < 0) {
            for (int x2 = 0;x2 < b2.getWidth() - right_0;x2++) {
                for (int y2 = 0;y2 < b2.getHeight() + down_0;y2 += 2) {
                    b2.setRGB(x2 + right_0,y2,in2.getRGB(x2,y2 - down_0));
                }
            }
            return b2;
        } else if (right_0 < 0 && down_0 < 0) {
            // With negative offsets, in2 is read further right or lower instead; right -3, for
            // example, copies in2 column x2+3 into column x2.
            for (int x2 = 0;x2 < b2.getWidth() + right_0;x2++) {
                for (int y2 = 0;y2 < b2.getHeight() + down_0;y2 += 2) {
                    b2.setRGB(x2,y2,in2.getRGB(x2 - right_0,y2 - down_0));
                }
            }
            return b2;
        } else if (right_0 < 0 && down_0 >= 0) {
            for (int x2 = 0;x2 < b2.getWidth() + right_0;x2++) {
                for (int y2 = 0;y2 < b2.getHeight() - down_0;y2 += 2) {
                    b2.setRGB(x2,y2 + down_0,in2.getRGB(x2 - right_0,y2));
                }
            }
            return b2;
        }
        return b2;
    }
    
    /**
     * Enters two-image mode. As in one_image_fields, hide_all_fields runs while
     * carry_from_one_to_two is still set, so the one-image result becomes in1, and the flag is
     * cleared afterwards. The caller sets two_image_prog, which hide_all_fields leaves alone.
     */
    public void two_image_fields() {
        hide_all_fields();
        enter.setVisible(true);
        if (!carry_from_one_to_two)
            enter.setText("");
        carry_from_one_to_two = false;
        load1.setVisible(true);
    }
    
    /**
     * Shows every one-image control. It also sets the two flags that make paint draw the save
     * instructions and the R, G, B and rainbow labels. Effect handlers call it after each filter,
     * so the full panel appears once an image has been processed.
     */
    public void load_all_1_fields() {
        down.setVisible(true);right.setVisible(true);r_settings.setVisible(true);adjust_colors_button.setVisible(true);b_settings.setVisible(true);
        add_average_one_button.setVisible(true);g_settings.setVisible(true);lighter_setting.setVisible(true);set_revert_point.setVisible(true);
        this.oneeighty_overlay.setVisible(true);invert_button.setVisible(true);invert_one_random_button.setVisible(true);
        flip_button.setVisible(true);flip_horizontal_button.setVisible(true);to_gray_button.setVisible(true);
        pink_chrome_settings.setVisible(true);space_chalk.setVisible(true);nutzoid_colors_button.setVisible(true);nutzoid_colors_settings.setVisible(true);
        random_invert_settings.setVisible(true);nutzoid_colors_button.setVisible(true);random_invert_question.setVisible(true);nutzoid_help.setVisible(true);
        pastelize_button.setVisible(true);pastelize_r_settings.setVisible(true);extra_canvas_check.setVisible(true);invert_check.setVisible(true);
        crazy_colors_check.setVisible(true);offset_and_invert_button.setVisible(true);set_revert_point.setVisible(true);
        entersave_1img.setVisible(true);pink_chrome_help.setVisible(true);save_1img.setVisible(true);send_from_one_to_two_images.setVisible(true);
        rainbow_button.setVisible(true);one_image_save_instru_go = true;fat_dead_button.setVisible(true);drunkenness_button.setVisible(true);
        swap_rgb_button.setVisible(true);pastelize_b_settings.setVisible(true);pastelize_g_settings.setVisible(true);
        offset_and_invert_help.setVisible(true);fat_dead_setting.setVisible(true);radiation_button.setVisible(true);load_one_labels = true;
        fat_dead_help.setVisible(true);pastelize_help.setVisible(true);drunkenness_settings.setVisible(true);rainbow_help.setVisible(true);
        drunkenness_help.setVisible(true);send_from_one_to_two_images.setVisible(true);rainbow_red_depth.setVisible(true);rainbow_red_speed.setVisible(true);
        rainbow_green_depth.setVisible(true);invert_random_color_button.setVisible(true);rainbow_green_speed.setVisible(true);
        rainbow_blue_depth.setVisible(true);rainbow_blue_speed.setVisible(true);
        invert_with_settings_field.setVisible(true);invert_with_settings_button.setVisible(true);other_shoes_button.setVisible(true);
        make_clayey_button.setVisible(true);invert_around_point_help.setVisible(true);
    }
    
    /**
     * Resets the shared state before a mode switch. With carry_from_one_to_two, the current
     * single_canvas becomes in1. With carry_from_two_to_one, avoiding_canvas is copied pixel by
     * pixel into a new single_canvas, so later in-place one-image filters do not change the kept
     * two-image result. The remaining two-image images and preview flags are then cleared and the
     * controls hidden. The carry flags themselves are left for the caller to clear.
     */
    public void hide_all_fields() {
        if (carry_from_one_to_two) {
            in1 = single_canvas;
        } else {
            in1 = null;
        }
        if (carry_from_two_to_one) {
            canvas = avoiding_canvas;
            // This copy has to be a new image, because single_canvas is later modified in place by
            // most one-image effects.
            single_canvas = new BufferedImage(canvas.getWidth(),canvas.getHeight(),BufferedImage.TYPE_INT_RGB);
            for (int x = 0;x < canvas.getWidth();x++) {
                for (int y = 0;y < canvas.getHeight();y++) {
                    single_canvas.setRGB(x,y,canvas.getRGB(x,y));
                }
            }
            single_image = single_canvas;
        } else {
            single_image = null;
            single_canvas = null;
        }
        one_image_save_instru_go = false;
        b1 = null;instru2_test = false;instru3_test = false;display_canvas_one = null;displayimg1 = null;canvas = null;b2 = null;
        in2 = null;finished_canvas_1 = false;
        // System.gc is only a request; nulling the references above is what lets the old images be
        // collected.
        System.gc();
        send_from_one_to_two_images.setVisible(false);run.setVisible(false);invert_button.setVisible(false);enter.setVisible(false);rainbow_help.setVisible(false);
        enter2.setVisible(false);entersave.setVisible(false);save_button.setVisible(false);add_two_average_button.setVisible(false);
        combine_setting.setVisible(false);invert_around_point_help.setVisible(false);flip_button.setVisible(false);
        pink_chrome_settings.setVisible(false);invert_random_color_button.setVisible(false);
        combine_help.setVisible(false);add_average_one_button.setVisible(false);texture_help.setVisible(false);load1.setVisible(false);
        drunkenness_settings.setVisible(false);other_shoes_button.setVisible(false);make_clayey_button.setVisible(false);
        invert_with_settings_field.setVisible(false);invert_with_settings_button.setVisible(false);set_revert_point.setVisible(false);
        revert.setVisible(false);fat_dead_help.setVisible(false);to_gray_button.setVisible(false);invert_one_random_button.setVisible(false);
        one_startup.setVisible(false);two_startup.setVisible(false); load2.setVisible(false);
        offset_and_invert_help.setVisible(false);do_some_lines.setVisible(false);offset_two_overlay_down.setVisible(false);
        adjust_colors_button.setVisible(false);load_one_labels = false;
        rainbow_red_depth.setVisible(false);rainbow_red_speed.setVisible(false);rainbow_green_depth.setVisible(false);rainbow_green_speed.setVisible(false);
        rainbow_blue_depth.setVisible(false);rainbow_blue_speed.setVisible(false);texture_button.setVisible(false);texture_setting.setVisible(false);
        space_chalk.setVisible(false);pink_chrome_help.setVisible(false);
        rainbow_button.setVisible(false);pastelize_r_settings.setVisible(false);radiation_button.setVisible(false);drunkenness_button.setVisible(false);
        fat_dead_button.setVisible(false);drunkenness_help.setVisible(false);swap_rgb_button.setVisible(false);pastelize_button.setVisible(false);
        pastelize_help.setVisible(false);fat_dead_setting.setVisible(false);r_settings.setVisible(false);
        b_settings.setVisible(false);g_settings.setVisible(false);
        lighter_setting.setVisible(false);offset_two_overlay_right.setVisible(false);
        flip_horizontal_button.setVisible(false);
        lines_settings.setVisible(false);nutzoid_help.setVisible(false);add_and_average_help.setVisible(false);add_and_average_two.setVisible(false);
        add_and_average_one.setVisible(false);nutzoid_colors_settings.setVisible(false);oneeighty_overlay.setVisible(false);
        random_invert_settings.setVisible(false);nutzoid_colors_button.setVisible(false);random_invert_question.setVisible(false);
        pastelize_b_settings.setVisible(false);pastelize_g_settings.setVisible(false);extra_canvas_check.setVisible(false);
        invert_check.setVisible(false);crazy_colors_check.setVisible(false);
        send_to_one_image_button.setVisible(false);offset_and_invert_button.setVisible(false);down.setVisible(false);
        // The controls for the carry direction are shown again, and the filename field reads
        // "loaded" in place of a path.
        right.setVisible(false);lines_help.setVisible(false);if (carry_from_two_to_one) {enter_1img.setVisible(true);
        save_1img.setVisible(true);enter_1img.setText("loaded");}
        if (carry_from_one_to_two) {enter.setVisible(true);enter2.setVisible(true);load1.setVisible(true);load2.setVisible(true);enter.setText("loaded");}
        // Whatever the carry flags, this leaves the one-image load and save controls hidden and
        // one_image_prog false. one_image_fields and the startup button show what they need again.
        one_image_prog = false;load_1img.setVisible(false);enter_1img.setVisible(false);entersave_1img.setVisible(false);
        save_1img.setVisible(false);run_1img.setVisible(false);
    }
    
    /**
     * Two-image stripes. Both images are centred on a black canvas as large as the larger image in
     * each dimension, and in1 is drawn in full. in2 is then drawn outside the overlap and, inside
     * it, only where (x + y) mod size falls in the lower half of the size, which gives diagonal
     * stripes. With size 4, positions where (x+y)%4 is 0 or 1 show in2, and 2 or 3 keep in1. in1
     * and in2 must already be loaded.
     */
    public void lines() {
        int lines_size = 0;
        b1 = null; b2 = null;finished_canvas = false;canvas = null;displayimg1 = null;System.gc();
       try {
            lines_size = Integer.parseInt(lines_settings.getText());
        } catch (NumberFormatException e) {
            lines_size = 2;
        }
        
        // Sizes below 1 fall back to 2. A size of 1 makes size/2 zero, so no pixel inside the
        // overlap takes in2.
        if (lines_size < 1) {
            lines_size = 2;
        }
        
        // makeBI gives fresh BufferedImage copies, so in1 and in2 stay unchanged for the next
        // composite; the dimension helpers need b1 and b2 set first.
        b1 = makeBI(in1);System.gc();b2 = makeBI(in2); System.gc();set_min_h_and_w();set_max_h_and_w();
        canvas = new BufferedImage(max_width,max_height,BufferedImage.TYPE_INT_RGB);
        for (int x = 0;x < max_width;x++) {for (int y = 0;y < max_height;y++) {canvas.setRGB(x,y,Color.black.getRGB());}}
        // left and top centre the image by halving the size difference, and right and bottom are
        // clamped to the canvas's last index.
        int left1 = max_width / 2 - b1.getWidth() / 2;if (left1 < 0){left1 = 0;}
        int right1 = b1.getWidth() / 2 + max_width / 2;if (right1 > max_width - 1) {right1 =  max_width - 1;}
        int top1 = max_height / 2 - b1.getHeight() / 2; if (top1 < 0) {top1 = 0;}
        int bottom1 = b1.getHeight() / 2 + max_height / 2;if (bottom1 > max_height - 1) {bottom1 =  max_height - 1;}
        for (int y = top1;y < bottom1;y++) {for (int x = left1;x < right1;x++) {canvas.setRGB(x,y,b1.getRGB(x - left1,y - top1));}}
        int left2 = max_width / 2 - b2.getWidth() / 2;if (left2 < 0){left2 = 0;}
        int right2 = b2.getWidth() / 2 + max_width / 2;if (right2 > max_width - 1) {right2 =  max_width - 1;}
        int top2 = max_height / 2 - b2.getHeight() / 2; if (top2 < 0) {top2 = 0;}
        int bottom2 = b2.getHeight() / 2 + max_height / 2;if (bottom2 > max_height - 1) {bottom2 =  max_height - 1;}
        for (int x = left2;x < right2;x++) {
            for (int y = top2;y < bottom2;y++) {
                if (x >= left1 && x < right1 && y >= top1 && y < bottom1) {
                    if ( (x + y) % lines_size < lines_size / 2) {
                         canvas.setRGB(x, y,b2.getRGB(x - left2,y - top2));
                    }
                } else {
                    canvas.setRGB(x,y,b2.getRGB(x - left2,y - top2));
                }
            }
        }
        // avoiding_canvas gets a makeBI copy rather than canvas itself, so later changes to canvas
        // are not carried into one-image mode.
        out = canvas; avoiding_canvas = makeBI(canvas); finished_canvas = true; resize_canvas_view();
    }
        
    /**
     * Loads the one-image instruction picture from the working directory and marks it loaded for
     * paint.
     */
    public void load_1_img_instrus() {
        instru1_one_img_gif = Jimi.getImage("instru1oneimage.gif");
        instru_1_img_loaded = true;
    }
    /**
     * Builds the menu bar and routes every item through one shared MenuListener. MenuBar.add
     * detaches a menu from its current bar before appending it, so the repeated adds reorder menus
     * rather than duplicate them. The final order is File, Programs, internet stuff, help.
     */
    public void set_up_menu() {
        menuBar = new MenuBar();
        file_menu = new Menu("File");
        internet = new Menu("internet stuff");
        help = new Menu("help");
        MenuListener MLA = new MenuListener();
        file_menu.addActionListener(MLA);
        menuBar.add(file_menu);
        menuBar.add(internet);
        menuBar.add(help);
        update_item = new MenuItem("check for updates");
        update_item.addActionListener(MLA);
        visit_slosh = new MenuItem("check out photokiller.example");
        visit_slosh.addActionListener(MLA);
        email = new MenuItem("email me");
        email.addActionListener(MLA);        
        Quit = new MenuItem("Quit");       //This is the file menu
        Quit.addActionListener(MLA);       
        about = new MenuItem("About");
        about.addActionListener(MLA);         
        internet_help = new MenuItem("Photo Killer help at photokiller.example");
        internet_help.addActionListener(MLA);          
        internet.add(update_item);
        help.add(internet_help);
        help.add(about);
        internet.add(email);
        internet.add(visit_slosh);        
        internet.setEnabled(true);
        menuBar.add(internet);
        file_menu.add(Quit);
        file_menu.setEnabled(true);
        menuBar.add(file_menu);  
        this.setMenuBar(menuBar);
        program_menu = new Menu("Programs");
        program_menu.addActionListener(MLA);       
        menuBar.add(file_menu);
        menuBar.add(program_menu);
        menuBar.add(internet);
        menuBar.add(help);        
        one_image = new MenuItem("1 image manipulation");
        one_image.addActionListener(MLA);
        two_image = new MenuItem("2 image manipulation");
        two_image.addActionListener(MLA);       
        program_menu.add(one_image);
        program_menu.add(two_image);          
    }

    public void all_programs_false() {
        one_image_prog = false; two_image_prog = false;
    }
    /**
     * Draws in layers, each later call on top of the earlier ones. The background (once a mode is
     * active) or the startup picture goes just below the menu bar, followed by the instructions
     * for the active mode. The scaled result is drawn at x 485, to the right of the controls, then
     * the update notice, the one-image field labels and finally the bars image.
     */
    public void paint(Graphics g) {
        if (back_loaded && (one_image_prog || two_image_prog)) {
            g.drawImage(background,0,30,this);
        } else if (startup_image_loaded) {
            g.drawImage(startup_image,0,30,this);
        }
        // Setting this true on every paint means the one-image instructions depend only on
        // one_image_prog.
        instru_1_img_loaded = true;
        if (instru_1_img_loaded != false && one_image_prog ) {
            g.drawImage(instru1_one_img_gif,10,70,this);            
            if (one_image_save_instru_go) {
                g.drawImage(instru3gif,8,140,this);
            }
        }
        if (instru1gif != null) {
            // The two-image instructions are drawn once the first instruction picture has been
            // loaded; instru2_test and instru3_test reveal the later steps as the user loads and
            // combines.
            instruloaded = true;
            if (instruloaded != false && two_image_prog) {
                g.drawImage(instru1gif,20,80,this);
                if (instru2_test)
                    g.drawImage(instru2gif,15,195,this);
                if (instru3_test)
                    g.drawImage(instru3gif,20,310,this);
            }
        }
        
        if (one_image_prog && finished_canvas_1) {
            g.drawImage(display_canvas_one,485,60,this);
        }
        // Also forced true, so the two-image preview appears whenever displayimg1 exists in
        // two-image mode.
        finished_canvas = true;
        if (finished_canvas != false && displayimg1 != null && two_image_prog) {
            g.drawImage(displayimg1,485,60,this);
        }
        
        if (put_gone_updating_in_window) {
            // The update picture is placed relative to the middle of the window, 330 pixels left
            // and 70 pixels up from it.
            g.drawImage(checkin,s_width/2 - 330,s_height/2 - 70,this);
        }
        if (load_one_labels) {
            // Label baselines at y 245 line up with the colour-adjust fields placed at y 230. The
            // labels at 295, 395, 515 and 540 match the offset, pastelize, rainbow depth and
            // rainbow speed fields.
            g.drawString("R",265,245);g.drawString("G",310,245);g.drawString("B",355,245);g.drawString("L",400,245);g.drawString("right:",265,295);g.drawString("down",330,295);
            g.drawString("R",265,395);g.drawString("G",310,395);g.drawString("B",355,395);g.drawString("Rainbow color depth:",142,515);g.drawString("R",265,515);
            g.drawString("G",310,515);g.drawString("B",355,515);g.drawString("Rainbow color speed:",142,540);g.drawString("R",265,540);g.drawString("G",310,540);
            g.drawString("B",355,540);
            
        }
        if (one_image_prog) {
            g.drawImage(bars,0,0,this);
        }

   }
   
   /**
    * Loads startup.jpg from the working directory and scales it to the full screen with the fast
    * scaling hint. getScaledInstance returns a new Image, so the field is reassigned.
    */
   public void load_startup_image() {
       startup_image = Jimi.getImage("startup.jpg");
       startup_image = startup_image.getScaledInstance(get_screensize().width,get_screensize().height,Image.SCALE_FAST);
       startup_image_loaded = true;
   }
   
    /**
     * Same as load_startup_image for any file name. back_loaded lets paint prefer this picture
     * once a mode is active.
     */
    public void set_background(String filename) {
       background = Jimi.getImage(filename);
       background = background.getScaledInstance(get_screensize().width,get_screensize().height,Image.SCALE_FAST);
       back_loaded = true;
    }
    
    /**
     * Builds the whole interface. Closing the window ends the program. The alert is created before
     * anything that might report a message, and the null layout means each component is placed by
     * its own setLocation and setSize. s_width and s_height are read from the screen before the
     * frame is sized. All buttons share one ButtonListener, and the components are added to the
     * frame at the end.
     */
    TrivialApplication() {
        setTitle("Example Crew's Photo Killer");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {System.exit(0);}
        });
        bars = Jimi.getImage("saveblock1img.gif");
        enter_1img = new TextField();enter_1img.setLocation(30,95);setForeground(Color.white);enter_1img.setBackground(Color.black);
        enter_1img.setForeground(Color.white);enter_1img.setVisible(false);
        enter_1img.setSize(130,23);
        ButtonListener BL = new ButtonListener();
        // setLayout(null) must precede the setLocation calls below, or a layout manager would
        // override the positions.
        alert = new messages(" ");load_startup_image();set_background("startup.jpg");load_instructions();setLayout(null);
        set_up_menu();instru3_test = false;setBackground(Color.pink);
        // The window is 20 pixels smaller than the screen in each direction, and these values also
        // bound the preview scaling.
        Dimension screen_size =  get_screensize(); s_height = screen_size.height - 20;s_width = screen_size.width - 20;
        // The frame is shown here, before the controls below are created and added.
        setSize(s_width,s_height);setVisible(true);load_1_img_instrus();setResizable(false);
        update = new Button("Check for updates");
        update.setLocation(245,45);update.setSize(110,30);update.setVisible(false);add(update);
        enter = new TextField();enter.setLocation(30,120);enter.setVisible(false);enter.setSize(130,23);
        lines_settings = new TextField();lines_settings.setLocation(360,405);lines_settings.setVisible(false);lines_settings.setSize(50,20);
        lines_settings.setBackground(Color.green);lines_settings.setForeground(Color.black);
        offset_two_overlay_right = new TextField();offset_two_overlay_right.setLocation(360,370);offset_two_overlay_right.setVisible(false);
        offset_two_overlay_right.setSize(40,30);offset_two_overlay_right.setBackground(Color.green);offset_two_overlay_right.setForeground(Color.black);
        offset_two_overlay_down = new TextField();offset_two_overlay_down.setLocation(405,370);
        offset_two_overlay_down.setVisible(false);offset_two_overlay_down.setSize(40,30);offset_two_overlay_down.setBackground(Color.green);
        offset_two_overlay_down.setForeground(Color.black);
        rainbow_red_depth = new TextField();rainbow_red_depth.setLocation(275,500);rainbow_red_depth.setVisible(false);
        rainbow_red_depth.setSize(30,20);rainbow_red_depth.setBackground(Color.green);rainbow_red_depth.setForeground(Color.black);
        rainbow_red_speed = new TextField();rainbow_red_speed.setLocation(275,525);rainbow_red_speed.setVisible(false);
        rainbow_red_speed.setSize(30,20);rainbow_red_speed.setBackground(Color.green);rainbow_red_speed.setForeground(Color.black);
        rainbow_green_depth = new TextField();rainbow_green_depth.setLocation(320,500);rainbow_green_depth.setVisible(false);
        rainbow_green_depth.setSize(30,20);rainbow_green_depth.setBackground(Color.green);rainbow_green_depth.setForeground(Color.black);
        rainbow_green_speed = new TextField();rainbow_green_speed.setLocation(320,525);rainbow_green_speed.setVisible(false);
        rainbow_green_speed.setSize(30,20);rainbow_green_speed.setBackground(Color.green);rainbow_green_speed.setForeground(Color.black);
        rainbow_blue_depth = new TextField();rainbow_blue_depth.setLocation(365,500);rainbow_blue_depth.setVisible(false);
        rainbow_blue_depth.setSize(30,20);rainbow_blue_depth.setBackground(Color.green);rainbow_blue_depth.setForeground(Color.black);
        rainbow_blue_speed = new TextField();rainbow_blue_speed.setLocation(365,525);rainbow_blue_speed.setVisible(false);
        rainbow_blue_speed.setSize(30,20);rainbow_blue_speed.setBackground(Color.green);rainbow_blue_speed.setForeground(Color.black);
        rainbow_help = new Button("?");rainbow_help.setBackground(backcolor);rainbow_help.setLocation(400,512);rainbow_help.setVisible(false);
        rainbow_help.setSize(20,20);rainbow_help.addActionListener(BL);invert_around_point_help = new Button("?");
        invert_around_point_help.setBackground(backcolor);invert_around_point_help.setLocation(310,455);
        invert_around_point_help.setVisible(false);invert_around_point_help.setSize(20,20);invert_around_point_help.addActionListener(BL);
        nutzoid_colors_settings = new TextField();nutzoid_colors_settings.setLocation(275,330);nutzoid_colors_settings.setVisible(false);
        nutzoid_colors_settings.setSize(50,20);nutzoid_colors_settings.setBackground(Color.green);nutzoid_colors_settings.setForeground(Color.black);
        invert_with_settings_field = new TextField();invert_with_settings_field.setLocation(275,455);invert_with_settings_field.setVisible(false);
        invert_with_settings_field.setSize(30,20);invert_with_settings_field.setBackground(Color.green);invert_with_settings_field.setForeground(Color.black);
        right = new TextField();right.setLocation(292,280);right.setVisible(false);right.setSize(30,20);
        right.setBackground(Color.green);right.setForeground(Color.black);
        down = new TextField();down.setLocation(360,280);down.setVisible(false);down.setSize(30,20);down.setBackground(Color.green);
        down.setForeground(Color.black);
        random_invert_settings = new TextField();random_invert_settings.setLocation(275,255);random_invert_settings.setVisible(false);
        random_invert_settings.setSize(30,20);random_invert_settings.setBackground(Color.green);random_invert_settings.setForeground(Color.black);
        invert_random_color_button = new Button("invert random color");invert_random_color_button.setBackground(backcolor);
        invert_random_color_button.setSize(115,20);
        invert_random_color_button.setVisible(false);invert_random_color_button.setLocation(12,480);invert_random_color_button.addActionListener(BL);
        make_clayey_button = new Button("please clayify");make_clayey_button.setBackground(backcolor);make_clayey_button.setSize(115,20);
        make_clayey_button.setVisible(false);make_clayey_button.setLocation(12,455);make_clayey_button.addActionListener(BL);
        other_shoes_button = new Button("change shoes");other_shoes_button.setBackground(backcolor);other_shoes_button.setSize(115,20);
        other_shoes_button.setVisible(false);other_shoes_button.setLocation(12,430);other_shoes_button.addActionListener(BL);
        one_startup = new Button("run the one image part (this one is way better!)");one_startup.setBackground(backcolor);one_startup.setSize(300,20);
        one_startup.setVisible(false);one_startup.setLocation(27,100);one_startup.addActionListener(BL);two_startup = new Button("run the two image side");
        two_startup.setBackground(backcolor);two_startup.setSize(300,20);two_startup.setVisible(false);two_startup.setLocation(27,127);two_startup.addActionListener(BL);
        to_gray_button = new Button("black and white");to_gray_button.setBackground(backcolor);to_gray_button.setSize(115,20);
        to_gray_button.setVisible(false);to_gray_button.setLocation(12,280);to_gray_button.addActionListener(BL);
        send_to_one_image_button = new Button("send visible to 1 image program");send_to_one_image_button.setBackground(backcolor);send_to_one_image_button.setSize(185,20);
        send_to_one_image_button.setVisible(false);send_to_one_image_button.setLocation(50,50);send_to_one_image_button.addActionListener(BL);
        invert_check = new Checkbox("invert overlay",false);invert_check.setLocation(170,305);invert_check.setForeground(Color.black);
        invert_check.setSize(100,20);invert_check.setVisible(false);crazy_colors_check = new Checkbox("crazy colors",false);
        crazy_colors_check.setForeground(Color.black);crazy_colors_check.setLocation(270,305);crazy_colors_check.setSize(90,20);
        crazy_colors_check.setVisible(false);extra_canvas_check = new Checkbox("resize");extra_canvas_check.setForeground(Color.black);
        extra_canvas_check.setLocation(360,305);extra_canvas_check.setSize(70,20);extra_canvas_check.setVisible(false);
        offset_and_invert_button = new Button("offset and overlay");offset_and_invert_button.setBackground(backcolor);
        offset_and_invert_button.setSize(120,20);offset_and_invert_button.setVisible(false);offset_and_invert_button.setLocation(135,280);
        offset_and_invert_button.addActionListener(BL);offset_and_invert_help = new Button("?");offset_and_invert_help.setBackground(backcolor);
        offset_and_invert_help.setLocation(395,280);offset_and_invert_help.setVisible(false);offset_and_invert_help.setSize(20,20);
        offset_and_invert_help.addActionListener(BL);same_as_connected = new Color(1,255,226);load1 = new Button("load the image");
        load1.setBackground(backcolor);load1.setSize(90,20);load1.setVisible(false);load1.setLocation(30,160);load1.addActionListener(BL);
        update.addActionListener(BL);enter.setBackground(Color.black);enter.setForeground(Color.white);load_1img = new Button("load the image");
        load_1img.setBackground(backcolor);load_1img.setSize(90,20);load_1img.setVisible(false);load_1img.setLocation(30,122);
        load_1img.addActionListener(BL);enter2 = new TextField();enter2.setLocation(30,240);enter2.setVisible(false);enter2.setSize(130,23);
        load2 = new Button("load the image");load2.setBackground(backcolor);load2.setSize(90,20);load2.setVisible(false);load2.setLocation(30,270);
        load2.addActionListener(BL);run_1img = new Button("work that image");run_1img.setBackground(backcolor);run_1img.setSize(130,20);
        run_1img.setVisible(false);run_1img.setLocation(60,200);run_1img.addActionListener(BL);
        add_and_average_one = new TextField();add_and_average_one.setLocation(360,440);add_and_average_one.setVisible(false);
        add_and_average_one.setSize(30,20);add_and_average_one.setBackground(Color.green);add_and_average_one.setForeground(Color.black);
        add_and_average_two = new TextField();add_and_average_two.setLocation(395,440);add_and_average_two.setVisible(false);
        add_and_average_two.setSize(30,20);add_and_average_two.setBackground(Color.green);add_and_average_two.setForeground(Color.black);
        texture_setting = new TextField();texture_setting.setLocation(360,475);texture_setting.setVisible(false);texture_setting.setSize(90,20);
        texture_setting.setBackground(Color.black);texture_setting.setForeground(Color.white);texture_help = new Button("?");
        texture_help.setBackground(backcolor);texture_help.setLocation(455,475);texture_help.setVisible(false);texture_help.setSize(20,20);
        texture_help.addActionListener(BL);rainbow_button = new Button("rainbow party");rainbow_button.setBackground(backcolor);
        rainbow_button.setSize(120,20);rainbow_button.setVisible(false);rainbow_button.setLocation(135,480);rainbow_button.addActionListener(BL);
        invert_with_settings_button = new Button("stress test");invert_with_settings_button.setBackground(backcolor);invert_with_settings_button.setSize(120,20);
        invert_with_settings_button.setVisible(false);invert_with_settings_button.setLocation(135,455);invert_with_settings_button.addActionListener(BL);
        space_chalk = new Button("space chalk");space_chalk.setBackground(backcolor);space_chalk.setSize(115,20);space_chalk.setVisible(false);
        space_chalk.setLocation(12,330);space_chalk.addActionListener(BL);texture_button = new Button("white breakthrough");
        texture_button.setBackground(backcolor);texture_button.setSize(180,20);texture_button.setVisible(false);texture_button.setLocation(175,475);
        texture_button.addActionListener(BL);add_two_average_button = new Button("pink chrome and overlay");add_two_average_button.setBackground(backcolor);
        add_two_average_button.setSize(180,20);add_two_average_button.setVisible(false);add_two_average_button.setLocation(175,440);
        add_two_average_button.addActionListener(BL);do_some_lines = new Button("lines");do_some_lines.setBackground(backcolor);
        do_some_lines.setSize(180,20);do_some_lines.setVisible(false);do_some_lines.setLocation(175,405);do_some_lines.addActionListener(BL);
        run = new Button("combine the two loaded pictures");run.setBackground(backcolor);run.setSize(180,20);
        run.setVisible(false);run.setLocation(175,370);run.addActionListener(BL);
        combine_setting = new TextField();combine_setting.setLocation(360,370);combine_setting.setVisible(false);combine_setting.setSize(30,20);
        combine_setting.setBackground(Color.green);combine_setting.setForeground(Color.black);combine_help = new Button("?");
        combine_help.setBackground(backcolor);combine_help.setLocation(395,370);combine_help.setVisible(false);combine_help.setSize(20,20);
        combine_help.addActionListener(BL);flip_horizontal_button = new Button("flip horizontal");flip_horizontal_button.setBackground(backcolor);
        flip_horizontal_button.setSize(115,20);flip_horizontal_button.setVisible(false);flip_horizontal_button.setLocation(12,255);
        flip_horizontal_button.addActionListener(BL);flip_button = new Button("flip vertical");flip_button.setBackground(backcolor);
        flip_button.setSize(115,20);flip_button.setVisible(false);flip_button.setLocation(12,230);flip_button.addActionListener(BL);
        send_from_one_to_two_images = new Button("send the displayed image to the two image program");send_from_one_to_two_images.setBackground(backcolor);
        send_from_one_to_two_images.setSize(320,20);send_from_one_to_two_images.setVisible(false);send_from_one_to_two_images.setLocation(50,50);
        send_from_one_to_two_images.addActionListener(BL);entersave_1img = new TextField();entersave_1img.setBackground(Color.black);
        entersave_1img.setForeground(Color.white);entersave_1img.setLocation(30,170);entersave_1img.setVisible(false);entersave_1img.setSize(130,23);
        revert = new Button("revert");revert.setBackground(backcolor);revert.setLocation(300,202);revert.setVisible(false);revert.setSize(105,20);
        revert.addActionListener(BL);set_revert_point = new Button("set revert to point");set_revert_point.setBackground(backcolor);
        set_revert_point.setLocation(190,202);set_revert_point.setVisible(false);set_revert_point.setSize(105,20);set_revert_point.addActionListener(BL);
        pastelize_button = new Button("pastelize");pastelize_button.setBackground(backcolor);pastelize_button.setLocation(135,380);
        pastelize_button.setVisible(false);pastelize_button.setSize(120,20);pastelize_button.addActionListener(BL);
        pastelize_r_settings = new TextField();pastelize_r_settings.setLocation(275,380);pastelize_r_settings.setVisible(false);
        pastelize_r_settings.setSize(30,20);pastelize_r_settings.setBackground(Color.green);pastelize_r_settings.setForeground(Color.black);
        pastelize_g_settings = new TextField();pastelize_g_settings.setLocation(320,380);pastelize_g_settings.setVisible(false);
        pastelize_g_settings.setSize(30,20);pastelize_g_settings.setBackground(Color.green);pastelize_g_settings.setForeground(Color.black);
        pastelize_b_settings = new TextField();pastelize_b_settings.setLocation(365,380);pastelize_b_settings.setVisible(false);
        pastelize_b_settings.setSize(30,20);pastelize_b_settings.setBackground(Color.green);pastelize_b_settings.setForeground(Color.black);
        pastelize_help = new Button("?");pastelize_help.setBackground(backcolor);pastelize_help.setLocation(400,380);
        pastelize_help.setVisible(false);pastelize_help.setSize(20,20);pastelize_help.addActionListener(BL);
        radiation_button = new Button("irradiate");radiation_button.setBackground(backcolor);radiation_button.setLocation(12,405);
        radiation_button.setVisible(false);radiation_button.setSize(115,20);radiation_button.addActionListener(BL);
        swap_rgb_button = new Button("humanoid");swap_rgb_button.setBackground(backcolor);swap_rgb_button.setLocation(12,380);
        swap_rgb_button.setVisible(false);swap_rgb_button.setSize(115,20);swap_rgb_button.addActionListener(BL);
        drunkenness_button = new Button("drunkenness");drunkenness_button.setBackground(backcolor);drunkenness_button.setLocation(135,430);
        drunkenness_button.setVisible(false);drunkenness_button.setSize(120,20);drunkenness_button.addActionListener(BL); 
        drunkenness_settings = new TextField();drunkenness_settings.setLocation(275,430);drunkenness_settings.setVisible(false);
        drunkenness_settings.setSize(30,20);drunkenness_settings.setBackground(Color.green);drunkenness_settings.setForeground(Color.black);
        drunkenness_help = new Button("?");drunkenness_help.setBackground(backcolor);drunkenness_help.setLocation(310,430);
        drunkenness_help.setVisible(false);drunkenness_help.setSize(20,20);drunkenness_help.addActionListener(BL);
        fat_dead_button = new Button("fat dead");fat_dead_button.setBackground(backcolor);fat_dead_button.setLocation(135,405);
        fat_dead_button.setVisible(false);fat_dead_button.setSize(120,20);fat_dead_button.addActionListener(BL);
        fat_dead_setting = new TextField();fat_dead_setting.setLocation(275,405);fat_dead_setting.setVisible(false);
        fat_dead_setting.setSize(30,20);fat_dead_setting.setBackground(Color.green);fat_dead_setting.setForeground(Color.black);
        fat_dead_help = new Button("?");fat_dead_help.setBackground(backcolor);fat_dead_help.setLocation(310,405);
        fat_dead_help.setVisible(false);fat_dead_help.setSize(20,20);fat_dead_help.addActionListener(BL);
        invert_one_random_button = new Button("invert random pixels");invert_one_random_button.setBackground(backcolor);
        invert_one_random_button.setLocation(135,255);invert_one_random_button.setVisible(false);invert_one_random_button.setSize(125,20);
        invert_one_random_button.addActionListener(BL);random_invert_question = new Button("?");random_invert_question.setBackground(backcolor);
        random_invert_question.setLocation(310,255);random_invert_question.setVisible(false);random_invert_question.setSize(20,20);
        random_invert_question.addActionListener(BL);entersave = new TextField();entersave.setLocation(30,340);entersave.setVisible(false);
        entersave.setSize(130,23);save_button = new Button("save the image");save_button.setBackground(backcolor);save_button.setSize(90,20);
        save_button.setVisible(false);save_button.setLocation(30,368);save_button.addActionListener(BL);save_1img = new Button("save the image");
        save_1img.setBackground(backcolor);save_1img.setSize(90,20);save_1img.setVisible(false);save_1img.setLocation(30,200);
        save_1img.addActionListener(BL);enter2.setBackground(Color.black);enter2.setForeground(Color.white);entersave.setBackground(Color.black);
        entersave.setForeground(Color.white);invert_button = new Button("invert the image");invert_button.setSize(115,20);
        invert_button.setBackground(backcolor);invert_button.setVisible(false);invert_button.setLocation(12,305);invert_button.addActionListener(BL);
        invert_every_other_button = new Button("invert every other pixel");invert_every_other_button.setSize(180,20);
        invert_every_other_button.setBackground(backcolor);invert_every_other_button.setVisible(false);invert_every_other_button.setLocation(175,270);
        invert_every_other_button.addActionListener(BL);oneeighty_overlay = new Button("invert,rotate,overlay");
        oneeighty_overlay.setSize(115,20);oneeighty_overlay.setBackground(backcolor);oneeighty_overlay.setVisible(false);oneeighty_overlay.setLocation(12,355);
        oneeighty_overlay.addActionListener(BL);r_settings = new TextField();r_settings.setLocation(275,230);r_settings.setVisible(false);
        r_settings.setSize(30,20);r_settings.setBackground(Color.green);r_settings.setForeground(Color.black);g_settings = new TextField();
        g_settings.setLocation(320,230);g_settings.setVisible(false);g_settings.setSize(30,20);g_settings.setBackground(Color.green);
        g_settings.setForeground(Color.black);b_settings = new TextField();b_settings.setLocation(365,230);b_settings.setVisible(false);
        b_settings.setSize(30,20);b_settings.setBackground(Color.green);b_settings.setForeground(Color.black);lighter_setting = new TextField();
        lighter_setting.setLocation(410,230);lighter_setting.setVisible(false);lighter_setting.setSize(30,20);lighter_setting.setBackground(Color.green);
        lighter_setting.setForeground(Color.black);adjust_colors_button = new Button("adjust color/light");adjust_colors_button.setSize(125,20);
        adjust_colors_button.setVisible(false);adjust_colors_button.setLocation(135,230);adjust_colors_button.setBackground(backcolor);
        adjust_colors_button.addActionListener(BL);pink_chrome_settings = new TextField();pink_chrome_settings.setLocation(275,355);
        pink_chrome_settings.setVisible(false);pink_chrome_settings.setSize(30,20);pink_chrome_settings.setBackground(Color.green);
        pink_chrome_settings.setForeground(Color.black);add_average_one_button = new Button("pink chrome");add_average_one_button.setSize(120,20);
        add_average_one_button.setVisible(false);add_average_one_button.setBackground(backcolor);add_average_one_button.setLocation(135,355);
        add_average_one_button.addActionListener(BL);nutzoid_colors_button = new Button("mad color shifts");nutzoid_colors_button.setSize(120,20);
        nutzoid_colors_button.setVisible(false);nutzoid_colors_button.setLocation(135,330);nutzoid_colors_button.setBackground(backcolor);
        nutzoid_colors_button.addActionListener(BL);add_and_average_help = new Button("?");add_and_average_help.setSize(20,20);
        add_and_average_help.setBackground(backcolor);add_and_average_help.setVisible(false);add_and_average_help.setLocation(430,440);
        add_and_average_help.addActionListener(BL);pink_chrome_help = new Button("?");pink_chrome_help.setSize(20,20);
        pink_chrome_help.setVisible(false);pink_chrome_help.setBackground(backcolor);pink_chrome_help.setLocation(310,355);
        pink_chrome_help.addActionListener(BL);nutzoid_help = new Button("?");nutzoid_help.setSize(20,20);nutzoid_help.setVisible(false);
        nutzoid_help.setBackground(backcolor);nutzoid_help.setLocation(330,330);nutzoid_help.addActionListener(BL);lines_help = new Button("?");
        lines_help.setSize(20,20);lines_help.setVisible(false);lines_help.setLocation(415,405);lines_help.setBackground(backcolor);
        // Only the two startup buttons begin visible; they lead into one-image or two-image mode.
        lines_help.addActionListener(BL);one_startup.setVisible(true);two_startup.setVisible(true);add(one_startup);add(two_startup);
        add(send_to_one_image_button);add(send_from_one_to_two_images);add(enter_1img);add(load_1img);add(entersave_1img);add(save_1img);
        add(enter);add(load1);add(enter2);add(load2);add(entersave);add(save_button);add(set_revert_point);add(revert);add(flip_button);
        add(flip_horizontal_button);add(to_gray_button);add(invert_button);add(space_chalk);add(oneeighty_overlay);add(swap_rgb_button);add(radiation_button);
        add(other_shoes_button);add(make_clayey_button);add(invert_random_color_button);add(adjust_colors_button);add(r_settings);add(g_settings);
        add(b_settings);add(lighter_setting);add(invert_one_random_button);add(random_invert_settings);add(random_invert_question);add(offset_and_invert_button);
        add(right);add(down);add(invert_check);add(crazy_colors_check);add(extra_canvas_check);add(offset_and_invert_help);
        add(nutzoid_colors_button);add(nutzoid_colors_settings);add(nutzoid_help);add(add_average_one_button);add(pink_chrome_settings);
        add(pink_chrome_help);add(pastelize_button);add(pastelize_r_settings);add(pastelize_g_settings);add(pastelize_b_settings);add(pastelize_help);
        add(fat_dead_button);add(fat_dead_setting);add(fat_dead_help);add(drunkenness_button);add(drunkenness_settings);add(drunkenness_help);
        add(invert_with_settings_button);add(invert_with_settings_field);add(invert_around_point_help);add(rainbow_button);add(rainbow_red_depth);
        add(rainbow_red_speed);add(rainbow_green_depth);add(rainbow_green_speed);add(rainbow_blue_depth);add(rainbow_blue_speed);add(rainbow_help);
        add(run);add(combine_setting);add(combine_help);add(do_some_lines);add(lines_settings);add(lines_help);add(add_two_average_button);
        add(add_and_average_one);add(add_and_average_two);add(add_and_average_help);add(texture_button);add(texture_setting);
        add(texture_help);add(offset_two_overlay_right);add(offset_two_overlay_down);
    }

    /**
     * Rotates in2 by 180 degrees (a vertical flip, then a horizontal one) and blends it over in1
     * with everyother2. The button passes single_canvas and its inverse, so each result pixel is
     * the mean of a pixel and the inverted colour of the pixel diametrically opposite it.
     * (200,100,50) whose opposite pixel is (10,20,30), inverted to (245,235,225), gives
     * (222,167,137).
     */
    public BufferedImage one80_overlay(BufferedImage in1,BufferedImage in2) {
        return everyother2(in1, flip_horizontal(flip(in2)));
    }
    
    /**
     * Centres two images on a black canvas sized to the larger image in each dimension. in1 is
     * copied in. Where in2 overlaps in1 the two colours are averaged with get_averaged_color, and
     * elsewhere in2 is copied as it is. Areas covered by neither image stay black.
     */
    public BufferedImage everyother2(BufferedImage in1,BufferedImage in2) {
        System.gc();
        int max_wid = get_max_w(in1,in2);
        int min_wid = get_min_w(in1,in2);
        int max_hei = get_max_h(in1,in2);
        int min_hei = get_min_h(in1,in2);
        BufferedImage canvas1 = new BufferedImage(max_wid,max_hei,BufferedImage.TYPE_INT_RGB);
        for (int x = 0;x < max_wid;x++) {for (int y = 0;y < max_hei;y++) {canvas1.setRGB(x,y,Color.black.getRGB());}}
        int left1 = max_wid / 2 - in1.getWidth() / 2;if (left1 < 0){left1 = 0;}
        int right1 = in1.getWidth() / 2 + max_wid / 2;if (right1 > max_wid - 1) {right1 =  max_wid - 1;}
        int top1 = max_hei / 2 - in1.getHeight() / 2; if (top1 < 0) {top1 = 0;}
        int bottom1 = in1.getHeight() / 2 + max_hei / 2;if (bottom1 > max_hei - 1) {bottom1 =  max_hei - 1;}
        for (int x = left1;x < right1;x++) {for (int y = top1;y < bottom1;y++) {canvas1.setRGB(x,y,in1.getRGB(x - left1,y - top1));}}
        int left2 = max_wid / 2 - in2.getWidth() / 2;if (left2 < 0){left2 = 0;}
        int right2 = in2.getWidth() / 2 + max_wid / 2;if (right2 > max_wid - 1) {right2 =  max_wid - 1;}
        int top2 = max_hei / 2 - in2.getHeight() / 2; if (top2 < 0) {top2 = 0;}
        int bottom2 = in2.getHeight() / 2 + max_hei / 2;if (bottom2 > max_hei - 1) {bottom2 =  max_hei - 1;}
        for (int x = left2;x < right2;x++) {for (int y = top2;y < bottom2;y++) {if (x >= left1 && x < right1 && y >= top1 && y < bottom1) {
            canvas1.setRGB(x, y,get_averaged_color(in2.getRGB(x - left2,y - top2),canvas1.getRGB(x,y)));} else {
            canvas1.setRGB(x,y,in2.getRGB(x - left2,y - top2));}}}
        return canvas1;
        }
        
    /**
     * Loads the three two-image instruction pictures from the working directory. paint shows the
     * second and third once instru2_test and instru3_test are set.
     */
    public void load_instructions() {
        instru1gif = Jimi.getImage("instru1.gif");instru2gif = Jimi.getImage("instru2.gif");instru3gif = Jimi.getImage("instru3.gif");
        instruloaded = true;
    }
    
    /**
     * Loads an image only if the named file exists relative to the working directory; otherwise it
     * shows an alert and returns null. image_loaded_ok records the outcome so the caller can test
     * it right after.
     */
    public Image get_image(String filename) {
        File f1 = new File(filename);
        Image input = null;
        if (f1.exists()) {
            input = Jimi.getImage(filename);
            image_loaded_ok = true;
        } else {
            alert.set_message("you have to enter a filename in the black field on the right","if you entered a file name, I do'nt think it exists, or is not in the directory this program was run from");
            image_loaded_ok = false;
        }
        return input;
    }
    
    /**
     * Loads in1 from the path in the first field. A missing file leaves in1 as it was and shows an
     * alert, which is why the load button checks in1 for null.
     */
    public void get_image1() {
        String filename = enter.getText();
        File f1 = new File(filename);
        if (f1.exists()) {
            in1 = Jimi.getImage(filename);
        } else {
            alert.set_message("that file does not exist.  it has to be in the directory this program is in");
        }
    }
        
    /**
     * Same as get_image1, for in2 and the second field.
     */
    public void get_image2() {
        String filename = enter2.getText();
        File f1 = new File(filename);
        if (f1.exists()) {
            in2 = Jimi.getImage(filename);
        } else {
            alert.set_message("that file does not exist");
        }
    }
    
    /**
     * Larger of two widths; equal widths return b1's.
     */
    public int get_max_w(BufferedImage b1,BufferedImage b2) {
        int b1w = b1.getWidth();int b2w = b2.getWidth();
        if (b1w < b2w) {
            return b2w;
        } else {
            return b1w;
        }
    }
    
    /**
     * Larger of two heights; equal heights return b1's.
     */
    public int get_max_h(BufferedImage b1,BufferedImage b2) {
        int b1h = b1.getHeight();int b2h = b2.getHeight();
        if (b1h < b2h) {
            return b2h;
        } else {
            return b1h;
        }
    }
    
    /**
     * Smaller of two widths; equal widths return b1's.
     */
    public int get_min_w(BufferedImage b1,BufferedImage b2) {
        int b1w = b1.getWidth();int b2w = b2.getWidth();
        if (b1w > b2w) {
            return b2w;
        } else {
            return b1w;
        }
    }
    
    /**
     * Smaller of two heights; equal heights return b1's.
     */
    public int get_min_h(BufferedImage b1,BufferedImage b2) {
        int b1h = b1.getHeight();int b2h = b2.getHeight();
        if (b1h > b2h) {
            return b2h;
        } else {
            return b1h;
        }
    }
    
    /**
     * Sets max_width and max_height from the b1 and b2 fields, which must already hold images.
     */
    public void set_max_h_and_w() {
        b1w = b1.getWidth();int b1h = b1.getHeight();int b2w = b2.getWidth();int b2h = b2.getHeight();
        if (b1h < b2h) {
            max_height = b2h;
        } else {
            max_height = b1h;
        }
                
        if (b1w < b2w) {
            max_width = b2w;
        } else {
            max_width = b1w;
        }        
    }
    
    /**
     * Sets min_width and min_height from b1 and b2, storing all four sizes in the fields.
     */
    public void set_min_h_and_w() {
        b1w = b1.getWidth();b1h = b1.getHeight();b2w = b2.getWidth();b2h = b2.getHeight();
        if (b1h > b2h) {
            min_height = b2h;
        } else {
            min_height = b1h;
        }
                
        if (b1w > b2w) {
            min_width = b2w;
        } else {
            min_width = b1w;
        }        
    }
    
    /**
     * Blends the two loaded images. Each is centred, and b1 is drawn first. Where b2 overlaps b1's
     * area, the colours are mixed with get_weighted_averaged_color using the combine setting;
     * elsewhere b2 is drawn as it is. A positive right offset moves b1 right and a negative one
     * moves b2 right, and the canvas is widened by the absolute offset to make room.
     */
    public void everyother() {
        int combine_weight = 0; int down_0 =  0;int right_0 = 0;
        try { down_0 = Integer.parseInt(offset_two_overlay_down.getText()); } catch (NumberFormatException e) { down_0 = 0; }
        try { right_0 = Integer.parseInt(offset_two_overlay_right.getText()); } catch (NumberFormatException e) { right_0 = 0; }
        try { combine_weight = Integer.parseInt(combine_setting.getText());
        } catch (NumberFormatException e) { combine_weight = 100; }
        // The combine setting defaults to 100, an equal mix; values below 1 become 1, so
        // get_weighted_averaged_color never divides by zero.
        if (combine_weight < 1) {combine_weight = 1;}
        b1 = null; b2 = null;finished_canvas = false;canvas = null;displayimg1 = null;System.gc();
        b1 = makeBI(in1);System.gc();b2 = makeBI(in2); System.gc();set_min_h_and_w();set_max_h_and_w();
        // The width is increased before the canvas is created so the shifted picture fits; the
        // black fill covers the extra columns.
        max_width = max_width + Math.abs(right_0);
        canvas = new BufferedImage(max_width,max_height,BufferedImage.TYPE_INT_RGB);
        for (int x = 0;x < max_width;x++) {for (int y = 0;y <  max_height;y++) {canvas.setRGB(x,y,Color.black.getRGB());}}
        // Recomputing resets max_width to the larger image width, so the centring below ignores
        // the extra columns; they are reached only through the right_0 shifts.
        set_min_h_and_w();set_max_h_and_w();
        int left1 = max_width / 2 - b1.getWidth() / 2;if (left1 < 0){left1 = 0;}
        int right1 = b1.getWidth() / 2 + max_width / 2;if (right1 > max_width - 1) {right1 =  max_width - 1;}
        int top1 = max_height / 2 - b1.getHeight() / 2; if (top1 < 0) {top1 = 0;}
        int bottom1 = b1.getHeight() / 2 + max_height / 2;if (bottom1 > max_height - 1) {bottom1 =  max_height - 1;}
        for (int x = left1;x < right1;x++) {for (int y = top1;y < bottom1;y++) {canvas.setRGB(x + Math.max(right_0,0),y,b1.getRGB(x - left1,y - top1));}}
        int left2 = max_width / 2 - b2.getWidth() / 2;if (left2 < 0){left2 = 0;}
        int right2 = b2.getWidth() / 2 + max_width / 2;if (right2 > max_width - 1) {right2 =  max_width - 1;}
        int top2 = max_height / 2 - b2.getHeight() / 2; if (top2 < 0) {top2 = 0;}
        int bottom2 = b2.getHeight() / 2 + max_height / 2;if (bottom2 > max_height - 1) { bottom2 =  max_height - 1;}
        if (right_0 < 0) {left2 = left2 - right_0;right2 = right2 - right_0;}
        for (int x = left2;x < right2;x++) {for (int y = top2;y < bottom2;y++) {
                if (x >= left1 && x < right1 && y >= top1 && y < bottom1) {
                    // b2 is passed as the first colour, so larger combine values give b2 more
                    // weight.
                    canvas.setRGB(x,y,get_weighted_averaged_color(b2.getRGB(x - left2,y - top2),canvas.getRGB(x,y),combine_weight));

                } else {
                    canvas.setRGB(x,y,b2.getRGB(x - left2,y - top2));
                }}}
                // Here avoiding_canvas is canvas itself, not a copy, and out is what the two-image
                // save writes.
                out = canvas;avoiding_canvas = canvas;finished_canvas = true;resize_canvas_view();
    }
    
    /**
     * Inverts a random share of pixels in a new copy of in_0. A fresh draw above percent/100
     * changes a pixel, so percent is the share left as it was. The default of 50 changes about
     * half the pixels, and 100 changes none, because Math.random stays below 1. avg - rgb - avg
     * equals the negated packed value, and setRGB keeps its low 24 bits: the bitwise inverse of
     * the colour plus one. Colour bits 0x102030 become 0xEFDFD0, and black stays black.
     */
    public BufferedImage invert_one_random(Image in_0) {
        int percent;BufferedImage input; 
        try { percent = Integer.parseInt(random_invert_settings.getText()); } catch (NumberFormatException e) {  percent = 50; }
        // makeBI makes a new image, so the caller's picture is not changed. The draw for the first
        // pixel is taken here, and a new one after each pixel.
        input = makeBI(in_0);double random = Math.random();int white = Color.white.getRGB();int black =Color.black.getRGB();int avg = (white + black) / 2;
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y<  input.getHeight();y++) {
                if (random > percent / 100.0) {
                    input.setRGB(x,y,avg - input.getRGB(x,y) - avg);
                }
                random = Math.random();
            }
        }
        return input;
    }
    
    /**
     * Returns a new image in which every channel c becomes 255 - c, written as |c - 255|, so
     * (10,200,30) becomes (245,55,225). The input is left unchanged, which offset_and_invert and
     * the space chalk and rotate-overlay buttons rely on.
     */
    public BufferedImage invert(BufferedImage input) {
        BufferedImage output = new BufferedImage(input.getWidth(),input.getHeight(),BufferedImage.TYPE_INT_RGB);
        for (int x = 0;x < output.getWidth();x++) {
            for (int y = 0;y < output.getHeight();y++) {
                int rgb = input.getRGB(x,y);
                int r = get_red(rgb);
                int b = get_blue(rgb);
                int g =get_green(rgb);
                int r2 = r - 255;
                int b2 = b - 255;
                int g2 = g - 255;
                int red = Math.abs(r2);
                int green = Math.abs(g2);
                int blue = Math.abs(b2);
                if (red > 255) { red = 255; }
                if (green > 255) { green = 255; }
                if (blue > 255) { blue = 255; }
                if (red < 0 ) { red = 0; }
                if (green < 0 ) { green = 0; }
                if (blue < 0 ) { blue = 0; }
                Color color = new Color(red,green,blue);
                output.setRGB(x,y,color.getRGB());
            }
        }
        return output;
    }
    
    /**
     * Mirrors every channel around the chosen point p, default 30, into a new image: c becomes |2p
     * - c|, and values above 255 are folded back down. With p 30, 200 gives 140 and 10 gives 50.
     * With p 200, 50 gives 350, folded to 160. Each fold either brings the value under 256 or
     * lowers it, so the loops end.
     */
    public BufferedImage invert_with_settings(BufferedImage input) {
        int inv_point = 30;BufferedImage output;
        try { inv_point = Integer.parseInt(invert_with_settings_field.getText()); } catch (NumberFormatException e) { inv_point = 30; }
        output = new BufferedImage(input.getWidth(),input.getHeight(),BufferedImage.TYPE_INT_RGB);
        for (int x = 0;x < output.getWidth();x++) {
            for (int y = 0;y < output.getHeight();y++) {
                int rgb = input.getRGB(x,y);
                int r = get_red(rgb);int b = get_blue(rgb);int g =get_green(rgb);int r2 = inv_point - (r - inv_point);
                int b2 = inv_point - (b - inv_point);int g2 = inv_point - (g - inv_point);int red = Math.abs(r2);int green = Math.abs(g2);int blue = Math.abs(b2);
                while (red > 255) {  red = Math.abs( 255 - (red - 255) ); }
                while (green > 255) { green = Math.abs( 255 - (green - 255)); }
                while (blue > 255) { blue = Math.abs( 255 - (blue - 255)); }
                if (green > 255 ) { green = 255; }
                if (blue > 255 ) { blue = 255; }
                if (red < 0 ) { red = 0; }
                if (green < 0 ) { green = 0; }
                if (blue < 0 ) { blue = 0; }
                Color color = new Color(red,green,blue);
                output.setRGB(x,y,color.getRGB());
            }
        }
        return output;
    }
    
    /**
     * Subtracts a fixed amount from every packed pixel, in a new image. Color.black.getRGB() is
     * 0xFF000000, so with the default setting of 2 the amount is 0x800000. That flips the top bit
     * of red: red shifts by 128 modulo 256, and two presses restore the picture. In general each
     * press subtracts 16777216/n from the 24 colour bits, so n presses restore the original when n
     * divides 16777216 exactly.
     */
    public BufferedImage nutzoid_colors(BufferedImage input) {
        BufferedImage output; int nutzoid_setting;
        try { nutzoid_setting = Integer.parseInt(nutzoid_colors_settings.getText()); } catch (NumberFormatException e) { nutzoid_setting = 2; }
        // A setting of 0 becomes 2 to avoid dividing by zero; a negative setting adds the amount
        // instead of subtracting it.
        if (nutzoid_setting  == 0) { nutzoid_setting = 2;}
        output = new BufferedImage(input.getWidth(),input.getHeight(),BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {output.setRGB(x,y,input.getRGB(x,y));}
        }
        for (int x = 0;x < output.getWidth();x++) {
            for (int y = 0;y < output.getHeight();y++) {
                output.setRGB(x,y,input.getRGB(x,y) + ((Color.black.getRGB()) / nutzoid_setting));
            }
        }
        return output;
    }

    /**
     * Two-image variant that inverts in2, centres both images and draws in1. In the overlap it
     * writes in2 only on alternate rows, with odd columns moved down one row, so the two pictures
     * interleave; outside the overlap in2 is drawn as it is. The background fill uses the packed
     * value 255, which is a blue-only pixel in TYPE_INT_RGB.
     */
    public void invert_everyother() {
        finished_canvas = false;b1 = makeBI(in1);b2 = makeBI(in2);b2 = invert(b2);set_min_h_and_w();set_max_h_and_w();
        canvas = new BufferedImage(max_width,max_height,BufferedImage.TYPE_INT_RGB);
        for (int x = 0;x < max_width;x++) {for (int y = 0;y < max_height;y++) {canvas.setRGB(x,y,255);}}
        int left1 = max_width / 2 - b1.getWidth() / 2;if (left1 < 0){left1 = 0;}
        int right1 = b1.getWidth() / 2 + max_width / 2;if (right1 > max_width - 1) {right1 =  max_width - 1;}
        int top1 = max_height / 2 - b1.getHeight() / 2; if (top1 < 0) {top1 = 0;}
        int bottom1 = b1.getHeight() / 2 + max_height / 2;if (bottom1 > max_height - 1) {bottom1 =  max_height - 1;}
        for (int x = left1;x < right1;x++) {for (int y = top1;y < bottom1;y++) {canvas.setRGB(x,y,b1.getRGB(x - left1,y - top1));}}
        int left2 = max_width / 2 - b2.getWidth() / 2;if (left2 < 0){left2 = 0;}
        int right2 = b2.getWidth() / 2 + max_width / 2;if (right2 > max_width - 1) {right2 =  max_width - 1;}
        int top2 = max_height / 2 - b2.getHeight() / 2; if (top2 < 0) {top2 = 0;}
        int bottom2 = b2.getHeight() / 2 + max_height / 2;if (bottom2 > max_height - 1) {bottom2 =  max_height - 1;}
        for (int x = left2;x < right2;x++) {
            for (int y = top2;y < bottom2;y++) {
                if (x >= left1 && x < right1 && y >= top1 && y < bottom1) {
                        // After each write in the overlap, y steps one extra row, so only
                        // alternate rows of the overlap are visited.
                        canvas.setRGB(x,y + x % 2,b2.getRGB(x - left2,y + y % 2- top2));
                        if (x >= right1 && y >= bottom1) { }
                         else {y = y + 1;
                    }
                } else {
                    canvas.setRGB(x,y,b2.getRGB(x - left2,y - top2));
                }
                }
        }
        // This composite does not update avoiding_canvas, so a later carry to one-image mode takes
        // whatever the previous composite stored there.
        out = canvas;finished_canvas = true;resize_canvas_view();
    }
    
    /**
     * Writes out to the path in the save field, refusing to overwrite an existing file. A
     * JimiException from the write reaches the save button's handler, which shows an alert.
     */
    public void save() throws JimiException {
        String filename = entersave.getText();
        File f1 = new File(filename);
        if (!f1.exists()) { Jimi.putImage(out, filename);
        } else {
            alert.set_message("that file already existst");
        }            
    }
    
    /**
     * Same as save, for single_canvas and the one-image save field.
     */
    public void save_1img_func() throws JimiException {
        String filename = entersave_1img.getText();
        File f1 = new File(filename);
        if (!f1.exists()) { 
            Jimi.putImage(single_canvas, filename);
        } else {
            alert.set_message("that file already existst");
        }            
    }
    
    /**
     * Creating the frame builds and shows the whole interface. main_window keeps it for
     * MenuListener, which repaints through it.
     */
    public static void main(String args[]) throws JimiException {
                main_window = new TrivialApplication();
        }  

    /**
     * Scales single_canvas for the preview area right of the controls. An image wider than s_width
     * - 520 is scaled to width s_width - 525, keeping its aspect ratio. Otherwise, an image taller
     * than s_height - 20 is scaled to height s_height - 120. With s_width 1260, a 1000 by 500
     * image becomes 735 by 367. The final check catches pictures still too tall: with s_height
     * 1004, 2000 by 3000 first becomes 735 by 1102, then 589 by 884.
     */
    public void resize_one_image() {
        imgcols = s_width - 520;
        canvas_height = single_canvas.getHeight();
        canvas_width = single_canvas.getWidth();
        if (canvas_width > imgcols) {
            to_resize = s_width - 525;
            float ac = (float) canvas_width / to_resize;
            to_resize_height = (int)(canvas_height / ac);
            display_canvas_one = single_canvas.getScaledInstance(to_resize,to_resize_height,Image.SCALE_SMOOTH);
        } else if (canvas_height > s_height - 20) {
            to_resize = s_height - 120;
            float ac = (float) canvas_height / to_resize;
            to_resize_width = (int)(canvas_width / ac);
            display_canvas_one = single_canvas.getScaledInstance(to_resize_width,to_resize,Image.SCALE_SMOOTH);
        } else {
            display_canvas_one = single_canvas;
        }
        // makeBI waits for the scaled image to be produced, so its real height can be measured
        // here.
        if (makeBI(display_canvas_one).getHeight() > s_height - 20) {
            to_resize = s_height - 120;
            float ac = (float) canvas_height / to_resize;
            to_resize_width = (int)(canvas_width / ac);
            display_canvas_one = single_canvas.getScaledInstance(to_resize_width,to_resize,Image.SCALE_SMOOTH);
        }
    }
    
    /**
     * Same scaling rules as resize_one_image, applied to canvas to produce displayimg1 for
     * two-image mode.
     */
    public void resize_canvas_view() {
        imgcols = s_width - 520;
        canvas_height = canvas.getHeight();
        canvas_width = canvas.getWidth();
        if (canvas_width > imgcols) {
            to_resize = s_width - 525;
            float ac = (float) canvas_width / to_resize;
            to_resize_height = (int)(canvas_height / ac);
            displayimg1 = canvas.getScaledInstance(to_resize,to_resize_height,Image.SCALE_SMOOTH);
        } else if (canvas_height > s_height - 20) {
            to_resize = s_height - 120;
            float ac = (float) canvas_height / to_resize;
            to_resize_width = (int)(canvas_width / ac);
            displayimg1 = canvas.getScaledInstance(to_resize_width,to_resize,Image.SCALE_SMOOTH);
        } else {
            displayimg1 = canvas;
        }
        if (makeBI(displayimg1).getHeight() > s_height - 20) {
            to_resize = s_height - 120;
            float ac = (float) canvas_height / to_resize;
            to_resize_width = (int)(canvas_width / ac);
            displayimg1 = canvas.getScaledInstance(to_resize_width,to_resize,Image.SCALE_SMOOTH);
        }
    }
    
    /**
     * Loads the one-image picture from the path in the one-image field. On success single_canvas
     * becomes a BufferedImage copy; on failure both fields keep their old values and an alert is
     * shown.
     */
    public void get_image1_alone() {
        String filename = enter_1img.getText();
        File f1 = new File(filename);
        if (f1.exists()) {
            single_image = Jimi.getImage(filename);single_canvas = makeBI(single_image);
        } else {
            alert.set_message("that file does not exist.  it has to be in the directory this program is in");
        }
    }
    
    /**
     * Converts any Image into a new opaque TYPE_INT_RGB BufferedImage. Wrapping the image in an
     * ImageIcon waits for it to finish loading, so its width and height are known. The white fill
     * makes transparent areas come out white. Callers also use this just to get an independent
     * copy.
     */
    public static BufferedImage makeBI(Image image) {
        Image image2 = new ImageIcon(image).getImage();
        BufferedImage bufferedImage = new BufferedImage(
                image2.getWidth(null), image2.getHeight(null),
                BufferedImage.TYPE_INT_RGB);
        Graphics g = bufferedImage.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0,0,image2.getWidth(null), image2.getHeight(null));
        g.drawImage(image2, 0, 0, null);
        g.dispose();
        return bufferedImage;
    }
    
    /**
     * Returns a new gray image whose level comes from the truncated mean of the three channels.
     * Reading a pixel back with getRGB gives equal red, green and blue, which fat_dead relies on
     * when it measures only red.
     */
    public BufferedImage to_gray(BufferedImage input) {
        Color c;
        BufferedImage output = new BufferedImage(input.getWidth(),input.getHeight(),BufferedImage.TYPE_USHORT_GRAY);
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                int rgb = input.getRGB(x,y);
                int avg = ( (get_red(rgb) + get_green(rgb) + get_blue(rgb)) / 3);
                c = new Color(avg,avg,avg);
                output.setRGB(x,y,c.getRGB());
            }
            
        }
        return output;
    }
    
    /**
     * Mirrors left to right: column x takes column width-1-x, so in a 100-wide image column 0 gets
     * column 99. Two separate makeBI copies keep the reads on an unchanged source, and the
     * caller's image is left untouched.
     */
    public BufferedImage flip_horizontal(Image in1) {
        BufferedImage input;BufferedImage output;
        input = makeBI(in1);
        output = makeBI(in1);
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                output.setRGB(x,y,input.getRGB(input.getWidth() - 1 - x,y));
                
            }
            
        }
        return output;
    }
    
    /**
     * Mirrors top to bottom the same way: row y takes row height-1-y, using two separate copies.
     */
    public BufferedImage flip(Image in1) {
        BufferedImage input;BufferedImage output;
        input = makeBI(in1);
        output = makeBI(in1);
        for (int x = 0;x < input.getWidth();x++) {
            for (int y = 0;y < input.getHeight();y++) {
                output.setRGB(x,y,input.getRGB(x,input.getHeight() - y - 1));
                
            }
            
        }
        return output;
    }

/**
 * Handles the menu items through the frame's fields and repaints the main window after each item.
 */
class MenuListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();                      
        if (src == Quit) {
            System.exit(0);
        } else if (src == update_item) {
            // The checking picture is shown through paint first. Then update_all.checkinternet
            // decides the outcome: false puts the not-connected picture into updateframe, and true
            // calls update_all.update_version.
            updateframe.setSize(645,163);
            checkin = Jimi.getImage("checkin.jpg");
            put_gone_updating_in_window = true;
            repaint();
            if (!update_all.checkinternet()) {
                updateframe.setBackground(Color.black);
                updateframe.setSize(645,210);
                updateframe.set_image(Jimi.getImage("notconnected.jpg"));
                updateframe.paint_it(true);
            } else {
                update_all.update_version();
                main_window.repaint();
            }
        } else if (src == one_image) {
            // one_image_fields sets one_image_prog itself, so only the flags need clearing first.
            all_programs_false(); one_image_fields();
        } else if (src == two_image) {
            // two_image_prog survives two_image_fields because hide_all_fields does not reset it.
            all_programs_false(); two_image_prog = true; two_image_fields();
        } else if (src == email) {
            // An IOException from Runtime.exec is turned into an alert that names a manual
            // alternative; the same pattern follows for the two link items.
            try {
            Runtime.getRuntime().exec("start mailto:images@photokiller.example");
            } catch (IOException ioe) {
                alert.set_message("something went wrong.  mail me at author@photokiller.example manual-style");
            }
        } else if (src == internet_help) {
            try {
                Runtime.getRuntime().exec("start http://www.photokiller.example/pk/pkhelp");
            } catch (IOException ioe) {
                alert.set_message("something went wrong.  visit me at www.photokiller.example manual-style");
            }
        } else if (src == visit_slosh) {
            try {
                Runtime.getRuntime().exec("start http://www.photokiller.example/pk");
            } catch (IOException ioe) {
                alert.set_message("something went wrong.  visit me at www.photokiller.example manual-style");
            }
        } else if (src == about) {
            // The about box reuses aboutframe: it is resized, given its picture and background,
            // and its ok button is moved inside the new size before it is shown.
            aboutframe.setSize(500,381);
            aboutframe.set_image(Jimi.getImage("rwabout.jpg"));
            aboutframe.ok.setLocation(430,342);
            aboutframe.setBackground(new Color(124,128,127));
            aboutframe.paint_it(true);
        }
        main_window.repaint();
    }      
} 


/**
 * Routes every button to its action. One-image effects share a pattern. They clear
 * finished_canvas_1, run the filter on single_canvas, point single_image at the result and set the
 * flag again. Then they show the save and send controls, rescale with resize_one_image and reveal
 * the full panel. Two-image actions store their result in canvas, out and avoiding_canvas and call
 * resize_canvas_view. Every press ends with a repaint.
 */
class ButtonListener implements ActionListener { 
    public void actionPerformed(ActionEvent e) {
        System.gc();
        Object src = e.getSource();  
        if (src == update) {
        } else if (src == load1) {
            // After a fresh mode switch in1 is null until a load succeeds, so the second loader
            // appears only once the first image exists.
            get_image1();
            if (in1 != null) { load2.setVisible(true);instru2_test = true;enter2.setVisible(true);}
        } else if (src == texture_help) {
            alert.set_message("load an image in the black field to the left","lighter shades of this 3rd image let the 1st image show through more");
        } else if (src == load2) {
            get_image2();
            // The composite buttons need both images, so they are revealed only once in2 has
            // loaded.
            if (in2 != null) {
                run.setVisible(true);
                add_and_average_two.setVisible(true);add_and_average_one.setVisible(true);do_some_lines.setVisible(true);lines_settings.setVisible(true);
                add_and_average_help.setVisible(true);combine_help.setVisible(true);lines_help.setVisible(true);add_two_average_button.setVisible(true);
                texture_button.setVisible(true);texture_setting.setVisible(true);combine_setting.setVisible(true);texture_help.setVisible(true);
            }
        } else if (src == swap_rgb_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = swap_rgb(single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);
            send_from_one_to_two_images.setVisible(true);resize_one_image();load_all_1_fields();
        } else if (src == one_startup) {
            // The startup buttons set the mode directly after hiding everything instead of going
            // through one_image_fields.
            hide_all_fields();one_image_prog = true;enter_1img.setVisible(true);load_1img.setVisible(true);
        } else if (src == two_startup) {
            hide_all_fields();two_image_prog = true;enter.setVisible(true);load1.setVisible(true);
        } else if (src == combine_help) {
            alert.set_message("this is the weight given to the top picture 100 combines them equally","vaild range is 1 to infinity, default is 100");
        } else if (src == drunkenness_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = drunkenness(single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);
            send_from_one_to_two_images.setVisible(true);resize_one_image();load_all_1_fields();
        } else if (src == fat_dead_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = fat_dead(single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);
            send_from_one_to_two_images.setVisible(true);resize_one_image();load_all_1_fields();
        } else if (src == radiation_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = irradiate(single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);
            send_from_one_to_two_images.setVisible(true);resize_one_image();load_all_1_fields();
        } else if (src == pastelize_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = pastelize(single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);
            send_from_one_to_two_images.setVisible(true);resize_one_image();load_all_1_fields();
        } else if (src == invert_with_settings_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = invert_with_settings(single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);
            send_from_one_to_two_images.setVisible(true);resize_one_image();load_all_1_fields();
        } else if (src == rainbow_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = rainbows(single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);
            send_from_one_to_two_images.setVisible(true);resize_one_image();load_all_1_fields();
        } else if (src == space_chalk) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;
            // Space chalk textures the image with its own inverse, using the image itself as the
            // mask. Bright pixels keep their own colour, and dark pixels take the inverted one.
            single_canvas = texture(single_canvas,invert(single_canvas),single_canvas);
            single_image = single_canvas;
            finished_canvas_1 = true;
            set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);send_from_one_to_two_images.setVisible(true);
            resize_one_image();load_all_1_fields();
        } else if (src == texture_button) {
            String filename = texture_setting.getText();BufferedImage b2;Image image3;
            // image_loaded_ok is reset before and after the load, so a stale value from an earlier
            // load cannot pass the check.
            image_loaded_ok = false; image3 = get_image(filename);
            if (image_loaded_ok) {
                // makeBI produces fresh copies, so in1 and in2 remain usable for further
                // composites.
                b2 = makeBI(image3); canvas = texture(makeBI(in1),makeBI(in2),b2);
                save_button.setVisible(true);instru3_test = true;entersave.setVisible(true);send_to_one_image_button.setVisible(true);
                out = canvas; avoiding_canvas = canvas; finished_canvas = true; resize_canvas_view();
            }
            image_loaded_ok = false;
            
        } else if (src == add_two_average_button) {
            // add_two_average also receives fresh copies here, leaving in1 and in2 untouched.
            canvas = add_two_average(makeBI(in1),makeBI(in2));
            save_button.setVisible(true);instru3_test = true;entersave.setVisible(true);send_to_one_image_button.setVisible(true);
            out = canvas; avoiding_canvas = canvas; finished_canvas = true; resize_canvas_view();
        } else if (src == pastelize_help) {
            alert.set_message("how much to change red,green,and blue values by for each pixel, bounces values out of range","defaults are R=100, G=100, B=100.  Working range is between -255 and 255 for each");    
        } else if (src == lines_help) {
            alert.set_message("This is the width in pixels of a line");
        } else if (src == pink_chrome_help) {
            alert.set_message("all numbers but 0 are valid, negative numbers invert the color","for most pictures my favorite settings are between 20 and 200");
        } else if (src == run) {
            send_to_one_image_button.setVisible(true);
            // Large images can exhaust memory during everyother. The error is caught and reported
            // instead of ending the handler.
            try {
                everyother();
                save_button.setVisible(true);instru3_test = true;entersave.setVisible(true);resize_canvas_view();
            } catch (OutOfMemoryError oome) {
                alert.set_message("I ran out of memory trying that.  I am trying to fix it, I am unsure how the program will work.  Try again");
                System.gc();alert.setSize(500,100);
            }
        } else if (src == save_button) {
            try {
            save();
            } catch (JimiException jme) {
                alert.set_message("the save didn't work for some reason");
            }
        } else if (src == load_1img) {
            get_image1_alone();
            if (single_image != null) {
                oneeighty_overlay.setVisible(true);invert_button.setVisible(true);invert_one_random_button.setVisible(true);flip_button.setVisible(true);
                flip_horizontal_button.setVisible(true);finished_canvas_1 = true;pink_chrome_help.setVisible(false);extra_canvas_check.setVisible(true);
                invert_check.setVisible(true);crazy_colors_check.setVisible(true);resize_one_image();
                down.setVisible(true);right.setVisible(true);nutzoid_colors_button.setVisible(true);nutzoid_colors_settings.setVisible(true);
                random_invert_settings.setVisible(true);nutzoid_colors_button.setVisible(true);random_invert_question.setVisible(true);nutzoid_help.setVisible(true);
                pink_chrome_settings.setVisible(true);offset_and_invert_button.setVisible(true);space_chalk.setVisible(true);
                // single_canvas is rebuilt from single_image after load_all_1_fields, making it a
                // separate copy of the loaded picture.
                add_average_one_button.setVisible(true);load_all_1_fields();single_canvas = makeBI(single_image);
                rainbow_button.setVisible(true);
            }
        } else if (src == save_1img) {
            try {
            save_1img_func();
            } catch (JimiException jme) {
                alert.set_message("the save didn't work for some reason");
            }
        }  else if (src == alert.ok) {
            go.setVisible(false);
        }  else if (src == drunkenness_help) {
            alert.set_message("This is fat dead with color (like all drunkenness)","default is 20, Working range is all positive numbers less than image height and width");
        } else if (src == fat_dead_help) {
            alert.set_message("specifies the number of pixels away to look at change in darkness","default is 1.  Working range is all positive numbers less than the image width and height");
        } else if (src == rainbow_help) {
            alert.set_message("depth is the amount each color will vary from the original, speed is how fast it happens.", "defaults are r=150,g=100,b=50, speeds r=3, b=2, g=1.  Working range is bettween 0 and 255");
        } else if (src == offset_and_invert_help) {
            alert.set_message("the crazy colors check will use the 'mad color shifts' function. You can enter settings in that textfield","resize canvas will not cut of any picture, unchecked your canvas will stay the size of the first picture");
        } else if (src == invert_around_point_help) {
            alert.set_message("this destructively inverts an image like the setting was the middle point of the color spectrum","push it a few times and it will start to look like a stress test, at least it does on my pictures","default is 30, working range is 0 (no color) to 255");
        } else if (src == make_clayey_button) {
            // These four effects skip the save-control lines, but load_all_1_fields reveals the
            // save, send and revert controls anyway.
            finished_canvas_1 = false;single_canvas = make_clayey(single_canvas);single_image = single_canvas;finished_canvas_1 = true;resize_one_image();load_all_1_fields();
        } else if (src == other_shoes_button) {
            finished_canvas_1 = false;single_canvas = switch_light_and_dark(single_canvas);single_image = single_canvas;finished_canvas_1 = true;resize_one_image();load_all_1_fields();
        } else if (src == invert_random_color_button) {
            finished_canvas_1 = false;single_canvas = invert_random_color(single_canvas);single_image = single_canvas;finished_canvas_1 = true;resize_one_image();load_all_1_fields();
        } else if (src == invert_button) {
            finished_canvas_1 = false;single_canvas = invert(single_canvas);single_image = single_canvas;finished_canvas_1 = true;resize_one_image();load_all_1_fields();
        } else if (src == send_from_one_to_two_images) {
            // carry_from_one_to_two must be true before two_image_fields runs, so that
            // hide_all_fields moves single_canvas into in1.
            all_programs_false();two_image_prog = true;carry_from_one_to_two = true;two_image_fields();
            instru2_test = true;instruloaded = true;
        } else if (src == send_to_one_image_button) {
            // carry_from_two_to_one must be true when one_image_fields runs, so that
            // hide_all_fields copies avoiding_canvas into single_canvas; resize_one_image then
            // prepares its preview.
            finished_canvas_1 = false;carry_from_two_to_one = true;all_programs_false();
            carry_from_two_to_one = true;one_image_fields();load_all_1_fields();
            one_image_save_instru_go = true;finished_canvas_1 = true;one_image_prog = true;one_image_save_instru_go = true;instruloaded_1 = true;
            resize_one_image();
        }  else if (src == flip_button) {
            // flip reads single_image. After an effect it is the same object as single_canvas;
            // after a load it holds the loaded picture.
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = flip(single_image);single_image = single_canvas;
            finished_canvas_1 = true;entersave_1img.setVisible(true);save_1img.setVisible(true);send_from_one_to_two_images.setVisible(true);
            resize_one_image();load_all_1_fields();
        }  else if (src == add_average_one_button) {
            // Passing single_canvas as both images gives zero offsets, so the first branch of
            // add_two_average runs and the output keeps the image size.
            one_image_save_instru_go = true;   finished_canvas_1 = false; single_canvas = add_two_average(single_canvas,single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;entersave_1img.setVisible(true);save_1img.setVisible(true);send_from_one_to_two_images.setVisible(true);
            resize_one_image();load_all_1_fields();
        }  else if (src == adjust_colors_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = adjust_colors(single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;entersave_1img.setVisible(true);save_1img.setVisible(true);send_from_one_to_two_images.setVisible(true);
            resize_one_image();load_all_1_fields();
        } else if (src == to_gray_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = to_gray(single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;entersave_1img.setVisible(true);set_revert_point.setVisible(true);save_1img.setVisible(true);send_from_one_to_two_images.setVisible(true);
            resize_one_image();load_all_1_fields();
        } else if (src == flip_horizontal_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = flip_horizontal(single_image);single_image = single_canvas;
            finished_canvas_1 = true;entersave_1img.setVisible(true);set_revert_point.setVisible(true);save_1img.setVisible(true);send_from_one_to_two_images.setVisible(true);
            resize_one_image();load_all_1_fields();
        } else if (src == invert_one_random_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = invert_one_random(single_image);single_image = single_canvas;
            finished_canvas_1 = true;set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);send_from_one_to_two_images.setVisible(true);
            resize_one_image();load_all_1_fields();
        } else if (src == set_revert_point) {
            // The snapshot is a copy, so later in-place filters do not change it.
            revert_to_image = copy_bi(single_canvas);revert.setVisible(true);
        } else if (src == revert) {
            // Copying again on revert keeps the snapshot intact for further reverts.
            single_canvas = copy_bi(revert_to_image);single_image = single_canvas;resize_one_image();
        } else if (src == do_some_lines) {
            // lines already calls resize_canvas_view; the second call repeats the same scaling.
            lines();save_button.setVisible(true);instru3_test = true;entersave.setVisible(true);send_to_one_image_button.setVisible(true);
            resize_canvas_view();
        } else if (src == oneeighty_overlay) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;
            // invert returns a new image, so the original and its inverse are separate inputs to
            // the rotate-overlay.
            single_canvas = one80_overlay(single_canvas,invert(single_canvas));
            single_image = single_canvas;
            finished_canvas_1 = true;set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);
            send_from_one_to_two_images.setVisible(true);resize_one_image();load_all_1_fields();
        } else if (src == offset_and_invert_button) {
            finished_canvas_1 = false;
            // With the resize box unticked, offset_and_invert writes into single_canvas itself and
            // returns it.
            single_canvas = offset_and_invert(single_canvas,single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;resize_one_image();load_all_1_fields();
        } else if (src == nutzoid_colors_button) {
            one_image_save_instru_go = true;   finished_canvas_1 = false;single_canvas = nutzoid_colors(single_canvas);single_image = single_canvas;
            finished_canvas_1 = true;set_revert_point.setVisible(true);entersave_1img.setVisible(true);save_1img.setVisible(true);
            send_from_one_to_two_images.setVisible(true);resize_one_image();load_all_1_fields();
        } else if (src == add_and_average_help) {
            alert.set_message("I got a few good pics out of this one, can't remember how.  defaults are 1","all numbers but 0 work, negatives are the same as positives. large numbers go to white");
        }  else if (src == nutzoid_help) {
            alert.set_message("the number of times you have click before you get your original picture back","Bigger numbers tend to do less.  The working range is between -1.6 and  1.6 million, excluding 0.  Default is 2");
        } else if (src == random_invert_question) {
            alert.set_message("the percentage out of 100 that the uninverted image will show through at any pixel. Default is 50");
            alert.setSize(550,100);
        }
        // Asks for collection of the images this action dropped, before the repaint.
        System.gc();
        repaint();
    }  
}
}
