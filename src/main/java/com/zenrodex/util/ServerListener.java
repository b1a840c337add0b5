/*
 * Callback through which an asynchronous HTTP task returns the reply text.
 */
package com.zenrodex.util;

public interface ServerListener {
	
	void serverResponse(String response);

}
