package br.com.sylalix.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.ParametrosLayout;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlFiltro;
import br.com.lannovik.utils.PnlMensagem;
import br.com.sylalix.R;
import br.com.sylalix.model.Estabelecimento;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home-screen panel that lays out the store list as absolutely positioned 192-unit rows inside
 * relativeLayout_listEstabelecimentos, which sits inside the scroll view listViewEstabelecimentos.
 */
public class PnlTelaInicial extends PnlAbstractTela {

	String pesquisaCategoriaEstabelecimento = "";
	InteractiveScrollView listViewEstabelecimentos = new InteractiveScrollView(getContext());
	InteractiveScrollView telaCardapio = new InteractiveScrollView(getContext());
	List<Estabelecimento> estabelecimentos = new ArrayList<Estabelecimento>();
	RelativeLayout relativeLayout_listEstabelecimentos = new RelativeLayout(getContext());
	/**
	 * Running count of rows laid out. It is never reset inside atualizarListViewEstabelecimentos,
	 * so a second call places new rows below the old ones unless the caller resets it first.
	 */
	int i_listEstabelecimentos = 0;

	/**
	 * One-based position of the menu page. The pager is addressed with POS_LISTAR_CARDAPIO - 1, so
	 * the default 8 selects pager index 7.
	 */
	public int POS_LISTAR_CARDAPIO = 8;
	ViewPager viewPager;

	boolean onBottomReached = false;

	/**
	 * Rebuilds the store list from estabelecimentosList. Stores are skipped by the search text,
	 * the category filter and a fixed id list, and each shown row gets per-app buttons. The
	 * category filter is cleared at the end, so it applies to one rebuild only.
	 */
	public void atualizarListViewEstabelecimentos(final List<Estabelecimento> estabelecimentosList) {

		// Only the scroll view is emptied here. Rows already added to
		// relativeLayout_listEstabelecimentos stay in that layout.
		listViewEstabelecimentos.removeAllViews();
		boolean possuiImagemEstabelecimentos = false;
		// A non-empty store-image URL becomes the scroll view background. Null and empty URLs
		// leave the background unchanged.
		if (ApplicationContext.getInstance().getAplicativoDados().getUrlImagemLojas() != null && !ApplicationContext.getInstance().getAplicativoDados().getUrlImagemLojas().isEmpty()) {
			LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemLojas(), listViewEstabelecimentos);
			possuiImagemEstabelecimentos = true;
		}
		int tamContainerIndicar = 0;
		// y is only accumulated here and never used for row placement. Rows are positioned from
		// i_listEstabelecimentos and tamContainerIndicar.
		int y = 180 * 0;

		// Stock apps and "isave" reserve 130 units at the top. Every row offset is shifted by that
		// amount.
		if (!ParametrosLayout.isAppCustomizado() || ApplicationContext.getInstance().getAppNome().equals("isave")) {
			tamContainerIndicar = 130;
			y += tamContainerIndicar;
		}

