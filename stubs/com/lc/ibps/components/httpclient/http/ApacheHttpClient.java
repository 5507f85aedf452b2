/*
 * Stand-in for the IBPS components' ApacheHttpClient (ibps-component-httpclient), written from its callers in
 * this project: GET and form POST through the real Apache HttpClient, returning the body as text.
 */
package com.lc.ibps.components.httpclient.http;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP 客户端
 */
public class ApacheHttpClient {

	/**
	 * GET，参数加到地址上；超时为毫秒，null 为默认
	 */
	public static String doGet(String url, Map<String, ?> params, Integer connectTimeout, Integer socketTimeout, Header... headers) {
		try {
			URIBuilder builder = new URIBuilder(url);
			if (params != null) {
				params.forEach((k, v) -> builder.addParameter(k, String.valueOf(v)));
			}
			return execute(new HttpGet(builder.build()), connectTimeout, socketTimeout, headers);
		} catch (java.net.URISyntaxException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * 表单 POST
	 */
	public static String doPost(String url, Map<String, ?> params, Integer connectTimeout, Integer socketTimeout, Header... headers) {
		HttpPost post = new HttpPost(url);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			params.forEach((k, v) -> pairs.add(new BasicNameValuePair(k, String.valueOf(v))));
		}
		post.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
		return execute(post, connectTimeout, socketTimeout, headers);
	}

	private static String execute(HttpRequestBase request, Integer connectTimeout, Integer socketTimeout, Header... headers) {
		request.setConfig(RequestConfig.custom().setConnectTimeout(connectTimeout == null ? -1 : connectTimeout)
				.setSocketTimeout(socketTimeout == null ? -1 : socketTimeout).build());
		if (headers != null) {
			request.setHeaders(headers);
		}
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			return client.execute(request, response -> {
				if (response.getStatusLine().getStatusCode() >= 300) {
					throw new IOException(request.getURI() + ": " + response.getStatusLine());
				}
				return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
			});
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * 请求头构建器
	 */
	public static class HeaderBuilder {

		private final List<Header> headers = new ArrayList<Header>();

		public static HeaderBuilder create(Map<String, String> headerMap) {
			HeaderBuilder builder = new HeaderBuilder();
			if (headerMap != null) {
				headerMap.forEach(builder::a);
			}
			return builder;
		}

		public HeaderBuilder a(String name, String value) {
			headers.add(new BasicHeader(name, value));
			return this;
		}

		public Header[] build() {
			return headers.toArray(new Header[0]);
		}
	}
}
