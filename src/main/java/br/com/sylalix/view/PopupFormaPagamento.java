/*
 * Shows a full-screen popup where the user picks a payment method, sees the order total, enters a
 * change amount when needed and confirms the order. show builds one radio row per payment method
 * of the given menu and attaches the shared instance to the main container, while atualizarDados
 * supplies the total, the promotional amount and the delivery address. Choosing a row recalculates
 * the payment-method discount through atualizarDesconto and shows or hides the change box.
 * Pressing the finish button checks the change, asks for confirmation, asks for a phone number,
 * and then passes the change, the final total and the discount to
 * PnlTelaRealizarPedidoDelivery.enviarPedido.
 */
package br.com.sylalix.view;

import android.graphics.Color;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lannovik.model.Cardapio;
import br.com.lannovik.model.Endereco;
import br.com.lannovik.model.FormaPagamento;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitEditText;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.sylalix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PopupFormaPagamento extends PnlAbstractTela {
	/**
	 * Single shared popup, created lazily by getInstance; close and show add and remove this
	 * static reference rather than this.
	 */
	protected static PopupFormaPagamento instance;
	/**
	 * Scrolling area that holds the payment-method rows; atualizarOpcoes empties and refills it on
	 * every show.
	 */
	ScrollView listView = new ScrollView(getContext());

	boolean showing = false;

	Endereco enderecoSelecionado;
	FormaPagamento formaSelecionada;

	/**
	 * Zero with two decimals and the decimal point turned into a comma, for example 0,00; used to
	 * reset the change field.
	 */
	String valorZerado = new DecimalFormat("0.00").format(0d).replace(".",
			",");
	/**
	 * Change amount parsed from the change field each time the finish button is pressed; it is 0
	 * when the field is empty.
	 */
	double valor = 0d;
	/**
	 * Discount in currency, not percent, from the last selected payment method; it is sent with
	 * the order.
	 */
	double descontoFormaPagamento = 0;
	/**
	 * Total shown to the user and sent with the order, after the payment-method discount and never
	 * below zero.
	 */
	double valorTotal = 0;
	/**
	 * Total as passed to atualizarDados, so each new discount starts from it instead of piling
	 * onto an earlier one.
	 */
	double valorTotalSemNovosDescontos = 0;
	/**
	 * Part of the total that the percentage discount applies to, which is the total minus the
	 * promotional items.
	 */
	double valorSemItensPromocionais = 0;

	RelativeLayout quadrado;
	FontFitTextView botaoOk;
	FontFitTextView lblSelecioneOpcao;
	FontFitTextView imgSelecioneOpcao;

	RelativeLayout containerTroco;
	RelativeLayout containerTotal;

	FontFitTextView btnInformacao;
	FontFitTextView lblTotal;
	FontFitTextView lblTroco;

	FontFitTextView txtTotal;
	FontFitEditText txtTroco;
	FontFitTextView txtDesconto;
	CompoundButton semTroco;
	PhoneNumberFormattingTextWatcher formatadorTelefone;

	public PopupFormaPagamento() {
		super();

		// Consumes taps on the dimmed backdrop so they do not reach the screens underneath.
		setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				/* Engole o click */
			}
		});
		setLayoutParams(LayoutUtils.getLayoutFullScreen());

		quadrado = new RelativeLayout(getContext());

		// Cor da borda da tela de opções
		setBackgroundColor(Color.argb(180, 0, 0, 0));

		botaoOk = new FontFitTextView(getContext());
		botaoOk.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		botaoOk.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
		botaoOk.setBold();
		botaoOk.setText("FINALIZAR PEDIDO");
		botaoOk.setTextSize(LayoutUtils.getFonteEscalada(14));
		botaoOk.setGravity(Gravity.CENTER);
		botaoOk.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Cleared on every press so an earlier parse cannot carry over.
				valor = 0d;
				if (formaSelecionada == null) {
					PnlMensagem.getInstance().showMessage(
							"Escolha a forma de pagamento.",
							PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									PnlMensagem.getInstance().close();
								}
							});
				} else {
					try {
						// Strips "R$" and spaces and turns the comma into a point, so "12,50"
						// parses to 12.5; an entry such as "1,2,3" becomes "1.2.3", throws, and
						// shows the invalid-change message.
						if (!txtTroco.getText().toString().isEmpty()) {
							valor = Double.parseDouble(txtTroco.getText()
									.toString().replace(",", ".")
									.replace("R$", "").replace(" ", ""));
						} else {
							valor = 0d;
						}
					} catch (Exception e) {
						PnlMensagem.getInstance().showMessage(
								"Troco inválido.",
								PnlMensagem.TIPO_MENSAGEM,
								new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										PnlMensagem.getInstance().close();
									}
								});
						return;
					}
					boolean exibirEnviarPedido = true;

					// The change check runs only for method id 1, with the field filled and the
					// no-change box unchecked. Since the field is reset to 0,00, a total of 45,90
					// with change 0,00 gives the must-give-change message, and change 40 gives the
					// too-low message.
					if (!txtTroco.getText().toString().isEmpty()
							&& valor < valorTotal && semTroco.isChecked() == false && formaSelecionada.getId() == 1) {
						String mensagemTroco = "O valor informado para o troco é menor que o total do pedido.";
						if (valor == 0d) {
							mensagemTroco = "Para pagamentos em dinheiro é necessário informar o valor do troco.";
						} else if (valor < valorTotal) {
							mensagemTroco = "O valor informado para o troco é menor que o total do pedido.";
						}

						exibirEnviarPedido = false;
						PnlMensagem.getInstance().showMessage(mensagemTroco,
								PnlMensagem.TIPO_MENSAGEM,
								new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										PnlMensagem.getInstance().close();
									}
								});
					}

					// Reached when no change check failed; builds the confirmation text from the
					// selected address.
					if (exibirEnviarPedido) {
						String complemento = "";
						// A non-empty complement is added after the number with a " ," prefix.
						if (enderecoSelecionado.getComplemento() != null
								&& (!enderecoSelecionado.getComplemento()
										.equals(""))) {
							complemento = " ,"
									+ enderecoSelecionado.getComplemento();
						}
						String enderecoEntrega = "Para o endereço:"
								+ enderecoSelecionado.getLogradouro()
								+ ", "
								+ enderecoSelecionado.getNumero()
								+ complemento;

						String msgConfirmacao = "";
						String btnNegativo = "Alterar";
						// An id of -1 on the main address means pickup. The message then shows the
						// establishment's address, and the negative button cancels instead of
						// offering to change the address.
						if (ApplicationContext.getInstance()
								.getEnderecoPrincipal().getId() == -1) {
							msgConfirmacao = "Seu pedido será encaminhado!"
									+ "\n"
									+ "Você deverá retirar as mercadorias no endereço: "
									+ "\n"
									+ PnlCardapio.getInstance()
											.estabelecimento.getEndereco();
							btnNegativo = "Cancelar";
						} else {
							msgConfirmacao = "Seu pedido será encaminhado!"
									+ "\n" + enderecoEntrega;
						}

						// Confirmation dialog. The first listener handles Confirmar and the second
						// handles btnNegativo.
						PnlMensagem.getInstance().showMessage(
								msgConfirmacao,
								PnlMensagem.TIPO_CONFIRMACAO,
								new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// Confirming replaces the dialog with a phone-number input
										// dialog.
										PnlMensagem.getInstance().close();
										PnlMensagem
												.getInstance()
												.showMessage(
														"Se precisarmos entrar em contato, o telefone :",
														PnlMensagem.TIPO_INPUT,
														new OnClickListener() {
															@Override
															public void onClick(
																	View arg0) {
																// Change amount taken from this popup at send time;
																// it is passed as the first argument of
																// enviarPedido.
																double v = valor;
																// Removes dashes, parentheses and spaces so the
																// length counts what is left. "(11) 98765-4321"
																// becomes 11 characters and is accepted, "8765-4321"
																// becomes 8 and triggers the area-code toast, and
																// "1234-567" becomes 7 and is invalid.
																final String telefone = PnlMensagem
																		.getInstance()
																		.getInput()
																		.getText()
																		.toString()
																		.replace(
																				"-",
																				"")
																		.replace(
																				"(",
																				"")
																		.replace(
																				")",
																				"")
																		.replace(
																				" ",
																				"");
																try {
																	// Fewer than 8 characters is invalid, 8 or 9 needs
																	// an area code, and 10 or more is accepted.
																	if (telefone == null
																			|| telefone.equals("") || telefone.length() < 8) {
																		Toast.makeText(
																				ApplicationContext
																						.getInstance()
																						.getActivityPrincipal(),
																				"Telefone inválido",
																				Toast.LENGTH_SHORT)
																				.show();
																	} else if (telefone
																			.length() < 10) {
																		Toast.makeText(
																				ApplicationContext
																						.getInstance()
																						.getActivityPrincipal(),
																				"Insira o DDD correspondente à sua região",
																				Toast.LENGTH_SHORT)
																				.show();
																	} else {
																		// The accepted number is stored on the logged-in
																		// client before the order is sent.
																		ApplicationContext
																				.getInstance()
																				.getClienteLogado()
																				.setTelefone(
																						telefone);
																		PnlTelaRealizarPedidoDelivery
																				.getInstance()
																				.enviarPedido(
																						v,
																						valorTotal,
																						descontoFormaPagamento);

																		// A new formatter is attached every time the phone
																		// dialog opens, so removing it here keeps watchers
																		// from stacking on the shared input field.
																		PnlMensagem
																				.getInstance().input
																				.removeTextChangedListener(formatadorTelefone);
																		close();
																		PnlMensagem
																				.getInstance()
																				.close();
																	}
																} catch (Exception e) {
																	Toast.makeText(
																			ApplicationContext
																					.getInstance()
																					.getActivityPrincipal(),
																			"Telefone inválido",
																			Toast.LENGTH_SHORT)
																			.show();
																}
															}
														},
														new OnClickListener() {
															@Override
															public void onClick(
																	View arg0) {
																PnlMensagem
																		.getInstance()
																		.close();
															}
														}, InputType.TYPE_CLASS_PHONE);
										// Set after showMessage so this label replaces whatever
										// showMessage put on the button.
										PnlMensagem.getInstance().botaoCancelar
												.setText("Cancelar");
										// Pre-fills the input with the client's stored phone
										// number.
										PnlMensagem.getInstance().input
												.setText(ApplicationContext
														.getInstance()
														.getClienteLogado()
														.getTelefone());
										// The watcher is kept in a field so the success path can
										// remove this same instance.
										PnlMensagem.getInstance().input
												.addTextChangedListener(formatadorTelefone = new PhoneNumberFormattingTextWatcher());
										PnlMensagem.getInstance().input
												.setHint("(XX) 0000-0000)");
									}
								}, new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// For pickup (id -1), the negative button just closes the
										// confirmation and this popup. Otherwise it opens the
										// address screen so the delivery address can be changed.
										if (ApplicationContext.getInstance()
												.getEnderecoPrincipal()
												.getId() == -1) {
											PnlMensagem.getInstance().close();
											close();
										} else {
											PnlMensagem.getInstance().close();
											PnlTelaEnderecos.getInstance()
													.atualizar(false);
											LayoutUtils
													.showScreen(PnlTelaEnderecos
															.getInstance());
											close();
										}
									}
								}, "Confirmar", btnNegativo);
					}
				}
			}
		});

		lblSelecioneOpcao = new FontFitTextView(getContext());
		lblSelecioneOpcao.setText("Pagar na entrega com:");
		lblSelecioneOpcao.setTextColor(Color.BLACK);
		lblSelecioneOpcao.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblSelecioneOpcao.setBold();

		imgSelecioneOpcao = new FontFitTextView(getContext());
		imgSelecioneOpcao.setBackgroundResourceToChangeColor(R.drawable.maquina_cartao);

		containerTroco = new RelativeLayout(getContext());
		containerTotal = new RelativeLayout(getContext());
		containerTotal.setBackgroundResource(R.drawable.quadrado_440x220);
		containerTroco.setBackgroundResource(R.drawable.quadrado_440x220);
		// setBackgroundColor replaces the drawable set just above, so the total box gets a flat
		// light-grey background.
		containerTotal.setBackgroundColor(Color.argb(255, 240, 240, 240));

		btnInformacao = new FontFitTextView(getContext());
		btnInformacao.setBackgroundResourceToChangeColor(R.drawable.information, Color.BLUE);
		// Stays hidden until atualizarDesconto applies a non-zero discount.
		btnInformacao.setVisibility(View.INVISIBLE);
		btnInformacao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PnlMensagem.getInstance().showMessage(
						"O desconto aplicado não inclui itens promocionais.",
						PnlMensagem.TIPO_MENSAGEM, null);
			}
		});

		lblTotal = new FontFitTextView(getContext());
		lblTroco = new FontFitTextView(getContext());
		lblTotal.setText("Total");
		lblTroco.setText("Troco para:");
		lblTotal.setTextColor(Color.BLACK);
		lblTroco.setTextColor(Color.BLACK);
		lblTotal.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblTroco.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblTotal.setBold();
		lblTroco.setBold();

		txtTotal = new FontFitTextView(getContext());
		txtTroco = new FontFitEditText(getContext());
		txtDesconto = new FontFitTextView(getContext());
		txtTroco.setBackgroundResource(R.drawable.text_view);

		txtTotal.setSingleLine();
		txtTroco.setSingleLine();
		txtDesconto.setSingleLine();

		txtTotal.setTextColor(Color.BLACK);
		txtTroco.setTextColor(Color.BLACK);
		txtDesconto.setTextColor(Color.RED);
		txtTotal.setTextSize(LayoutUtils.getFonteEscalada(18));
		txtTroco.setTextSize(LayoutUtils.getFonteEscalada(14));
		txtDesconto.setTextSize(LayoutUtils.getFonteEscalada(12));
		// The change field opens a number keypad that takes digits, ',' and '.'; the comma is
		// turned into a point when the field is parsed.
		txtTroco.setKeyListener(DigitsKeyListener.getInstance("0123456789,."));

		semTroco = new CheckBox(getContext());
		semTroco.setTextSize(LayoutUtils.getFonteEscalada(14));
		semTroco.setTextColor(Color.BLACK);
		semTroco.setText("Não preciso de troco");
		semTroco.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either way the field is reset to 0,00. When checked, hiding the field and label
				// also skips the change check on finish, because that check requires the box to be
				// unchecked.
				if (semTroco.isChecked()) {
					txtTroco.setText(valorZerado);
					txtTroco.setEnabled(false);
					txtTroco.setVisibility(View.INVISIBLE);
					lblTroco.setVisibility(View.INVISIBLE);
				} else {
					txtTroco.setText(valorZerado);
					txtTroco.setVisibility(View.VISIBLE);
					lblTroco.setVisibility(View.VISIBLE);
					txtTroco.setEnabled(true);
				}
			}
		});

		containerTroco.addView(semTroco);

		containerTotal.addView(lblTotal);
		containerTotal.addView(txtTotal);
		containerTotal.addView(txtDesconto);

		containerTroco.addView(lblTroco);
		containerTroco.addView(txtTroco);

		// Hidden until a row with method id 1 is chosen.
		containerTroco.setVisibility(View.INVISIBLE);

		containerTotal.setLayoutParams(LayoutUtils.getRelativeLayout(480, 80,
				0, 720));
		containerTroco.setLayoutParams(LayoutUtils.getRelativeLayout(480, 80,
				0, 640));
		// As with the total box, this color replaces the background drawable set earlier.
		containerTroco.setBackgroundColor(Color.WHITE);

		lblTotal.setLayoutParams(LayoutUtils.getRelativeLayout(270, 30, 20, 5));
		lblTroco.setLayoutParams(LayoutUtils.getRelativeLayout(270, 30, 20, 0));
		txtTotal.setLayoutParams(LayoutUtils
				.getRelativeLayout(120, 40, 20, 32));
		txtDesconto.setLayoutParams(LayoutUtils.getRelativeLayout(135, 40, 80,
				0));
		txtTroco.setLayoutParams(LayoutUtils
				.getRelativeLayout(120, 54, 20, 20));
		semTroco.setLayoutParams(LayoutUtils.getRelativeLayout(260, 43, 130, 25));

		btnInformacao.setLayoutParams(LayoutUtils
				.getRelativeLayout(25, 25, 215, 40));

		imgSelecioneOpcao.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40,
				30, 30));
		lblSelecioneOpcao.setLayoutParams(LayoutUtils.getRelativeLayout(420,
				40, 70, 36));

		quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));

		botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(200, 60, 260, 10));

		// The finish button sits inside the total box, so it moves together with the box.
		containerTotal.addView(botaoOk);

		containerTotal.addView(btnInformacao);

		// Order of addView sets drawing order: the total and change boxes are added last and drawn
		// above the list.
		addView(quadrado);
		addView(listView);
		addView(lblSelecioneOpcao);
		addView(imgSelecioneOpcao);
		addView(containerTotal);
		addView(containerTroco);

		listView.setLayoutParams(LayoutUtils.getRelativeLayout(440, 620, 20, 82));
	}

	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	public void setNull() {
		instance = null;
	}

	/**
	 * Only the visibility flag and the container link change; field values and the selected method
	 * stay until atualizarDados or show reset them.
	 */
	public void close() {
		showing = false;
		ApplicationContext.getInstance().getContainerPrincipal()
				.removeView(instance);
	}

	public PopupFormaPagamento show(Cardapio cardapio) {
		// Detaches the popup first so adding it again to the container does not fail because it
		// already has a parent.
		close();

		setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());
		atualizarOpcoes(cardapio.getFormasPagamento());
		ApplicationContext.getInstance().getContainerPrincipal()
				.addView(instance);

		showing = true;

		// Every show starts with the no-change box unchecked and the change box hidden, even if
		// the last selected method was id 1.
		semTroco.setChecked(false);
		containerTroco(false);
		txtTroco.setEnabled(true);

		return instance;
	}

	/**
	 * Resets the chosen method and the discount text. For example, a total of 100 with 30 in
	 * promotional items gives a discount base of 70.
	 */
	public void atualizarDados(double valor, double valorProdutos,
			double valorDesconto, Endereco end, double valorProdutosPromocionais) {
		this.valorTotal = valor;
		this.valorTotalSemNovosDescontos = valor;
		this.valorSemItensPromocionais = valor - valorProdutosPromocionais;
		this.enderecoSelecionado = end;
		this.formaSelecionada = null;
		this.txtDesconto.setText("");

		containerValor();
		semTroco.setChecked(false);
		txtTroco.setText(valorZerado);
	}

	public void atualizarDesconto(double descontoP) {
		// With a base of 70 and 10%, the discount is 7, so the total becomes 100 - 7 = 93; the
		// clamp keeps the total at 0 or more.
		double desconto = valorSemItensPromocionais * descontoP / 100;
		this.descontoFormaPagamento = desconto;
		this.valorTotal = this.valorTotalSemNovosDescontos - desconto;

		if (valorTotal < 0) {
			valorTotal = 0;
		}

		if (desconto == 0) {
			this.txtDesconto.setText("");
			this.btnInformacao.setVisibility(View.INVISIBLE);
		} else {
			// The cast drops any fraction, so 7.5 is shown as "Desconto de 7% ".
			this.txtDesconto.setText("Desconto de " + String.valueOf((int) descontoP) + "% ");
			this.btnInformacao.setVisibility(View.VISIBLE);
		}
		containerValor();
	}

	public void containerValor() {
		// 93 is shown as "R$ 93,00". Any change already typed is reset whenever the total is
		// redrawn.
		txtTotal.setText(new DecimalFormat("R$ 0.00").format(valorTotal)
				.replace(".", ","));
		txtTroco.setText(this.valorZerado);
	}

	/**
	 * true shows and enables the change field at 0,00; false hides it and also unchecks the
	 * no-change box.
	 */
	public void containerTroco(boolean exibir) {
		if (exibir) {
			containerTroco.setVisibility(View.VISIBLE);
			txtTroco.setText(this.valorZerado);
			txtTroco.setEnabled(true);
		} else {
			containerTroco.setVisibility(View.INVISIBLE);
			txtTroco.setText(this.valorZerado);
			semTroco.setChecked(false);
		}
	}

	private void atualizarOpcoes(List<FormaPagamento> formas) {
		listView.removeAllViews();

		int i = 0;
		// Vertical offset of the next row; each row is 50 units high and is placed directly below
		// the one before.
		int y = 0;

		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, 620, 0, 0));

		// The rows sit in separate layouts instead of a RadioGroup, so this list is how the click
		// handler unchecks the other options.
		final List<CompoundButton> radios = new ArrayList<CompoundButton>();
		for (final FormaPagamento opc : formas) {
			RelativeLayout containerProduto = new RelativeLayout(getContext());
			containerProduto.setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());

			final RadioButton componenteOpcao = new RadioButton(getContext());
			componenteOpcao.setTextSize(LayoutUtils.getFonteEscalada(14));
			componenteOpcao.setGravity(Gravity.CENTER_VERTICAL);
			componenteOpcao.setTextColor(ApplicationContext.getInstance()
					.getCorTitulosLabelPadrao());
			componenteOpcao.setText(opc.getDescricao());
			componenteOpcao.setLayoutParams(LayoutUtils.getRelativeLayout(460,
					50, 4, 0));
			componenteOpcao.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					for (CompoundButton radioButton : radios) {
						radioButton.setChecked(false);
					}
					componenteOpcao.setChecked(true);
					formaSelecionada = opc;

					// A method with no discount is applied as 0%, which also clears the discount
					// of the previously selected method.
					if(formaSelecionada.getDesconto() != null){
						atualizarDesconto(formaSelecionada.getDesconto());
					}else{
						atualizarDesconto(0);
					}

					// Id 1 is the method the change checks treat as cash, so only it opens the
					// change box.
					if (formaSelecionada.getId() == 1) {
						containerTroco(true);
					} else {
						containerTroco(false);
					}
					// Keeps the delivery screen's selected method in step with this popup.
					PnlTelaRealizarPedidoDelivery.getInstance().setFormaPagamentoSelecionada(
							formaSelecionada);
				}
			});
			radios.add(componenteOpcao);

			TextView lblImagem = new TextView(getContext());
			lblImagem.setLayoutParams(LayoutUtils.getRelativeLayout(58, 40, 362, 1));

			// The icon is loaded from the web only when a URL is present; otherwise the slot is
			// left empty.
			if (opc.getUrlImagem() != null && !opc.getUrlImagem().isEmpty()) {
				LayoutUtils.setBackgroundResourceWeb(opc.getUrlImagem(), lblImagem);
			}
			lblImagem.setTextColor(Color.rgb(48, 146, 57));

			containerProduto.addView(lblImagem);
			containerProduto.addView(componenteOpcao);
			containerProduto.setLayoutParams(LayoutUtils.getRelativeLayout(480,
					50, 0, y));
			relativeLayout.addView(containerProduto);

			y += 50;
			i += 1;
		}

		listView.addView(relativeLayout);
	}

	/**
	 * @return the instance
	 */
	public static PopupFormaPagamento getInstance() {
		// Built on first request; after setNull the next call builds a new popup with fresh views.
		if (instance == null) {
			instance = new PopupFormaPagamento();
		}
		return instance;
	}
}
