/*
 * Runs one GET or POST on a background thread through a RestTemplate subclass with a Jackson
 * converter and keeps the result for the caller's callbacks. The caller fills the task through one
 * of the makeHttpRequestTask overloads, optionally setForList, onPostExecute and onError, and then
 * starts it. doInBackground runs executar, which checks connectivity, makes the call, retries
 * connection failures and reports other errors through UI panels and onError. On the main thread,
 * onPostExecute closes the wait panel and runs the success callback unless the response carries a
 * DTO error code. The flags semInternet and allOk carry the outcome from the background step to
 * the main thread.
 */
package br.com.lannovik.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import br.com.lannovik.model.DTO;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResourceAccessException;

public class HttpRequestTask extends AsyncTask<Object, Object, Object>{

	/**
	 * Set only in onPostExecute, whatever the outcome, so it says the task finished rather than
	 * that it succeeded.
	 */
	boolean executou = false;

	String mensagemException;
	boolean semInternet = false;
	boolean exibirAguarde;
	String tituloAguarde = "Aguarde...";
	/**
	 * When true, retorno holds the whole ResponseEntity rather than the converted body.
	 */
	boolean forList = false;
	/**
	 * Set only after a call returns without throwing; onPostExecute runs the success path only
	 * when it is true.
	 */
	boolean allOk = false;
	/**
	 * Counts failed connection attempts across the recursive retries of executar; executar itself
	 * never resets it.
	 */
	int tentativas = 0;

	public Class getClasse() {
		return classe;
	}

	public void setClasse(Class classe) {
		this.classe = classe;
	}

	public Object getParamPost() {
		return paramPost;
	}

	public void setParamPost(Object paramPost) {
		this.paramPost = paramPost;
	}


	/**
	 * Response type handed to RestTemplate for conversion.
	 */
	Class classe;
	Object paramPost;
	Object retorno;
	Runnable onError;

	public String getMensagemException() {
		return mensagemException;
	}

	public void setMensagemException(String mensagemException) {
		this.mensagemException = mensagemException;
	}


	/**
	 * Must be set before a successful run, because the success path calls it without a null check.
	 */
	Runnable onPostExecute;

	/**
	 * When non-null, a GET is made even if urlPost is also set.
	 */
	String urlGet;
	String urlPost;

	public String getUrlGet() {
		return urlGet;
	}

	public void setUrlGet(String urlGet) {
		this.urlGet = urlGet;
	}

	public String getUrlPost() {
		return urlPost;
	}

	public void setUrlPost(String urlPost) {
		this.urlPost = urlPost;
	}

	public boolean isExibirAguarde() {
		return exibirAguarde;
	}

	public void setExibirAguarde(boolean exibirAguarde) {
		this.exibirAguarde = exibirAguarde;
	}
	
	public int getTentativas() {
		return tentativas;
	}

	public void setTentativas(int tentativas) {
		this.tentativas = tentativas;
	}

	public static HttpRequestTask getInstance(){
		return new HttpRequestTask();
	}

