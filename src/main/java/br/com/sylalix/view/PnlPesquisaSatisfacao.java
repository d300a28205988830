/*
 * Shows a satisfaction survey for one establishment and posts the user's answers.
 * setEstabelecimento stores the establishment and calls atualizar, which asks the web service for
 * its questionnaire. For each question, atualizar builds either a five-star row or a free-text
 * box, plus a RespostaPergunta that the widget's listener fills in. Those answers are held in
 * respostaPerguntas, which the Enviar button attaches to respostaQuestionario before posting it. A
 * single shared instance is served by getInstance until setNull clears it.
 */
package br.com.sylalix.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.R;
import br.com.sylalix.model.Estabelecimento;
import br.com.sylalix.model.Pergunta;
import br.com.sylalix.model.Questionario;
import br.com.sylalix.model.RespostaPergunta;
import br.com.sylalix.model.RespostaQuestionario;

import java.util.ArrayList;
import java.util.List;

public class PnlPesquisaSatisfacao extends PnlAbstractTela{
	
	/**
	 * Shared instance returned by getInstance; after setNull the next getInstance call builds a
	 * new panel.
	 */
	protected static PnlPesquisaSatisfacao instance;
	
	public void setNull() {
		instance = null;		
	}
	
	public static PnlPesquisaSatisfacao getInstance() {
		if (instance == null) {
			instance = new PnlPesquisaSatisfacao();
		}

		return instance;
	}
	

	FontFitTextView btnEnviar = new FontFitTextView(getContext());
	ScrollView listView = new ScrollView(getContext());
	Estabelecimento estabelecimento;
	
	
	/**
	 * Replaced on each successful questionnaire load. The send listener reads this field when
	 * clicked, so it always posts the latest questionnaire.
	 */
	RespostaQuestionario respostaQuestionario = new RespostaQuestionario();
	/**
	 * Holds one answer per loaded question, in question order. Star and text listeners fill these
	 * answers as the user interacts.
	 */
	List<RespostaPergunta> respostaPerguntas = new ArrayList<>();
	
