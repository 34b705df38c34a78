/*
 * Stand-in for the com.sun.image.codec.jpeg classes removed from the JDK: only the members the
 * program calls, writing the JPEG through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

/**
 * Maker of the JPEG encoders.
 */
public class JPEGCodec
{
/* ============================================================ */
	/**
	 * Encoder writing to the stream.
	 */
	public static JPEGImageEncoder createJPEGEncoder(OutputStream _out)
	{
		return new JPEGImageEncoder(_out);
	}
}
