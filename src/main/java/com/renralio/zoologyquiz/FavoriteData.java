/*
 * Holds one URI string given to the constructor and returns it unchanged from getUri; nothing
 * changes it afterward.
 */
package com.renralio.zoologyquiz;

public class FavoriteData {

	private String fav_uri;
	
	
	// ****************************************************************************************************************************

	public FavoriteData(String uri) {
		fav_uri = uri;
	}

	/**
	 * @return fav_uri with 'picture name'
	 */
	public String getUri() {
		return fav_uri;
	}
}