	public PnlPesquisaSatisfacao() {
		this.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		
		btnEnviar.setLayoutParams(LayoutUtils.getRelativeLayout(460, 66, 10, 648));
		btnEnviar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		btnEnviar.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		btnEnviar.setText("Enviar");
		btnEnviar.setTextSize(LayoutUtils.getFonteEscalada(26));
		btnEnviar.setBold();
		btnEnviar.setGravity(Gravity.CENTER);
				
		// Sending goes ahead only when both registration checks pass. The answer list is attached
		// at click time, so it holds whatever was entered up to then.
		btnEnviar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (Verificacoes.verificarCadastrado(true) && Verificacoes.verificarEnderecoCadastrado(true)) {

					respostaQuestionario.setRespostas(respostaPerguntas);
					
					final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(RespostaQuestionario.class, Sistema.urlBaseWs + "avaliacao/FormularioRespostaAtualizado", 
							respostaQuestionario, "Falha ao enviar formulário!", true);
					httpRequestTask.onPostExecute(new Runnable() {
						@Override
						public void run() {
							final RespostaQuestionario resposta = (RespostaQuestionario) httpRequestTask.getRetorno();
							// A reply without a body means the answers were not taken.
							if (resposta == null) {
								PnlMensagem.getInstance().showMessage("Falha ao enviar formulário!", PnlMensagem.TIPO_MENSAGEM, null);
								return;
							}
							
							// On success the service's own message is shown. Its first listener
							// closes the message and returns to the home screen; the second does
							// nothing.
							PnlMensagem.getInstance().showMessage(resposta.getMensagem(), PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener(){
								@Override
								public void onClick(View v) {
									PnlMensagem.getInstance().close();
									LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
								}
							},new View.OnClickListener(){
								@Override
								public void onClick(View v) {							
								}
							},-1,true);
						}
					});
					httpRequestTask.execute();
				}
			}
		});
		
		// Sits between the 50-tall title bar at the top and the send button at y 648; 50 + 590 =
		// 640.
		listView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 590, 0, 50));
		
		this.addView(btnEnviar);
		
		FontFitTextView lblLogo = new FontFitTextView(this.getContext());
		lblLogo.setBackgroundColor(ApplicationContext.getInstance().getCorTextoDestaque());	
		lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 50, 0, 0));
		lblLogo.setTextColor(Color.WHITE);
		lblLogo.setText("Dê sua nota para:");
		lblLogo.setTextSize(LayoutUtils.getFonteEscalada(20));
		lblLogo.setBold();
		lblLogo.setGravity(Gravity.CENTER);
		
		this.addView(lblLogo);
		
	}
	
	/**
	 * Requires estabelecimento to be set, since its id is read for the query. Rebuilds the whole
	 * question list from the server reply each time it runs.
	 */
	public void atualizar() {
		
		// The scroll view is emptied, detached and attached again. This keeps it as a single child
		// of the panel; an Android view that already has a parent cannot be added again.
		listView.removeAllViews();
		removeView(listView);
		
		addView(listView);
		
		PnlPesquisaSatisfacao.this.setBackgroundColor(ApplicationContext.getInstance().getCorBackground());
		
		Estabelecimento estabelecimentoConsulta = new Estabelecimento();
		estabelecimentoConsulta.setId(estabelecimento.getId());
		estabelecimentoConsulta.setToken("YOUR_API_TOKEN");
		
		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Questionario.class, Sistema.urlBaseWs + "avaliacao/Questionario", 
				estabelecimentoConsulta, "Falha ao obter cliente!",true);
		httpRequestTask.onPostExecute(new Runnable() {
			@Override
			public void run() {
				Questionario questionario = (Questionario) httpRequestTask.getRetorno();
				// With no questionnaire returned, the user can only close the message, which goes
				// back to the home screen.
				if(!(questionario != null)) {
					PnlMensagem.getInstance().showMessage("Este estabelecimento ainda não possui questionário", PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PnlMensagem.getInstance().close();
							LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));				
						}
					});					
				} else {
					
					// New answer objects on each load keep answers from an earlier establishment
					// or questionnaire from being sent with this one.
					respostaQuestionario = new RespostaQuestionario();
					respostaQuestionario.setCliente(ApplicationContext.getInstance().getClienteLogado());
					
					respostaPerguntas = new ArrayList<>();
									
					// The answer list is left unset here and attached only when Enviar is pressed.
					respostaQuestionario.setRespostas(null);
					respostaQuestionario.setQuestionario(questionario);
					respostaQuestionario.setEstabelecimento(estabelecimento);
					
					List<Pergunta> perguntas = questionario.getPerguntas();
	
					// i is the question's index in the list, used to detect the last question. y
					// is its top offset inside relativeLayout.
					int i = 0;
					int y = 0;
					RelativeLayout relativeLayout = new RelativeLayout(getContext());
					// Every question advances y by 110, and a type 2 block, 190 tall, by 80 more,
					// so each container starts below the one before it.
					for (final Pergunta pergunta : perguntas) {
	
						final RespostaPergunta respostaPergunta = new RespostaPergunta();
						respostaPergunta.setPergunta(pergunta);
						
						// Added for every question, whatever its type, so indexes in
						// respostaPerguntas match the questionnaire.
						respostaPerguntas.add(respostaPergunta);
						
						if(pergunta.getTipo() == 1) {
	
							RelativeLayout containerItem = new RelativeLayout(getContext());
							containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480,110,0,y));
							containerItem.setBackgroundResource(R.drawable.quadrado_440x220);
							
							TextView lblNome = new TextView(getContext());
							lblNome.setBackgroundDrawable(null);
							lblNome.setLayoutParams(LayoutUtils.getRelativeLayout(440, 50,20,6));
							lblNome.setTextSize(LayoutUtils.getFonteEscalada(20));
							lblNome.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
							lblNome.setGravity(Gravity.CENTER_HORIZONTAL);
							lblNome.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
							containerItem.addView(lblNome);
							
							lblNome.setText(pergunta.getDescricao());
	
							final TextView[] botoes = new TextView[5];
							
							// Five stars at x = 65, 135, 205, 275 and 345, each 54 wide, all in
							// one row at y 56.
							for (int k = 0; k < 5; k++) {
								final TextView btnAval = new TextView(getContext());
								btnAval.setBackgroundResource(R.drawable.estrelavazia);
								btnAval.setLayoutParams(LayoutUtils.getRelativeLayout(54,50, k*70 + 65, 56));
								containerItem.addView(btnAval);
								
								final int finalK = k;
								final int finalI = i;
								btnAval.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The stored score is zero-based: the third star gives k =
										// 2, and stars 0, 1 and 2 are shown filled.
										respostaPergunta.setLikert(finalK);
										ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
											public void run() {
												// Preenche as estrelas até a nota escolhida
												for (int j = 0; j < botoes.length; j++) {
													TextView textView = botoes[j];
													if(j <= finalK){
														textView.setBackgroundResource(R.drawable.estrelacheia);
													} else {
														textView.setBackgroundResource(R.drawable.estrelavazia);
													}
												}
												btnAval.requestFocus();
												// The keyboard is hidden after a star tap on any
												// question except the last one in the list.
												if(finalI != (perguntas.size() -1)) {
													InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(ApplicationContext.getInstance().getActivityPrincipal().INPUT_METHOD_SERVICE);
											        imm.hideSoftInputFromWindow(PnlPesquisaSatisfacao.this.instance.getWindowToken(), 0);
												}
											}
										});
										
									}
								});
								
								// The array is filled while the loop runs, but the click handler
								// reads it only later. By then all five slots are set.
								botoes[k] = btnAval;
								
							}
							relativeLayout.addView(containerItem);
						} else if (pergunta.getTipo() == 2) {
	
							RelativeLayout containerItem = new RelativeLayout(getContext());
							containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480,190,0,y));
							// Example: for types 1, 2, 1, the tops are 0, 110 and 300, because the
							// text block adds 80 + 110 = 190.
							y += 80;
							containerItem.setBackgroundResource(R.drawable.quadrado_440x220);
							
							final TextView textSugestao = new TextView(getContext());	
							final EditText editSugestao = new EditText(getContext());
							
							textSugestao.setBackgroundDrawable(null);
							textSugestao.setLayoutParams(LayoutUtils.getRelativeLayout(440, 60,20,6));
							textSugestao.setTextSize(LayoutUtils.getFonteEscalada(16));
							textSugestao.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
							textSugestao.setGravity(Gravity.CENTER_VERTICAL);
							textSugestao.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
							containerItem.addView(textSugestao);
							
							textSugestao.setText(pergunta.getDescricao());
							
							editSugestao.setBackgroundColor(Color.LTGRAY);
							editSugestao.setLayoutParams(LayoutUtils.getRelativeLayout(440, 100,20,66));
							editSugestao.setTextColor(Color.BLACK);
							editSugestao.setTextSize(LayoutUtils.getFonteEscalada(14));
							
							// Each edit copies the whole current text into the answer, so the last
							// edit wins.
							editSugestao.addTextChangedListener(new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {
								}
								@Override
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
								}	
								@Override
								public void afterTextChanged(Editable s) {
		                            respostaPergunta.setRespostaTexto(editSugestao.getText().toString());
								}
							});
	
							containerItem.addView(editSugestao);
							relativeLayout.addView(containerItem);	
						}
						i++;
						y += 110;
					}
					// All question containers share one RelativeLayout, which becomes the scroll
					// view's only child.
					listView.addView(relativeLayout);
				}
			}
		});
		httpRequestTask.execute();
	}
	
	/**
	 * Package-private entry point: it stores the establishment, then reloads the questionnaire
	 * right away.
	 */
	void setEstabelecimento(Estabelecimento estabelecimento) {
		this.estabelecimento = estabelecimento;
		atualizar();
	}

}
