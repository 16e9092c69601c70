/*
 * Declares static native OpenGL ES entry points for setup and rendering.
 */
package com.bridavia.android.AVHelp;

public class OpenGLESDisplay {
    public native static void init(int width, int height, int texturecnt);

    public native static void render(int openglfps);


}
