package br.com.sylalix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import br.com.lannovik.model.Cliente;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.sylalix.TesteApp;

import com.facebook.login.LoginManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Account jobs run from the app's screens: log in with e-mail and password or with Facebook, forgot
 * password, sign up, my data, change password and the side menu (refresh, log out, push token).
 */
public class ContaTest extends TesteApp {

	/**
	 * Runs after every test because the Facebook login state outlives a test. The cancelled-login
	 * case expects no account to be signed in.
	 */
	@After
	public void sairDoFacebook() {
		LoginManager.getInstance().logOut();
	}

	@Test
	public void entrarComEmailESenhaChegaNaTelaInicialESalvaOLogin() {
		PnlLogin login = abrirLogin();
		entrar("maria@example.com", "123456");
		esperarNaTelaInicial("Maria Silva");
		assertFalse(login.isShown());
		// A successful login keeps the e-mail and password in the "appdelivery" preferences under
		// these keys.
		assertEquals("maria@example.com", preferencias().getString("emailLogado", ""));
		assertEquals("123456", preferencias().getString("senhaLogada", ""));
	}

	@Test
	public void entrarRecusaCamposVaziosESenhaErrada() {
		PnlLogin login = abrirLogin();
		entrar("", "");
		confirmarMensagem("Por favor, informe seu usuário e senha");
		entrar("maria@example.com", "654321");
		confirmarMensagem("E-mail ou senha inválidos");
		// A refused login leaves no client logged in and saves nothing.
		assertNull(ApplicationContext.getInstance().getClienteLogado());
		assertTrue(login.isShown());
		assertEquals("", preferencias().getString("emailLogado", ""));
	}

	@Test
	public void esqueciMinhaSenhaEnviaUmaNovaQueEntra() {
		PnlLogin login = abrirLogin();
		login.txtEmail.setText("ninguem@example.com");
		clicar("Esqueci minha senha");
		// Both replies show for an unknown e-mail: first the notice, then the server's refusal.
		confirmarMensagem("Uma nova senha será criada e enviada em seu email.");
		confirmarMensagem("Não há cadastro com este e-mail.");
		login.txtEmail.setText("maria@example.com");
		clicar("Esqueci minha senha");
		confirmarMensagem("Uma nova senha será criada e enviada em seu email.");
		// The new password reaches the server later, so wait for it. After that, the old one no
		// longer logs in.
		esperar(() -> servidor.getSenhaEnviada("maria@example.com") != null);
		entrar("maria@example.com", "123456");
		confirmarMensagem("E-mail ou senha inválidos");
		entrar("maria@example.com", servidor.getSenhaEnviada("maria@example.com"));
		esperarNaTelaInicial("Maria Silva");
	}

	@Test
	public void entrarComFacebookCanceladoAvisaEContaConhecidaEntra() {
		PnlTelaPrimeiroAcesso primeiroAcesso = abrirPrimeiroAcesso();
		primeiroAcesso.entrarComFacebook2.performClick();
		confirmarMensagem("Solicitação Cancelada");
		assertTrue(primeiroAcesso.isShown());

		// Until an account is signed in, the Facebook click ends cancelled. With one, it logs in
		// as that account.
		LoginManager.signInAccountForTest("10000000002", "João Souza", "joao@example.com");
		primeiroAcesso.entrarComFacebook2.performClick();
		esperarNaTelaInicial("João Souza");
		assertFalse(primeiroAcesso.isShown());
		assertEquals("10000000002", preferencias().getString("facebookId", ""));
	}

	@Test
	public void entrarComFacebookDesconhecidoAbreCadastroPreenchidoECadastra() {
		PnlTelaPrimeiroAcesso primeiroAcesso = abrirPrimeiroAcesso();
		LoginManager.signInAccountForTest("10000000099", "Ana Costa", "ana@example.com");
		primeiroAcesso.entrarComFacebook2.performClick();
		PnlTelaCadastro cadastro = telaAtual(PnlTelaCadastro.class);
		assertEquals("Ana Costa", cadastro.txtNome.getText().toString());
		assertEquals("ana@example.com", cadastro.txtEmail.getText().toString());
		// A Facebook sign-up takes no password, so the field is hidden.
		assertFalse(cadastro.txtSenha.isShown());

		cadastro.cadastrar.performClick();
		esperarNaTelaInicial("Ana Costa");
		JsonNode novo = clienteNoServidor("ana@example.com");
		assertEquals("10000000099", novo.path("facebookId").asText());
		assertEquals("10000000099", preferencias().getString("facebookId", ""));
	}

