package br.com.sylalix.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.ActivityInicial;
import br.com.sylalix.R;

public class PnlTelaInicial extends PnlAbstractTela {

	CustomButton btnCarimbar = new CustomButton();

	/**
	 * Positions are 1-based and the pager index is the position minus one, so POS_LISTAR_CARTELAS
	 * 1 opens page 0 and POS_LISTAR_WEBVIEW 10 opens page 9; no position 7 is defined here.
	 */
	public int POS_LISTAR_CARTELAS = 1;
	public int POS_LISTAR_ESTABELECIMENTOS = 2;
	public int POS_LISTAR_BRINDES = 3;
	public int POS_LISTAR_DELIVERY= 4;
	public int POS_LISTAR_COMPARTILHAR = 5;
	public int POS_LISTAR_INCIAL = 6;
	public int POS_LISTAR_CARDAPIO = 8;
	public int POS_LISTAR_SOBRE = 9;
	public int POS_LISTAR_WEBVIEW = 10;

	Integer design = ApplicationContext.getInstance().getAplicativoDados().getDesign();
	ViewPager viewPager;

	/**
	 * Sizes and places the stamp button, picks its image and wires its click to the configured
	 * action.
	 */
	public void definirBotaoCarimbar() {

		// Default 96x96 size and offset, replaced below when the first design is active.
		btnCarimbar.setLayoutParams(LayoutUtils.getRelativeLayout(
				96, 96,
				192, 622));
		
		if (design == ActivityInicial.DESIGN_PRIMEIRO) {
			btnCarimbar.setLayoutParams(LayoutUtils.getRelativeLayout(
					110, 110,
					185, 602));
		}

		// A non-empty configured image URL wins over the tinted local drawable; null and empty
		// both fall back to the drawable.
		if (ApplicationContext.getInstance().getUrlBotaoCarimbar() != null
				&& !ApplicationContext.getInstance().getUrlBotaoCarimbar().isEmpty()) {

			LayoutUtils.setBackgroundResourceWeb(ApplicationContext.getInstance().getUrlBotaoCarimbar(), btnCarimbar);
		} else {
			// These three apps tint the drawable with the main color; every other app uses the
			// secondary color.
			if (ApplicationContext.getInstance().getAppNome().equals("the_gourmet_tea")
					|| ApplicationContext.getInstance().getAppNome().equals("guinness_pizza")
					|| ApplicationContext.getInstance().getAppNome().equals("come_lanches")) {
				
				btnCarimbar.setBackgroundResourceToChangeColor(R.drawable.bt_carimbar, ApplicationContext.getInstance().getCorPadrao(), false);
			} else {
				btnCarimbar.setBackgroundResourceToChangeColor(R.drawable.bt_carimbar, ApplicationContext.getInstance().getCorPadraoSecundaria(), false);
			}
		}
		// The configured action decides whether the button stamps or switches to a tab
		btnCarimbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A null action and any unrecognized value both stamp, so stamping is the
				// fallback.
				if (ApplicationContext.getInstance().getAplicativoDados().getACAO3() == null) {
					carimbar();
				} else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("CARIMBAR")) {
					carimbar();
				} else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("MEUS_SELOS")) {
					// viewPager must be assigned before a tab action is clicked, since this method
					// never sets it.
					viewPager.setCurrentItem(POS_LISTAR_CARTELAS - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("ONDE_USAR")) {
					viewPager.setCurrentItem(POS_LISTAR_ESTABELECIMENTOS - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("PROMOCAO")) {
					viewPager.setCurrentItem(POS_LISTAR_BRINDES - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("DELIVERY")) {
					viewPager.setCurrentItem(POS_LISTAR_DELIVERY - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("VAZIO")) {
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("COMPARTILHAR")) {
					viewPager.setCurrentItem(POS_LISTAR_COMPARTILHAR - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("CARDAPIO")) {
					viewPager.setCurrentItem(POS_LISTAR_CARDAPIO - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("SOBRE")) {
					viewPager.setCurrentItem(POS_LISTAR_SOBRE - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("TELA_INICIAL")) {
					viewPager.setCurrentItem(POS_LISTAR_INCIAL - 1);
				}else if (ApplicationContext.getInstance().getAplicativoDados().getACAO3().equals("WEBVIEW")) {
					viewPager.setCurrentItem(POS_LISTAR_WEBVIEW - 1);
				} else {
					carimbar();
				}
			}
		});
	}

}