		// REVERSE ESTABELECIMENTOS PARA O JIN
		if (ApplicationContext.getInstance().getAppNome().equals("jin_lon"))
			Collections.reverse(estabelecimentosList);
		// The category banner is built only when a category filter is set. It occupies 66 units at
		// offset y, and the rows below move down by the same 66.
		RelativeLayout containerCategoria = new RelativeLayout(this.getContext());
		if (!pesquisaCategoriaEstabelecimento.isEmpty()) {
			containerCategoria.setLayoutParams(LayoutUtils.getRelativeLayout(480, 66, 0, y));
			// -1 and -2 are treated as "no search colour set". In those cases the highlight colour
			// is used instead.
			if (ApplicationContext.getInstance().getTextPesquisaColor() != -2 && ApplicationContext.getInstance().getTextPesquisaColor() != -1)
				containerCategoria.setBackgroundColor(ApplicationContext.getInstance().getTextPesquisaColor());
			else
				containerCategoria.setBackgroundColor((ApplicationContext.getInstance()).getCorTextoDestaque());
			final TextView lblNomeCategoria = new TextView(PnlTelaInicial.this.getContext());
			lblNomeCategoria.setLayoutParams(LayoutUtils.getRelativeLayout(480, 66, 0, 0));
			lblNomeCategoria.setTextSize((float) LayoutUtils.getFonteEscalada(16));
			lblNomeCategoria.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			lblNomeCategoria.setGravity(Gravity.CENTER);
			lblNomeCategoria.setTextColor(-1);
			lblNomeCategoria.setText(pesquisaCategoriaEstabelecimento.toUpperCase());
			containerCategoria.addView(lblNomeCategoria);
			relativeLayout_listEstabelecimentos.addView(containerCategoria);
			tamContainerIndicar += 66;
		}
		// Each visible row is placed at i_listEstabelecimentos * 192 + tamContainerIndicar. For
		// example, with the 130 header and a 66 banner, the third row (i = 2) starts at 384 + 196
		// = 580.
		for (final Estabelecimento estabelecimento : estabelecimentosList) {

			// The search text is read again on every iteration and lowercased. The check is
			// therefore case-insensitive only as far as contemTexto handles the store's own
			// casing.
			String pesquisa = ApplicationContext.getInstance().getTxtPesquisa().getText().toString().toLowerCase();

			// pesquisa padrão que filtra somente os estabelimentos com a frase da pesquisa:
			if ((!pesquisa.equals("") && !LayoutUtils.contemTexto(pesquisa, estabelecimento.getNome()) && !LayoutUtils.contemTexto(pesquisa, estabelecimento.getEndereco())) ||
					(estabelecimento.getId() == 2204 || estabelecimento.getId() == 2185) ||
					(!pesquisaCategoriaEstabelecimento.equals("") && !pesquisaCategoriaEstabelecimento.toLowerCase().equals("Estabelecimentos".toLowerCase()) && !LayoutUtils.contemTexto(pesquisaCategoriaEstabelecimento, estabelecimento.getCategoria() == null ? "" : estabelecimento.getCategoria()))) {
				// A store is skipped if the search text is not in its name or address, if its id
				// is 2204 or 2185, or if a category other than "Estabelecimentos" is set and does
				// not match the store's category. A null category is treated as "".
				continue;
			}
			final RelativeLayout containerItem = new RelativeLayout(PnlTelaInicial.this.getContext());
			// The row height of 192 here must match the 192 used for the footer offset and the
			// total height below. Otherwise rows overlap or get clipped.
			containerItem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 192, 0, (i_listEstabelecimentos * 192) + tamContainerIndicar));
			y += 192;
			final TextView lblNome = new TextView(PnlTelaInicial.this.getContext());
			lblNome.setBackgroundDrawable(null);
			lblNome.setTextSize((float) LayoutUtils.getFonteEscalada(14));
			lblNome.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			lblNome.setGravity(Gravity.CENTER_VERTICAL);
			lblNome.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			lblNome.setText(estabelecimento.getNome());
			// This empty listener is replaced further down by the listener that opens the menu.
			lblNome.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}

			);

			containerItem.addView(lblNome);
			final TextView lblLogo = new TextView(PnlTelaInicial.this.getContext());
			lblLogo.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 16, 8));
			containerItem.addView(lblLogo);
			final TextView lblEndereco = new TextView(PnlTelaInicial.this.getContext());
			lblEndereco.setBackgroundDrawable(null);
			lblEndereco.setTextSize((float) LayoutUtils.getFonteEscalada(12));
			lblEndereco.setGravity(Gravity.CENTER_VERTICAL);
			lblEndereco.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
			lblEndereco.setText(estabelecimento.getEndereco());
			containerItem.addView(lblEndereco);
			TextView quadradoCinza = new TextView(PnlTelaInicial.this.getContext());
			quadradoCinza.setBackgroundResource(R.drawable.quadrado_cinza);
			containerItem.addView(quadradoCinza);
			FontFitTextView lblPossuiCardapio = new FontFitTextView(PnlTelaInicial.this.getContext());
			// No menu button is added for "the_gourmet_tea". Its name, logo and address clicks
			// also do nothing.
			if (!ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
				lblPossuiCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 112, 95));
				containerItem.addView(lblPossuiCardapio);
				if (ApplicationContext.getInstance().getAppNome().equals("come_lanches") || ApplicationContext.getInstance().getAppNome().equals("guinness_pizza")) {
					// These two apps force menu type 7 on the model object itself before the icon
					// is chosen. The button gets no click listener in this branch.
					estabelecimento.setTipoCardapio(7);
					definirIconeCardapio(estabelecimento, lblPossuiCardapio);
				} else {

					lblPossuiCardapio.setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {

									if (ApplicationContext.getInstance().getAppNome().equals("grupo_bernal")) {
										if (estabelecimento.getImagemDescricaoPromocao() != null && !estabelecimento.getImagemDescricaoPromocao().equals("")) {
											PnlWebView.getInstance().startWebView("http://painel.example/web/imagempromocaofornecedor/" + estabelecimento.getId());
											LayoutUtils.showScreen(PnlWebView.getInstance());
										} else {
											PnlMensagem.getInstance().showMessage("Sem informação no momento", PnlMensagem.TIPO_MENSAGEM, null);
										}
									} else if (PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()) {
										//scroll: (0,0)
										telaCardapio.scrollTo(0, 0);
										telaCardapio.pageScroll(View.FOCUS_UP);
										telaCardapio.smoothScrollTo(0, 0);
										// The menu screen lives in the pager. It is scrolled back
										// to the top before switching, so it never opens
										// mid-scroll.
										viewPager.setCurrentItem(POS_LISTAR_CARDAPIO - 1);
									} else {
										//tela cardapio
										PnlCardapio.getInstance().setFazendoPedido(false);
										PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
										PnlCardapio.getInstance().atualizar(null, false);
										LayoutUtils.showScreen(PnlCardapio.getInstance());
									}
								}
							});
					definirIconeCardapio(estabelecimento, lblPossuiCardapio);
				}
			}
			// Name, logo and address all open the same menu screen, with ordering turned off and
			// this row's store.
			lblNome.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (!ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
								PnlCardapio.getInstance().setFazendoPedido(false);
								PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
								PnlCardapio.getInstance().atualizar(null, false);
								LayoutUtils.showScreen(PnlCardapio.getInstance());
							}
						}
					});
			lblLogo.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (!ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
								PnlCardapio.getInstance().setFazendoPedido(false);
								PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
								PnlCardapio.getInstance().atualizar(null, false);
								LayoutUtils.showScreen(PnlCardapio.getInstance());
							}
						}
					});
			lblEndereco.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (!ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
								PnlCardapio.getInstance().setFazendoPedido(false);
								PnlCardapio.getInstance().setEstabelecimento(estabelecimento);
								PnlCardapio.getInstance().atualizar(null, false);
								LayoutUtils.showScreen(PnlCardapio.getInstance());
							}

						}
					});
			// botão de reserva para os estabelecimentos 2249 e 2250
			FontFitTextView lblVisualizarRefeicoes;
			// Only stores 2249 and 2250 get the extra reservation button. Each one opens its own
			// external link.
			if (estabelecimento.getId() == 2249 || estabelecimento.getId() == 2250) {
				lblVisualizarRefeicoes = new FontFitTextView(PnlTelaInicial.this.getContext());
				lblVisualizarRefeicoes.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 16, 110));
				lblVisualizarRefeicoes.setBackgroundResourceToChangeColor(R.drawable.bt_reservar);
				lblVisualizarRefeicoes.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (estabelecimento.getId() == 2249) {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://reservas.example/hotel/"));
									ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
								} else {
									{
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://reservas.example/economico/"));
										ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
									}
								}
							}
						}
				);
				containerItem.addView(lblVisualizarRefeicoes);
			}
			FontFitTextView lblPossuiTelefone = new FontFitTextView(PnlTelaInicial.this.getContext());
			// The phone icon is the default. It is replaced by the Instagram icon only when there
			// is no phone number and an Instagram URL exists.
			lblPossuiTelefone.setBackgroundResourceToChangeColor(R.drawable.bt_telefone, ApplicationContext.getInstance().getAppNome());
			String iconeTelefone = "TELEFONE";
			if (estabelecimento.getTelefone() != null && !estabelecimento.getTelefone().isEmpty())
				lblPossuiTelefone.setBackgroundResourceToChangeColor(R.drawable.bt_telefone, ApplicationContext.getInstance().getAppNome());
			else if (estabelecimento.getUrlinstagram() != null && !estabelecimento.getUrlinstagram().isEmpty()) {
				lblPossuiTelefone.setBackgroundResourceToChangeColor(R.drawable.bt_instagram, ApplicationContext.getInstance().getAppNome());
				iconeTelefone = "INSTAGRAM";
			} else
				lblPossuiTelefone.setBackgroundResourceToChangeColor(R.drawable.bt_telefone, ApplicationContext.getInstance().getAppNome());
			// The click action follows the icon chosen at build time, not the store's current
			// data.
			final String finalIconeTelefone = iconeTelefone;
			lblPossuiTelefone.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// The phone "action" only shows the number in a message and does not
							// dial. Unknown values fall through to the phone case.
							switch (finalIconeTelefone) {
								case "INSTAGRAM":
									if (estabelecimento.getUrlinstagram() == null || estabelecimento.getUrlinstagram().isEmpty())
										PnlMensagem.getInstance().showMessage("Sem informação no momento", PnlMensagem.TIPO_MENSAGEM, null);
									else {
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(estabelecimento.getUrlinstagram()));
										ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
									}
									break;
								case "TELEFONE":
								default:
									if (estabelecimento.getTelefone() == null || estabelecimento.getTelefone().isEmpty())
										PnlMensagem.getInstance().showMessage("Sem informação no momento", PnlMensagem.TIPO_MENSAGEM, null);
									else
										PnlMensagem.getInstance().showMessage(estabelecimento.getTelefone(), PnlMensagem.TIPO_MENSAGEM, null);
									break;
							}
						}
					});
			containerItem.addView(lblPossuiTelefone);
			FontFitTextView lblPossuiSite = new FontFitTextView(PnlTelaInicial.this.getContext());
			String icone = "SITE";
			if (estabelecimento.getUrlSite() != null && !estabelecimento.getUrlSite().isEmpty())
				lblPossuiSite.setBackgroundResourceToChangeColor(R.drawable.bt_site, ApplicationContext.getInstance().getAppNome());
			else if (estabelecimento.getUrlfacebook() != null && !estabelecimento.getUrlfacebook().isEmpty()) {
				lblPossuiSite.setBackgroundResourceToChangeColor(R.drawable.bt_face, ApplicationContext.getInstance().getAppNome());
				icone = "FACEBOOK";
			} else
				lblPossuiSite.setBackgroundResourceToChangeColor(R.drawable.bt_site, ApplicationContext.getInstance().getAppNome());
			// "grupo_bernal" overrides whichever site or Facebook choice was made before. It
			// always shows the Instagram-style icon, but the click still opens the site URL.
			if (ApplicationContext.getInstance().getAppNome().equals("grupo_bernal")) {
				lblPossuiSite.setBackgroundResourceToChangeColor(R.drawable.bt_insta, ApplicationContext.getInstance().getAppNome());
				icone = "BERNAL";
			}
			final String finalIcone = icone;
			lblPossuiSite.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							switch (finalIcone) {
								case "BERNAL":
								case "SITE":
									if (estabelecimento.getUrlSite() == null || estabelecimento.getUrlSite().isEmpty())
										PnlMensagem.getInstance().showMessage("Sem informação no momento", PnlMensagem.TIPO_MENSAGEM, null);
									else {
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(estabelecimento.getUrlSite()));
										ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
									}
									break;
								case "FACEBOOK":
									if (estabelecimento.getUrlfacebook() == null || estabelecimento.getUrlfacebook().isEmpty())
										PnlMensagem.getInstance().showMessage("Sem informação no momento", PnlMensagem.TIPO_MENSAGEM, null);
									else {
										Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(estabelecimento.getUrlfacebook()));
										ApplicationContext.getInstance().getActivityPrincipal().startActivity(intent);
									}
									break;
							}
						}
					});
			containerItem.addView(lblPossuiSite);
			FontFitTextView lblAvaliar = new FontFitTextView(PnlTelaInicial.this.getContext());
			lblAvaliar.setBackgroundResourceToChangeColor(R.drawable.bt_avaliar, ApplicationContext.getInstance().getAppNome());
			lblAvaliar.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							boolean exibirAvaliarPedido = false;
							// exibirAvaliarPedido is always false, so the rating button always
							// opens the satisfaction survey for this store.
							if (exibirAvaliarPedido)
								PnlFiltro.getInstance().showMessage();
							else {
								PnlPesquisaSatisfacao.getInstance().setEstabelecimento(estabelecimento);
								LayoutUtils.showScreen(PnlPesquisaSatisfacao.getInstance());
							}
						}
					});
			containerItem.addView(lblAvaliar);
			// These final positions override any earlier ones. For example, the menu button set to
			// x 112 earlier ends at x 62 unless an app-specific block below moves it again.
			lblNome.setLayoutParams(LayoutUtils.getRelativeLayout(480, 30, 0, 10));
			lblEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(480, 70, 0, 36));
			lblNome.setGravity(Gravity.CENTER);
			lblEndereco.setGravity(Gravity.CENTER);
			lblPossuiCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 62, 95));
			lblPossuiTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 154, 95));
			lblPossuiSite.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 246, 95));
			lblAvaliar.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 338, 95));
			quadradoCinza.setRotation(180);
			quadradoCinza.setLayoutParams(LayoutUtils.getRelativeLayout(480, 80, 57, 110));
			relativeLayout_listEstabelecimentos.addView(containerItem);
			// The count is increased before the app-specific tweaks. Those tweaks only remove
			// buttons or move them, and never hide the row.
			i_listEstabelecimentos++;//conta para saber quantos itens na lista tem, para saber onde termina

			// CONFIGURACOES ESPECIFICAS DE CADA APLICACAO :
			if (ApplicationContext.getInstance().getAppNome().equals("j_fine_burger")) {
				// Removed views keep their listeners but are not shown. Only the phone button
				// remains, moved to x 356.
				containerItem.removeView(lblPossuiSite);
				containerItem.removeView(lblAvaliar);
				containerItem.removeView(lblPossuiCardapio);
				lblPossuiTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 356, 95));
			}
			if (ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")) {
				lblPossuiTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 112, 95));
				lblPossuiSite.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 234, 95));
				lblAvaliar.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 356, 95));
				//remover o botão cardapio
				containerItem.removeView(lblPossuiCardapio);

			} else if (ApplicationContext.getInstance().getAppNome().equals("acai_com") || ApplicationContext.getInstance().getAppNome().equals("jah_do_acai") || ApplicationContext.getInstance().getAppNome().equals("parada_do_acai")) {
				lblPossuiCardapio.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 112, 95));
				lblPossuiTelefone.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 234, 95));
				lblAvaliar.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 356, 95));
				containerItem.removeView(lblPossuiSite);
			}
		}
		// This spacer is computed one row past the last visible row but is never added to any
		// layout.
		final RelativeLayout containerVazio = new RelativeLayout(PnlTelaInicial.this.getContext());
		containerVazio.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, (i_listEstabelecimentos + 1) * 192 + tamContainerIndicar));
		// The height comes from the field estabelecimentos, not from the filtered row count. With
		// 10 stores in that field and a 130 header it is 130 + 11 * 192 = 2242, plus 66 when a
		// category is set. The banner's 66 is already part of tamContainerIndicar, so it is
		// counted twice.
		int tamanhoH = tamContainerIndicar + ((estabelecimentos.size() + 1) * 192);
		relativeLayout_listEstabelecimentos.setLayoutParams(LayoutUtils.getRelativeLayout(480, tamanhoH + (pesquisaCategoriaEstabelecimento.isEmpty() ? 0 : 66), 0, 0));
		// This throws if relativeLayout_listEstabelecimentos still has a parent from a previous
		// call, since removeAllViews above already detached it from the scroll view.
		listViewEstabelecimentos.addView(relativeLayout_listEstabelecimentos);
		// The bottom-reached flag is reset so that scroll-to-end handling can fire again for the
		// new content.
		onBottomReached = false;
		pesquisaCategoriaEstabelecimento = "";
	}
}
