package br.com.lannovik.utils;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * RestTemplate with connect and read timeouts, so a stalled request ends in a timeout that
 * HttpRequestTask can retry.
 */
public class MyRestTemplate extends RestTemplate {

	/**
	 * Milliseconds: up to 15 s to connect plus 30 s for each read, so one attempt can take 45 s or
	 * more before it fails.
	 */
	static final int TIMEOUT_CONEXAO = 15000;
	static final int TIMEOUT_LEITURA = 30000;

	public MyRestTemplate() {
		SimpleClientHttpRequestFactory fabrica = new SimpleClientHttpRequestFactory();
		fabrica.setConnectTimeout(TIMEOUT_CONEXAO);
		fabrica.setReadTimeout(TIMEOUT_LEITURA);
		setRequestFactory(fabrica);
	}
}
