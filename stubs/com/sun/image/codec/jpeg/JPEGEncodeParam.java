/*
 * Stand-in for the com.sun.image.codec.jpeg classes removed from the JDK: only the members the
 * program calls, writing the JPEG through javax.imageio.
 */
package com.sun.image.codec.jpeg;

/**
 * Parameters of an encoding; the program only passes the defaults back, so it holds none.
 */
public class JPEGEncodeParam
{
}
