/*
 * Shows a single order item for confirmation and hands it on to the delivery order flow.
 * atualizadDados must run first. It loads an ItemPedido, lays out the buttons for what the
 * establishment accepts, builds the option text and prices the item. The plus and minus buttons
 * change the quantity and reprice through atualizarResumo. The delivery button, and submter, pass
 * the computed unit price, options, quantity, discounts and observation to
 * PnlTelaRealizarPedidoDelivery. If repeated items are queued, each click also opens the option
 * screen for the next one.
 */
package br.com.sylalix.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import br.com.lannovik.model.Endereco;
import br.com.lannovik.model.ItemOpcaoProduto;
import br.com.lannovik.model.ItemPedido;
import br.com.lannovik.model.ItemRepetido;
import br.com.lannovik.model.Produto;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.PnlMensagemGrande;
import br.com.sylalix.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Set;

public class PnlTelaConfirmarPedido extends PnlAbstractTela {

    /**
     * Single panel returned by getInstance and cleared by setNull; the background click listener
     * also reads it to get the window token for hiding the keyboard.
     */
    protected static PnlTelaConfirmarPedido instance;
    public Produto produto;
    /**
     * Written by the pricing methods as quantidade times valorUnitario, only for display in
     * lblTotalValor.
     */
    Double valorTotal;
    /**
     * Unit price after options are applied; submter and the delivery listener pass this value on,
     * so atualizarResumo must have run for the current item before either is used.
     */
    Double valorUnitario;
    /**
     * Kept between 1 and 99 by the minus and plus listeners once an item is loaded; atualizadDados
     * overwrites it with the item's own quantity.
     */
    int quantidade = 0;

    public Long numMesa = -1L;
    public Long ultimoIdEstabelecimeto = -1L;

    FontFitTextView lblNomeProduto;
    FontFitTextView lblDescricaoProduto;

    FontFitTextView lblValorUnitario;

    FontFitTextView btnMenos;
    FontFitTextView btnMais;

    FontFitTextView lblQuantidade;
    FontFitTextView lblTotal;
    FontFitTextView lblTotalValor;

    FontFitTextView lblObservacao;
    EditText textObservacao;

    FontFitTextView btnPedirDaMesa;
    FontFitTextView btnDelivery;
    public ItemPedido itemPedido;
    public List<ItemOpcaoProduto> opcoes;
    /**
     * Queue of repeated-order items still to be adjusted; the delivery button consumes its head on
     * each click until it is empty.
     */
    List<ItemRepetido> itensPendentes;

    /**
     * Option text shown under the product name, rebuilt by atualizadDados; when the item is sent,
     * the product's own description is cut out of it and the observation is appended.
     */
    String descricao = "";

    /**
     * After this the next getInstance builds a new panel with fresh views and no queued items.
     */
    public void setNull() {
        instance = null;
    }

