package br.com.sylalix.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import br.com.lannovik.model.Pedido;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Util;
import br.com.sylalix.R;

public class PnlTelaInicial extends PnlAbstractTela {

	InteractiveScrollView telaSobre = new InteractiveScrollView(getContext());
	InteractiveScrollView listViewDelivery = new InteractiveScrollView(getContext());

	public void atualizarTelaSobre() {

		// Clearing first keeps repeated calls from stacking a second inner layout into the scroll
		// view.
		telaSobre.removeAllViews();
		atualizarComponentes();
		// The delivery background is only replaced when a non-empty URL exists; otherwise
		// listViewDelivery keeps whatever background it already had.
		if(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery() != null && !ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery().isEmpty()){
			LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getAplicativoDados().getUrlImagemDelivery(), listViewDelivery);

		}
		RelativeLayout telaSobreInterna = new RelativeLayout(getContext());
		telaSobreInterna.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0));
		FontFitTextView lblVoceNaoTemSelos = new FontFitTextView(this.getContext());
		FontFitTextView lblLogoSemSelo = new FontFitTextView(this.getContext());
		lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(200, 200, 140, 0));

		// Without a non-empty image URL the logo falls back to a plain white square, so the space
		// is never left empty.
		if(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo() != null && !ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo().isEmpty()){
			LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlImgAindaNaoTemSelo(), lblLogoSemSelo);
		}else{
			lblLogoSemSelo.setBackgroundColor(Color.WHITE);
		}

		// For this app name the logo is shrunk to 120x120 and moved to 180,40, keeping it centred
		// on the 480-wide layout (180 + 120/2 = 240). It also becomes a cart button that opens the
		// store page.
		if(ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")){
			lblLogoSemSelo.setLayoutParams(LayoutUtils.getRelativeLayout(120, 120, 180, 40));
			lblLogoSemSelo.setBackgroundResourceToChangeColor(R.drawable.cart);
			lblLogoSemSelo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent navigate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://store.example/"));
					ApplicationContext.getInstance().getActivityPrincipal().startActivity(navigate);
				}
			});
		}

		lblVoceNaoTemSelos.setLayoutParams(LayoutUtils.getRelativeLayout(460, 70, 10, 210));

		FontFitTextView textoSobre = new FontFitTextView(getContext());

		// textoSobre starts at the same position as lblVoceNaoTemSelos (10,210), so the two
		// overlap.
		textoSobre.setLayoutParams(LayoutUtils.getRelativeLayout(460, 600, 10, 210));
		// The stored text carries literal backslash-n pairs, which are turned into real line
		// breaks here. Null or empty text shows as blank.
		textoSobre.setText(ApplicationContext.getInstance().getAplicativoDados().getTextoSobre() != null && !ApplicationContext.getInstance().getAplicativoDados().getTextoSobre().isEmpty() ? ApplicationContext.getInstance().getAplicativoDados().getTextoSobre().replace("\\n", "\n") : "");

		textoSobre.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());
		textoSobre.setTextSize(LayoutUtils.getFonteEscalada(18));

		textoSobre.setGravity(Gravity.CENTER_HORIZONTAL);
		if(ApplicationContext.getInstance().getAppNome().equals("acai_concept") || ApplicationContext.getInstance().getAppNome().equals("liquigas")){
			// font is only applied for these two app names and may still be null if it was never
			// assigned.
			textoSobre.setTypeface(font);
		}
		telaSobreInterna.addView(lblLogoSemSelo);
		telaSobreInterna.addView(lblVoceNaoTemSelos);
		telaSobreInterna.addView(textoSobre);
		telaSobre.addView(telaSobreInterna);
	}

	public void exibirPopupAvaliar() {

		if (ApplicationContext.getInstance().getPedidoParaAvaliar() != null) {

			final Pedido pedido = ApplicationContext.getInstance().getPedidoParaAvaliar();

			PnlMensagem.getInstance()

			.showMessage("Você ainda não avaliou o pedido #" + pedido.getId() + " do dia " + Util.getDataString(pedido.getDataRealizacao(), Util.FORMATO_DATA),
					PnlMensagem.TIPO_CONFIRMACAO,
					
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							PnlTelaAvaliarPedido.getInstance().setDados(pedido);

							LayoutUtils.showScreen(PnlTelaAvaliarPedido.getInstance());

							PnlMensagem.getInstance().close();

						}

					},

					new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							PnlMensagem.getInstance().close();

						}
					});

			// The button labels are set after showMessage, so they override whatever text the
			// dialog set while building.
			PnlMensagem.getInstance().botaoOk.setText("Avaliar");

			PnlMensagem.getInstance().botaoCancelar.setText("Depois");
		}
	}

	public void pesquisar() {

		// selectedPage is zero-based while the POS_ constants start at 1, so each constant is
		// compared minus one. A page index with no matching constant does nothing.
		if (selectedPage == POS_LISTAR_CARTELAS - 1)	atualizarCartelas(null);
		else if (selectedPage == POS_LISTAR_ESTABELECIMENTOS - 1) atualizarEstabelecimentos();
		else if (selectedPage == POS_LISTAR_BRINDES - 1) atualizarBrindes();
		else if (selectedPage == POS_LISTAR_DELIVERY - 1) atualizarEstabelecimentosDelivery();

	}

	/**
	 * These positions are public and mutable, and pesquisar reads their current values.
	 */
	public int POS_LISTAR_CARTELAS = 1;
	public int POS_LISTAR_ESTABELECIMENTOS = 2;
	public int POS_LISTAR_BRINDES = 3;
	public int POS_LISTAR_DELIVERY = 4;

	int selectedPage = 0;
	public Typeface font;

}
