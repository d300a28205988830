package br.com.sylalix.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.FormataSelos;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.PnlMensagemGrande;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;
import br.com.sylalix.model.CartelaCliente;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lists the customer's loyalty cards (cartelas), or a "no stamps yet" page when the
 * list is empty. atualizarCartelas rebuilds every child view from scratch on each call.
 */
public class PnlTelaInicial extends PnlAbstractTela {
	public Typeface font;
	Bitmap imgSeloVerde;
	Bitmap imgSeloVermelho;
	String link="";
	ScrollView listViewCartelas = new ScrollView(getContext());
	List<CartelaCliente> cartelas = new ArrayList<CartelaCliente>();
	RelativeLayout relativeLayoutCartelas = new RelativeLayout(getContext());
	/**
	 * Height used for the empty page when a web image fills it and the design is not
	 * DESIGN_PADRAO, which uses 800 instead.
	 */
	int alturaPaginaVazia = 610;
	/**
	 * Counts taps on the card area. After the fourth tap in the listed packages the presentation
	 * card is loaded and the count starts over.
	 */
	int contagemCartelaApresentacao = 0;
	Integer design = ApplicationContext.getInstance().getAplicativoDados().getDesign();
	
	/**
	 * Rebuilds the whole list from the cards field. cartelaCliente may be null. When it is given,
	 * the stamps of the card with the same promotion id fade in, so the newly stamped card stands
	 * out.
	 */
	public void atualizarCartelas(CartelaCliente cartelaCliente) {
		// The scroll view and the inner layout are both emptied before anything is added, because
		// the same inner layout is added back at the end. Leaving either step out would add
		// duplicate views, or add a child that already has a parent.
		listViewCartelas.removeAllViews();
		
		atualizarComponentes();
		setBackgroundColor(ApplicationContext.getInstance().getCorBackground());
		// y adds up the height of every card row that is shown and later sizes the inner layout. i
		// is only counted up.
		int i = 0;
		int y = 0;
		
		relativeLayoutCartelas.removeAllViews();
		
		relativeLayoutCartelas.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only in these two packages: the tap that arrives while the count is 3 reloads
				// the list with the presentation card, then the count goes 0 to 1. The next reload
				// happens three taps later, not four.
				if (ApplicationContext.getInstance().getPackg().equals("br.com.suamarcaaqui") || ApplicationContext.getInstance().getPackg().equals("br.com.pelvoria.pendente")) {
					if(contagemCartelaApresentacao == 3) {
						definirCartelaApresentacao();
						// This recursive call clears and rebuilds the same views that are running
						// this listener, and the listener is set again with the counter kept in
						// the field.
						atualizarCartelas(null);
						contagemCartelaApresentacao = 0;
					}
					
					contagemCartelaApresentacao++;
				}
				
			}
		});
		
		// Empty list. Without a configured stamp-screen image, the page is built from views.
		// Otherwise the image alone fills the page.
		if(cartelas.isEmpty()) {
			if(ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaSelos() == null || ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaSelos().isEmpty()) {
				listViewBlock(listViewCartelas, false);
				
				RelativeLayout telaNaoTemSelo = new RelativeLayout(getContext());
				telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
				FontFitTextView lblVoceNaoTemSelos = new FontFitTextView(getContext());
				FontFitTextView lblLogoSemSelo = new FontFitTextView(getContext());
				lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(200, 200, 140, 10));

				if(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty()){
					LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(), lblLogoSemSelo);
				} else {
					lblLogoSemSelo.setBackgroundColor(Color.WHITE);
				}
				lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(475, 85, 10, 210));
				
				if(ApplicationContext.getInstance().getAppNome().equals("farao_hamburgueria")) {
					lblVoceNaoTemSelos.setText("Você ainda não possui Fidelidade!");
					lblVoceNaoTemSelos.setTypeface(font);
				} else if(ApplicationContext.getInstance().getAppNome().equals("point_jovem_ideal")) {
					lblVoceNaoTemSelos.setText("Programa de Fidelidade!");
					lblVoceNaoTemSelos.setTypeface(font);
				} else if (design == ActivityInicial.DESIGN_TERCEIRO) {
					lblVoceNaoTemSelos.setText("Ganhar selos é fácil!".toUpperCase());
					lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(475, 85, 10, 255));
					lblVoceNaoTemSelos.setBold();
				} else {
					lblVoceNaoTemSelos.setText("Você ainda não possui selos!");
					lblVoceNaoTemSelos.setTypeface(font);
				}
				lblVoceNaoTemSelos.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
				lblVoceNaoTemSelos.setTextSize(LayoutUtils.getFonteEscalada(24));
				lblVoceNaoTemSelos.setGravity(Gravity.CENTER);

				FontFitTextView textoExplicativo = new FontFitTextView(getContext());
				textoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(460, 160, 10, 280));

				// For cliente_fiel the code checks getFraseTelaPromocao but shows
				// getFraseTelaSelos. In both branches the literal two-character sequence \n from
				// the stored text becomes a real line break.
				if (ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")) {
					if (ApplicationContext.getInstance().getAplicativoDados().getFraseTelaPromocao() == null || ApplicationContext.getInstance().getAplicativoDados().getFraseTelaPromocao().isEmpty()) {
						textoExplicativo.setText("Ganhar selos é fácil!\nVisite estabelecimentos que tenham Cliente Fiel\nou\nFaça seus pedidos no Delivery!");
					} else {
						textoExplicativo.setText(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos().replace("\\n", "\n"));
					}
				}else if (ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos() == null || ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos().isEmpty()) {
					textoExplicativo.setText("Ganhar selos é fácil!\nA cada compra você ganha um ponto. \nComplete sua cartela e seja premiado!");
				} else {
					link = "";
					
					String texto = ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos();
					if (texto.contains("<link")) {
						link = texto.substring(texto.indexOf("<link ") + 6, texto.indexOf(" /link>"));
					}
					// When there is no link this is "<link  /link>", which the text normally does
					// not contain, so replace leaves it unchanged.
					String substituir = "<link " + link + " /link>";    
					
					// link is a field read when the tap happens, so the last value set by a
					// rebuild decides which URL opens.
					if (!link.isEmpty()) {
						textoExplicativo.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								PnlAguarde.getInstance().show();
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
								ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
								PnlAguarde.getInstance().close();
							}
						});
					}
					
					textoExplicativo.setText(ApplicationContext.getInstance().getAplicativoDados().getFraseTelaSelos().replace("\\n", "\n").replace(substituir, link));
				}
				textoExplicativo.setTextSize(LayoutUtils.getFonteEscalada(18));
				textoExplicativo.setGravity(Gravity.CENTER);
				textoExplicativo.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());

				FontFitTextView balaoExplicativo = new FontFitTextView(getContext());
				balaoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(300, 100, 90, 500));
				balaoExplicativo.setBackgroundResource(R.drawable.registreseusselosaqui);

				if(ApplicationContext.getInstance().getAppNome().equals("point_jovem_ideal")) {
					balaoExplicativo.setVisibility(View.INVISIBLE);
				} else if(ApplicationContext.getInstance().getAppNome().equals("farao_hamburgueria")) {
					balaoExplicativo.setBackgroundResource(R.drawable.registre_sua_fidelidade_aqui);
				} else if (design == ActivityInicial.DESIGN_TERCEIRO) {
					balaoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(280, 127, 195, 485));
					balaoExplicativo.setBackgroundResourceToChangeColor(R.drawable.registrar_selo_design_tres);
					balaoExplicativo.setTextSize(LayoutUtils.getFonteEscalada(14));
					balaoExplicativo.setGravity(Gravity.CENTER_HORIZONTAL);
					balaoExplicativo.setTextColor(Color.WHITE);
					balaoExplicativo.setBold();
				}
									
				// The DESIGN_PRIMEIRO position is applied after the per-app branches and overrides
				// their layout params. setBackgroundResource choices made above are kept.
				if (design == ActivityInicial.DESIGN_PRIMEIRO) {
					balaoExplicativo.setLayoutParams(LayoutUtils.getRelativeLayout(300, 100, 90, 450));
				}

				// pocket_burguer has no hint balloon.
				if (!ApplicationContext.getInstance().getAppNome().equals("pocket_burguer")) {
					telaNaoTemSelo.addView(balaoExplicativo);
				}
				
				telaNaoTemSelo.addView(lblLogoSemSelo);
				telaNaoTemSelo.addView(lblVoceNaoTemSelos);
				telaNaoTemSelo.addView(textoExplicativo);
				relativeLayoutCartelas.addView(telaNaoTemSelo);
			} else {
				RelativeLayout telaNaoTemSelo = new RelativeLayout(getContext());
				LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImgTelaSelos(), telaNaoTemSelo);
				
				if(design == ActivityInicial.DESIGN_PADRAO) {
					telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
				} else {
					telaNaoTemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(480, alturaPaginaVazia, 0, 0));
				}
				
				relativeLayoutCartelas.addView(telaNaoTemSelo);
				// The image-only empty page is the one case that calls listViewBlock with true.
				// Every other path passes false.
				listViewBlock(listViewCartelas, true);
			}
		} else {
			listViewBlock(listViewCartelas, false);
			
			boolean possuiImagemSelos = false;
			
			// possuiImagemSelos records whether a background image was set. It later decides
			// whether DESIGN_PRIMEIRO draws text buttons over the wave background.
			if (ApplicationContext.getInstance().getAplicativoDados().getUrlImagemComSelo() == null || ApplicationContext.getInstance().getAplicativoDados().getUrlImagemComSelo().isEmpty()) {
			} else {
				LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemComSelo(), listViewCartelas);
				possuiImagemSelos = true;
			}
			
			int posY=0;
			for (final CartelaCliente cartela : cartelas) {
				// The search text is read again for every card. An empty search shows every card;
				// otherwise only cards whose business name matches the search are shown.
				String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();
				
				if (pesquisa.equals("") || LayoutUtils.contemTexto(pesquisa, cartela.getPromocaoFidelidade().getEstabelecimento().getNome())) {
					RelativeLayout containerItem = new RelativeLayout(getContext());
					// Cards needing more than 10 stamps get a taller row (244 against 200), since
					// stamps wrap in rows of 10 (see the stamp grid below). Only two heights
					// exist: cards needing more than 20 stamps get a third row that overflows the
					// 244 row.
					if(cartela.getPromocaoFidelidade().getQuantidadeNecessaria() > 10) {
						containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 244, 0, posY));
						posY+=244;
						y+=244;
					} else {
						containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 200, 0, posY));
						posY+=200;
						y+=200;
					}
					
					TextView lblNome = new TextView(getContext());
					lblNome.setBackgroundDrawable(null);
					lblNome.setLayoutParams(LayoutUtils.getRelativeLayout(310, 26, 160, 10));
					lblNome.setTextSize(LayoutUtils.getFonteEscalada(14));
					lblNome.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					lblNome.setGravity(Gravity.CENTER_VERTICAL);
					lblNome.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
					lblNome.setText(cartela.getPromocaoFidelidade().getEstabelecimento().getNome());
					containerItem.addView(lblNome);
					
					TextView lblLogo = new TextView(getContext());
					lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(130, 130, 16, 16));
					containerItem.addView(lblLogo);
					carregarImagemEstabelecimento(lblLogo, cartela.getPromocaoFidelidade().getEstabelecimento(), null);
					FontFitTextView validade = new FontFitTextView(getContext());
					validade.setBackgroundResourceToChangeColor(R.drawable.ampulheta);
					validade.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 165, 78));
					containerItem.addView(validade);
					
					TextView dtValidade = new TextView(getContext());
					dtValidade.setBackgroundDrawable(null);
					dtValidade.setLayoutParams(LayoutUtils.getRelativeLayout(310, 60, 206, 82));
					dtValidade.setTextSize(LayoutUtils.getFonteEscalada(12));
					dtValidade.setGravity(Gravity.LEFT);
					dtValidade.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
					dtValidade.setText(cartela.getDataValidade());
					dtValidade.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					containerItem.addView(dtValidade);
					
					TextView trofeu = new TextView(getContext());
					trofeu.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 160, 36));
					trofeu.setBackgroundResource(R.drawable.trofeu);
					containerItem.addView(trofeu);
					
					TextView lblPremio = new TextView(getContext());
					lblPremio.setBackgroundDrawable(null);
					lblPremio.setLayoutParams(LayoutUtils.getRelativeLayout(320, 30, 206, 44));
					lblPremio.setTextSize(LayoutUtils.getFonteEscalada(12));
					lblPremio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					lblPremio.setGravity(Gravity.CENTER_VERTICAL);
					lblPremio.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
					lblPremio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					lblPremio.setText(cartela.getPromocaoFidelidade().getPremio());
					containerItem.addView(lblPremio);
					
					FontFitTextView regulamento = new FontFitTextView(getContext());
					regulamento.setBackgroundResourceToChangeColor(R.drawable.regulamento);
					regulamento.setLayoutParams(LayoutUtils.getRelativeLayout(140, 32, 160, 114));
					containerItem.addView(regulamento);

					regulamento.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							String regulamento = cartela.getPromocaoFidelidade().getRegulamento().getTexto();
							PnlMensagemGrande.getInstance().showMessage(Html.fromHtml(regulamento));
						}
					});
					
					FontFitTextView historico = new FontFitTextView(getContext());
					historico.setBackgroundResourceToChangeColor(R.drawable.historico);
					historico.setLayoutParams(LayoutUtils.getRelativeLayout(140, 32, 320, 114));
					containerItem.addView(historico);
					
					if (design == ActivityInicial.DESIGN_PRIMEIRO && !possuiImagemSelos) {
						historico.setBackgroundResource(R.drawable.text_view_ondas);
						regulamento.setBackgroundResource(R.drawable.text_view_ondas);
						regulamento.setTextSize(LayoutUtils.getFonteEscalada(14));
						regulamento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						regulamento.setGravity(Gravity.CENTER_HORIZONTAL);
						regulamento.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
						regulamento.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						regulamento.setText("Regulamento");
						
						historico.setTextSize(LayoutUtils.getFonteEscalada(14));
						historico.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						historico.setGravity(Gravity.CENTER_HORIZONTAL);
						historico.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
						historico.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						historico.setText("Histórico");
					}
					
					//premio resgatado
					if (cartela.getStatus() == 2) {
						TextView premioResgatado = new TextView(getContext());
						premioResgatado.setGravity(Gravity.CENTER);
						premioResgatado.setTextSize(LayoutUtils.getFonteEscalada(14));
						premioResgatado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 40, 20, 150));
						premioResgatado.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						// setAnimation only attaches FadeIn; it plays when the view is drawn.
						premioResgatado.setAnimation(FadeIn.anim());
						containerItem.addView(premioResgatado);
						premioResgatado.setTextSize(LayoutUtils.getFonteEscalada(12));
						premioResgatado.setBackgroundColor(ApplicationContext.getInstance().getTextPesquisaColor());
						premioResgatado.setTextColor(Color.WHITE);
						premioResgatado.setText("Prêmio resgatado em: " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(cartela.getDataResgate().getTime()));

						// An empty listener consumes taps so they do not fall through to the views
						// beneath the banner.
						premioResgatado.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
							}
						});
					}

					//cartela expirada: fica bloqueada, sem selos
					if (cartela.getStatus() == -1) {
						TextView premioExpirado = new TextView(getContext());
						premioExpirado.setGravity(Gravity.CENTER);
						premioExpirado.setTextSize(LayoutUtils.getFonteEscalada(14));
						premioExpirado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 40, 20, 150));
						premioExpirado.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						premioExpirado.setAnimation(FadeIn.anim());

						containerItem.addView(premioExpirado);
						premioExpirado.setTextSize(LayoutUtils.getFonteEscalada(12));
						premioExpirado.setBackgroundColor(ApplicationContext.getInstance().getTextPesquisaColor());
						premioExpirado.setTextColor(Color.WHITE);
						premioExpirado.setText("Cartela Expirada em: " + cartela.getDataValidade());
						
						premioExpirado.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
							}
						});
					}

					Integer diasExpiracao = cartela.getDiasExpiracao();

					// Countdown badges appear for 0 to 5 days left, unless the status is 1. The
					// badge resource id is R.drawable.expira_1_dias + (days - 1), so this depends
					// on expira_1..5 having consecutive ids. With 0 days the offset is -1, one id
					// before expira_1_dias.
					if (cartela.getStatus() != 1 && diasExpiracao != null && diasExpiracao <= 5 && diasExpiracao >= 0) {
						TextView lblExpiraEm = new TextView(getContext());
						lblExpiraEm.setBackgroundResource(R.drawable.expira_1_dias + (diasExpiracao - 1));
						lblExpiraEm.setLayoutParams(LayoutUtils.getRelativeLayout(150, 150, 330, 0));
						containerItem.addView(lblExpiraEm);
					}
					
					// Redemption is enabled for status 1 and always for these two apps. The empty
					// lblPremio listener only makes the prize label consume taps.
					if(cartela.getStatus() == 1 || ApplicationContext.getInstance().getAppNome().equals("farao_hamburgueria") || ApplicationContext.getInstance().getAppNome().equals("sua_marca")) {
						lblPremio.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
							}
						});

						// cinco cliques no logo abrem a confirmação de resgate
						lblLogo.setOnClickListener(new OnClickListener() {
							// The counter belongs to this one listener instance, so each card
							// counts separately. It resets on the fifth tap and whenever the list
							// is rebuilt.
							int quantidadeClique = 0;
							
							@Override
							public void onClick(View arg0) {
								quantidadeClique++;

								if(quantidadeClique == 5) {
									quantidadeClique = 0;
									
									PnlMensagem.getInstance().showMessage("Deseja resgatar a cartela?\nAtenção, essa operação deve ser feita por um funcionário no momento do resgate e não poderá ser desfeita", PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											PnlMensagem.getInstance().close();

											// This runs only after the confirm button; the cancel
											// button just closes the message.
											liberarCartela(cartela.getId());
										}
									}, new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											PnlMensagem.getInstance().close();
										}
									}, -1, true);
								}
							}
						});
					}
					
					// One stamp slot is drawn per stamp the promotion needs. The last slot is
					// green only when the card is full; all others use the red bitmap.
					for (int k = 0; k < cartela.getPromocaoFidelidade().getQuantidadeNecessaria(); k++) {
						 
						ImageView selo = new ImageView(getContext());
						
						if(k == (cartela.getPromocaoFidelidade().getQuantidadeNecessaria() - 1) && cartela.getSelos().size() == cartela.getPromocaoFidelidade().getQuantidadeNecessaria()) {
							selo.setImageBitmap(imgSeloVerde);
						} else {
							selo.setImageBitmap(imgSeloVermelho);
						}
						
						if (cartelaCliente != null && cartela.getPromocaoFidelidade().getId().equals(cartelaCliente.getPromocaoFidelidade().getId())) {
							AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
							a.setInterpolator(new AccelerateInterpolator());
							a.setDuration(500);
							a.setRepeatCount(0);
							a.startNow();
							selo.startAnimation(a);
						}

						// 10 stamps per row, each cell 44 px, starting at x 20 and y 150. For
						// example, k = 13 is placed at x = 3*44+20 = 152 and y = 44+150 = 194.
						selo.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, (k%10) * 44 +20, (k/10) * 44 +150));
						// Slots beyond the number of stamps earned are drawn faded. For example, 3
						// stamps out of 10 makes slots 4 to 10 faded.
						if((k+1) > cartela.getSelos().size()) {
							selo.setAlpha(50);
						}
						
						// This text is the same for every slot, yet it is rebuilt and the history
						// listener is set again on each pass; the last assignment wins.
						String texto = "Validade: " + cartela.getDataValidade() + "\n\n";
						
						texto += FormataSelos.getSelosFormatados(cartela.getSelos());

						final String msg = texto;
						
						selo.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Spannable spannable= new SpannableString(msg);
								PnlMensagemGrande.getInstance().showMessage(spannable);
							}
						});
						
						historico.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Spannable spannable= new SpannableString(msg);
								PnlMensagemGrande.getInstance().showMessage(spannable);
							}
						});
						
						// Stamps are created for redeemed or expired cards too, but never added,
						// so they are not shown.
						if (cartela.getStatus() != 2 && cartela.getStatus() != -1) {
							containerItem.addView(selo);
						}
						
					}
					relativeLayoutCartelas.addView(containerItem);
					i++;
					// This replaces any earlier lblPremio listener with an empty one, which also
					// keeps taps on the label from falling through.
					lblPremio.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {}
					});
				}
			}
			// Spacer at 0,0. RelativeLayout children positioned by margins stack on the same
			// origin, so this adds no visible space at the end. The height is padded by +70+20
			// below instead.
			RelativeLayout parteBrancaFinal = new RelativeLayout(getContext());
			parteBrancaFinal.setLayoutParams(LayoutUtils.getRelativeLayout(480, 40, 0, 0));
			relativeLayoutCartelas.addView(parteBrancaFinal);
		}
		// Height is the sum of the card rows plus 90. When the list is empty, y stays 0, so the
		// empty page is held in a layout 90 units tall.
		relativeLayoutCartelas.setLayoutParams(LayoutUtils.getRelativeLayout(480, y+70+20, 0, 0));
		listViewCartelas.addView(relativeLayoutCartelas);
	}
}