    public PnlTelaConfirmarPedido() {

        setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());
        // Tapping the panel outside the text field closes the soft keyboard opened by the
        // observation EditText.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) ApplicationContext.getInstance().getActivityPrincipal().
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(PnlTelaConfirmarPedido.instance.getWindowToken(), 0);
            }
        });


        Context context = getContext();
        //Nome do produto
        lblNomeProduto = new FontFitTextView(context);
        lblNomeProduto.setText("");
        lblNomeProduto.setLayoutParams(LayoutUtils.getRelativeLayout(420, 30, 30, 4));
        lblNomeProduto.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblNomeProduto.setBold();
        lblNomeProduto.setTextSize(LayoutUtils.getFonteEscalada(14));
        // Descrição do produto
        lblDescricaoProduto = new FontFitTextView(context);
        lblDescricaoProduto.setText("");
        lblDescricaoProduto.setLayoutParams(LayoutUtils.getRelativeLayout(420, 300, 30, 40));
        lblDescricaoProduto.setTextColor(Color.GRAY);
        lblDescricaoProduto.setTextSize(LayoutUtils.getFonteEscalada(14));
        lblDescricaoProduto.setGravity(Gravity.LEFT | Gravity.TOP);

        //valor unitário
        lblValorUnitario = new FontFitTextView(context);
        lblValorUnitario.setText("");
        lblValorUnitario.setLayoutParams(LayoutUtils.getRelativeLayout(300, 42, 30, 300));
        lblValorUnitario.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblValorUnitario.setBold();
        lblValorUnitario.setGravity(Gravity.CENTER_VERTICAL);
        lblValorUnitario.setTextSize(LayoutUtils.getFonteEscalada(14));

        btnMenos = new FontFitTextView(getContext());
        btnMais = new FontFitTextView(getContext());

        //evento click botoes
        btnMenos.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Lower bound of 1, so a click at 1 does nothing and the total never drops to
                // zero.
                if (quantidade > 1) {
                    quantidade--;
                    lblQuantidade.setText("" + quantidade);
                    // Reprices so the total label follows the new quantity, e.g. 3 × R$ 10,00
                    // shows R$ 30,00.
                    atualizarResumo();
                }
            }
        });

        btnMais.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Upper bound of 99 keeps the count within the narrow quantity label.
                if (quantidade < 99) {
                    quantidade++;
                    lblQuantidade.setText("" + quantidade);
                    atualizarResumo();
                }


            }
        });
        //botões
        btnMais.setBackgroundResource(R.drawable.bt_mais);
        btnMenos.setBackgroundResource(R.drawable.bt_menos);
        btnMenos.setLayoutParams(LayoutUtils.getRelativeLayout(42, 42, 326, 300));
        btnMais.setLayoutParams(LayoutUtils.getRelativeLayout(42, 42, 428, 300));
        //quantidade selecionada
        lblQuantidade = new FontFitTextView(context);
        lblQuantidade.setLayoutParams(LayoutUtils.getRelativeLayout(60, 42, 368, 300));
        lblQuantidade.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblQuantidade.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        lblQuantidade.setBold();
        lblQuantidade.setTextSize(LayoutUtils.getFonteEscalada(14));



        //label Total
        lblTotal = new FontFitTextView(context);
        lblTotal.setText("Total:");
        lblTotal.setLayoutParams(LayoutUtils.getRelativeLayout(120, 42, 200, 382));
        lblTotal.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblTotal.setBold();
        lblTotal.setTextSize(LayoutUtils.getFonteEscalada(18));
        lblTotal.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);


        //label Valor Total
        lblTotalValor = new FontFitTextView(context);
        lblTotalValor.setText("");
        lblTotalValor.setLayoutParams(LayoutUtils.getRelativeLayout(140, 42, 330, 382));
        lblTotalValor.setTextSize(LayoutUtils.getFonteEscalada(18));
        lblTotalValor.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        lblTotalValor.setTextColor(ApplicationContext.getInstance().getCorPreco());

        //label Observação
        lblObservacao = new FontFitTextView(context);
        lblObservacao.setText("Observações");
        lblObservacao.setLayoutParams(LayoutUtils.getRelativeLayout(420, 30, 30, 430));
        lblObservacao.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        lblObservacao.setBold();
        lblObservacao.setTextSize(LayoutUtils.getFonteEscalada(14));
        //campo observação
        textObservacao = new EditText(context);
        textObservacao.setLayoutParams(LayoutUtils.getRelativeLayout(420, 100, 30, 460));
        textObservacao.setBackgroundColor(Color.LTGRAY);
        textObservacao.setTextColor(Color.BLACK);
        textObservacao.setTextSize(LayoutUtils.getFonteEscalada(14));
        textObservacao.setGravity(Gravity.LEFT);
        textObservacao.setInputType(InputType.TYPE_CLASS_TEXT);


        //botão pedir da mesa
        btnPedirDaMesa = new FontFitTextView(context);
        btnPedirDaMesa.setLayoutParams(LayoutUtils.getRelativeLayout(460, 66, 10, 572));
        btnPedirDaMesa.setTextColor(Color.WHITE);
        btnPedirDaMesa.setText("Pedir da Mesa");
        btnPedirDaMesa.setTextSize(LayoutUtils.getFonteEscalada(26));
        btnPedirDaMesa.setBold();
        btnPedirDaMesa.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        btnPedirDaMesa.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);

        //botão delivery
        btnDelivery = new FontFitTextView(context);
        btnDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(460, 66, 10, 648));
        btnDelivery.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
        btnDelivery.setText("Delivery");
        btnDelivery.setTextSize(LayoutUtils.getFonteEscalada(26));
        btnDelivery.setBold();
        btnDelivery.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        btnDelivery.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);

        //Adicionando componentes na tela
        this.addView(lblNomeProduto);
        this.addView(lblDescricaoProduto);
        this.addView(lblValorUnitario);
        this.addView(lblQuantidade);
        this.addView(btnMais);
        this.addView(btnMenos);
        this.addView(lblTotal);
        this.addView(lblTotalValor);
        this.addView(btnPedirDaMesa);
        this.addView(btnDelivery);

        // Either advances through pending repeated items or sends the current item to delivery. In
        // the second case it first checks that delivery is accepted and that the client has an
        // address.
        btnDelivery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                // Menu discounts may be null; both default to 0.0 so the comparisons below never
                // unbox a null.
                double valorDesconto = 0.0;
                if (PnlCardapio.getInstance().cardapio.getValorDesconto() != null) {
                    valorDesconto = PnlCardapio.getInstance().cardapio.getValorDesconto();
                }
                double percDesconto = 0.0;
                if (PnlCardapio.getInstance().cardapio.getPercentualDesconto() != null) {
                    percDesconto = PnlCardapio.getInstance().cardapio.getPercentualDesconto();
                }

                // Repeated-order path: each click handles exactly one pending item.
                if (itensPendentes != null && itensPendentes.size() > 0) {


                    // The current item is handed to the delivery screen first, so it is not lost
                    // when the option screen replaces this one.
                    PnlTelaConfirmarPedido.this.submter();


                    ItemRepetido itemRepetido = itensPendentes.get(0);

                    // Resets the option screen's depth before loading the repeated item, so it
                    // starts at the top level of the item's option groups.
                    PnlTelaOpcaoProduto.getInstance().setNivelProfundidade(0);


                    PnlTelaOpcaoProduto.getInstance().
                            dadosRepetirPedido(itemRepetido.getNovoItemPedido(), itemRepetido.getGrupoOriginal(), itemRepetido.getNovoItemOpcaoProdutoList());

                    // Tells the user which product needs adjusting, followed by the item's own
                    // message about what changed.
                    PnlMensagemGrande.getInstance().showMessage(Html.fromHtml("<h3>Ajuste os itens do " + itemRepetido.getMeuProduto().getNome() + " para prosseguir: </h3>" + itemRepetido.getMensagem()));

                    LayoutUtils.showScreen(PnlTelaOpcaoProduto.getInstance());
                    // The head is removed only after its data has been loaded into the option
                    // screen; storing the list back keeps the shortened queue on the shared panel.
                    itensPendentes.remove(0);

                    PnlTelaConfirmarPedido.getInstance().setItensPendentes(itensPendentes);

                } else {
                    // Non-repeated path: the item goes to delivery only when the establishment
                    // accepts deliveries.
                    if (PnlCardapio.getInstance().estabelecimento.isPossuiEntrega()) {
                        Set<Endereco> enderecos = ApplicationContext.getInstance().
                                getClienteLogado().getEnderecos();


                        // Without an address the user is asked to create one; the discounts are
                        // copied into finals because the anonymous listener can only capture
                        // effectively final locals.
                        if (enderecos == null || enderecos.isEmpty()) {
                            final double valorDescontoTmp = valorDesconto;
                            final double percDescontoTmp = percDesconto;
                            PnlMensagem.getInstance().showMessage("Você ainda não cadastrou um endereço!"
                                    + "\nDeseja fazer isso agora?", PnlMensagem.TIPO_CONFIRMACAO,
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            boolean descAutomatico = false;
                                            if (valorDescontoTmp > 0.0 || percDescontoTmp > 0.0) {
                                                descAutomatico = true;
                                            }

                                            // Order data is stored on the delivery screen before
                                            // the new-address screen is shown, so it is already
                                            // there when the user continues after saving the
                                            // address.
                                            PnlTelaRealizarPedidoDelivery.getInstance().setDados(valorUnitario, produto,
                                                    opcoes, quantidade, descricao.replace(produto.getDescricao() != null ? produto.getDescricao() : "", "") + " " + textObservacao.getText(), "" + textObservacao.getText(), percDescontoTmp, valorDescontoTmp, descAutomatico);

                                            PnlMensagem.getInstance().close();
                                            PnlTelaNovoEndereco.getInstance().limpar();
                                            LayoutUtils.showScreen(PnlTelaNovoEndereco.getInstance());
                                        }

                                    });
                        } else {

                            // A discount is flagged as automatic when either the fixed value or
                            // the percentage from the menu is above zero.
                            boolean descAutomatico = false;
                            if (valorDesconto > 0.0 || percDesconto > 0.0) {
                                descAutomatico = true;
                            }

                            // The first text has the product description removed from descricao,
                            // plus a space and the observation. The second is the raw observation.
                            // E.g. "Pizza\nOpção: A" with note "sem sal" becomes "\nOpção: A sem
                            // sal".
                            PnlTelaRealizarPedidoDelivery.getInstance().setDados(valorUnitario, produto, opcoes,
                                    quantidade, descricao.replace(produto.getDescricao() != null ? produto.getDescricao() : "", "") + " " + textObservacao.getText(),
                                    "" + textObservacao.getText(), percDesconto, valorDesconto, descAutomatico);
                            LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
                        }
                    } else {
                        // Shown when the establishment has no delivery; the order is not
                        // forwarded.
                        PnlMensagem.getInstance().showMessage(
                                "Este estabelecimento ainda não aceita pedidos pelo aplicativo.\n"
                                        + "Consulte previsão de disponibilidade à um funcionário.",
                                PnlMensagem.TIPO_CONFIRMACAO, null);

                    }
                }
            }
        });
    }

    /**
     * Lazily builds the panel on first use or after setNull; later calls return the same views and
     * state.
     */
    public static PnlTelaConfirmarPedido getInstance() {
        if (instance == null) {
            instance = new PnlTelaConfirmarPedido();
        }
        return instance;
    }

    /**
     * Layout and visibility are reset at the start of each call, because an earlier call may have
     * moved or hidden a button for another establishment.
     */
    public void atualizadDados(ItemPedido itemPedido) {
        btnPedirDaMesa.setLayoutParams(LayoutUtils.getRelativeLayout(460, 66, 10, 572));
        btnDelivery.setLayoutParams(LayoutUtils.getRelativeLayout(460, 66, 10, 648));
        btnDelivery.setVisibility(View.VISIBLE);
        btnPedirDaMesa.setVisibility(View.VISIBLE);
        btnPedirDaMesa.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
        btnDelivery.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);

        // Both modes show both buttons. Table-only hides delivery and moves the table button to y
        // 648, the slot delivery used. Anything else hides the table button and relabels delivery
        // as AVANÇAR.
        if (PnlCardapio.getInstance().estabelecimento.isPossuiPedidoMesa() &&
                PnlCardapio.getInstance().estabelecimento.isPossuiEntrega()) {
            btnDelivery.setText("Delivery");
        } else if (PnlCardapio.getInstance().estabelecimento.isPossuiPedidoMesa()) {
            btnDelivery.setVisibility(View.INVISIBLE);
            btnPedirDaMesa.setText("Pedir da Mesa");
            btnPedirDaMesa.setLayoutParams(LayoutUtils.getRelativeLayout(460, 66, 10, 648));
        } else {
            btnPedirDaMesa.setVisibility(View.INVISIBLE);
            btnDelivery.setText("Avançar".toUpperCase());
            btnDelivery.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
        }
        // When the delivery screen already holds items, the order is continued there, so the table
        // option is hidden even if the establishment supports it.
        if (PnlCardapio.getInstance().estabelecimento.isPossuiEntrega()) {
            if (PnlTelaRealizarPedidoDelivery.getInstance().itens.size() > 0) {
                btnDelivery.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
                btnDelivery.setText("Avançar".toUpperCase());
                btnPedirDaMesa.setVisibility(View.INVISIBLE);
            }
        }

        // Only a loaded item with a product refreshes the fields; the else branch leaves produto
        // null, so the pricing and send methods must not be called until a valid item is loaded.
        if (itemPedido != null && itemPedido.getProduto()!=null) {
            this.textObservacao.setText("");
            this.opcoes = itemPedido.getItensOpcaoProduto();
            this.produto = itemPedido.getProduto();
            this.itemPedido = itemPedido;

            this.lblValorUnitario.setText("");
            this.lblTotalValor.setText("");

            // Starts at the item's quantity: 1 for an item chosen from the menu, the old one for a
            // repeated order's item.
            quantidade = itemPedido.getQuantidade();
            this.lblQuantidade.setText("" + quantidade);
            this.lblNomeProduto.setText(produto.getNome());
            descricao = "";
            // Product description comes first on its own line, and "Opção: " is added only when
            // there are chosen options.
            if (produto.getDescricao() != null && !produto.getDescricao().equals("")) {
                descricao = produto.getDescricao() + "\n";
            }
            if (opcoes != null && !opcoes.isEmpty()) {
                descricao = descricao + "Opção: ";
            }

            if (itemPedido.getItensOpcaoProduto() != null && !itemPedido.getItensOpcaoProduto().isEmpty()) {
                for (ItemOpcaoProduto ip : opcoes) {
                    if (ip.getQuantidade().intValue() > 0) {
                        // Gram options show quantity divided by 1000. E.g. quantity 250 becomes
                        // 0.25g followed by "   X "; other options show "2 x ".
                        if (ip.getOpcaoProduto().getAdicional() != null && ip.getOpcaoProduto().getAdicional() == 3) {
                            // quantidade em gramas convertida
                            Double result = Double.valueOf(ip.getQuantidade().intValue()) / 1000;

                            descricao = descricao + result + "g" + "   X ";

                        } else {
                            descricao = descricao + ip.getQuantidade() + " x ";
                        }

                    }

                    // The name is appended even for quantity 0, only without the count prefix;
                    // each entry ends with ", ".
                    descricao = descricao + ip.getOpcaoProduto().getNome() + ", ";
                }
            }
            // Drops the separator after the last option, so "A, B, " becomes "A, B".
            if (descricao.endsWith(", ")) {
                descricao = descricao.substring(0, descricao.length() - 2);
            }
            this.lblDescricaoProduto.setText(descricao);
            // Removing before adding keeps either view from being added twice when the panel is
            // reused, since Android rejects adding a child that already has a parent.
            if (produto.isPermiteObservacao()) {
                // exibir
                removeView(lblObservacao);
                removeView(textObservacao);
                addView(lblObservacao);
                addView(textObservacao);
            } else //esconder
            {
                removeView(lblObservacao);
                removeView(textObservacao);
            }
            atualizarResumo();
        } else {
            // Keeps the previous options and clears produto.
            this.opcoes = this.opcoes;
            this.produto = null;
        }

    }

    /**
     * Prices the product alone, at its value or 0.0 when it has none, ignoring any chosen options.
     */
    private void apenasProduto(Produto produto) {
        valorUnitario = 0.0;
        if (produto.getValor() != null) {
            valorUnitario = produto.getValor();
        }
        // Format pattern gives two decimals and the dot is then swapped for a comma. E.g. 12.5
        // shows as "Valor unitário: R$ 12,50" where the default locale uses a dot.
        lblValorUnitario.setText("Valor unitário: " + new DecimalFormat("R$ 0.00")
                .format(valorUnitario).replace(".", ","));

        if (valorUnitario != null) {
            valorTotal = quantidade * valorUnitario;
            lblTotalValor.setText("" + new DecimalFormat("R$ 0.00")
                    .format(valorTotal).replace(".", ","));
        }
    }

    /**
     * Starts from the product value and walks the chosen options. Types 1 to 3 add to valorOpcoes,
     * and any other type replaces the base price. The sum is then added to the unit price and the
     * total is the quantity times that.
     */
    private void AtualizResumo() {
        valorUnitario = 0.0;
        if (produto.getValor() != null) {
            valorUnitario = produto.getValor();
        }

        Double valorOpcoes = 0.0;
        Double valorMaisGenerico = 0.0;


        // A product without option definitions is priced by its own value alone, whatever is in
        // opcoes.
        if (produto.getOpcoes() != null) {
            if (produto.getOpcoes().isEmpty()) {
                apenasProduto(produto);
                return;
            }
        } else {
            apenasProduto(produto);
            return;
        }


        // Tracker shared by types 1, 2 and 3, so options marked considerarMaiorValor across all
        // three types add only the highest price among them.
        boolean opcaoMaiorPrimeira = true;
        Double maiorValor = 0.0;

        // valorMaisGenerico holds this option's contribution and is reset after each pass, while
        // valorOpcoes accumulates.
        for (ItemOpcaoProduto ip : opcoes) {
            // Type 1 adds the option value once, whatever its quantity above zero.
            if (ip.getOpcaoProduto().getAdicional() != null && ip.getOpcaoProduto().getAdicional() == 1) {
                if (ip.getOpcaoProduto().getValor() != null && ip.getQuantidade().intValue() > 0) {
                    if (ip.getOpcaoProduto().isConsiderarMaiorValor()) {
                        // The first max-option adds its full value, and a later larger one adds
                        // only the difference. E.g. 10, 15, 12 add 10, then 5, then 0, giving 15
                        // in total.
                        if (opcaoMaiorPrimeira) {
                            maiorValor = ip.getOpcaoProduto().getValor();
                            valorMaisGenerico = maiorValor;
                            opcaoMaiorPrimeira = false;
                        }
                        if (ip.getOpcaoProduto().getValor() > maiorValor) {

                            valorMaisGenerico = ip.getOpcaoProduto().getValor() - maiorValor;
                            maiorValor = ip.getOpcaoProduto().getValor();
                        }
                    } else {
                        valorMaisGenerico += ip.getOpcaoProduto().getValor();
                    }
                }

            } else if (ip.getOpcaoProduto().getAdicional() != null && ip.getOpcaoProduto().getAdicional() == 2) {
                // Type 2 works the same way, except that non-max options are multiplied by the
                // quantity: value 3.0 with quantity 2 adds 6.0.
                if (ip.getOpcaoProduto().getValor() != null && ip.getQuantidade().intValue() > 0) {
                    if (ip.getOpcaoProduto().isConsiderarMaiorValor()) {
                        if (opcaoMaiorPrimeira) {
                            maiorValor = ip.getOpcaoProduto().getValor();
                            valorMaisGenerico = maiorValor;
                            opcaoMaiorPrimeira = false;
                        }
                        if (ip.getOpcaoProduto().getValor() > maiorValor) {

                            valorMaisGenerico = ip.getOpcaoProduto().getValor() - maiorValor;
                            maiorValor = ip.getOpcaoProduto().getValor();
                        }
                    } else {
                        valorMaisGenerico += ip.getOpcaoProduto().getValor() * ip.getQuantidade().intValue();
                    }
                }
            } else if (ip.getOpcaoProduto().getAdicional() != null && ip.getOpcaoProduto().getAdicional() == 3) {

                // Type 3 prices by weight: value times quantity over 1000. E.g. value 40.0 with
                // quantity 250 adds 10.0, and that scaled figure is also what the max comparison
                // uses.
                if (ip.getOpcaoProduto().getValor() != null && ip.getQuantidade().intValue() > 0) {
                    if (ip.getOpcaoProduto().isConsiderarMaiorValor()) {
                        if (opcaoMaiorPrimeira) {
                            maiorValor = (ip.getOpcaoProduto().getValor() * ip.getQuantidade().intValue()) / 1000.0;
                            valorMaisGenerico = maiorValor;
                            opcaoMaiorPrimeira = false;
                        }
                        if (((ip.getOpcaoProduto().getValor() * ip.getQuantidade().intValue()) / 1000.0) > maiorValor) {

                            valorMaisGenerico = (((ip.getOpcaoProduto().getValor() * ip.getQuantidade().intValue()) / 1000.0)) - maiorValor;
                            maiorValor = (ip.getOpcaoProduto().getValor() * ip.getQuantidade().intValue()) / 1000.0;
                        }
                    } else {
                        valorMaisGenerico += (ip.getOpcaoProduto().getValor() * ip.getQuantidade().intValue()) / 1000.0;
                    }
                }

            } else {
                // Options of any other type set the base price rather than adding to it, and their
                // quantity is not checked. With considerarMaiorValor the base only rises, e.g.
                // from 20 to 25 and not to 18; without it the last such option wins.
                if (ip.getOpcaoProduto().getValor() != null) {
                    if (ip.getOpcaoProduto().isConsiderarMaiorValor()) {

                        if (valorUnitario < ip.getOpcaoProduto().getValor()) {
                            valorUnitario = ip.getOpcaoProduto().getValor();
                        }
                    } else {
                        valorUnitario = ip.getOpcaoProduto().getValor();
                    }
                }
            }

            // Adds this option's share; the reset below makes sure no share is counted twice.
            valorOpcoes = valorOpcoes + valorMaisGenerico;

            valorMaisGenerico = 0.0;
        }


        // Options are added after the loop, so a base-price override applies no matter where it
        // falls in the list.
        valorUnitario += valorOpcoes;

        lblValorUnitario.setText("Valor unitário: " + new DecimalFormat("R$ 0.00")
                .format(valorUnitario).replace(".", ","));

        // E.g. unit 17.5 and quantity 2 shows R$ 35,00.
        if (valorUnitario != null) {
            valorTotal = quantidade * valorUnitario;
            lblTotalValor.setText("" + new DecimalFormat("R$ 0.00")
                    .format(valorTotal).replace(".", ","));
        }

    }


    /**
     * Hands the current item to the delivery screen with the menu discounts, or shows the
     * no-delivery message. It does not change screens, so the delivery listener can call it and
     * then go on to the next repeated item.
     */
    public void submter() {

        double valorDesconto = 0.0;
        if (PnlCardapio.getInstance().cardapio.getValorDesconto() != null) {
            valorDesconto = PnlCardapio.getInstance().cardapio.getValorDesconto();
        }
        double percDesconto = 0.0;
        if (PnlCardapio.getInstance().cardapio.getPercentualDesconto() != null) {
            percDesconto = PnlCardapio.getInstance().cardapio.getPercentualDesconto();
        }


        if (PnlCardapio.getInstance().estabelecimento.isPossuiEntrega()) {

            boolean descAutomatico = false;
            if (valorDesconto > 0.0 || percDesconto > 0.0) {
                descAutomatico = true;
            }

            PnlTelaRealizarPedidoDelivery.getInstance().setDados(valorUnitario, produto, opcoes,
                    quantidade, descricao.replace(produto.getDescricao() != null ? produto.getDescricao() : "", "") + " " + textObservacao.getText(), "" + textObservacao.getText(), percDesconto, valorDesconto, descAutomatico);
        } else {
            PnlMensagem.getInstance().showMessage(
                    "Este estabelecimento ainda não aceita pedidos pelo aplicativo.\n"
                            + "Consulte previsão de disponibilidade à um funcionário.",
                    PnlMensagem.TIPO_CONFIRMACAO, null);

        }

    }

    /**
     * Only pricing entry point used by the quantity buttons and atualizadDados.
     */
    private void atualizarResumo() {
        AtualizResumo();
    }

    /**
     * Replaces the queue the delivery button reads; the delivery listener itself uses this to
     * store the queue after removing its head.
     */
    public void setItensPendentes(List<ItemRepetido> itensPendentes) {
        this.itensPendentes = itensPendentes;
    }

    public List<ItemRepetido> getItensPendentes() {
        return itensPendentes;
    }
}
