/*
 * Runs the checkout screen for a delivery order. The screen shows a scrolling cart list, the
 * delivery address row with an edit icon and a pickup checkbox, a discount line that also accepts
 * a coupon code, a totals block, and a button that opens the payment popup. setDados appends an
 * item, then calls setEndereco, atualizarLista (which recomputes valorProdutos and
 * valorProdutosPromocionais) and atualizarResumo, in that order. atualizarResumo derives
 * descontoE, taxaEntrega and valorTotal from the shared discount fields (desconto,
 * descontoPorcentagem, cupomDesconto) and the selected address, so it must run after any of them
 * change. enviarPedido builds a Pedido from this state, and enviarPedidoServidor posts it and then
 * sends a second status request, whose success stores the order id and opens the sending screen.
 */
package br.com.sylalix.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lannovik.model.ConstantesStatusPedido;
import br.com.lannovik.model.CupomDesconto;
import br.com.lannovik.model.Endereco;
import br.com.lannovik.model.FormaPagamento;
import br.com.lannovik.model.ItemOpcaoProduto;
import br.com.lannovik.model.ItemPedido;
import br.com.lannovik.model.Pedido;
import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.PnlMensagemGrande;
import br.com.lannovik.utils.Sistema;
import br.com.lannovik.utils.Util;
import br.com.sylalix.R;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A single shared panel reached through getInstance; every listener below reads and writes its
 * fields directly, so the cart and discount state persist until setNull drops the instance.
 */
@SuppressWarnings("deprecation")
public class PnlTelaRealizarPedidoDelivery extends PnlAbstractTela {
    /**
     * Holds the item rows built by atualizarLista; it is removed and re-added on every rebuild so
     * it is attached once and sits last among the children.
     */
    ScrollView listView = new ScrollView(getContext());
    FontFitTextView btnFinalizar = new FontFitTextView(getContext());
    /**
     * Coupon accepted by the server; while non-null it drives the discount label and hides
     * utilizarCupom, and enviarPedido sends it with the order. The cancel action and setDados set
     * it back to null.
     */
    CupomDesconto cupomDesconto = null;
    double troco = 0;
    /**
     * Sum of the line totals of all items, recomputed from scratch by atualizarLista.
     */
    double valorProdutos = 0;
    /**
     * Part of valorProdutos coming from promotional products; atualizarResumo subtracts it from
     * the base of percentage discounts.
     */
    double valorProdutosPromocionais = 0;
    /**
     * Effective discount in currency, derived by atualizarResumo from desconto or
     * descontoPorcentagem; it is what is shown, passed to the payment popup and stored on the
     * order.
     */
    double descontoE = 0;
    /**
     * Fixed-amount discount; when positive, atualizarResumo uses it and ignores
     * descontoPorcentagem.
     */
    double desconto = 0;
    /**
     * Percentage discount, used only when desconto is not positive.
     */
    double descontoPorcentagem = 0;
    /**
     * Products plus delivery fee minus descontoE, never below zero after atualizarResumo.
     */
    double valorTotal = 0;
    /**
     * Delivery fee of the selected address; -1 means the fee is unknown, which blocks checkout and
     * leaves the fee out of the total, and 0 is shown as free.
     */
    Double taxaEntrega = 0d;
    FontFitTextView resumoSubTotal;
    FontFitTextView enderecoEntrega;
    FontFitTextView lblAdicionarMais;
    /**
     * Last coupon code accepted, used to prefill the coupon input; the cancel action clears it.
     */
    String textoCupom = "";

    String currentHour = "";
    String hhmm = "HHMM";
    String ddmm = "DDMM";

    /**
     * Cart lines in display order; the remove buttons use the index each row had when the list was
     * built.
     */
    public List<ItemPedido> itens = new ArrayList<ItemPedido>();
    /**
     * Replaced with a new Pedido on every enviarPedido call.
     */
    public Pedido pedido = new Pedido();
    /**
     * Set only through setEndereco; an id of -1 marks in-store pickup.
     */
    Endereco enderecoSelecionado;
    /**
     * Payment method copied into the order by enviarPedido.
     */
    FormaPagamento formaPagamentoSelecionada = new FormaPagamento();

    CompoundButton utilizarCupom;
    CompoundButton retirarLocal;
    FontFitTextView lblDadosEntrega;
    FontFitTextView regulamento;
    FontFitTextView lblPossuiCupomDesconto;

    /**
     * Builds every widget once and wires its listeners; item rows are added later by
     * atualizarLista. atualizarResumo runs here before any item exists, so PnlCardapio's cardapio
     * must already be set when the first getInstance call happens.
     */
    public PnlTelaRealizarPedidoDelivery() {
        setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());

