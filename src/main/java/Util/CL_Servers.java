package Util;

import java.net.URI;

import Constants.CL_Constants;

/**
 * Servers of the downloads.
 */
public class CL_Servers
{
/* ============================================================ */
	/**
	 * Host name of the upgrade server (the callers build "https://" + host + "/DOWNLOADS/...").
	 * Only one server is known, the host of CL_Constants.URL_UPGRADE, so it is always that one.
	 */
	public static String getRandomServer()
	{
		// Only the host is kept: the scheme, port and path of URL_UPGRADE are dropped.
		return URI.create(CL_Constants.URL_UPGRADE).getHost();
	}
}