	/**
	 * POST overload. When the wait panel is requested, a new thread posts its display to the UI
	 * thread, so it appears asynchronously.
	 */
	public HttpRequestTask makeHttpRequestTask(Class classe, String url, Object paramPost, String mensagemException, boolean exibirAguarde){
		this.classe = classe;
		this.paramPost = paramPost;
		this.mensagemException = mensagemException;
		this.urlPost = url;
		this.exibirAguarde = exibirAguarde;

		if(exibirAguarde){
			new Thread(){

				@Override 
				public void run() {
					ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(ApplicationContext.getInstance().getActivityPrincipal() != null){
								PnlAguarde.getInstance().show(tituloAguarde);
							}

						}
					});
				}

			}.start();
		}

		return this;
	}

	public void setForList(boolean forList){
		this.forList = forList;
	}

	/**
	 * GET overload. It leaves urlPost untouched, which does not matter because urlGet takes
	 * precedence in executar.
	 */
	public HttpRequestTask makeHttpRequestTask(Class classe, String url, String mensagemException, boolean exibirAguarde){
		this.classe = classe;

		this.urlGet = url;
		this.mensagemException = mensagemException;
		this.exibirAguarde = exibirAguarde;

		if(exibirAguarde){
			new Thread(){

				@Override 
				public void run() {
					ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(ApplicationContext.getInstance().getActivityPrincipal() != null){
								PnlAguarde.getInstance().show(tituloAguarde);
							}
						}
					});
				}

			}.start();
		}

		return this;
	}

	public void onPostExecute(Runnable runnable){
		onPostExecute = runnable;
	}

	public void onError(Runnable runnable){
		onError = runnable;
	}

	public Object getRetorno(){
		return retorno;
	}

	public void setTituloAguarde(String titulo) {
		tituloAguarde = titulo;
	}

	
	/**
	 * The returned object is a placeholder that onPostExecute ignores; the real result travels in
	 * retorno.
	 */
	@Override
	protected Object doInBackground(Object... arg0) {
		executar();
		return new Object();
	}
	
	@SuppressWarnings("unchecked")
	public void executar(){
		
	if(exibirAguarde && ApplicationContext.getInstance().getActivityPrincipal() != null){
		PnlAguarde.getInstance().show(tituloAguarde);
	}

	// Without a network, no request is made. The toast and onError are posted to the UI thread,
	// and semInternet makes onPostExecute skip the success path.
	if(!isNetworkAvailable()){

		ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Toast t = Toast
						.makeText(
								ApplicationContext
								.getInstance()
								.getActivityPrincipal(),
								"Sem conexão com a Internet",
								5);
				t.show();

				if(ApplicationContext.getInstance().getActivityPrincipal() != null){
					if(onError != null){
						// Posting again queues onError behind the runnable that shows the toast.
						ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(onError);
					}
				}
			}
		});

		semInternet = true;
	}
	else {

		try {
			MyRestTemplate restTemplate = new MyRestTemplate();
			restTemplate.getMessageConverters()
			.add(new MappingJackson2HttpMessageConverter());

			// In list mode the response entity, with status and headers, is stored instead of just
			// the body.
			if(forList){
				if(urlGet != null){
					ResponseEntity<List> resposta = restTemplate.getForEntity(urlGet,classe);
					retorno = resposta;
					allOk = true;
				}else{
					ResponseEntity<List> resposta = restTemplate.postForEntity(urlPost, paramPost,
							classe);
					retorno = resposta;
					allOk = true;
				}
			}
			else{
				if(urlGet != null){
					retorno = restTemplate.getForObject(urlGet, classe);
					allOk = true;
				}else{
					retorno = restTemplate.postForObject(urlPost, paramPost,
							classe);
					allOk = true;
				}
			}
		}catch (HttpMessageNotReadableException ex) {

			ex.printStackTrace();

			if(ApplicationContext.getInstance().getActivityPrincipal() != null){
				ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
					public void run() {
						PnlMensagem.getInstance().showMessage(mensagemException, PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								PnlMensagem.getInstance().close();
								if(onError != null){
									onError.run();
								}
							}
						});
					}

				});
			}
		} catch(Exception e){

			// Connection-level failures are retried by calling executar again on the same thread,
			// which also shows the wait panel again. Starting from 0, failures push tentativas to
			// 1, 2 and 3, each triggering a retry. The fourth failure makes it 4 and shows the
			// message, so there are four attempts in all. With no main activity, there is neither
			// a retry nor a message.
			if((e instanceof UnknownHostException)||
					(e instanceof ConnectException)
					|| (e instanceof SocketTimeoutException)
					|| (e instanceof ResourceAccessException)){

				if(ApplicationContext.getInstance().getActivityPrincipal() != null){
					// falha de conexão: tenta de novo até três vezes antes de avisar o usuário
					tentativas++;
					if(tentativas <= 3){
						executar();
					}else{
						ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								PnlMensagem.getInstance().showMessage(
										"Não foi possível se conectar. Por favor, verifique sua conexão ou tente novamente em alguns minutos.",
										PnlMensagem.TIPO_MENSAGEM,
										new View.OnClickListener() {
											@Override
											public void onClick(View arg0) {
												PnlMensagem.getInstance().close();
												if(ApplicationContext.getInstance().getActivityPrincipal() != null){
													if(onError != null){
														ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(onError);
													}
												}
											}
										});
							}
						});
					}


				}
			} else{
				// Any other error shows a generic message. On dismissal, the body and status of an
				// HttpClientErrorException are printed, and onError is posted.
				if(ApplicationContext.getInstance().getActivityPrincipal() != null){
					ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							PnlMensagem.getInstance().showMessage(
									"Ocorreu algum erro inesperado.\nTente novamente mais tarde", PnlMensagem.TIPO_MENSAGEM,
									new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {

											try {
												if(e instanceof HttpClientErrorException){
													String responseBody = ((HttpClientErrorException)e).getResponseBodyAsString();
													String statusText = ((HttpClientErrorException)e).getStatusText();
													System.out.println("###############################################&&&&&&&&&&&&&&&&&&&&&&&&&&&"+responseBody + statusText);
												}

												e.printStackTrace();
											} catch (Exception e) {
											}

											PnlMensagem.getInstance().close();
											if(ApplicationContext.getInstance().getActivityPrincipal() != null){
												if(onError != null){
													ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(onError);
												}
											}
										}
									});
						}
					});
				}
			}
			// Runs at every level of the retry recursion after the nested executar returns, so
			// each failed attempt is printed.
			e.printStackTrace();
		}

	}
	}

	
	/**
	 * Runs on the main thread after doInBackground. The no-network and error paths have already
	 * informed the user, so only a fully successful call goes on to the callbacks.
	 */
	@Override
	protected void onPostExecute(Object result) {
		executou = true;

		if(ApplicationContext.getInstance().getActivityPrincipal() != null){
			PnlAguarde.getInstance().close();
		}

		if(!semInternet){

			if(allOk){

				boolean erro = false;

				try {
					// A null or zero error code counts as success. The exception catch also covers
					// a retorno that is not a DTO (for example a ResponseEntity in list mode) or
					// is null, so those cases fall through to the success callback.
					if(((DTO)retorno).getCodErro() != null && ((DTO)retorno).getCodErro() != 0){
						PnlMensagem.getInstance().showMessage(((DTO)retorno).getMensagem(), PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								PnlMensagem.getInstance().close();
							}
						});
						erro = true;
					}
				} catch (Exception e) {
				}

				if(!erro){

					// With a null retorno or no main activity, the callback runs directly, which
					// is already on the main thread.
					if(retorno != null && ApplicationContext.getInstance().getActivityPrincipal() != null){
						ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(onPostExecute);
					}
					else {
						onPostExecute.run();
					}
				}
			}
		}
	}

	/**
	 * Returns false only when the active network is missing or not connected. Any exception, such
	 * as having no main activity, leaves it true so that the request is still attempted.
	 */
	public boolean isNetworkAvailable() {
		boolean disponivel = true;
		try{
			ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if(!(activeNetworkInfo != null && activeNetworkInfo.isConnected())){
				disponivel = false;
			}
		}catch (Exception e) {
		}

		return disponivel;
	}

	public boolean isExecutou(){
		return executou;
	}

}
