/*
 * Shows a modal neighbourhood picker over a dimmed full-screen backdrop, with one radio button per
 * Bairro inside a scroll view. show closes any copy already on screen, rebuilds the rows from the
 * given list and adds the shared static instance to the main container. Tapping a row unchecks the
 * others, stores that Bairro and passes it to PnlTelaNovoEndereco. The OK button only closes the
 * popup.
 */
package br.com.sylalix.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import br.com.lannovik.model.Bairro;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.FontFitTextView;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.R;

import java.util.ArrayList;
import java.util.List;

public class PopupBairro extends PnlAbstractTela {
	
	public FontFitTextView botaoOk;
	/**
	 * Holds one content box rebuilt on every show; the constructor places it at (20,82) with a
	 * size of 440x620.
	 */
	ScrollView listView = new ScrollView(getContext());
	RelativeLayout quadrado;
	/**
	 * Set by show and cleared by close; nothing else updates it.
	 */
	boolean showing=false;
	FontFitTextView lblSelecioneOpcao;
	
	Bairro bairroSelecionado;
	
	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	/**
	 * Dropping the static reference makes the next getInstance build a new popup.
	 */
	public void setNull(){
		instance=null;
	}
			
	public void close(){
		showing=false;
		ApplicationContext.getInstance().getContainerPrincipal().removeView(instance);
	}
	
	public PopupBairro show(List<Bairro> bairros){
		// Removing first means repeated show calls do not add the same view to the container
		// twice.
		close();
		atualizarOpcoes(bairros);
		ApplicationContext.getInstance().getContainerPrincipal().addView(instance);
		showing=true;
		return instance;
	}
	
	private void atualizarOpcoes(List<Bairro> bairros){
		// Clears the rows from the previous list so options do not pile up.
		listView.removeAllViews();
		
		int i=0,y=0;
		
		//caixinha para adicionar todos os bairros no scroll-view
		RelativeLayout relativeLayout;
		relativeLayout = new RelativeLayout(getContext());
		relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, 620, 0, 0));
		
		// The buttons sit in separate containers rather than a RadioGroup, so this list is what
		// lets the click handler uncheck every other option.
		final List<CompoundButton> radios = new ArrayList<>();
		
		
		for(final Bairro opc : bairros){
			RelativeLayout containerProduto;
			containerProduto = new RelativeLayout(getContext());
			
			final RadioButton componenteOpcao = new RadioButton(getContext());
			componenteOpcao.setTextSize(LayoutUtils.getFonteEscalada(14));
			componenteOpcao.setGravity(Gravity.CENTER_VERTICAL);
			componenteOpcao.setTextColor(Color.BLACK);
			componenteOpcao.setText(opc.getNome());
			componenteOpcao.setLayoutParams(LayoutUtils.getRelativeLayout(460, 50, 4, 0));
			componenteOpcao.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Unchecking all and then checking the tapped one keeps exactly one option
					// selected.
					for(CompoundButton r:radios){
						r.setChecked(false);
					}
					componenteOpcao.setChecked(true);
					bairroSelecionado=opc;
					PnlTelaNovoEndereco.getInstance().setBairroSelecionado(bairroSelecionado);
				}
			});
			radios.add(componenteOpcao);
			containerProduto.addView(componenteOpcao);
			
			// Each row is 50 high and y moves it down the box, so the third Bairro sits at y=100.
			containerProduto.setLayoutParams(LayoutUtils.getRelativeLayout(480, 50, 0, y));
			relativeLayout.addView(containerProduto);
			//próxima linha abaixo da atual
			y+=50;
			i++;
		}
		// Resizes the box to fit its rows plus 30 of padding: five Bairros give 280, and an empty
		// list gives an empty 30-high box.
		relativeLayout.setLayoutParams(LayoutUtils.getRelativeLayout(480, y+30, 0, 0));
		listView.addView(relativeLayout);
	}
	
	
	/**
	 * # SINGLETON
	 * */
	protected static PopupBairro instance;
	public static PopupBairro getInstance () {
		if(instance==null)
			instance = new PopupBairro();
		return instance;
	}
	public PopupBairro () {
		
		//escutando click para evitar que dispare o evento da tela atrás
		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {}
		});
		this.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		
		quadrado = new RelativeLayout(getContext());
		quadrado.setBackgroundResource(R.drawable.quadrado);
		
		// Alpha 180 darkens the underlying screen while leaving it partly visible.
		this.setBackgroundColor(Color.argb(180, 0, 0, 0));
		
		botaoOk = new FontFitTextView(getContext());
		
		//QUADRADO
		quadrado.setLayoutParams(LayoutUtils.getRelativeLayout(440, 750,20,20));
		//Botão de OK
		botaoOk.setLayoutParams(LayoutUtils.getRelativeLayout(280, 70, 100, 690));
		botaoOk.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
		botaoOk.setTextColor(Color.WHITE);
		botaoOk.setText("OK");
		botaoOk.setTextSize(LayoutUtils.getFonteEscalada(26));
		botaoOk.setGravity(Gravity.CENTER);
		botaoOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PopupBairro.this.close();
			}
		});
		
		lblSelecioneOpcao = new FontFitTextView(getContext());
		lblSelecioneOpcao.setText("Selecione seu bairro");
		lblSelecioneOpcao.setTextColor(Color.BLACK);
		lblSelecioneOpcao.setTextSize(LayoutUtils.getFonteEscalada(14));
		lblSelecioneOpcao.setBold();
		lblSelecioneOpcao.setLayoutParams(LayoutUtils.getRelativeLayout(420, 40, 70, 36));
		
		// The add order sets the drawing order, so the label is drawn above the scroll view and
		// the background box.
		this.addView(quadrado);
		this.addView(botaoOk);
		this.addView(listView);
		this.addView(lblSelecioneOpcao);
		listView.setLayoutParams(LayoutUtils.getRelativeLayout(440, 620, 20, 82));
	}
	
}
