/*
 * Holds one app's display settings as a Jackson-mapped DTO: colors, image and page URLs, screen
 * texts, feature switches, menu and action slots, e-mail sender details and a linked main loyalty
 * promotion. Every member is a plain field with a getter and setter. Nothing is computed, checked
 * or shared between instances, so values pass through exactly as a caller or a JSON payload sets
 * them. The boolean fields start from initializers, which hold when a payload leaves them out, and
 * the id goes through the DTO base's overridden accessors.
 */
package br.com.sylalix.model;

import br.com.lannovik.model.DTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped rather than failing deserialization, so a payload carrying
 * settings not declared here still maps, but those extra values are lost on the next
 * serialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AplicativoDados extends DTO{
	
	/**
	 * Boxed Long, so it stays null until a caller sets it; it is read and written only through the
	 * getId/setId overrides that the DTO base declares.
	 */
	private Long id;
	/**
	 * Starts true, so a new instance, or one read from JSON without this key, reports delivery as
	 * available; under Jackson's default handling of primitives, an explicit JSON null here
	 * becomes false, not true.
	 */
	private boolean possuiDelivery = true; 
	/**
	 * Independent of possuiDelivery: nothing here stops apenasDelivery being true while
	 * possuiDelivery is false, so readers must handle that combination themselves.
	 */
	private boolean apenasDelivery = false;
	/**
	 * Boxed Integer, so null means no design was set; this class gives its numeric values no
	 * meaning.
	 */
	private Integer design;
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	/**
	 * Colors are stored as the strings received, with no format check or default, so a missing key
	 * leaves null for the caller to fall back on.
	 */
	private String corPreco;
	private String corBackgroundSplash;
	private String corTextoPremio;
	private String corPadrao;
	private String corPadraoSecundaria;
	private String urlImagemCabecalho;
	private String corBotoesCabecalho;
	private String corCategoriaCardapio;
	private String corFundoCardapio;
	private String corTitulosLabelPadrao;
	private String corBotoesRodape;
	private String corBarraEndereco;
	private String corFundoMenuSelecionado;
	private String textPesquisaColor;
	private boolean exibirLogoNaSplash = false;
	/**
	 * The capitalised field name does not set the JSON key; Jackson names the property from
	 * getCorSubtitulos/setCorSubtitulos, giving corSubtitulos.
	 */
	private String CorSubtitulos;
	private boolean exibirDesenvolvidoPor = false;
	private boolean exibirLupa = false;
	private String urlRodape;
	/**
	 * Five action slots, ACAO1 to ACAO5, start null, meaning unset, and no order or uniqueness is
	 * enforced across them; Jackson names each from its accessor, lower-casing the leading
	 * capitals, so this one maps to the JSON key acao1.
	 */
	private String ACAO1 = null;
	private String ACAO2 = null;
	private String ACAO3 = null;
	public String getCorPreco() {
		return corPreco;
	}
	public void setCorPreco(String corPreco) {
		this.corPreco = corPreco;
	}
	public String getFraseTelaSelos() {
		return fraseTelaSelos;
	}
	public void setFraseTelaSelos(String fraseTelaSelos) {
		this.fraseTelaSelos = fraseTelaSelos;
	}
	public String getFraseTelaPromocao() {
		return fraseTelaPromocao;
	}
	public void setFraseTelaPromocao(String fraseTelaPromocao) {
		this.fraseTelaPromocao = fraseTelaPromocao;
	}
	/**
	 * Declared after their accessors; Java resolves fields anywhere in the class body, so this
	 * placement has no effect.
	 */
	private String fraseTelaSelos;
	private String fraseTelaPromocao;
	private String urlImgTelaSelos;
	private String urlImgTelaPromocao;
	private String urlImgBaner;
	/**
	 * Starts true, like exibirMenuSuperior below, so both stay true unless a caller or payload
	 * sets them to false explicitly.
	 */
	private boolean exibirBotaoCarimbar = true;
	private boolean exibirMenuSuperior = true;
	/**
	 * Four menu slots, null until set; as with the ACAO slots, the JSON keys come from the
	 * accessors, so MENU1 maps to menu1.
	 */
	private String MENU1 = null;
	private String MENU2 = null;
	private String MENU3 = null;
	private String MENU4 = null;
	
	public String getCorCategoriaCardapio() {
		return corCategoriaCardapio;
	}
	public void setCorCategoriaCardapio(String corCategoriaCardapio) {
		this.corCategoriaCardapio = corCategoriaCardapio;
	}
	public String getUrlImgTelaSelos() {
		return urlImgTelaSelos;
	}
	public void setUrlImgTelaSelos(String urlImgTelaSelos) {
		this.urlImgTelaSelos = urlImgTelaSelos;
	}
	public String getUrlImgTelaPromocao() {
		return urlImgTelaPromocao;
	}
	public void setUrlImgTelaPromocao(String urlImgTelaPromocao) {
		this.urlImgTelaPromocao = urlImgTelaPromocao;
	}
	public String getUrlImgBaner() {
		return urlImgBaner;
	}
	public void setUrlImgBaner(String urlImgBaner) {
		this.urlImgBaner = urlImgBaner;
	}
	public boolean isExibirBotaoCarimbar() {
		return exibirBotaoCarimbar;
	}
	public void setExibirBotaoCarimbar(boolean exibirBotaoCarimbar) {
		this.exibirBotaoCarimbar = exibirBotaoCarimbar;
	}
	public boolean isExibirMenuSuperior() {
		return exibirMenuSuperior;
	}
	public void setExibirMenuSuperior(boolean exibirMenuSuperior) {
		this.exibirMenuSuperior = exibirMenuSuperior;
	}
	public String getMENU1() {
		return MENU1;
	}
	public void setMENU1(String mENU1) {
		MENU1 = mENU1;
	}
	public String getMENU2() {
		return MENU2;
	}
	public void setMENU2(String mENU2) {
		MENU2 = mENU2;
	}
	public String getMENU3() {
		return MENU3;
	}
	public void setMENU3(String mENU3) {
		MENU3 = mENU3;
	}
	public String getMENU4() {
		return MENU4;
	}
	public void setMENU4(String mENU4) {
		MENU4 = mENU4;
	}
	public Integer getDesign() {
		return design;
	}
	public void setDesign(Integer design) {
		this.design = design;
	}
	public boolean isExibirLupa() {
		return exibirLupa;
	}
	public void setExibirLupa(boolean exibirLupa) {
		this.exibirLupa = exibirLupa;
	}
	public String getUrlRodape() {
		return urlRodape;
	}
	public void setUrlRodape(String urlRodape) {
		this.urlRodape = urlRodape;
	}
	public String getACAO1() {
		return ACAO1;
	}
	public void setACAO1(String aCAO1) {
		ACAO1 = aCAO1;
	}
	public String getACAO2() {
		return ACAO2;
	}
	public void setACAO2(String aCAO2) {
		ACAO2 = aCAO2;
	}
	public String getACAO3() {
		return ACAO3;
	}
	public void setACAO3(String aCAO3) {
		ACAO3 = aCAO3;
	}
	public String getACAO4() {
		return ACAO4;
	}
	public void setACAO4(String aCAO4) {
		ACAO4 = aCAO4;
	}
	public String getACAO5() {
		return ACAO5;
	}
	public void setACAO5(String aCAO5) {
		ACAO5 = aCAO5;
	}
	/**
	 * ACAO4 and ACAO5 complete the action slots begun at ACAO1 and behave the same way.
	 */
	private String ACAO4 = null;
	private String ACAO5 = null;
	public String getTextPesquisaColor() {
		return textPesquisaColor;
	}
	public boolean isExibirDesenvolvidoPor() {
		return exibirDesenvolvidoPor;
	}
	public void setExibirDesenvolvidoPor(boolean exibirDesenvolvidoPor) {
		this.exibirDesenvolvidoPor = exibirDesenvolvidoPor;
	}
	public void setTextPesquisaColor(String textPesquisaColor) {
		this.textPesquisaColor = textPesquisaColor;
	}
	public boolean isPermiteRetiradaBalcao() {
		return permiteRetiradaBalcao;
	}
	public void setPermiteRetiradaBalcao(boolean permiteRetiradaBalcao) {
		this.permiteRetiradaBalcao = permiteRetiradaBalcao;
	}
	public boolean isExibirLogoNaSplash() {
		return exibirLogoNaSplash;
	}
	public void setExibirLogoNaSplash(boolean exibirLogoNaSplash) {
		this.exibirLogoNaSplash = exibirLogoNaSplash;
	}
	public String getCorSubtitulos() {
		return CorSubtitulos;
	}
	public void setCorSubtitulos(String corSubtitulos) {
		CorSubtitulos = corSubtitulos;
	}
	public String getTextoPromocaoIndicacao() {
		return textoPromocaoIndicacao;
	}
	public void setTextoPromocaoIndicacao(String textoPromocaoIndicacao) {
		this.textoPromocaoIndicacao = textoPromocaoIndicacao;
	}
	public String getTextoConvidarAmigos() {
		return textoConvidarAmigos;
	}
	public void setTextoConvidarAmigos(String textoConvidarAmigos) {
		this.textoConvidarAmigos = textoConvidarAmigos;
	}
	/**
	 * Defaults to false, the reverse of possuiDelivery; Estabelecimento keeps a flag of the same
	 * name, and nothing links the two.
	 */
	private boolean permiteRetiradaBalcao = false;
	private String textoPromocaoIndicacao; 
	private String textoConvidarAmigos; 
	private String corTextoDestaque;
	private String corBackground;
	private String corBackgroundPrimeiroAcesso;
	private String corCabecalho;
	private String corRodape;
	public String getCorTextoDestaque() {
		return corTextoDestaque;
	}
	public void setCorTextoDestaque(String corTextoDestaque) {
		this.corTextoDestaque = corTextoDestaque;
	}
	public String getCorBackground() {
		return corBackground;
	}
	public void setCorBackground(String corBackground) {
		this.corBackground = corBackground;
	}
	public String getCorBackgroundSplash() {
		return corBackgroundSplash;
	}
	public void setCorBackgroundSplash(String corBackgroundSplash) {
		this.corBackgroundSplash = corBackgroundSplash;
	}
	public String getCorBackgroundPrimeiroAcesso() {
		return corBackgroundPrimeiroAcesso;
	}
	public void setCorBackgroundPrimeiroAcesso(String corBackgroundPrimeiroAcesso) {
		this.corBackgroundPrimeiroAcesso = corBackgroundPrimeiroAcesso;
	}
	public String getCorTitulosLabelPadrao() {
		return corTitulosLabelPadrao;
	}
	public void setCorTitulosLabelPadrao(String corTitulosLabelPadrao) {
		this.corTitulosLabelPadrao = corTitulosLabelPadrao;
	}
	public String getCorCabecalho() {
		return corCabecalho;
	}
	public void setCorCabecalho(String corCabecalho) {
		this.corCabecalho = corCabecalho;
	}
	public String getCorRodape() {
		return corRodape;
	}
	public void setCorRodape(String corRodape) {
		this.corRodape = corRodape;
	}
	public String getCorTextoPremio() {
		return corTextoPremio;
	}
	public void setCorTextoPremio(String corTextoPremio) {
		this.corTextoPremio = corTextoPremio;
	}
	/**
	 * The accessor pair getUrlwebView/setUrlwebView keeps this casing, so the JSON key is
	 * urlwebView as well.
	 */
	private String urlwebView;
	/**
	 * Primitive boolean with no initializer, so it is false until set.
	 */
	private boolean webViewNavegador;
	private String urlImagemComSelo;
	public String getUrlImagemComSelo() {
		return urlImagemComSelo;
	}
	public void setUrlImagemComSelo(String urlImagemComSelo) {
		this.urlImagemComSelo = urlImagemComSelo;
	}
	public String getUrlwebView() {
		return urlwebView;
	}
	public void setUrlwebView(String urlwebView) {
		this.urlwebView = urlwebView;
	}
	public boolean isWebViewNavegador() {
		return webViewNavegador;
	}
	public void setWebViewNavegador(boolean webViewNavegador) {
		this.webViewNavegador = webViewNavegador;
	}
	public String getUrlImagemDelivery() {
		return urlImagemDelivery;
	}
	public void setUrlImagemDelivery(String urlImagemDelivery) {
		this.urlImagemDelivery = urlImagemDelivery;
	}
	public String getUrlImagemLojas() {
		return urlImagemLojas;
	}
	public void setUrlImagemLojas(String urlImagemLojas) {
		this.urlImagemLojas = urlImagemLojas;
	}
	private String urlImagemDelivery;
	private String urlImagemLojas;
	public String getTextoSobre() {
		return textoSobre;
	}
	public void setTextoSobre(String textoSobre) {
		this.textoSobre = textoSobre;
	}
	public String getUrlSelo() {
		return urlSelo;
	}
	public void setUrlSelo(String urlSelo) {
		this.urlSelo = urlSelo;
	}
	private String textoSobre;
	private String urlSelo;
	private String urlLogo;
	private String urlSplash;
	private String urlImgAindaNaoTemSelo;
	private String urlBotaoCarimbar;
	
	public String getUrlSplash() {
		return urlSplash;
	}
	public void setUrlSplash(String urlSplash) {
		this.urlSplash = urlSplash;
	}
	public String getUrlImgAindaNaoTemSelo() {
		return urlImgAindaNaoTemSelo;
	}
	public void setUrlImgAindaNaoTemSelo(String urlImgAindaNaoTemSelo) {
		this.urlImgAindaNaoTemSelo = urlImgAindaNaoTemSelo;
	}
	public boolean isPossuiDelivery() {
		return possuiDelivery;
	}
	public void setPossuiDelivery(boolean possuiDelivery) {
		this.possuiDelivery = possuiDelivery;
	}
	public boolean isApenasDelivery() {
		return apenasDelivery;
	}
	public void setApenasDelivery(boolean apenasDelivery) {
		this.apenasDelivery = apenasDelivery;
	}
	/**
	 * Null until set; the setter stores the given object itself, it is mapped as a nested JSON
	 * object, and CartelaCliente links the same PromocaoFidelidade type.
	 */
	private PromocaoFidelidade promocaoPrincipal;
	public String getCorBotoesRodape() {
		return corBotoesRodape;
	}
	public void setCorBotoesRodape(String corBotoesRodape) {
		this.corBotoesRodape = corBotoesRodape;
	}
	public String getCorBotoesCabecalho() {
		return corBotoesCabecalho;
	}
	public void setCorBotoesCabecalho(String corBotoesCabecalho) {
		this.corBotoesCabecalho = corBotoesCabecalho;
	}
	public String getCorPadrao() {
		return corPadrao;
	}
	public void setCorPadrao(String corPadrao) {
		this.corPadrao = corPadrao;
	}
	public String getCorPadraoSecundaria() {
		return corPadraoSecundaria;
	}
	public void setCorPadraoSecundaria(String corPadraoSecundaria) {
		this.corPadraoSecundaria = corPadraoSecundaria;
	}
	public String getUrlImagemCabecalho() {
		return urlImagemCabecalho;
	}
	public void setUrlImagemCabecalho(String urlImagemCabecalho) {
		this.urlImagemCabecalho = urlImagemCabecalho;
	}
	public String getCorFonteBotoes() {
		return corFonteBotoes;
	}
	public void setCorFonteBotoes(String corFonteBotoes) {
		this.corFonteBotoes = corFonteBotoes;
	}
	public String getCorBarraEndereco() {
		return corBarraEndereco;
	}
	public void setCorBarraEndereco(String corBarraEndereco) {
		this.corBarraEndereco = corBarraEndereco;
	}
	public String getCorFundoMenuSelecionado() {
		return corFundoMenuSelecionado;
	}
	public void setCorFundoMenuSelecionado(String corFundoMenuSelecionado) {
		this.corFundoMenuSelecionado = corFundoMenuSelecionado;
	}
	private String corFonteBotoes;
	public String getCorFundoCardapio() {
		return corFundoCardapio;
	}
	public void setCorFundoCardapio(String corFundoCardapio) {
		this.corFundoCardapio = corFundoCardapio;
	}
							
	public String getUrlBotaoCarimbar() {
		return urlBotaoCarimbar;
	}
	public void setUrlBotaoCarimbar(String urlBotaoCarimbar) {
		this.urlBotaoCarimbar = urlBotaoCarimbar;
	}
	/**
	 * Returns the same instance that was set, so changes made through the result show up in this
	 * object.
	 */
	public PromocaoFidelidade getPromocaoPrincipal() {
		return promocaoPrincipal;
	}
	public void setPromocaoPrincipal(PromocaoFidelidade promocaoPrincipal) {
		this.promocaoPrincipal = promocaoPrincipal;
	}
	/**
	 * The e-mail footer and the sender name and address are plain strings; the setters store
	 * whatever is passed, including null or empty values.
	 */
	private String rodapeEmail;
	public String getEnderecoRemetenteEmail() {
		return enderecoRemetenteEmail;
	}
	public void setEnderecoRemetenteEmail(String enderecoRemetenteEmail) {
		this.enderecoRemetenteEmail = enderecoRemetenteEmail;
	}
	public String getNomeRemetenteEmail() {
		return nomeRemetenteEmail;
	}
	public void setNomeRemetenteEmail(String nomeRemetenteEmail) {
		this.nomeRemetenteEmail = nomeRemetenteEmail;
	}
	public String getRodapeEmail() {
		return rodapeEmail;
	}
	public void setRodapeEmail(String rodapeEmail) {
		this.rodapeEmail = rodapeEmail;
	}
	public String getUrlLogo() {
		return urlLogo;
	}
	public void setUrlLogo(String urlLogo) {
		this.urlLogo = urlLogo;
	}
	private String nomeRemetenteEmail;
	private String enderecoRemetenteEmail;
	
	

}
