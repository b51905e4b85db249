package com.midadex.content.ene.support;

import com.midadex.content.assembler.ContentResource;
import com.midadex.content.support.Constants;
import com.midadex.navigation.PropertyMap;
import com.midadex.navigation.Supplement;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A simple implementation of a ContentResource backed by a Supplemental
 * Object.
 */
public class SupplementContentResource implements ContentResource
{
	/** The Supplemental Object for this content resource. */
	private final Supplement mSupplement;

	/** The identifier of this content resource. */
	private final String mIdentifier;

	/** The last modified date of this content resource. */
	private final Date mLastModified;

	/** The encoding of this content resource. */
	private final String mEncoding;

	/** The encoded content of this content resource. */
	private final String mEncodedContent;

	/**
	 * Creates a new SupplementContentResource.
	 * 
	 * @param pSupplement
	 *            the Supplemental Object, must not be null
	 */
	public SupplementContentResource(Supplement pSupplement)
	{
		if (null == pSupplement)
		{
			throw new IllegalArgumentException("pSupplement must not be null");
		}

		mSupplement = pSupplement;

		PropertyMap properties = mSupplement.getProperties();
		
		// The identifier is whatever this property holds and may be null; it is not checked.
		mIdentifier = (String) properties.get("DGraph.SeeAlsoMerchId");
		
		// Convert the date stored in the Supplemental Object to a Java date
		Date lastModified;
		try
		{
			// The pattern has minute precision and no zone, so the date is read in the JVM default
			// time zone and seconds are lost.
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
			// A value that cannot be parsed yields a null date instead of failing the whole
			// resource. A missing property passes null to parse, which is not a ParseException and
			// so is not caught here.
			lastModified = dateFormat.parse((String)properties.get("midadex.internal.last.modified"));
		}
		catch (ParseException pe)
		{
			lastModified = null;
		}
		mLastModified = lastModified;
		
		// The content arrives as a Java String, so the encoding only controls how openStream turns
		// it into bytes; UTF-8 can represent any String.
		mEncoding = Constants.DEFAULT_ENCODING;
		
		// This may be null here; the locator only builds resources when it is non-null, and
		// openStream would throw otherwise.
		mEncodedContent = (String) properties.get(Constants.TEMPLATE);
	}

	/**
	 * Returns a string identifier for this content resource.
	 * 
	 * @return the identifier
	 */
	public String getIdentifier()
	{
		return mIdentifier;
	}

	/**
	 * Returns the last modified date of the content.
	 * 
	 * @return the date of last modification, may be null
	 */
	public Date getLastModified()
	{
		return mLastModified;
	}

	/**
	 * Returns the encoding of the content.
	 * 
	 * @return the encoding name
	 */
	public String getEncoding()
	{
		return mEncoding;
	}

	/**
	 * Returns a stream to read from this resource.
	 * 
	 * @return the stream to use to read the resource
	 * @throws IOException
	 *             if creating the stream causes problem
	 */
	public InputStream openStream() throws IOException
	{
		// Every call builds a fresh stream over a new byte array, so callers can reopen the
		// resource.
		byte[] data = mEncodedContent.getBytes(mEncoding);
		return new ByteArrayInputStream(data);
	}

}
