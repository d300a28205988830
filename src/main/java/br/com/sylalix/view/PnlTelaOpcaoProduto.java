/*
 * Walks a product through its option groups one level at a time on a single shared panel. Each
 * group is drawn as radio buttons, checkboxes, plus/minus counters or numeric text fields. Every
 * choice is stored in one map keyed by option, and each stored item records the level it was made
 * on. atualizadDados starts a fresh order item at level 0, and dadosRepetirPedido preloads the map
 * instead. The Avançar button checks the current level's total against the group's min and max,
 * then either draws the next group or hands the reversed map values to the confirm screen on the
 * last group. btnVoltar steps back one level.
 */
package br.com.sylalix.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.lannovik.model.GrupoOpcoes;
import br.com.lannovik.model.ItemOpcaoProduto;
import br.com.lannovik.model.ItemPedido;
import br.com.lannovik.model.OpcaoProduto;
import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitEditText;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.KilogramaFormater;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Util;
import br.com.sylalix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PnlTelaOpcaoProduto extends PnlAbstractTela {
	/**
	 * Created lazily by getInstance and cleared by setNull; the constructor's background tap
	 * listener reads it to get the window token.
	 */
	protected static PnlTelaOpcaoProduto instance;
	/**
	 * Screen types picked per group in atualizarOpcoes from each option's adicional code: 1 gives
	 * ADICIONAL, 2 QUANTITATIVO, 3 NUMERICO, anything else leaves OPCAO.
	 */
	public static final int TELA_OPCAO = 1;
	public static final int TELA_ADICIONAL = 2;
	public static final int TELA_PARAMETRO_QUANTITATIVO = 3;
	public static final int TELA_PARAMETRO_NUMERICO = 4;
	
	/**
	 * Direction flags passed to qntProdutoAdicional and qntProdutoQuantitativo.
	 */
	static final int SUBTRAIR = 0;
	static final int SOMAR = 1;

	FontFitTextView lblSelecioneOpcao;
	
	FontFitTextView avancar;

	List<OpcaoProduto> opcoes = new ArrayList<>();
	/**
	 * min and max are the current group's limits, rewritten by every atualizarOpcoes call;
	 * acrescimoConteiner and alturaDescricao are per-row scratch values reset for each option;
	 * adicionalOuOpcao is the current screen type.
	 */
	int max = 0, min = 0, acrescimoConteiner = 0, alturaDescricao = 0, adicionalOuOpcao;

	/**
	 * Holds choices from every level at once; per-level totals are found by filtering on
	 * obterTela, because the key is the option and not the level.
	 */
	Map<OpcaoProduto, ItemOpcaoProduto> mapa;
	/**
	 * Field initializers run after super(), so getContext() already returns the panel's context
	 * here.
	 */
	ScrollView listView = new ScrollView(getContext());
	Produto produto;
	ItemPedido itemProduto;
	/**
	 * Index into produto.getOpcoes() of the group on screen.
	 */
	int nivelProfundidadeGrupoOpcoes = 0;
	TextView textoDescricao;
	FontFitTextView textoItens;

	public void setNull() {
		// The next getInstance call builds a new panel with a fresh layout.
		instance = null;
	}

	public void setNivelProfundidade(int nivelDefinido) {
		// Changes only the index; nothing is redrawn until atualizarOpcoes runs.
		this.nivelProfundidadeGrupoOpcoes = nivelDefinido;
	}

	public static PnlTelaOpcaoProduto getInstance() {
		if (instance == null) {
			instance = new PnlTelaOpcaoProduto();
		}
		return instance;
	}

	public PnlTelaOpcaoProduto() {
		super();
		this.setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the panel's background closes the soft keyboard, for example after
				// typing in a numeric quantity field.
				InputMethodManager imm = ((InputMethodManager)ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.INPUT_METHOD_SERVICE));
				imm.hideSoftInputFromWindow(instance.getWindowToken(), 0);
			}
		});
		Context context = getContext();
		this.addView(listView);
		this.lblSelecioneOpcao = new FontFitTextView(context);
		lblSelecioneOpcao.setText("Selecione uma opção");
		this.avancar = new FontFitTextView(context);
		
		lblSelecioneOpcao.setLayoutParams(LayoutUtils.getRelativeLayout(420, 30, 30,  4));
		listView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 570, 0,  50));
		lblSelecioneOpcao.setTextColor(Color.GRAY);
		lblSelecioneOpcao.setTextSize(LayoutUtils.getFonteEscalada(14));
		this.avancar.setLayoutParams(LayoutUtils.getRelativeLayout(460,66, 10,648));
		avancar.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		avancar.setText("Avançar".toUpperCase());
		this.avancar.setTextSize(LayoutUtils.getFonteEscalada(26));
		this.avancar.setBold();
		this.avancar.setGravity(Gravity.CENTER);
		this.avancar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		this.addView(lblSelecioneOpcao);
		this.addView(avancar);
		
		this.avancar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An option screen with nothing selected at any level
				// is refused before the level logic runs.
				if (adicionalOuOpcao == TELA_OPCAO && mapa.isEmpty()) {
					PnlMensagem.getInstance().showMessage("Você precisa escolher uma opção para continuar", PnlMensagem.TIPO_MENSAGEM, null);
				} else {
					// True while a later group exists; e.g. with 3 groups, levels 0 and 1 advance
					// and level 2 takes the else branch and finishes the order. A product with
					// null groups also finishes.
					if (produto.getOpcoes() != null && nivelProfundidadeGrupoOpcoes < produto.getOpcoes().size() - 1) {
						if (adicionalOuOpcao == TELA_OPCAO) {
							int quantidadeAtual = 0;
							if (!mapa.isEmpty()) {
								// Takes the quantity of the last item found at this level rather
								// than a sum; a radio pick leaves exactly one item at quantity 1,
								// so 0 means this level has no pick even though earlier levels do.
								for (ItemOpcaoProduto itemMapa : mapa.values()) {
									if (itemMapa.obterTela() == nivelProfundidadeGrupoOpcoes) {
										quantidadeAtual = itemMapa.getQuantidade();
									}
								}
								if (quantidadeAtual == 0) {
									PnlMensagem.getInstance().showMessage("Você precisa escolher uma opção para continuar", PnlMensagem.TIPO_MENSAGEM, null);
									return;
								}
							}
						}
						if (adicionalOuOpcao == TELA_PARAMETRO_NUMERICO) {
							int quantidadeAtual = 0;
							if (!mapa.isEmpty()) {
								for (ItemOpcaoProduto itemMapa : mapa.values()) {
									if (itemMapa.obterTela() == nivelProfundidadeGrupoOpcoes) {
										quantidadeAtual = quantidadeAtual + itemMapa.getQuantidade();
									}
								}
								// A max of 0 is treated as no limit; atualizarOpcoes already turns
								// a null or 99999 maximum into 99999999.
								if (quantidadeAtual > max && max != 0) {
									PnlMensagem.getInstance().showMessage("Você pode selecionar apenas " + max + " itens", PnlMensagem.TIPO_MENSAGEM, null);
									return;
								}
							}
						}
						// Sums quantities chosen on this level only; reaching min moves the index
						// forward and draws the next group with retroceder false.
						if (!mapa.isEmpty()) {
							int quantidade = 0;
							for (ItemOpcaoProduto item : mapa.values()) {
								if (item.obterTela() == nivelProfundidadeGrupoOpcoes) {
									quantidade = quantidade + item.getQuantidade();
								}
							}
							if (quantidade >= min) {
								nivelProfundidadeGrupoOpcoes++;
								atualizarOpcoes(produto.getOpcoes().get(nivelProfundidadeGrupoOpcoes), false);
							} else {
								if (min != 0) {
									String palavra;
									// Singular wording only when min is 1.
									if (min != 1) {
										palavra = " opções ";
									} else {
										palavra = " opção ";
									}
									PnlMensagem.getInstance().showMessage("Você precisa escolher pelo menos " + min + " " + palavra + " para continuar", PnlMensagem.TIPO_MENSAGEM, null);
								} else {
									nivelProfundidadeGrupoOpcoes++;
									atualizarOpcoes(produto.getOpcoes().get(nivelProfundidadeGrupoOpcoes), false);
								}
							}
						} else {
							// With no choices at any level, only a group whose min is 0 lets the
							// user move on.
							if (min == 0) {
								nivelProfundidadeGrupoOpcoes++;
								atualizarOpcoes(produto.getOpcoes().get(nivelProfundidadeGrupoOpcoes), false);
							} else {
								PnlMensagem.getInstance().showMessage("Você precisa escolher pelo menos " + min + " opções para continuar", PnlMensagem.TIPO_MENSAGEM, null);
							}
						}
					} else {
						// Last group: the same checks are repeated, but success completes the
						// order instead of advancing.
						if (adicionalOuOpcao == TELA_PARAMETRO_NUMERICO) {
							int quantidadeAtual = 0;
							if (!mapa.isEmpty()) {
								for (ItemOpcaoProduto itemMapa : mapa.values()) {
									if (nivelProfundidadeGrupoOpcoes == itemMapa.obterTela()) {
										quantidadeAtual = quantidadeAtual + itemMapa.getQuantidade();
									}
								}
								if (quantidadeAtual > max && max != 0) {
									PnlMensagem.getInstance().showMessage("Você pode selecionar apenas " + max + " itens", PnlMensagem.TIPO_MENSAGEM, null);
									return;
								}
							}
						}
						if (adicionalOuOpcao == TELA_OPCAO) {
							int quantidadeAtual = 0;
							if (!mapa.isEmpty()) {
								for (ItemOpcaoProduto itemMapa : mapa.values()) {
									if (itemMapa.obterTela() == nivelProfundidadeGrupoOpcoes) {
										quantidadeAtual = itemMapa.getQuantidade();
									}
								}
								if (quantidadeAtual == 0) {
									PnlMensagem.getInstance().showMessage("Você precisa escolher uma opção para continuar", PnlMensagem.TIPO_MENSAGEM, null);
									return;
								}
							}
						}
						if (!mapa.isEmpty()) {
							int quantidade = 0;
							for (ItemOpcaoProduto item : mapa.values()) {
								if (item.obterTela() == nivelProfundidadeGrupoOpcoes) {
									quantidade = quantidade + item.getQuantidade();
								}
							}
							if (quantidade >= min) {
								// The list holds choices from every level, not just this one,
								// reversed from the HashMap's iteration order before being stored
								// on the order item.
								List<ItemOpcaoProduto> lista = new ArrayList<>(mapa.values());
								Collections.reverse(lista);
								itemProduto.setItensOpcaoProduto(lista);
								PnlTelaConfirmarPedido.getInstance().atualizadDados(itemProduto);
								LayoutUtils.showScreen(PnlTelaConfirmarPedido.getInstance());

							} else {
								if (min != 0) {
									String s;
									if (min == 1) {
										s = " opção ";
									} else {
										s = " opções ";
									}
									PnlMensagem.getInstance().showMessage("Você precisa escolher pelo menos " + min + " " + s + " para continuar", PnlMensagem.TIPO_MENSAGEM, null);
								} else {
									List<ItemOpcaoProduto> lista = new ArrayList<>(mapa.values());
									Collections.reverse(lista);
									itemProduto.setItensOpcaoProduto(lista);
									PnlTelaConfirmarPedido.getInstance().atualizadDados(itemProduto);
									LayoutUtils.showScreen(PnlTelaConfirmarPedido.getInstance());
								}
							}
						} else {
							if (min == 0) {
								// With min 0 and nothing chosen anywhere, the order item receives
								// an empty list.
								List<ItemOpcaoProduto> lista = new ArrayList<>(mapa.values());
								Collections.reverse(lista);
								itemProduto.setItensOpcaoProduto(lista);
								PnlTelaConfirmarPedido.getInstance().atualizadDados(itemProduto);
								LayoutUtils.showScreen(PnlTelaConfirmarPedido.getInstance());
							} else {
								PnlMensagem.getInstance().showMessage("Você precisa escolher pelo menos " + min + " opções para continuar", PnlMensagem.TIPO_MENSAGEM, null);
							}
						}
					}
				}
			}
		});
		

	}

	public void atualizadDados(final Produto produto) {
		if (produto != null) {
			// A new order item with quantity 1 and an empty map, so choices from a previous
			// product never carry over.
			itemProduto = new ItemPedido();
			itemProduto.setQuantidade(1);
			itemProduto.setProduto(produto);
			mapa = new HashMap<>();
			opcoes = new ArrayList<>();
			nivelProfundidadeGrupoOpcoes = 0;
			this.produto = produto;

			if (produto.getOpcoes() != null && produto.getOpcoes().size() > 0) {
				atualizarOpcoes(produto.getOpcoes().get(nivelProfundidadeGrupoOpcoes), false);
			}
		} else {
			// Only the option list, level and product are reset here; mapa and itemProduto keep
			// their previous contents.
			opcoes = new ArrayList<>();
			nivelProfundidadeGrupoOpcoes = 0;

			this.produto = null;

			// produto is null in this branch, so there are no options to show.
			if (produto != null && produto.getOpcoes() != null && produto.getOpcoes().size() > 0) {
				atualizarOpcoes(produto.getOpcoes().get(nivelProfundidadeGrupoOpcoes), false);
			}
		}
	}

	/**
	 * Returns true at level 0 so the caller can leave the screen; otherwise redraws the previous
	 * group. Choices made on the level left stay in mapa and reappear if the user advances again,
	 * because rows are restored when their item's level matches.
	 */
	public boolean btnVoltar() {
		boolean sairDaTela = false;
		if (nivelProfundidadeGrupoOpcoes > 0) {
			nivelProfundidadeGrupoOpcoes--;
			atualizarOpcoes(produto.getOpcoes().get(nivelProfundidadeGrupoOpcoes), true);
		} else {
			sairDaTela = true;
		}
		return sairDaTela;
	}

	public void dadosRepetirPedido(ItemPedido novoItemPedido, GrupoOpcoes grupoOriginal, List<ItemOpcaoProduto> novoItemOpcaoProdutoList) {
		// Replaces the order item and product and rebuilds the map keyed by each item's option, so
		// a later item with the same option overwrites an earlier one.
		this.itemProduto = novoItemPedido;
		produto = novoItemPedido.getProduto();
		mapa = new HashMap<>();
		for (ItemOpcaoProduto item : novoItemOpcaoProdutoList) {
			mapa.put(item.getOpcaoProduto(), item);
		}
		// The level index is not changed here, so restored rows match only items whose recorded
		// level equals the current index.
		atualizarOpcoes(grupoOriginal, false);
	}

	/**
	 * Redraws the scroll list for one group: sets limits and screen type, builds one row per
	 * option, restores saved state from mapa and wires each control to the handler for its screen
	 * type. The retroceder flag is accepted but not read in this method.
	 */
	private void atualizarOpcoes(GrupoOpcoes grupoOpcoes, boolean retroceder) {
		int tamanhoTotal = 0;

		// A missing minimum means 0; a missing maximum, or 99999, becomes 99999999 and is compared
		// like any other limit.
		if (grupoOpcoes.getQuantidadeMinima() != null) {
			min = grupoOpcoes.getQuantidadeMinima().intValue();
		} else {
			min = 0;
		}
		if (grupoOpcoes.getQuantidadeMaxima() != null) {
			max = grupoOpcoes.getQuantidadeMaxima().intValue();
			if (max == 99999) {
				max = 99999999;
			}
		} else {
			max = 99999999;
		}

		// Drops the previous group's rows before new ones are added.
		listView.removeAllViews();

		final List<OpcaoProduto> opcaoProdutos = grupoOpcoes.getOpcoes();
		this.adicionalOuOpcao = TELA_OPCAO;
		// The first option with code 1 makes the whole group ADICIONAL and stops the scan; codes 2
		// and 3 keep scanning, so [2, 3] ends NUMERICO and [3, 1] ends ADICIONAL.
		for (final OpcaoProduto opc : opcaoProdutos) {
			if (opc.getAdicional() != null && opc.getAdicional() == 1) {
				this.adicionalOuOpcao = TELA_ADICIONAL;
				break;
			} else if (opc.getAdicional() != null && opc.getAdicional() == 2) {
				this.adicionalOuOpcao = TELA_PARAMETRO_QUANTITATIVO;
				continue;
			} else if (opc.getAdicional() != null && opc.getAdicional() == 3) {
				this.adicionalOuOpcao = TELA_PARAMETRO_NUMERICO;
				continue;
			}

		}

		if (this.adicionalOuOpcao == TELA_OPCAO) {
			this.lblSelecioneOpcao.setText("Selecione uma opção");
		} else {
			this.lblSelecioneOpcao.setText("Selecione os adicionais");
		}
		// A non-empty group name replaces the default title.
		if (grupoOpcoes.getNome() != null && grupoOpcoes.getNome().length() > 0) {
			this.lblSelecioneOpcao.setText(grupoOpcoes.getNome());
		}
		// Running top offset; each row is placed at y and then y grows by that row's height.
		int y = 0;

		int i = 0;
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		// Radio buttons are collected so that selecting one can uncheck all the others in
		// selecaoTelaOpcao.
		final List<CompoundButton> radios = new ArrayList<>();
		final List<CompoundButton> checks = new ArrayList<>();
		final List<CompoundButton> itemQuantitativo = new ArrayList<>();
		
		for (int v = 0; v < opcaoProdutos.size(); v++) {
			final OpcaoProduto opcao = opcaoProdutos.get(v);
			RelativeLayout containerProduto = new RelativeLayout(getContext());
			containerProduto.setBackgroundResource(R.drawable.quadrado_440x220);
			{
				// Extra right shift for the name and description on counter rows (8) and numeric
				// rows (12), past their controls.
				int arrastar = 0;
				
				final CompoundButton button;
				int[][] states = new int[][] { new int[] { -android.R.attr.state_enabled }, // disabled
				        new int[] { android.R.attr.state_checked }, // checked
				        new int[] { -android.R.attr.state_checked }, // unchecked
				        new int[] {}};
				
				if (adicionalOuOpcao == TELA_OPCAO) {
					button = new RadioButton(getContext());
					// setButtonTintList exists only from API 21; the tint is cleared and then set
					// from the menu background color.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						button.setButtonTintList(null);
						button.setButtonTintList(Util.getCorCheckBox(ApplicationContext.getInstance().getAplicativoDados().getCorFundoCardapio()));
					}
				} else if (adicionalOuOpcao == TELA_ADICIONAL) {
					button = new CheckBox(getContext());
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						button.setButtonTintList(null);
						button.setButtonTintList(Util.getCorCheckBox(ApplicationContext.getInstance().getAplicativoDados().getCorFundoCardapio()));
					}
				} else if (adicionalOuOpcao == TELA_PARAMETRO_QUANTITATIVO) {
					arrastar = 8;
					final FontFitTextView lblQuantidade = new FontFitTextView(getContext());
					lblQuantidade.setLayoutParams(LayoutUtils.getRelativeLayout(60, 42, 27,  0));
					lblQuantidade.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
					lblQuantidade.setGravity(Gravity.CENTER);
					lblQuantidade.setBold();
					lblQuantidade.setTextSize(LayoutUtils.getFonteEscalada(14));
					lblQuantidade.setText("0");

					FontFitTextView btnMenos = new FontFitTextView(getContext());

					FontFitTextView btnMais = new FontFitTextView(getContext());
					// Counter rows still create a CheckBox so the shared code below has a button,
					// but it is never added to the row; only the name label is shown.
					button = new CheckBox(getContext());

					// The saved count is shown only when the item was recorded on this level.
					if (mapa.get(opcao) != null) {
						ItemOpcaoProduto itemRetornado = mapa.get(opcao);
						if (itemRetornado.obterTela() == nivelProfundidadeGrupoOpcoes && adicionalOuOpcao == TELA_PARAMETRO_QUANTITATIVO) {
							lblQuantidade.setText(itemRetornado.getQuantidade().toString());
						}
					}

					btnMenos.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Reads the level field at click time; it matches this row because the
							// list is redrawn whenever the level changes.
							qntProdutoQuantitativo(opcao, lblQuantidade, nivelProfundidadeGrupoOpcoes, SUBTRAIR);
						}
					});

					btnMais.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							qntProdutoQuantitativo(opcao, lblQuantidade, nivelProfundidadeGrupoOpcoes, SOMAR);
						}
					});
					btnMais.setBackgroundResource(R.drawable.bt_mais);
					btnMenos.setBackgroundResource(R.drawable.bt_menos);
					btnMenos.setLayoutParams(LayoutUtils.getRelativeLayout(32, 32,  8,  8));
					btnMais.setLayoutParams(LayoutUtils.getRelativeLayout(32, 32,  70,  8));
					containerProduto.addView(btnMais);
					containerProduto.addView(btnMenos);
					containerProduto.addView(lblQuantidade);
				} else if (adicionalOuOpcao == TELA_PARAMETRO_NUMERICO) {
					// Botão não exibido nesta tela; a quantidade vem do campo de texto
					button = new CheckBox(getContext());
					arrastar = 12;
					
					final FontFitEditText txtQuantidade = new FontFitEditText(getContext());
					txtQuantidade.setLayoutParams(LayoutUtils.getRelativeLayout(100, 52,  5,  10));
					txtQuantidade.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
					txtQuantidade.setTextSize(LayoutUtils.getFonteEscalada(12));
					txtQuantidade.setGravity(Gravity.CENTER);
					txtQuantidade.setHint("0");
					txtQuantidade.setHintTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
					txtQuantidade.setBackgroundColor(ApplicationContext.getInstance().getCorPadraoSecundaria());
					txtQuantidade.setSingleLine();
					
					// Restricts the keyboard to digits.
					txtQuantidade.setInputType(InputType.TYPE_CLASS_NUMBER);
					if (mapa.get(opcao) != null) {
						ItemOpcaoProduto itemRetornado = mapa.get(opcao);
						if (itemRetornado.obterTela() == nivelProfundidadeGrupoOpcoes && adicionalOuOpcao == TELA_PARAMETRO_NUMERICO) {
							txtQuantidade.setText(String.valueOf(itemRetornado.getQuantidade()));
						}
					}
					// The formatter is given the field, the current level and the option.
					KilogramaFormater weightListener = new KilogramaFormater(KilogramaFormater.KILOGRAMA, txtQuantidade, nivelProfundidadeGrupoOpcoes, opcao);
					txtQuantidade.addTextChangedListener(weightListener);
					containerProduto.addView(txtQuantidade);
				}else{
					button = new CheckBox(getContext());
				}
				// Se a opção estiver no mapa neste nível, marca o botão
				if (adicionalOuOpcao != TELA_PARAMETRO_QUANTITATIVO && adicionalOuOpcao != TELA_PARAMETRO_NUMERICO) {
					if (mapa.get(opcao) != null && mapa.get(opcao).obterTela() == nivelProfundidadeGrupoOpcoes) {
						button.setChecked(true);
					}
				}
				button.setTextSize(LayoutUtils.getFonteEscalada(14));
				button.setGravity(Gravity.CENTER_VERTICAL);
				button.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
				button.setText(opcao.getNome());
				

				button.setLayoutParams(LayoutUtils.getRelativeLayout(307, 50,  20, 0));
				

				// Counter and numeric rows show the name as a plain label right of their controls
				// at 106 + arrastar; radio and checkbox rows show the button, whose text is the
				// name.
				if (adicionalOuOpcao == TELA_PARAMETRO_QUANTITATIVO || adicionalOuOpcao == TELA_PARAMETRO_NUMERICO) {
					textoItens = new FontFitTextView(getContext());
					textoItens.setTextSize(LayoutUtils.getFonteEscalada(14));
					textoItens.setGravity(Gravity.CENTER_VERTICAL);
					textoItens.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
					textoItens.setText(opcao.getNome());
					textoItens.setLayoutParams(LayoutUtils.getRelativeLayout(307, 50,  (106 + arrastar),  0));
					containerProduto.addView(textoItens);
				} else {
					containerProduto.addView(button);
				}

				// Reset for every option because these are shared fields, so a row without a
				// description gets no extra height.
				alturaDescricao = 0;
				acrescimoConteiner = 0;
				if (opcao.getDescricao() != null && !opcao.getDescricao().isEmpty()) {
					// Estimates 26 characters per line plus one spare line at 30 units each; 20
					// chars gives (1+1)*30 = 60, and 80 chars gives 80/26 = 3 by integer division,
					// so (3+1)*30 = 120 and the row grows by 130.
					alturaDescricao = (((opcao.getDescricao().length() < 26 ? 1 : Math.round((opcao.getDescricao().length() / 26))) + 1) * 30);

					this.textoDescricao = new TextView(getContext());
					this.textoDescricao.setTextSize(LayoutUtils.getFonteEscalada(14));
					this.textoDescricao.setGravity(Gravity.CENTER_VERTICAL);
					this.textoDescricao.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
					this.textoDescricao.setText(opcao.getDescricao());
					this.textoDescricao.setLayoutParams(LayoutUtils.getRelativeLayout(307, alturaDescricao,  (106 + arrastar),  55));
					acrescimoConteiner = alturaDescricao + 10;
					containerProduto.addView(this.textoDescricao);

				}

				// Counter buttons go into itemQuantitativo, and numeric-screen buttons go into no
				// list.
				if (adicionalOuOpcao == TELA_OPCAO) {
					radios.add(button);
				} else if (adicionalOuOpcao == TELA_ADICIONAL) {
					checks.add(button);
				} else if (adicionalOuOpcao == TELA_PARAMETRO_QUANTITATIVO) {
					itemQuantitativo.add(button);
				}

				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (adicionalOuOpcao == TELA_OPCAO) {
							selecaoTelaOpcao(opcao, opcaoProdutos, radios, button, nivelProfundidadeGrupoOpcoes);
						} else {
							// The checked state is read after the click has toggled it, so checked
							// means add and unchecked means remove.
							if (button.isChecked()) {
								qntProdutoAdicional(opcao, button, nivelProfundidadeGrupoOpcoes, SOMAR);
							} else {
								qntProdutoAdicional(opcao, button, nivelProfundidadeGrupoOpcoes, SUBTRAIR);
							}
						}
					}
				});
				TextView lblPreco = new TextView(getContext());
				lblPreco.setLayoutParams(LayoutUtils.getRelativeLayout(100, 50,  362,  0));
				lblPreco.setTextSize(LayoutUtils.getFonteEscalada(14));
				lblPreco.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				lblPreco.setTextColor(ApplicationContext.getInstance().getCorPreco());
				// Two decimals with the default locale's symbols; the label stays empty when the
				// option has no value.
				if (opcao.getValor() != null) {
					lblPreco.setText("R$ " + new DecimalFormat("0.00").format(opcao.getValor()));
				}
				containerProduto.addView(lblPreco);

				

			}
			// Base row height is 70 plus any description growth; y advances by the same amount so
			// rows stack with no gap.
			containerProduto.setLayoutParams(LayoutUtils.getRelativeLayout(480, acrescimoConteiner + 70,  0,  y));
			relativeLayout.addView(containerProduto);
			y = y + acrescimoConteiner + 70;
			i++;
			tamanhoTotal = tamanhoTotal + acrescimoConteiner;
		}
		// The inner layout's height is the stacked total, giving the scroll view its scroll range.
		relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, y,  0,  0));
		listView.addView(relativeLayout);

		// Every redraw starts at the top of the list.
		listView.scrollTo(0, 0);
		listView.pageScroll(View.FOCUS_UP);
		listView.smoothScrollTo(0, 0);
	}

	// Caso seja Tela de Parametro Numérico
	public void qntProdutoNumerico(OpcaoProduto opc, int nivel, int quantidade) {
    	
    	
		System.out.println("QNTT" + quantidade);
		// A zero with no entry adds nothing, a zero removes an existing entry, and any other value
		// replaces the stored quantity instead of adding to it. The entry keeps the level it was
		// first recorded on, and max is checked only by the Avançar button's numeric sum.
		if (mapa.get(opc) == null) { // Se não tiver na mapa e o valor passado for igual a 0 não passa
			if (quantidade != 0) { //Se não tiver na mapa e for diferente de 0
				ItemOpcaoProduto item = new ItemOpcaoProduto();
				item.setOpcaoProduto(opc);
				item.setQuantidade(quantidade);
				item.setValorHistorico(opc.getValor());
				item.definirTela(nivel);
				mapa.put(opc, item);
			}
		} else {
			ItemOpcaoProduto item = mapa.get(opc);
			if(quantidade == 0){
				mapa.remove(opc);
			}else{
				item.setQuantidade(quantidade);
			}
		}
	}

	public void qntProdutoAdicional(OpcaoProduto opc, CompoundButton componenteOpcao, int nivel, int subtrairSomar) {
		switch (subtrairSomar) {
		// Removes the option's entry whatever level it was recorded on.
		case SUBTRAIR:
			if (mapa.get(opc) != null) {
				mapa.remove(opc);
			}
			break;
		case SOMAR:
			int quantidade = 0;
			if (!mapa.isEmpty()) {
				// Totals this level's quantities; with max 2 and two boxes already checked, a
				// third click is unchecked again and gets a message instead of an entry.
				for (ItemOpcaoProduto itemMapa : mapa.values()) {
					if (nivel == itemMapa.obterTela()) {
						quantidade = quantidade + itemMapa.getQuantidade();
					}
				}
				if (quantidade >= max) {
					componenteOpcao.setChecked(false);
					PnlMensagem.getInstance().showMessage("Você já selecionou a quantidade máxima", PnlMensagem.TIPO_MENSAGEM, null);
					break;
				}
			}
			// An existing entry is left as is, so a checkbox item always stays at quantity 1.
			if (mapa.get(opc) == null) {
				ItemOpcaoProduto item = new ItemOpcaoProduto();
				item.setOpcaoProduto(opc);
				item.setQuantidade(1);
				item.setValorHistorico(opc.getValor());
				item.definirTela(nivel);
				mapa.put(opc, item);
			}
			break;
		}
	}

	public void qntProdutoQuantitativo(OpcaoProduto opc, FontFitTextView lblQuantidade, int nivel, int subtrairSomar) {
		switch (subtrairSomar) {
		// Lowers the count by one, never below 0, and removes the entry once it reaches 0, so a
		// zero count never stays in the map.
		case SUBTRAIR:
			// Pressing minus on an option with no entry does nothing: its count is already zero.
			if (mapa.get(opc) != null) {
				ItemOpcaoProduto item = mapa.get(opc);
				if (item.getQuantidade() > 0) {
					item.setQuantidade(item.getQuantidade() - 1);
				}
				lblQuantidade.setText("" + item.getQuantidade());

				if (item.getQuantidade() == 0) {
					mapa.remove(opc);
				}
			}
			break;
		case SOMAR:
			// Totals this level; e.g. with max 3 and counts 2 and 1 on this level, further plus
			// presses only show the message.
			int quantidade = 0;
			if (!mapa.isEmpty()) {
				for (ItemOpcaoProduto itemMapa : mapa.values()) {
					if (nivel == itemMapa.obterTela()) {
						quantidade = quantidade + itemMapa.getQuantidade();
					}
				}
				if (quantidade >= max) {
					PnlMensagem.getInstance().showMessage("Você já selecionou a quantidade máxima", PnlMensagem.TIPO_MENSAGEM, null);
					break;
				}
			}
			// The first press creates the entry at 1; later presses add 1 to it and refresh the
			// label.
			if (mapa.get(opc) == null) {
				ItemOpcaoProduto item = new ItemOpcaoProduto();
				item.setOpcaoProduto(opc);
				item.setQuantidade(1);
				item.setValorHistorico(opc.getValor());
				item.definirTela(nivel);
				mapa.put(opc, item);
				lblQuantidade.setText("" + item.getQuantidade());
			} else {
				ItemOpcaoProduto item = mapa.get(opc);
				item.setQuantidade(item.getQuantidade() + 1);
				lblQuantidade.setText("" + item.getQuantidade());
			}
			break;
		}
	}

	public void selecaoTelaOpcao(final OpcaoProduto opc, final List<OpcaoProduto> opcaoProdutos, final List<CompoundButton> radios, final CompoundButton componenteOpcao, int nivel) {
		// All radios are cleared before the clicked one is checked, so only one stays marked on
		// screen.
		for (CompoundButton button : radios) {
			button.setChecked(false);
		}
		componenteOpcao.setChecked(true);
		if (!mapa.isEmpty()) {
			OpcaoProduto remover = new OpcaoProduto();
			// The last item found on this level is removed, so this level's earlier pick is
			// replaced; picks on other levels stay.
			for (ItemOpcaoProduto itemMapa : mapa.values()) {
				if (nivel == itemMapa.obterTela()) {
					remover = itemMapa.getOpcaoProduto();
				}
			}
			mapa.remove(remover);
		}
		if (mapa.get(opc) == null) {
			ItemOpcaoProduto item = new ItemOpcaoProduto();
			item.setOpcaoProduto(opc);
			item.setQuantidade(1);
			item.setValorHistorico(opc.getValor());
			item.definirTela(nivel);
			mapa.put(opc, item);
		}
	}
}