        listView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 431, 0, 2));

        utilizarCupom = new CheckBox(getContext());
        utilizarCupom.setTextSize(LayoutUtils.getFonteEscalada(14));
        // setButtonTintList exists only from API 21; the tint is cleared first and then replaced
        // by a colour derived from the menu background.
        if (Build.VERSION.SDK_INT >= 21) {
            utilizarCupom.setButtonTintList(null);
            utilizarCupom.setButtonTintList(Util.getCorCheckBox(ApplicationContext.getInstance().getAplicativoDados().getCorFundoCardapio()));

        }
        utilizarCupom.setTextColor(ApplicationContext.getInstance()
                .getCorTitulosLabelPadrao());
        // Starts ticked, meaning the menu's own discount applies; enviarPedido keeps descontoE
        // without a coupon only while this box is ticked.
        utilizarCupom.setChecked(true);
        utilizarCupom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking reloads the menu's fixed and percentage discounts, counting a null as 0,
                // and drops any coupon. For example, a menu valorDesconto of 5 gives desconto 5
                // and descontoE 5 before the summary is refreshed.
                if (utilizarCupom.isChecked()) {
                    desconto = (PnlCardapio.getInstance().cardapio.getValorDesconto() != null ? PnlCardapio.getInstance().cardapio.getValorDesconto()
                            : 0);
                    descontoE = desconto;
                    descontoPorcentagem = (PnlCardapio.getInstance().cardapio.getPercentualDesconto() != null? PnlCardapio.getInstance().cardapio.getPercentualDesconto() : 0);
                    cupomDesconto = null;
                    atualizarResumo();
                } else {
                    // Unticking removes both discount kinds and puts the coupon prompt text back.
                    desconto = 0;
                    descontoE = desconto;
                    descontoPorcentagem = 0;
                    SpannableString content = new SpannableString(
                            "Tem cupom de desconto?");
                    lblPossuiCupomDesconto.setText(content);
                    atualizarResumo();
                }
            }
        });

        retirarLocal = new CheckBox(getContext());
        retirarLocal.setTextSize(LayoutUtils.getFonteEscalada(14));
        retirarLocal.setTextColor(ApplicationContext.getInstance()
                .getCorTitulosLabelPadrao());
        retirarLocal.setText("Retirar no Local");
        retirarLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unticking opens the address list so a delivery address can be picked. Ticking
                // builds a pickup address with id -1 and fee 0, stores it as the main address,
                // applies it through setEndereco and sends the home screen to its delivery
                // listing.
                if (retirarLocal.isChecked() == false) {
                    PnlTelaEnderecos.getInstance().atualizar(false);
                    LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());
                } else {
                    Endereco end = new Endereco();
                    end.setId(-1L);
                    end.setLogradouro("Retirar no local");
                    end.setTaxaEntrega(0d);

                    retirarLocal.setChecked(true);
                    ApplicationContext.getInstance().setEnderecoPrincipal(end);
                    PnlTelaRealizarPedidoDelivery.getInstance().setEndereco(end);
                    PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_DELIVERY);

                }
            }
        });

        lblDadosEntrega = new FontFitTextView(getContext());

        lblDadosEntrega.setText("Dados da entrega:");
        lblDadosEntrega.setTextColor(ApplicationContext.getInstance()
                .getCorTitulosLabelPadrao());
        lblDadosEntrega.setGravity(Gravity.LEFT);
        lblDadosEntrega.setTextSize(LayoutUtils.getFonteEscalada(14));
        lblDadosEntrega.setTypeface(Typeface.DEFAULT_BOLD);
        regulamento = new FontFitTextView(getContext());
        // Stays hidden until setDados finds information text on the menu.
        regulamento.setBackgroundResourceToChangeColor(R.drawable.information, Color.BLUE);
        regulamento.setVisibility(View.INVISIBLE);

        SpannableString content = new SpannableString("Tem cupom de desconto?");
        // Underlines the whole prompt so it reads as a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        lblPossuiCupomDesconto = new FontFitTextView(getContext());
        lblPossuiCupomDesconto.setText(content);
        lblPossuiCupomDesconto.setTextColor(ApplicationContext.getInstance()
                .getCorTextoDestaque());
        lblPossuiCupomDesconto.setGravity(Gravity.CENTER_VERTICAL);
        lblPossuiCupomDesconto.setGravity(Gravity.LEFT);
        lblPossuiCupomDesconto.setTextSize(LayoutUtils.getFonteEscalada(12));
        lblPossuiCupomDesconto.setTypeface(Typeface.DEFAULT_BOLD);
        lblPossuiCupomDesconto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With a discount already active, a second discount is refused. The dialog's first
                // listener only closes it, and the second clears all discount fields, unticks
                // utilizarCupom and drops the coupon, so the next tap opens the code input.
                if (desconto > 0 || descontoPorcentagem > 0) {
                    PnlMensagem.getInstance().showMessage("Não é possível utilizar um cupom de desconto nesta compra. Você já possui um desconto.", PnlMensagem.TIPO_CONFIRMACAO, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PnlMensagem.getInstance().close();
                        }
                    },
                            new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    desconto = 0;
                                    descontoE = 0;
                                    descontoPorcentagem = 0;
                                    SpannableString content = new SpannableString(
                                            "Tem cupom de desconto?");
                                    lblPossuiCupomDesconto.setText(content);
                                    utilizarCupom.setChecked(false);
                                    cupomDesconto = null;
                                    atualizarResumo();
                                    PnlMensagem.getInstance().close();
                                }
                            });
                    // The labels are set after showMessage, so they override whatever texts it put
                    // on the two buttons.
                    PnlMensagem.getInstance().botaoOk.setText("Ok");
                    PnlMensagem.getInstance().botaoCancelar.setText("Excluir");
                    // Stops here so the coupon input below is not opened on top of the refusal.
                    return;
                }

                // Asks for the code, prefilled with textoCupom; the third listener validates it
                // and the fourth clears all coupon state.
                PnlMensagem.getInstance().showMessage(
                        "Código do cupom:", PnlMensagem.TIPO_INPUT,
                        new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Discounts are zeroed before validation, so a rejected code
                                // leaves the order with no discount at all.
                                desconto = 0;
                                descontoE = 0;
                                descontoPorcentagem = 0;
                                PnlMensagem.getInstance().close();
                                final String textCupom = PnlMensagem
                                        .getInstance().getInput().getText()
                                        .toString();
                                // Hides the soft keyboard left open by the input field.
                                InputMethodManager imm = (InputMethodManager) ApplicationContext
                                        .getInstance().getActivityPrincipal()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(lblPossuiCupomDesconto.getWindowToken(), 0);

                                // Throwaway order that carries only what the coupon lookup needs:
                                // the client, the platform, the establishment, the current total
                                // and the typed code wrapped in a CupomDesconto.
                                final Pedido pedidoCupom = new Pedido();
                                pedidoCupom.setCliente(ApplicationContext
                                        .getInstance().getClienteLogado());
                                pedidoCupom.setMensagem(ApplicationContext.getInstance().getPlataforma());
                                pedidoCupom.setEstabelecimento(PnlCardapio.getInstance().estabelecimento);
                                pedidoCupom.setValorTotal(valorTotal);
                                CupomDesconto cupomDescontoEnviado = new CupomDesconto();
                                cupomDescontoEnviado.setCodigoCupom(textCupom);
                                pedidoCupom.setDesconto(cupomDescontoEnviado);

                                // Analytics errors are caught and printed so they cannot stop the
                                // coupon request.
                                try {
                                    EasyTracker easyTracker = EasyTracker
                                            .getInstance(ApplicationContext
                                                    .getInstance()
                                                    .getActivityPrincipal());
                                    easyTracker.send(MapBuilder.createEvent(
                                            "&ec",
                                            "Solicitou cupom desconto "
                                                    + textCupom,
                                            "Solicitou cupom desconto "
                                                    + textCupom, (long) 1)
                                            .build());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                final HttpRequestTask httpRequestTaskCupom = HttpRequestTask
                                        .getInstance()
                                        .makeHttpRequestTask(
                                                CupomDesconto.class,
                                                Sistema.urlBaseWs
                                                        + "cliente/ObterCupomDescontoCompleto",
                                                pedidoCupom,
                                                "Falha ao validar cupom de desconto!",
                                                true);
                                // The callback is registered before execute so it is in place when
                                // the response arrives.
                                httpRequestTaskCupom
                                        .onPostExecute(new Runnable() {
                                            @Override
                                            public void run() {
                                                cupomDesconto = (CupomDesconto) httpRequestTaskCupom
                                                        .getRetorno();
                                                // Fixed-amount coupon: the value is truncated with
                                                // intValue, so 7.9 becomes a desconto of 7 and the
                                                // label reads "Desconto de R$ 7,00".
                                                if (cupomDesconto != null
                                                        && cupomDesconto
                                                        .getValorDesconto() != null
                                                        && cupomDesconto
                                                        .getValorDesconto().intValue() > 0) {
                                                    SpannableString content = new SpannableString(
                                                            "Desconto de R$ "
                                                                    + cupomDesconto
                                                                    .getValorDesconto().intValue()
                                                                    + ",00");
                                                    content.setSpan(
                                                            new UnderlineSpan(),
                                                            0, content.length(),
                                                            0);
                                                    lblPossuiCupomDesconto.setAnimation(FadeIn.anim());
                                                    lblPossuiCupomDesconto.setVisibility(View.VISIBLE);
                                                    desconto = cupomDesconto
                                                            .getValorDesconto().intValue();
                                                    descontoE = desconto;
                                                    descontoPorcentagem = 0;
                                                    lblPossuiCupomDesconto.setText(content);
                                                    textoCupom = textCupom;
                                                    // Hiding and unticking the checkbox makes the coupon
                                                    // the only discount source, and enviarPedido then
                                                    // takes the coupon path.
                                                    utilizarCupom.setVisibility(View.INVISIBLE);
                                                    utilizarCupom.setChecked(false);

                                                    atualizarResumo();
                                                }
                                                // Percentage coupon; when a coupon has both values
                                                // positive, this branch runs after the fixed one and
                                                // wins, leaving desconto at 0 and only the
                                                // percentage set.
                                                if (cupomDesconto != null
                                                        && cupomDesconto
                                                        .getValorDescontoPercentual() != null
                                                        && cupomDesconto
                                                        .getValorDescontoPercentual().intValue() > 0) {
                                                    SpannableString content = new SpannableString(
                                                            "Desconto de "
                                                                    + cupomDesconto
                                                                    .getValorDescontoPercentual().intValue()
                                                                    + "%");
                                                    content.setSpan(
                                                            new UnderlineSpan(),
                                                            0, content.length(),
                                                            0);
                                                    lblPossuiCupomDesconto.setAnimation(FadeIn.anim());
                                                    lblPossuiCupomDesconto.setVisibility(View.VISIBLE);
                                                    desconto = 0;
                                                    descontoE = desconto;
                                                    descontoPorcentagem = cupomDesconto
                                                            .getValorDescontoPercentual().intValue();
                                                    lblPossuiCupomDesconto.setText(content);
                                                    textoCupom = textCupom;
                                                    utilizarCupom.setVisibility(View.INVISIBLE);
                                                    utilizarCupom.setChecked(false);
                                                    atualizarResumo();
                                                }

                                                // The server's message is shown for every response,
                                                // accepted or not.
                                                Toast.makeText(
                                                                ApplicationContext
                                                                        .getInstance()
                                                                        .getActivityPrincipal(),
                                                                cupomDesconto
                                                                        .getMensagem(),
                                                                Toast.LENGTH_LONG)
                                                        .show();

                                            }
                                        });
                                httpRequestTaskCupom.execute();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Cancelling clears the coupon, its code and all discounts, then
                                // lets setUtilizarCupomVisible decide whether the menu-discount
                                // checkbox reappears; the checkbox is left unticked.
                                SpannableString content = new SpannableString(
                                        "Tem cupom de desconto?");
                                lblPossuiCupomDesconto.setText(content);
                                lblPossuiCupomDesconto.setVisibility(View.VISIBLE);
                                desconto = 0;
                                descontoE = desconto;
                                descontoPorcentagem = 0;
                                textoCupom = "";
                                cupomDesconto = null;
                                setUtilizarCupomVisible();
                                utilizarCupom.setChecked(false);
                                atualizarResumo();
                                PnlMensagem.getInstance().close();
                            }
                        }, InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, textoCupom);
                PnlMensagem.getInstance().botaoCancelar.setText("Cancelar");
                // Refreshes the summary while the dialog is open, using the state as it is before
                // any button is pressed.
                atualizarResumo();
            }
        });

        addView(lblDadosEntrega);
        // The pickup checkbox exists only when the app allows counter pickup; setEndereco still
        // ticks and unticks it either way.
        if (ApplicationContext.getInstance().getAplicativoDados().isPermiteRetiradaBalcao()) {
            addView(retirarLocal);
        }

        resumoSubTotal = new FontFitTextView(getContext());

        enderecoEntrega = new FontFitTextView(getContext());
        enderecoEntrega.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        enderecoEntrega.setBackgroundColor(Color.argb(200, 229, 229, 229));
        enderecoEntrega.setGravity(Gravity.CENTER_VERTICAL);
        enderecoEntrega.setTextSize(LayoutUtils.getFonteEscalada(14));
        // The right padding of 78 keeps the address text clear of the edit icon placed at x 420.
        enderecoEntrega.setPadding(LayoutUtils.getLarguraEscalada(1), 0, LayoutUtils.getLarguraEscalada(78), 0);
        addView(enderecoEntrega);
        FontFitTextView trocarEndereco = new FontFitTextView(getContext());
        trocarEndereco.setBackgroundResourceToChangeColor(R.drawable.bt_editar, Color.BLACK, true);
        addView(trocarEndereco);
        // Opens the address list; picking an address there is expected to come back through
        // setEndereco.
        trocarEndereco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PnlTelaEnderecos.getInstance().atualizar(false);
                LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());
            }
        });

        resumoSubTotal.setTextColor(ApplicationContext.getInstance()
                .getCorTitulosLabelPadrao());
        resumoSubTotal.setBackgroundColor(Color.argb(120, 229, 229, 229));
        resumoSubTotal.setGravity(Gravity.RIGHT);
        resumoSubTotal.setTextSize(LayoutUtils.getFonteEscalada(14));
        // Fills the totals with zero products, since no item exists yet.
        atualizarResumo();
        addView(resumoSubTotal);
        addView(lblPossuiCupomDesconto);

        btnFinalizar.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
        btnFinalizar.setText("ESCOLHER FORMA DE PAGAMENTO");
        btnFinalizar.setTextSize(LayoutUtils.getFonteEscalada(14));
        btnFinalizar.setBold();
        btnFinalizar.setGravity(Gravity.CENTER);
        btnFinalizar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
        btnFinalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A fee of -1 blocks checkout and sends the user to the address list, opened with
                // atualizar(true) instead of the false used by the edit icon.
                if (taxaEntrega == -1) {
                    PnlMensagem.getInstance().showMessage("Este estabelecimento não entrega no endereço selecionado como principal.", PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            PnlMensagem.getInstance().close();
                            PnlTelaEnderecos.getInstance().atualizar(true);
                            LayoutUtils.showScreen(PnlTelaEnderecos.getInstance());
                       }
                    });
                    return;
                }
                // The coupon minimum is checked against products plus fee, before any discount.
                // For example, products 30 and fee 5 give 35, which is blocked by a minimum of 40.
                double v;
                if (cupomDesconto != null) {
                    v = valorProdutos + taxaEntrega;
                    if (v < cupomDesconto.getValorPedidoMinimo()) {
                        PnlMensagem.getInstance()
                                .showMessage(
                                        "O valor mínimo do pedido para o cupom "
                                                + cupomDesconto
                                                .getCodigoCupom()
                                                + " é de R$"
                                                + cupomDesconto
                                                .getValorPedidoMinimo(),
                                        PnlMensagem.TIPO_MENSAGEM, null);
                        return;
                    }
                }
                // An empty cart only shows a message; otherwise the popup receives the current
                // totals and is opened with the menu.
                if (itens.size() == 0 && valorProdutos == 0) {
                    PnlMensagem
                            .getInstance()
                            .showMessage(
                                    "O seu carrinho está vazio!\nAdicione itens para prosseguir",
                                    PnlMensagem.TIPO_MENSAGEM, null);
                } else {
                    PopupFormaPagamento
                            .getInstance()
                            .atualizarDados(valorTotal,
                                    valorProdutos, descontoE,
                                    enderecoSelecionado,
                                    valorProdutosPromocionais);

                        PopupFormaPagamento.getInstance().show(PnlCardapio.getInstance().cardapio);

                }
            }
        });
        addView(btnFinalizar);

        // Layout is set after all views are created. From the top down come the item list, the
        // delivery label and pickup checkbox, the address row, the totals with the discount row
        // over them, and the finish button at the bottom.
        enderecoEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(460, 58, 10, 472));
        trocarEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 420, 482));
        trocarEndereco.setLayoutParams(LayoutUtils.getRelativeLayout(30, 30, 420, 482));
        lblDadosEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(240, 27, 4, 431));
        retirarLocal.setLayoutParams(LayoutUtils.getRelativeLayout(260, 43, 220, 426));
        regulamento.setLayoutParams(LayoutUtils.getRelativeLayout(25, 25, 275, 544));
        utilizarCupom.setLayoutParams(LayoutUtils.getRelativeLayout(60, 60, 0, 564));
        lblPossuiCupomDesconto.setLayoutParams(LayoutUtils.getRelativeLayout(300, 60, 60, 575));
        resumoSubTotal.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, 540));
        btnFinalizar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 66, 0, 648));

        // Added after the totals block so the checkbox and info icon sit on top of the area they
        // overlap.
        addView(utilizarCupom);
        addView(regulamento);
    }

    /**
     * Shared instance; setNull clears it so the next getInstance builds a new panel with an empty
     * cart and default discounts.
     */
    protected static PnlTelaRealizarPedidoDelivery instance;

    public void setNull() {
        PnlTelaRealizarPedidoDelivery.instance = null;
    }

    /**
     * Creates the panel on the first call and returns that same object until setNull runs.
     */
    public static PnlTelaRealizarPedidoDelivery getInstance() {
        if (instance == null) {
            instance = new PnlTelaRealizarPedidoDelivery();
        }
        return instance;
    }


    public FormaPagamento getFormaPagamentoSelecionada() {
        return formaPagamentoSelecionada;
    }

    /**
     * Refreshes the summary right away so the totals reflect the new selection.
     */
    public void setFormaPagamentoSelecionada(FormaPagamento formaPagamentoSelecionada) {
        this.formaPagamentoSelecionada = formaPagamentoSelecionada;
        atualizarResumo();
    }
    /**
     * Rebuilds all item rows from itens and recomputes valorProdutos and
     * valorProdutosPromocionais; atualizarResumo depends on these sums, so it must run after this
     * method.
     */
    public void atualizarLista() {
        listView.removeAllViews();

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        int i = 0;
        int y = 0;
        valorProdutos = 0;
        valorProdutosPromocionais = 0;
        for (final ItemPedido item : itens) {
            valorProdutos += item.getValorProdutoHistorico();
            // Promotional items count toward the total but are excluded from the
            // percentage-discount base.
            if (item.getProduto().isPromocional()) {
                valorProdutosPromocionais += item.getValorProdutoHistorico();
            }
            RelativeLayout containerProduto = new RelativeLayout(getContext());
            containerProduto.setBackgroundResource(R.drawable.quadrado_440x220);

            // Nome
            TextView lblNomeProduto = new TextView(getContext());
            lblNomeProduto.setTextSize(LayoutUtils.getFonteEscalada(14));
            lblNomeProduto.setGravity(Gravity.CENTER_VERTICAL);
            lblNomeProduto.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
            lblNomeProduto.setText(item.getQuantidade() + " X "
                    + item.getProduto().getNome().replace("\n", "").replace("  ", ""));
            containerProduto.addView(lblNomeProduto);

            // Name height allows one 26-unit line per 26 characters, rounded up by one line. For
            // example, a 60-character name gives (60/26 + 1) * 26 = 78.
            int alturaNome = ((item.getProduto().getNome().length() / 26) + 1) * 26;

            // A one-line name with no message is raised to 42 so the row is not too short.
            if (alturaNome == 26
                    && (item.getMensagem() == null || item.getMensagem().trim().equals(""))) {
                alturaNome = 42;
            }

            // The name starts at x 50, right of the 40-wide remove button at x 5.
            lblNomeProduto.setLayoutParams(LayoutUtils.getRelativeLayout(340, alturaNome, 50, 4));

            // Btn REMOVER
            TextView btnRemover = new TextView(getContext());
            btnRemover.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 5, 0));
            btnRemover.setBackgroundResource(R.drawable.bt_menos);
            containerProduto.addView(btnRemover);

            // Captures the row's index for the remove button. Since every removal rebuilds all
            // rows, each index matches the list again after the rebuild.
            final int itoRemove = i;
            btnRemover.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    itens.remove(itoRemove);
                    atualizarLista();
                    atualizarResumo();
                }
            });

            TextView lblPreco = new TextView(getContext());
            lblPreco.setLayoutParams(LayoutUtils.getRelativeLayout(100, alturaNome, 372, 4));
            lblPreco.setTextSize(LayoutUtils.getFonteEscalada(14));
            lblPreco.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            lblPreco.setTextColor(ApplicationContext.getInstance().getCorPreco());
            // The price stays blank when the line total is null.
            if (item.getValorProdutoHistorico() != null) {
                lblPreco.setText("R$ "
                        + new DecimalFormat("0.00").format(item
                        .getValorProdutoHistorico()));
            }
            containerProduto.addView(lblPreco);

            int alturaDescricao = 0;

            if (item.getMensagem() != null
                    && !item.getMensagem().trim().equals("")) {

                // Message height allows one 26-unit line per 32 characters. For example, 70
                // characters give (70/32 + 1) * 26 = 78.
                alturaDescricao = ((item.getMensagem().length() / 32) + 1) * 26;

                // Descrição
                TextView lblDescricao = new TextView(getContext());
                // Placed directly under the name, which is alturaNome tall.
                lblDescricao.setLayoutParams(LayoutUtils.getRelativeLayout(340, alturaDescricao, 50, alturaNome));
                lblDescricao.setTextSize(LayoutUtils.getFonteEscalada(14));
                lblDescricao.setGravity(Gravity.CENTER_VERTICAL);
                lblDescricao.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
                lblDescricao.setText(item.getMensagem().replace("\n", "").replace("  ", ""));
                containerProduto.addView(lblDescricao);
            }
            // Each row is as tall as its name plus its message, and y accumulates these heights to
            // stack the rows.
            containerProduto.setLayoutParams(LayoutUtils.getRelativeLayout(480, alturaNome + alturaDescricao, 0, y));

            relativeLayout.addView(containerProduto);
            y += alturaNome + alturaDescricao;

            i++;

        }

        lblAdicionarMais = new FontFitTextView(getContext());
        lblAdicionarMais.setText("ADICIONAR MAIS ITENS");
        lblAdicionarMais.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
        lblAdicionarMais.setBackgroundColor(ApplicationContext.getInstance().getCorTextoDestaque());
        lblAdicionarMais.setTextColor(Color.WHITE);
        lblAdicionarMais.setTextSize(LayoutUtils.getFonteEscalada(16));
        lblAdicionarMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // When the side menu has a menu screen, the menu is refreshed and shown inside the
                // home screen; otherwise the menu panel is shown directly with its current menu.
                if (PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio()) {
                    PnlCardapio.getInstance().atualizarCardapio();
                    PnlTelaInicial.getInstance(false).listar(PnlTelaInicial.LISTAR_CARDAPIO);
                    LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));
                } else {
                    PnlCardapio.getInstance().atualizar(
                            PnlCardapio.getInstance().cardapio, false);
                    LayoutUtils.showScreen(PnlCardapio.getInstance());
                }
            }
        });
        // Placed 100 units below the last row; the content height set below is y + 146.
        lblAdicionarMais.setLayoutParams(LayoutUtils.getRelativeLayout(360, 50, 60, y + 100));
        relativeLayout.addView(lblAdicionarMais);


        relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, (y + 100)+46, 0, 0));
        listView.addView(relativeLayout);
        // listView is detached before it is added back, because adding a view that already has a
        // parent makes Android throw IllegalStateException.
        removeView(listView);
        addView(listView);
    }

    /**
     * Adds one cart line and resets the discount state. The line total is the unit price times the
     * quantity, so a unit price of 12.5 with quantity 2 stores 25.
     */
    public void setDados(final Double valorProdutos, final Produto produto,
                         List<ItemOpcaoProduto> itensOpcao, int quantidade,
                         final String descricao, String observacao,
                         double valorDescontoporcentagem, double valorDescontoComum, boolean possuiDescontoAutomatico) {
        PnlCardapio.getInstance().lblWhatsapp.setVisibility(View.INVISIBLE);
        PnlCardapio.getInstance().botaoCarrinho.setVisibility(View.VISIBLE);

        // The info icon appears only when the menu has non-empty information text, and tapping it
        // shows that text rendered as HTML.
        if (PnlCardapio.getInstance().cardapio.getInformacao() != null && !PnlCardapio.getInstance().cardapio.getInformacao().isEmpty()) {
            regulamento.setVisibility(View.VISIBLE);
            regulamento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PnlMensagemGrande.getInstance().showMessage(Html.fromHtml(PnlCardapio.getInstance().cardapio.getInformacao()));
                }
            });
        } else {
            regulamento.setVisibility(View.INVISIBLE);
            regulamento.setOnClickListener(null);
        }

        final ItemPedido itemPedido = new ItemPedido();
        itemPedido.setQuantidade(quantidade);
        itemPedido.setProduto(produto);
        itemPedido.setValorProdutoHistorico(valorProdutos
                * quantidade);
        itemPedido.setItensOpcaoProduto(itensOpcao);
        itemPedido.setMensagem(descricao);
        itemPedido.setObservacao(observacao);
        itens.add(itemPedido);

        // Reapplies the current main address, so a change made since the last item is picked up;
        // setEndereco also refreshes the summary once.
        setEndereco(ApplicationContext.getInstance().getEnderecoPrincipal());

        // The list is rebuilt after the new item is added, so the sums include it before the final
        // atualizarResumo.
        atualizarLista();

        troco = 0;

        // The coupon is dropped before the discount block, so its discount goes with it: the
        // automatic discount is applied, or without one all discount fields are zeroed.
        cupomDesconto = null;
        // With an automatic discount, the caller's values are applied and the checkbox is ticked
        // and shown.
        if (possuiDescontoAutomatico) {
            if (cupomDesconto == null) {
                desconto = valorDescontoComum;
                descontoPorcentagem = valorDescontoporcentagem;
                descontoE = desconto;
                utilizarCupom.setChecked(true);
                utilizarCupom.setVisibility(View.VISIBLE);
            }
        } else {
            if (cupomDesconto == null) {
                desconto = 0;
                descontoPorcentagem = 0;
                descontoE = 0;
            }
        }
        // This may hide the checkbox shown just above again, when the menu itself defines no
        // positive discount.
        setUtilizarCupomVisible();

        // Zeroed here and recomputed by the atualizarResumo call at the end.
        valorTotal = 0;

        currentHour = "";
        hhmm = "HHMM";
        ddmm = "DDMM";

        // The prompt is restored, but atualizarResumo below overwrites it with the discount text
        // when the menu defines a discount.
        lblPossuiCupomDesconto.setVisibility(View.VISIBLE);
        SpannableString content = new SpannableString("Tem cupom de desconto?");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        lblPossuiCupomDesconto.setText(content);
        atualizarResumo();
    }
    /**
     * Loads the menu's discounts, counting null as 0; it neither updates descontoE nor refreshes
     * the view, so atualizarResumo has to follow.
     */
    public void setDescontos() {
        desconto = (PnlCardapio.getInstance().cardapio.getValorDesconto() != null ? PnlCardapio.getInstance().cardapio.getValorDesconto() : 0);
        descontoPorcentagem = (PnlCardapio.getInstance().cardapio.getPercentualDesconto() != null ? PnlCardapio.getInstance().cardapio.getPercentualDesconto() : 0);
    }
    /**
     * Because && binds tighter than ||, the checkbox is shown when the menu has a positive fixed
     * discount or a positive percentage.
     */
    public void setUtilizarCupomVisible() {
        if (PnlCardapio.getInstance().cardapio.getValorDesconto() != null && PnlCardapio.getInstance().cardapio.getValorDesconto() > 0|| PnlCardapio.getInstance().cardapio.getPercentualDesconto() != null && PnlCardapio.getInstance().cardapio.getPercentualDesconto() > 0) {
            utilizarCupom.setVisibility(View.VISIBLE);
        } else {
            utilizarCupom.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Recomputes the discount, the fee and the total, writes the discount label, and then writes
     * the totals text; it reads the item sums left by atualizarLista.
     */
    public void atualizarResumo() {
        // The fixed amount wins over the percentage. A percentage applies only to non-promotional
        // items: products 100, promotional 20 and 10% give (100 - 20) * 10 / 100 = 8.
        if (desconto > 0) {
            descontoE = desconto;
        } else if (descontoPorcentagem > 0) {
            descontoE = ((valorProdutos - valorProdutosPromocionais) * descontoPorcentagem) / 100.0;
        } else {
            descontoE = 0;
        }

        // Free delivery applies once the products reach the address's positive minimum; a minimum
        // of 50 with products of 60 makes the fee 0. With no address selected, the previous fee is
        // kept.
        if (enderecoSelecionado != null && enderecoSelecionado.getMinimoEntregaGratis() != null && enderecoSelecionado.getMinimoEntregaGratis() > 0 && valorProdutos >= enderecoSelecionado.getMinimoEntregaGratis()) {
            taxaEntrega = 0d;
            valorTotal = (valorProdutos - descontoE);
        } else {
            if (enderecoSelecionado != null){
                taxaEntrega = enderecoSelecionado.getTaxaEntrega();
            }
        }

        // An unknown fee (-1) is left out of the total.
        if (taxaEntrega == -1) {
            valorTotal = (valorProdutos - descontoE);
        } else {
            valorTotal = (valorProdutos + taxaEntrega - descontoE);
        }

        String textoTaxa = String.valueOf(taxaEntrega);
        if (cupomDesconto != null) {
            if (cupomDesconto != null && cupomDesconto.getValorDesconto() != null && cupomDesconto.getValorDesconto().intValue() > 0) {
                SpannableString content = new SpannableString(
                        "Desconto de R$ "
                                + cupomDesconto
                                .getValorDesconto().intValue()
                                + ",00");
                content.setSpan(
                        new UnderlineSpan(),
                        0, content.length(),
                        0);
            } else if (cupomDesconto != null && cupomDesconto.getValorDescontoPercentual() != null && cupomDesconto.getValorDescontoPercentual().intValue() > 0) {
                SpannableString content = new SpannableString(
                        "Desconto de "
                                + cupomDesconto
                                .getValorDescontoPercentual().intValue()
                                + "%");
                content.setSpan(
                        new UnderlineSpan(),
                        0, content.length(),
                        0);
            }
        } else if (PnlCardapio.getInstance().cardapio.getValorDesconto() != null || PnlCardapio.getInstance().cardapio.getPercentualDesconto() != null) {
            SpannableString content;
            if (desconto > 0) {

                // Shows the amount with a comma decimal; for example, descontoE 5 reads "Desconto
                // de R$ 5,00".
                content = new SpannableString(
                        "Desconto de "
                                + new DecimalFormat("R$ 0.00").format(descontoE).replace(".", ","));
                lblPossuiCupomDesconto.setText(content);

            } else if (descontoPorcentagem > 0) {

                // The "00" pattern pads to two digits, so 5% reads "05%".
                content = new SpannableString(
                        "Desconto de " + new DecimalFormat("00").format(descontoPorcentagem) + "%");
                descontoE = (((valorProdutos - valorProdutosPromocionais) * descontoPorcentagem) / 100.0);

                // The cap applies only in this no-coupon percentage path. For example, with a
                // maximum of 10 and a computed 15, descontoE becomes 10, the label adds the
                // maximum and the total is recomputed.
                if (PnlCardapio.getInstance().cardapio.getMaximoDesconto() > 0) {
                    if (descontoE > PnlCardapio.getInstance().cardapio.getMaximoDesconto()) {
                        descontoE = PnlCardapio.getInstance().cardapio.getMaximoDesconto();
                        content = new SpannableString(
                                "Desconto de " + new DecimalFormat("00").format(descontoPorcentagem) + "%" + "\n" + "Máximo: " + new DecimalFormat("R$ 0.00").format(descontoE).replace(".", ","));
                        valorTotal = valorProdutos + taxaEntrega - descontoE;
                        textoTaxa = String.valueOf(taxaEntrega);
                    }
                }

                lblPossuiCupomDesconto.setText(content);

            }
        }

        // Orders whose products exceed the menu's limit lose every discount. With a limit of 200
        // and products of 250, descontoE is 0, the total is products plus fee, and both the label
        // and the checkbox disappear.
        boolean exibirCampoDesconto = true;
        // Tratando desconto caso ultrapasse o valor maximo
        if (PnlCardapio.getInstance().cardapio.getMaximoPedidoComDesconto() != null && PnlCardapio.getInstance().cardapio.getMaximoPedidoComDesconto() > 0) {
            if (valorProdutos > PnlCardapio.getInstance().cardapio.getMaximoPedidoComDesconto()) {
                descontoE = 0;
                valorTotal = valorProdutos + taxaEntrega;
                SpannableString content = new SpannableString("");
                lblPossuiCupomDesconto.setText(content);
                utilizarCupom.setVisibility(View.INVISIBLE);
                exibirCampoDesconto = false;
            } else {
                // Under the limit, the checkbox visibility follows the menu unless a coupon is
                // active, which keeps it hidden.
                if (cupomDesconto == null) {
                    setUtilizarCupomVisible();
                }

            }
        } else {
            if (cupomDesconto == null) {
                setUtilizarCupomVisible();
            }
        }


        // A discount larger than the subtotal gives 0 instead of a negative total; a 20 discount
        // on 15 shows 0.
        if (valorTotal < 0) {
            valorTotal = 0;
        }

        String textEnt;

        // The fee reads as free at 0, as "Calcular" at -1, and as a comma-decimal amount
        // otherwise.
        if (taxaEntrega == 0) {
            textEnt = "    Grátis";
        } else {
            if (taxaEntrega == -1) {
                textEnt = "Calcular";
            } else {
                textEnt = new DecimalFormat("R$ 0.00").format(taxaEntrega).replace(".", ",");
            }

        }

        // The discount line is omitted when exibirCampoDesconto was cleared by the order limit.
        String textoDesconto = "   \nDesconto:  " + new DecimalFormat("R$ 0.00").format(descontoE).replace(".", ",");

        resumoSubTotal.setText("Itens :  "
                + new DecimalFormat("R$ 0.00").format(valorProdutos).replace(".", ",") + "   \n"
                + "Entrega:  "
                + textEnt + (!exibirCampoDesconto ? "" : textoDesconto) + "   \n"
                + "Total:  "
                + new DecimalFormat("R$ 0.00").format(valorTotal).replace(".", ",") + "   ");
    }
    /**
     * Applies an address, which must not be null because its id and fee are read at once. An id of
     * -1 is the pickup entry and a fee of -1 shows a prompt to choose an address; the pickup
     * checkbox is ticked or unticked to match.
     */
    public void setEndereco(Endereco fEndereco) {

        if (fEndereco.getId() == -1) {
            enderecoEntrega.setText("Retirar no local");
            retirarLocal.setChecked(true);
        } else {
            if (fEndereco.getTaxaEntrega() == -1) {
                enderecoEntrega.setText("Escolha um endereço para calcular a taxa de entrega");
            } else {
                enderecoEntrega.setText(""
                        + FormataEndereco.getEnderecoFormatadoV2(fEndereco));
            }

            retirarLocal.setChecked(false);
        }
        enderecoSelecionado = fEndereco;
        // The raw fee is stored first; atualizarResumo may then set it to 0 when the free-delivery
        // minimum is reached.
        taxaEntrega = enderecoSelecionado.getTaxaEntrega();
        atualizarResumo();
    }
    /**
     * Builds the order from the screen's state. The total comes from the caller's valorCorrigido
     * instead of valorTotal, the observation holds the current time as dd/MM/yyyy HH:mm:ss, and
     * the address text is whatever the address row shows.
     */
    public void enviarPedido(double trocoPopup, double valorCorrigido, double descontoFormaPagamento) {
        pedido = new Pedido();

        pedido.setObservacao(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                .format(new Date()));
        pedido.setMensagem(ApplicationContext.getInstance().getPlataforma());
        pedido.setMinutosPrevisaoEntrega("");
        pedido.setEstabelecimento(PnlCardapio.getInstance().estabelecimento);
        pedido.setValorTotal(valorCorrigido);
        pedido.setDescontoFormaPagamento(descontoFormaPagamento);
        pedido.setStatus(ConstantesStatusPedido.STATUS_AGUARDANDO_ACEITACAO);
        // For pickup this is the "Retirar no local" text set by setEndereco.
        pedido.setEndereco(enderecoEntrega.getText().toString());
        pedido.setEnd(enderecoSelecionado);
        pedido.setTaxaEntrega(taxaEntrega);
        pedido.setCliente(ApplicationContext.getInstance().getClienteLogado());

        pedido.setFormaPagamento(formaPagamentoSelecionada);
        pedido.setItens(itens);
        pedido.setIdCartelaCompleta(PnlCardapio.getInstance().cardapio.getIdCartelaCompleta());
        // With a coupon, the order carries the coupon and descontoE; without one, descontoE is
        // kept only while the menu-discount checkbox is ticked, otherwise the discount is 0.
        if (cupomDesconto != null) {
            pedido.setDesconto(cupomDesconto);
            pedido.setValorDesconto(descontoE);
        } else {
            pedido.setDesconto(null);
            if (utilizarCupom.isChecked()) {
                pedido.setValorDesconto(descontoE);
            } else {
                pedido.setValorDesconto((double) 0);
            }

        }
        pedido.setTroco(trocoPopup);

        enviarPedidoServidor(pedido);
    }
    /**
     * Two requests run in sequence. CadastrarPedido stores the order, and its returned Pedido is
     * sent to AtualizarStatusPedido with status STATUS_AGUARDANDO_ACEITACAO; only the second
     * request has an error handler.
     */
    public void enviarPedidoServidor(final Pedido pedido) {
        PnlAguarde.getInstance().show();
        final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Pedido.class, Sistema.urlBaseWs + "cliente/CadastrarPedido", pedido, "Falha ao enviar pedido!", true);
        httpRequestTask.onPostExecute(new Runnable() {
            @Override
            public void run() {
                PnlAguarde.getInstance().show();
                Pedido retorno = (Pedido) httpRequestTask.getRetorno();
                // The status is set on the server's copy, which carries the id the second request
                // needs.
                retorno.setStatus(ConstantesStatusPedido.STATUS_AGUARDANDO_ACEITACAO);
                final HttpRequestTask httpRequestTaskConfirmacao = HttpRequestTask.getInstance().makeHttpRequestTask(Pedido.class, Sistema.urlBaseWs + "cliente/AtualizarStatusPedido", retorno, "Falha ao enviar pedido!", false);
                httpRequestTaskConfirmacao.onPostExecute(new Runnable() {
                    @Override
                    public void run() {
                        Pedido retornoPedidoConfirmado = (Pedido) httpRequestTaskConfirmacao.getRetorno();
                        // A null result shows the failure message; otherwise the confirmed order
                        // id is saved under "ultimoPedido" in the private "appdelivery"
                        // preferences.
                        if (retornoPedidoConfirmado == null) {
                            PnlMensagem.getInstance().showMessage("Falha ao enviar pedido!", PnlMensagem.TIPO_MENSAGEM, null);
                        } else {
                            SharedPreferences preferences = ApplicationContext.getInstance().getActivityPrincipal().getSharedPreferences("appdelivery", ApplicationContext.getInstance().getActivityPrincipal().MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putLong("ultimoPedido", retornoPedidoConfirmado.getId());
                            editor.apply();
                            // getInstance is first called with the confirmed order, and
                            // construirTela then builds the sending screen.
                            LayoutUtils.showScreen(PnlTelaEnviandoPedido.getInstance(retornoPedidoConfirmado));
                            PnlTelaEnviandoPedido.getInstance().construirTela(true);
                        }
                    }
                });
                // Runs when the status request fails, showing a confirmation-failure message.
                httpRequestTaskConfirmacao.onError(new Runnable() {
                    @Override
                    public void run() {
                        PnlMensagem.getInstance().showMessage("Falha ao confirmar pedido", PnlMensagem.TIPO_MENSAGEM, null);
                    }
                });

                httpRequestTaskConfirmacao.execute();

            }
        });

        // Starts the first request; everything after it runs in the callbacks registered above.
        httpRequestTask.execute();
    }

}
