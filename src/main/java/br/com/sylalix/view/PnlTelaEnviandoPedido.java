/*
 * Shows the waiting screen for an order just sent and updates it as the order moves from searching
 * for an attendant, to being processed, to accepted or cancelled. getInstance(Pedido) resets the
 * static flags, fills the fee, discount and total labels from the order and restarts
 * EnviandoPedidoService. construirTela builds the views once and starts a thread that animates the
 * message while processando is true. localizandoDistribuidor, distribuidorLocalizado and
 * pedidoAceitoDistribuidor change what the screen shows, and cancelarPedido and requestCancelar
 * post a cancellation and then move to PnlCardapio. The static processando flag is shared by the
 * animation thread, both click listeners and the cancel reply handler.
 */
package br.com.sylalix.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lannovik.model.Pedido;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlAguarde;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.EnviandoPedidoService;
import br.com.sylalix.R;

import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One shared panel is kept in instance, and the private constructor forces callers through
 * getInstance.
 */
public class PnlTelaEnviandoPedido extends PnlAbstractTela {

    /**
     * Singleton holder; setNull clears it so that the next getInstance call builds a new panel
     * whose construirTela runs again.
     */
    protected static PnlTelaEnviandoPedido instance;
    /**
     * Drives the message animation loop and switches the cancel button between cancelling and
     * going back; set true by getInstance(Pedido) and false on acceptance or when a cancel
     * request is sent.
     */
    public static boolean processando = false;
    /**
     * Read by the cancel reply handler. When true, the plain "cancelled" message is shown even if
     * processando was turned back on. getInstance(Pedido), pedidoAceitoDistribuidor and the
     * message close handlers reset it to false.
     */
    static boolean aguardadoPagamento = false;
    /**
     * Set true only in pedidoAceitoDistribuidor; cleared by getInstance(Pedido) and by the cancel
     * reply.
     */
    public static boolean acabouDePedir = false;
    public Pedido pedido;
    /**
     * Message animation worker, created and started once in construirTela; its loop ends the first
     * time it reads processando as false.
     */
    Thread thread;

    /**
     * These views are created in field initializers, which run after the superclass constructor,
     * so getContext() already returns the context passed up to the View base. textIconeAceito
     * shows the success image and shares its square layout with imgFundoRadar.
     */
    FontFitTextView textIconeAceito = new FontFitTextView(getContext());
    /**
     * Holds the card payment content; distribuidorLocalizado(true) adds it full size, and the
     * other stage methods remove it.
     */
    public RelativeLayout containerPagseguro = new RelativeLayout(getContext());

    /**
     * One button with two roles, chosen at click time from processando: it cancels while
     * processing, and otherwise shows the share prompt and syncs data.
     */
    FontFitTextView btnCancelarOuVoltar = new FontFitTextView(getContext());
    ProgressBar p = new ProgressBar(getContext());
    TextView textFundoMensagem = new TextView(getContext());
    TextView imgFundoRadar = new TextView(getContext());
    TextView fundoCinza = new TextView(getContext());
    /**
     * Guards construirTela so that views are added and the animation thread is started only once
     * per instance.
     */
    boolean construiuTela = false;

    FontFitTextView textMensagem = new FontFitTextView(getContext());
    FontFitTextView lblTotal = new FontFitTextView(getContext());
    FontFitTextView lblTotalValor = new FontFitTextView(getContext());
    FontFitTextView lblDesconto = new FontFitTextView(getContext());
    FontFitTextView lblDescontoValor = new FontFitTextView(getContext());
    FontFitTextView lblMensagemPedido = new FontFitTextView(getContext());
    FontFitTextView lblTaxaEntrega = new FontFitTextView(getContext());
    FontFitTextView lblTaxaEntregaValor = new FontFitTextView(getContext());

    /**
     * Step counter for the waiting animation; only its value modulo 4 is used, and nothing in this
     * class resets it between orders.
     */
    int contador = 0;

    private PnlTelaEnviandoPedido() {

    }

