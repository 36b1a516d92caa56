// Stand-in for the Jimi image library, which no registry serves: only the members the program calls.
// Reading hands on to the AWT toolkit, writing to javax.imageio in the format of the file name's extension.
package com.sun.jimi.core;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Jimi {
    public static Image getImage(String filename) {
        return Toolkit.getDefaultToolkit().createImage(filename);
    }

    public static void putImage(Image image, String filename) throws JimiException {
        BufferedImage rgb = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        Graphics g = rgb.createGraphics(); g.drawImage(image, 0, 0, null); g.dispose();
        String format = filename.substring(filename.lastIndexOf('.') + 1);
        try {
            if (!ImageIO.write(rgb, format, new File(filename))) {
                throw new JimiException("no writer for " + format);
            }
        } catch (IOException e) {
            throw new JimiException(e.getMessage());
        }
    }
}