	@Test
	public void cadastroDeNovoClienteEntra() {
		PnlTelaCadastro cadastro = abrirCadastro();
		cadastro.txtNome.setText("Carlos Lima");
		cadastro.txtEmail.setText("carlos@example.com");
		cadastro.txtSenha.setText("segredo1");
		cadastro.txtConfirmaSenha.setText("segredo1");
		cadastro.cadastrar.performClick();
		esperarNaTelaInicial("Carlos Lima");
		assertFalse(cadastro.isShown());
		assertEquals("segredo1", clienteNoServidor("carlos@example.com").path("hashSenha").asText());
		assertEquals("carlos@example.com", preferencias().getString("emailLogado", ""));
		assertEquals("segredo1", preferencias().getString("senhaLogada", ""));
	}

	@Test
	public void cadastroValidaCamposESenhasERecusaEmailRepetido() {
		PnlTelaCadastro cadastro = abrirCadastro();
		cadastro.cadastrar.performClick();
		confirmarMensagem("Por favor, preencha todos os campos corretamente");
		cadastro.txtNome.setText("Maria Outra");
		cadastro.txtEmail.setText("maria@example.com");
		cadastro.cadastrar.performClick();
		confirmarMensagem("Informe uma senha");
		cadastro.txtSenha.setText("12345");
		cadastro.cadastrar.performClick();
		confirmarMensagem("Sua senha deve ter no mínimo 6 caracteres");
		cadastro.txtSenha.setText("123456");
		cadastro.txtConfirmaSenha.setText("123465");
		cadastro.cadastrar.performClick();
		confirmarMensagem("Confirmação de senha inválida");
		cadastro.txtConfirmaSenha.setText("123456");
		cadastro.cadastrar.performClick();
		confirmarMensagem("Já existe um cadastro com este e-mail.");
		assertNull(ApplicationContext.getInstance().getClienteLogado());
		// The seeded data holds two clients, so the refused sign-up added none.
		assertEquals(2, servidor.getDados().path("clientes").size());
		assertTrue(cadastro.isShown());
	}

	@Test
	public void meusDadosMostraEAlteraOCadastro() {
		entrarComLoginSalvo();
		PnlTelaCadastro cadastro = abrirMeusDados();
		assertEquals("maria@example.com", cadastro.txtEmail.getText().toString());
		assertEquals("10/05/1990", cadastro.txtDataNascimento.getText().toString());
		assertTrue(cadastro.sexoF.isChecked());
		// Editing one's own data shows no password field, and the saved password is kept.
		assertFalse(cadastro.txtSenha.isShown());

		cadastro.txtNome.setText("Mariana Oliveira");
		cadastro.cadastrar.performClick();
		esperarNaTelaInicial("Mariana Oliveira");
		assertEquals("Mariana Oliveira", clienteNoServidor("maria@example.com").path("nome").asText());
		assertEquals("123456", preferencias().getString("senhaLogada", ""));
	}

	@Test
	public void alterarSenhaFazANovaEntrarEAAntigaNao() {
		entrarComLoginSalvo();
		PnlTelaAlterarSenha alterar = abrirAlterarSenha();
		alterar.txtEmail.setText("maria@example.com");
		alterar.txtSenha.setText("nova123");
		alterar.txtRepetirSenha.setText("nova123");
		alterar.btnAlterar.performClick();
		// The new password is saved only after the server accepts it, so wait for it before the
		// home screen.
		esperar(() -> "nova123".equals(preferencias().getString("senhaLogada", "")));
		esperarNaTelaInicial("Maria Silva");
		assertFalse(alterar.isShown());

		sair().btnLoginSobreposto.performClick();
		telaAtual(PnlLogin.class);
		entrar("maria@example.com", "123456");
		confirmarMensagem("E-mail ou senha inválidos");
		entrar("maria@example.com", "nova123");
		esperarNaTelaInicial("Maria Silva");
	}

	@Test
	public void alterarSenhaRecusaSenhaCurtaConfirmacaoEEmailErrados() {
		entrarComLoginSalvo();
		PnlTelaAlterarSenha alterar = abrirAlterarSenha();
		alterar.txtEmail.setText("maria@example.com");
		alterar.txtSenha.setText("nova1");
		alterar.txtRepetirSenha.setText("nova2");
		alterar.btnAlterar.performClick();
		confirmarMensagem("Sua senha deve ter no mínimo 6 caracteres");
		alterar.txtSenha.setText("nova123");
		alterar.txtRepetirSenha.setText("nova124");
		alterar.btnAlterar.performClick();
		confirmarMensagem("Confirmação de senha inválida");
		// The e-mail must be the logged-in client's own. It is checked after the length and the
		// confirmation.
		alterar.txtEmail.setText("joao@example.com");
		alterar.txtRepetirSenha.setText("nova123");
		alterar.btnAlterar.performClick();
		confirmarMensagem("O email apresentado está incorreto");
		// No refused attempt reaches the server.
		assertEquals("123456", clienteNoServidor("maria@example.com").path("hashSenha").asText());
		assertTrue(alterar.isShown());
	}

