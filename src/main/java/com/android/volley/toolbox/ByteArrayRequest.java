/*
 * Volley request that passes the raw response body bytes to a listener, with cache metadata taken
 * from the response headers; parseNetworkResponse builds the result, which is later handed to
 * deliverResponse.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

public class ByteArrayRequest extends Request<byte[]> {

	private final Listener<byte[]> mListener;

	public ByteArrayRequest(int method, String url,
			Listener<byte[]> listener, ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	public ByteArrayRequest(String url,
			Listener<byte[]> listener, ErrorListener errorListener) {
		this(Method.GET, url, listener, errorListener);
	}

	@Override
	protected void deliverResponse(byte[] response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// The body bytes are returned as they are, with no decoding or charset handling.
		return Response.success(
				response.data,
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
