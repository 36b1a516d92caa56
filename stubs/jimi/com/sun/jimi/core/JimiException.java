// Stand-in for the Jimi image library's exception: a picture could not be written.
package com.sun.jimi.core;

public class JimiException extends Exception {
    public JimiException(String message) {
        super(message);
    }
}