    /**
     * The next getInstance() call after this builds a fresh panel with construiuTela false, so its
     * views are built again.
     */
    public void setNull() {
        instance = null;
    }

    public static boolean isProcessando() {
        return processando;
    }

    /**
     * Returns the shared panel, creating it lazily, and leaves order data and flags untouched;
     * getInstance(Pedido) is the entry for a new order.
     */
    public static PnlTelaEnviandoPedido getInstance() {
        if (instance == null) {
            instance = new PnlTelaEnviandoPedido();
        }
        return instance;
    }

    /**
     * Sets processando to true first because the animation loop in construirTela runs only while
     * the flag is true. The flag also makes the button cancel rather than go back.
     */
    public static PnlTelaEnviandoPedido getInstance(final Pedido p) {
        if (instance == null) {
            instance = new PnlTelaEnviandoPedido();
        }
        processando = true;
        acabouDePedir = false;
        aguardadoPagamento = false;
        instance.pedido = p;

        // Resets what pedidoAceitoDistribuidor and cancelarPedido change (message text, spinner
        // visibility, button clickability), because the same panel instance is reused from one
        // order to the next.
        instance.textMensagem.setTextSize(LayoutUtils.getFonteEscalada(20));
        instance.textMensagem.setText("...");
        instance.textMensagem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 72, 0, 346));
        instance.btnCancelarOuVoltar.setClickable(true);
        instance.p.setVisibility(VISIBLE);

        // Three label and value rows: the last two layout arguments place the columns at 10 and
        // 260 and the rows at 440, 492 and 544, which are 52 apart.
        instance.lblTaxaEntrega.setLayoutParams(LayoutUtils.getRelativeLayout(240, 42, 10, 440));
        instance.lblTaxaEntrega.setText("Taxa de Entrega: ");
        instance.lblTaxaEntrega.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        instance.lblTaxaEntrega.setBold();
        instance.lblTaxaEntrega.setTextSize(LayoutUtils.getFonteEscalada(18));
        instance.lblTaxaEntrega.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        instance.lblTaxaEntregaValor.setLayoutParams(LayoutUtils.getRelativeLayout(140, 42, 260, 440));
        instance.lblTaxaEntregaValor.setTextSize(LayoutUtils.getFonteEscalada(18));
        instance.lblTaxaEntregaValor.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        instance.lblTaxaEntregaValor.setTextColor(Color.rgb(48, 146, 57));

        instance.lblDesconto.setText("Desconto Aplicado: ");
        instance.lblDesconto.setLayoutParams(LayoutUtils.getRelativeLayout(240, 42, 10, 492));
        instance.lblDesconto.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        instance.lblDesconto.setBold();
        instance.lblDesconto.setTextSize(LayoutUtils.getFonteEscalada(18));
        instance.lblDesconto.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        instance.lblDescontoValor.setLayoutParams(LayoutUtils.getRelativeLayout(140, 42, 260, 492));
        instance.lblDescontoValor.setTextSize(LayoutUtils.getFonteEscalada(18));
        instance.lblDescontoValor.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        instance.lblDescontoValor.setTextColor(Color.rgb(48, 146, 57));

        instance.lblTotal.setText("Total a pagar:");
        instance.lblTotal.setLayoutParams(LayoutUtils.getRelativeLayout(240, 42, 10, 544));
        instance.lblTotal.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        instance.lblTotal.setBold();
        instance.lblTotal.setTextSize(LayoutUtils.getFonteEscalada(18));
        instance.lblTotal.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        instance.lblTotalValor.setLayoutParams(LayoutUtils.getRelativeLayout(140, 42, 260, 544));
        instance.lblTotalValor.setTextSize(LayoutUtils.getFonteEscalada(18));
        instance.lblTotalValor.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        instance.lblTotalValor.setTextColor(Color.rgb(48, 146, 57));

        // lblMensagemPedido overlaps the message and price area, so it stays hidden until
        // pedidoAceitoDistribuidor shows the order's message and hides the rest.
        instance.lblMensagemPedido.setLayoutParams(LayoutUtils.getRelativeLayout(470, 300, 5, 346));
        instance.lblMensagemPedido.setVisibility(INVISIBLE);

        instance.textMensagem.setVisibility(VISIBLE);
        instance.lblTaxaEntrega.setVisibility(VISIBLE);
        instance.lblTaxaEntregaValor.setVisibility(VISIBLE);
        instance.lblDesconto.setVisibility(VISIBLE);
        instance.lblDescontoValor.setVisibility(VISIBLE);
        instance.lblTotal.setVisibility(VISIBLE);
        instance.lblTotalValor.setVisibility(VISIBLE);

        // Formats with a literal "R$ " prefix and two forced decimals, then turns any dot into a
        // comma. For example, a fee of 7.5 gives "R$ 7.50" and then "R$ 7,50" when the default
        // locale uses a dot.
        instance.lblTaxaEntregaValor.setText(new DecimalFormat("R$ 0.00")
                .format(instance.pedido.getTaxaEntrega()).replace(".", ","));
        // Both discount sources may be null and then count as zero; for example, valorDesconto 5.0
        // with no payment method discount shows "R$ 5,00".
        double desconto = 0;
        if (instance.pedido.getValorDesconto() != null) {
            desconto = instance.pedido.getValorDesconto();
        }
        double descontoFormaPgto = 0;
        if (instance.pedido.getDescontoFormaPagamento() != null) {
            descontoFormaPgto = instance.pedido.getDescontoFormaPagamento().doubleValue();
        }
        instance.lblDescontoValor.setText(new DecimalFormat("R$ 0.00")
                .format(desconto + descontoFormaPgto).replace(".", ","));
        instance.lblTotalValor.setText(new DecimalFormat("R$ 0.00")
                .format(instance.pedido.getValorTotal()).replace(".", ","));
        // Stopping before starting makes Android destroy any running EnviandoPedidoService, so a
        // new service instance is created for this order. startService alone would only deliver
        // another start command to the one already running.
        ApplicationContext.getInstance().getActivityPrincipal().stopService(new Intent(ApplicationContext.getInstance().getActivityPrincipal(), EnviandoPedidoService.class));
        ApplicationContext.getInstance().getActivityPrincipal().startService(new Intent(ApplicationContext.getInstance().getActivityPrincipal(), EnviandoPedidoService.class));
        // Closes the wait overlay so that the caller receives a panel ready to show.
        PnlAguarde.getInstance().close();
        return instance;
    }

    /**
     * Builds the view tree once per instance and does nothing on later calls, so values that
     * differ per order are set in getInstance(Pedido) instead.
     */
    public void construirTela(boolean contruirTela) {
        if (!construiuTela) {
            construiuTela = true;

            // Once processing has stopped, tapping anywhere on the panel acts like the back
            // button: the optional share prompt, then a data sync.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (!PnlTelaEnviandoPedido.processando) {
                        try {
                            // The share offer applies only to the cliente_fiel app and to
                            // discounts whose intValue is above zero. For example, 9.99 truncates
                            // to 9 and qualifies, while 0.5 truncates to 0 and does not.
                            if (ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")) {
                                if (PnlTelaRealizarPedidoDelivery.getInstance().pedido.getDesconto().getValorDesconto().intValue() > 0) {
                                    PnlMensagem.getInstance().showMessage("Gostou do desconto? Envie para seus amigos! Você ganhará R$10 de crédito quando eles pedirem. Detalhes:\nwww.app-pedidos.example", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            PnlMensagem.getInstance().close();

                                            PackageManager pm = ApplicationContext.getInstance().getActivityPrincipal().getPackageManager();
                                            try {

                                                // Builds a plain text send intent that is aimed at
                                                // WhatsApp only after the package check below
                                                // succeeds.
                                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                                waIntent.setType("text/plain");


                                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                                //Check if package exists or not. If not then code 
                                                //in catch block will be called
                                                waIntent.setPackage("com.whatsapp");

                                                waIntent.putExtra(Intent.EXTRA_TEXT, "Estou enviando um desconto de R$10 para você fazer um pedido com o Cliente Fiel.\nUse o código \"" + ApplicationContext.getInstance().getClienteLogado().getCodigoCupomDesconto() + "\" no campo Cupom de Desconto ao final de seu pedido. Aproveite!\nAndroid: https://links.example/android\nIOS: https://links.example/ios");
                                                // The package restriction set above narrows what the
                                                // chooser can offer to that one app.
                                                ApplicationContext.getInstance().getActivityPrincipal().startActivity(Intent.createChooser(waIntent, "Share with"));

                                            } catch (PackageManager.NameNotFoundException e) {
                                                Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    }, -1, "Ok", "Cancelar");
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Reached whether or not the prompt was shown, because any exception in
                        // the discount lookup chain is swallowed by the catch just above.
                        PnlTelaMenuLateral.getInstance().sincronizarDados(ApplicationContext.getInstance().getClienteLogado());
                    }
                }
            });

            // Sizes the radar and success icon as a square by scaling both sides and using the
            // smaller one for both.
            int x = 122, y = 50, width = 236, heigth = 236;
            int left = Double.valueOf((LayoutUtils.fatorEscalaLargura * x)).intValue();
            int top = Double.valueOf((LayoutUtils.fatorEscalaAltura * y)).intValue();
            // 358 is the base left offset 122 plus width 236, and 286 is the top offset 50 plus
            // height 236, so these margins are the base space left to the right and below, scaled.
            int rigth = Double.valueOf((LayoutUtils.larguraFixa - 358) * LayoutUtils.fatorEscalaLargura).intValue();
            int botton = Double.valueOf((LayoutUtils.alturaFixa - 286) * LayoutUtils.fatorEscalaAltura).intValue();
            int novoWidth = Double.valueOf(width * LayoutUtils.fatorEscalaLargura).intValue();
            int novoHeigth = Double.valueOf(heigth * LayoutUtils.fatorEscalaAltura).intValue();
            // Example: with a width factor of 2.0 and a height factor of 1.5, width is 472 and
            // height is 354, so both become 354 and the icon stays square.
            if (novoHeigth > novoWidth) {
                novoHeigth = novoWidth;
            } else {
                novoWidth = novoHeigth;
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(novoWidth, novoHeigth);
            layoutParams.setMargins(left, top, rigth, botton);

            // Children are added in drawing order: grey backdrop, icon background and spinner
            // first, then the message card, the labels and the button above them.
            fundoCinza.setLayoutParams(LayoutUtils.getRelativeLayout(480, 336, 0, 0));
            fundoCinza.setBackgroundColor(Color.argb(200, 229, 229, 229));
            addView(fundoCinza);

            imgFundoRadar.setLayoutParams(layoutParams);
            imgFundoRadar.setBackgroundResource(R.drawable.sucesso_pb);
            addView(imgFundoRadar);

            // Tints the indeterminate spinner grey by multiplying its drawable colour.
            p.getIndeterminateDrawable().setColorFilter(Color.rgb(169, 169, 169), PorterDuff.Mode.MULTIPLY);
            p.setLayoutParams(LayoutUtils.getRelativeLayout(315, 315, 82, 10));
            p.setMax(100);
            p.setIndeterminate(true);
            p.setVisibility(VISIBLE);

            addView(p);

            // Animates the waiting message once per second while the order is being processed
            thread = new Thread() {
                @Override
                public void run() {
                    // Each pass posts the text change to the UI thread, since views may only be
                    // touched there, and the worker itself only sleeps.
                    while (processando) {
                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                            public void run() {
                                // contador % 4 picks 0 to 3 leading spaces and dots; for example,
                                // contador 6 gives 2 and shows "  Aguarde..".
                                if (contador % 4 == 0) {
                                    textMensagem.setText("Aguarde\nLocalizando um atendente");
                                } else if (contador % 4 == 1) {
                                    textMensagem.setText(" Aguarde.\nLocalizando um atendente");
                                } else if (contador % 4 == 2) {
                                    textMensagem.setText("  Aguarde..\nLocalizando um atendente");
                                } else if (contador % 4 == 3) {
                                    textMensagem.setText("   Aguarde...\nLocalizando um atendente");
                                }
                                contador++;
                            }
                        });
                        try {
                            // The one-second sleep sets the animation pace; an interrupt is only
                            // logged, and the loop carries on while processando holds.
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(SplashScreen.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }

                }
            };

            thread.start();

            // Uses the same square layout so the success image lands exactly over the radar
            // background; it stays hidden until acceptance.
            textIconeAceito.setLayoutParams(layoutParams);
            textIconeAceito.setBackgroundResource(R.drawable.sucesso);
            addView(textIconeAceito);
            textIconeAceito.setVisibility(INVISIBLE);

            textFundoMensagem.setLayoutParams(LayoutUtils.getRelativeLayout(480, 400, 0, 320));
            textFundoMensagem.setBackgroundColor(ApplicationContext.getInstance().getCorFundoCardapio());
            addView(textFundoMensagem);

            if (ApplicationContext.getInstance().getPlataforma().equals("Cliente Fiel")) {
                textMensagem.setTextColor(Color.rgb(244, 67, 54));
                lblMensagemPedido.setTextColor(Color.rgb(244, 67, 54));
            } else {
                textMensagem.setTextColor(Color.rgb(58, 165, 221));
                lblMensagemPedido.setTextColor(Color.rgb(58, 165, 221));
            }
            textMensagem.setTextSize(LayoutUtils.getFonteEscalada(20));
            textMensagem.setGravity(Gravity.CENTER);

            lblMensagemPedido.setTextSize(LayoutUtils.getFonteEscalada(20));
            lblMensagemPedido.setGravity(Gravity.CENTER);

            // Added after textFundoMensagem so the message and price labels draw over its
            // background colour.
            addView(textMensagem);
            addView(lblTaxaEntrega);
            addView(lblTaxaEntregaValor);
            addView(lblDesconto);
            addView(lblDescontoValor);
            addView(lblTotal);
            addView(lblTotalValor);
            addView(lblMensagemPedido);

            lblMensagemPedido.setVisibility(INVISIBLE);

            textMensagem.setVisibility(VISIBLE);
            lblTaxaEntrega.setVisibility(VISIBLE);
            lblTaxaEntregaValor.setVisibility(VISIBLE);
            lblDesconto.setVisibility(VISIBLE);
            lblDescontoValor.setVisibility(VISIBLE);
            lblTotal.setVisibility(VISIBLE);
            lblTotalValor.setVisibility(VISIBLE);

            btnCancelarOuVoltar.setClickable(true);
            btnCancelarOuVoltar.setLayoutParams(LayoutUtils.getRelativeLayout(460, 70, 10, 644));
            btnCancelarOuVoltar.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
            btnCancelarOuVoltar.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
            btnCancelarOuVoltar.setText("Cancelar Pedido");
            btnCancelarOuVoltar.setTextSize(LayoutUtils.getFonteEscalada(24));
            btnCancelarOuVoltar.setBold();
            btnCancelarOuVoltar.setGravity(Gravity.CENTER);
            // processando is read at click time, so after pedidoAceitoDistribuidor or
            // requestCancelar the same button no longer cancels.
            btnCancelarOuVoltar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (processando) {
                        cancelarPedido();
                    } else {
                        try {
                            if (ApplicationContext.getInstance().getAppNome().equals("cliente_fiel")) {
                                if (PnlTelaRealizarPedidoDelivery.getInstance().pedido.getDesconto().getValorDesconto().intValue() > 0) {
                                    PnlMensagem.getInstance().showMessage("Gostou do desconto? Envie para seus amigos! Você ganhará R$10 de crédito quando eles pedirem. Detalhes:\nwww.app-pedidos.example", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            PnlMensagem.getInstance().close();

                                            PackageManager pm = ApplicationContext.getInstance().getActivityPrincipal().getPackageManager();
                                            try {

                                                Intent waIntent = new Intent(Intent.ACTION_SEND);
                                                waIntent.setType("text/plain");


                                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                                                //Check if package exists or not. If not then code 
                                                //in catch block will be called
                                                waIntent.setPackage("com.whatsapp");

                                                waIntent.putExtra(Intent.EXTRA_TEXT, "Estou enviando um desconto de R$10 para você fazer um pedido com o Cliente Fiel.\nUse o código \"" + ApplicationContext.getInstance().getClienteLogado().getCodigoCupomDesconto() + "\" no campo Cupom de Desconto ao final de seu pedido. Aproveite!\nAndroid: https://links.example/android\nIOS: https://links.example/ios");
                                                ApplicationContext.getInstance().getActivityPrincipal().startActivity(Intent.createChooser(waIntent, "Share with"));

                                            } catch (PackageManager.NameNotFoundException e) {
                                                Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    }, -1, "Ok", "Cancelar");
                                }
                            }
                        } catch (Exception e) {
                        }
                        PnlTelaMenuLateral.getInstance().sincronizarDados(ApplicationContext.getInstance().getClienteLogado());
                    }
                }
            });

            addView(btnCancelarOuVoltar);
            containerPagseguro.setId(10101111);

        }
    }

    /**
     * Hides the spinner and disables the button before asking, which stops repeat cancel requests;
     * both are reset in getInstance(Pedido), or when the user declines the confirmation.
     */
    public void cancelarPedido() {
        p.setVisibility(View.INVISIBLE);
        btnCancelarOuVoltar.setClickable(false);
        // A supplier with a name means the order was already accepted, so the user must confirm;
        // otherwise the cancel request goes out at once.
        if (pedido.getFornecedor() != null && pedido.getFornecedor().getNome() != null) {
            PnlMensagem.getInstance().showMessage("Seu pedido já foi aceito.\nTem certeza que deseja prosseguir?", PnlMensagem.TIPO_CONFIRMACAO, new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    PnlMensagem.getInstance().close();
                    requestCancelar();
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    PnlMensagem.getInstance().close();
                    p.setVisibility(View.VISIBLE);
                    btnCancelarOuVoltar.setClickable(true);
                }
            });
        } else {
            // On this path the spinner stays hidden and the button disabled, and the reply handler
            // then moves to PnlCardapio.
            requestCancelar();
        }
    }

    public void requestCancelar() {
        // Stops processing (and the tracking service) so the reply below is shown.
        processando = false;
        // Posts the current pedido to the CancelarPedido endpoint under Sistema.urlBaseWs; the
        // reply handler below is attached before execute().
        HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Pedido.class, Sistema.urlBaseWs + "cliente/CancelarPedido", pedido, "Falha ao cancelar pedido!", true);
        httpRequestTask.onPostExecute(new Runnable() {
            @Override
            public void run() {
                // Shows a result only if processando is still false or a payment wait is pending;
                // a new order started through getInstance(Pedido) while the request ran would have
                // set processando back to true.
                if (!PnlTelaEnviandoPedido.processando || aguardadoPagamento) {
                    acabouDePedir = false;
                    // Accepted orders get the "cancellation request registered" wording, while
                    // unaccepted orders or a pending payment get "cancelled". Both close actions
                    // reset the flags and go to PnlCardapio.
                    if (!aguardadoPagamento && pedido.getFornecedor() != null && pedido.getFornecedor().getNome() != null) {
                        PnlMensagem.getInstance().showMessage("Uma solicitação de cancelamento para o pedido foi registrada.", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                PnlMensagem.getInstance().close();
                                // Flags are cleared again when the user closes the message.
                                processando = false;
                                aguardadoPagamento = false;
                                LayoutUtils.showScreen(PnlCardapio.getInstance());

                            }
                        });
                    } else {
                        PnlMensagem.getInstance().showMessage("Seu pedido foi cancelado!", PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                PnlMensagem.getInstance().close();
                                processando = false;
                                aguardadoPagamento = false;
                                LayoutUtils.showScreen(PnlCardapio.getInstance());

                            }
                        });
                    }
                }
            }
        });
        // Runs last so the reply handler is already registered when the task completes.
        httpRequestTask.execute();
    }

    /**
     * Both branches set the same processing text, and only a card payment adds containerPagseguro.
     * It is removed first because Android throws IllegalStateException when adding a view that
     * already has a parent, and removing a view that is not a child does nothing.
     */
    public void distribuidorLocalizado(boolean cartao) {
        if (cartao) {
            textMensagem.setText("Processando pedido.\nAguarde...");

            removeView(containerPagseguro);
            // Full 480 by 600 base size from the top left; added last, so it draws over the other
            // children.
            containerPagseguro.setLayoutParams(LayoutUtils.getRelativeLayout(480, 600, 0, 0));
            addView(containerPagseguro);

        } else {
            textMensagem.setText("Processando pedido.\nAguarde...");
        }
    }

    /**
     * Returns the screen to the searching state: removes the success icon and the payment
     * container, and resets the message and the button label.
     */
    public void localizandoDistribuidor() {
        removeView(textIconeAceito);
        float ROTATE_FROM = 0.0f;
        float ROTATE_TO = 360.0f;

        RotateAnimation r = new RotateAnimation(ROTATE_FROM, ROTATE_TO, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        r.setInterpolator(new LinearInterpolator());
        r.setDuration(2000);
        r.setFillAfter(false);
        r.setRepeatCount(99999999);
        textMensagem.setTextSize(LayoutUtils.getFonteEscalada(20));
        // While processando is true, the animation thread overwrites this text on its next tick.
        textMensagem.setText("Aguarde...\nLocalizando um atendente");
        btnCancelarOuVoltar.setText("Cancelar Pedido");
        textIconeAceito.setVisibility(INVISIBLE);
        removeView(containerPagseguro);
    }

    /**
     * Thank-you dialog for a donation; its first button goes to the start screen, and the second
     * only closes the dialog.
     */
    public void mensagemDoacao() {
        PnlMensagem.getInstance().showMessage("Obrigado!!\nVocê será comunicado quando sua Doação for entregue!",
                PnlMensagem.TIPO_MENSAGEM, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PnlMensagem.getInstance().close();
                        LayoutUtils.showScreen(PnlTelaInicial.getInstance(false));

                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PnlMensagem.getInstance().close();
                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                },
                R.drawable.sucesso, true);
    }

    /**
     * Switches to the accepted state: setting processando to false ends the animation loop and
     * turns the button into Voltar. The received pedido replaces the local one, so later cancel
     * checks see its supplier.
     */
    public void pedidoAceitoDistribuidor(Pedido pedido) {
        processando = false;
        btnCancelarOuVoltar.setText("Voltar");
        removeView(containerPagseguro);

        this.pedido = pedido;

        // Hides the waiting text and the price rows, and shows the order's own message in their
        // place.
        textMensagem.setText("");
        lblMensagemPedido.setTextSize(LayoutUtils.getFonteEscalada(26));
        lblMensagemPedido.setText(pedido.getMensagem());
        lblMensagemPedido.setVisibility(VISIBLE);

        textMensagem.setVisibility(INVISIBLE);
        lblTaxaEntrega.setVisibility(INVISIBLE);
        lblTaxaEntregaValor.setVisibility(INVISIBLE);
        lblDesconto.setVisibility(INVISIBLE);
        lblDescontoValor.setVisibility(INVISIBLE);
        lblTotal.setVisibility(INVISIBLE);
        lblTotalValor.setVisibility(INVISIBLE);

        // The donation dialog appears only when the establishment held by PnlCardapio has id 8.
        if (PnlCardapio.getInstance().estabelecimento.getId() == 8) {
            mensagemDoacao();
        }

        // Removing and re-adding moves the icon to the end of the child list so it draws on top,
        // and brings it back if localizandoDistribuidor had removed it.
        removeView(textIconeAceito);
        addView(textIconeAceito);
        p.setVisibility(View.INVISIBLE);
        textIconeAceito.setVisibility(VISIBLE);
        aguardadoPagamento = false;
        acabouDePedir = true;

        // Empties the order screen's item list only once acceptance arrives; the cancel paths in
        // this class leave those items in place.
        PnlTelaRealizarPedidoDelivery.getInstance().itens.clear();
    }
}