	@Test
	public void menuLateralRegistraTokenAtualizaESai() {
		entrarComLoginSalvo();
		// Logging in registers this device's push token on the client record.
		assertEquals(FirebaseInstanceId.getInstance().getToken(), clienteNoServidor("maria@example.com").path("codigoDispositivo").asText());

		((ObjectNode) clienteNoServidor("maria@example.com")).put("nome", "Mariana Silva");
		abrirMenu("ATUALIZAR");
		esperarNaTelaInicial("Mariana Silva");
		assertEquals("Olá, Mariana", PnlTelaMenuLateral.getInstance().olaNome.getText().toString());

		sair();
		assertNull(ApplicationContext.getInstance().getClienteLogado());
		// The null default shows that logging out writes empty strings rather than removing the
		// keys.
		assertEquals("", preferencias().getString("emailLogado", null));
		assertEquals("", preferencias().getString("senhaLogada", null));
	}

	// ------------------------------------------------------------------

	private SharedPreferences preferencias() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("appdelivery", Context.MODE_PRIVATE);
	}

	private JsonNode clienteNoServidor(String email) {
		for (JsonNode c : servidor.getDados().path("clientes")) {
			if (email.equals(c.path("email").asText())) {
				return c;
			}
		}
		// Null when no client has this e-mail.
		return null;
	}

	/** Opens the app with no saved login and waits for the first-access screen. */
	private PnlTelaPrimeiroAcesso abrirPrimeiroAcesso() {
		abrirApp();
		return primeiroAcesso();
	}

	/** True when no full-screen panel (first access, splash, menu, wait, message) covers the screen. */
	private boolean nadaPorCima() {
		ViewGroup c = ApplicationContext.getInstance().getContainerPrincipal();
		// The panel added last is the one on top, so the fragment container must be the last
		// child.
		return c.getChildAt(c.getChildCount() - 1) == ApplicationContext.getInstance().getContainerFragment();
	}

	/** Opens the app with no saved login and taps "Login" on the first-access screen. */
	private PnlLogin abrirLogin() {
		abrirPrimeiroAcesso().btnLoginSobreposto.performClick();
		return telaAtual(PnlLogin.class);
	}

	/** Opens the app with no saved login and taps "Cadastre-se" on the first-access screen. */
	private PnlTelaCadastro abrirCadastro() {
		abrirPrimeiroAcesso();
		clicar("Cadastre-se");
		return telaAtual(PnlTelaCadastro.class);
	}

	private void entrar(String email, String senha) {
		PnlLogin login = telaAtual(PnlLogin.class);
		login.txtEmail.setText(email);
		login.txtSenha.setText(senha);
		clicar("Entrar");
	}

	private void entrarComLoginSalvo() {
		entrar();
		esperarNaTelaInicial("Maria Silva");
	}

	/**
	 * Waits for the home panel with this client logged in by sylalix/Login (the side menu holds the
	 * client the login answered) and its push token registered.
	 */
	private void esperarNaTelaInicial(String nome) {
		esperar(() -> {
			Cliente logado = ApplicationContext.getInstance().getClienteLogado();
			// Identity, not equality: the side menu must hold the very object that the login
			// stored.
			return logado != null && nome.equals(logado.getNome()) && logado == PnlTelaMenuLateral.getInstance().cliente
					&& LayoutUtils.getContentView() instanceof PnlTelaInicial && LayoutUtils.getContentView().isShown()
					&& nadaPorCima()
					&& FirebaseInstanceId.getInstance().getToken().equals(clienteNoServidor(logado.getEmail()).path("codigoDispositivo").asText());
		});
	}

	private PnlTelaCadastro abrirMeusDados() {
		abrirMenu("MEUS DADOS");
		PnlTelaCadastro cadastro = telaAtual(PnlTelaCadastro.class);
		// The fields fill in after the panel opens.
		esperar(() -> "Maria Silva".equals(cadastro.txtNome.getText().toString()));
		return cadastro;
	}

	private PnlTelaAlterarSenha abrirAlterarSenha() {
		abrirMeusDados();
		clicar("ALTERAR SENHA");
		return telaAtual(PnlTelaAlterarSenha.class);
	}

	/** Taps "Sair" on the side menu; returns the first-access screen it shows. */
	private PnlTelaPrimeiroAcesso sair() {
		abrirMenu("SAIR");
		return primeiroAcesso();
	}
}
