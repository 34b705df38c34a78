/*
 * Stand-in for the com.sun.image.codec.jpeg classes removed from the JDK: only the members the
 * program calls, writing the JPEG through javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image as JPEG (default quality of javax.imageio) to a stream.
 */
public class JPEGImageEncoder
{
	private OutputStream m_out = null;

/* ============================================================ */
	JPEGImageEncoder(OutputStream _out)
	{
		m_out = _out;
	}

/* ============================================================ */
	/** Default parameters for the image. */
	public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage _img)
	{
		// An empty parameter object, unlike the removed library, whose defaults carried the
		// image's settings.
		return new JPEGEncodeParam();
	}

/* ============================================================ */
	/** Parameters of the next encodings (the defaults are the only ones). */
	public void setJPEGEncodeParam(JPEGEncodeParam _param)
	{
	}

/* ============================================================ */
	/** Writes the image as JPEG to the stream. */
	public void encode(BufferedImage _img) throws IOException
	{
		if (!ImageIO.write(_img, "jpg", m_out))
			throw new IOException("No JPEG writer");
	}
}
