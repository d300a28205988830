// Stand-in for the app's web service (the backend at R.string.urlws, Sistema.urlBaseWs), which cannot be
// reached here. It answers every endpoint the app calls, on loopback, doing the work on state kept in
// memory and loaded afresh from ws/dados.json for each instance.
package ws;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Servidor HTTP do web service: POST com corpo JSON (e o GET comum/Cep/{cep}), respostas application/json.
 * Erros de negócio voltam com HTTP 200, codErro 1 e mensagem. O aceite do pedido pela loja é feito pela
 * chamada de operador POST operador/StatusPedido {id, status} ou por {@link #definirStatusPedido}.
 */
public class ServidorWs {

	/** Porta de R.string.urlws (http://localhost:8089/). */
	public static final int PORTA_PADRAO = 8089;

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	/** Campos de Estabelecimento que só o servidor usa; não vão para o app. */
	private static final List<String> INTERNOS_ESTABELECIMENTO = List.of("taxasEntrega", "minimoEntregaGratis", "formasPagamento", "descontos", "questionario", "cardapio");
	private static final List<String> CAMPOS_CLIENTE = List.of("nome", "email", "facebookId", "telefone", "cpf", "dataNascimentoTexto", "sexo", "codigoAmigo", "codigoDispositivo", "ativo", "plataforma");
	private static final List<String> CAMPOS_ENDERECO = List.of("cep", "logradouro", "numero", "complemento", "referencia", "bairro", "cidade", "uf");

	private final HttpServer http;
	private final ObjectNode dados;
	/** Marcas de uso: "selo:COD", "cupom:CLIENTE:COD", "brinde:CLIENTE:ID", "vista:CLIENTE:ID", "cancelar:PEDIDO". */
	private final Set<String> usados = new HashSet<>();
	private final Map<String, String> senhasEnviadas = new HashMap<>();
	private final Random sorteio = new Random();

	private ServidorWs(int porta) throws IOException {
		try (InputStream in = ServidorWs.class.getResourceAsStream("/ws/dados.json")) {
			dados = (ObjectNode) JSON.readTree(in);
		}
		long agora = System.currentTimeMillis();
		for (JsonNode e : lista("estabelecimentos"))
			for (JsonNode c : e.path("cardapio"))
				for (JsonNode p : c.path("produtos")) {
					((ObjectNode) p).putIfAbsent("descricao", JSON.getNodeFactory().textNode(""));
					if (!p.has("opcoes")) ((ObjectNode) p).putArray("opcoes");
				}
		for (JsonNode k : lista("cartelas")) {
			((ObjectNode) k).put("ultimaAtualizacao", agora);
			for (JsonNode s : k.path("selos")) {
				((ObjectNode) s).put("dataHoraAtribuicaoCartela", agora);
				((ObjectNode) s).putIfAbsent("status", JSON.getNodeFactory().numberNode(0));
			}
		}
		for (JsonNode n : lista("enderecos")) ((ObjectNode) n).putIfAbsent("ativo", JSON.getNodeFactory().booleanNode(true));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		http.createContext("/", this::atender);
		http.start();
	}

	/** Inicia uma instância nova, com o estado do arquivo de dados, na porta dada (0 = qualquer livre). */
	public static ServidorWs iniciar(int porta) {
		try {
			return new ServidorWs(porta);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void parar() {
		http.stop(0);
	}

	public int getPorta() {
		return http.getAddress().getPort();
	}

	/** O estado em memória (o arquivo de dados mais o que as chamadas gravaram: pedidos, avaliações...). */
	public ObjectNode getDados() {
		return dados;
	}

	/** A última senha gerada por cliente/RedefinirSenha para o e-mail, ou null. */
	public synchronized String getSenhaEnviada(String email) {
		return senhasEnviadas.get(email.toLowerCase());
	}

	/** Papel da loja: muda o status de um pedido; aceitar (1 a 4) registra o fornecedor e a mensagem de aceite. */
	public synchronized ObjectNode definirStatusPedido(long idPedido, int status) {
		ObjectNode p = porId("pedidos", idPedido);
		if (p == null) return erro("Pedido não encontrado.");
		p.put("status", status);
		if (status >= 1 && status <= 4 && !p.hasNonNull("fornecedor")) {
			JsonNode est = p.path("estabelecimento");
			p.putObject("fornecedor").put("nome", est.path("nome").asText());
			p.put("mensagem", "Seu pedido foi aceito por " + est.path("nome").asText() + "!\nPrevisão de entrega: " + est.path("tempoEntregaTexto").asText() + ".");
		}
		return p.deepCopy();
	}

	public static void main(String[] args) {
		ServidorWs servidor = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : PORTA_PADRAO);
		System.out.println("Web service em http://localhost:" + servidor.getPorta() + "/ (Ctrl+C para parar)");
	}

	// ----------------------------------------------------------------
	// HTTP
	// ----------------------------------------------------------------

	private void atender(HttpExchange troca) throws IOException {
		try {
			String rota = troca.getRequestURI().getPath().replaceFirst("^/+", "");
			if (rota.startsWith("imagem/")) {
				enviarImagem(troca, rota);
				return;
			}
			int codigo = 200;
			JsonNode resposta;
			try {
				byte[] entrada = troca.getRequestBody().readAllBytes();
				JsonNode corpo = entrada.length == 0 ? JSON.createObjectNode() : JSON.readTree(entrada);
				synchronized (this) {
					resposta = responder(troca.getRequestMethod(), rota, corpo);
				}
				if (resposta == null && !rota.equals("avaliacao/Questionario")) {
					codigo = 404;
					resposta = erro("Endereço desconhecido: " + rota);
				}
			} catch (IOException | RuntimeException e) {
				e.printStackTrace();
				codigo = 500;
				resposta = erro("Erro no servidor: " + e);
			}
			if (resposta == null) {
				troca.sendResponseHeaders(204, -1);
				return;
			}
			byte[] saida = JSON.writeValueAsBytes(resposta);
			troca.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			troca.sendResponseHeaders(codigo, saida.length);
			troca.getResponseBody().write(saida);
		} finally {
			troca.close();
		}
	}

	/**
	 * As imagens da marca, das lojas, dos produtos e dos brindes (GET imagem/{nome}.png): um quadrado de
	 * uma cor só, tirada do nome, no lugar da arte que não há aqui.
	 */
	private void enviarImagem(HttpExchange troca, String rota) throws IOException {
		BufferedImage imagem = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = imagem.createGraphics();
		g.setColor(Color.getHSBColor((rota.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
		g.fillRect(0, 0, 120, 120);
		g.dispose();
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		ImageIO.write(imagem, "png", saida);
		troca.getResponseHeaders().set("Content-Type", "image/png");
		troca.sendResponseHeaders(200, saida.size());
		troca.getResponseBody().write(saida.toByteArray());
	}

	/** Despacha pela rota; null é "sem corpo" (só em avaliacao/Questionario) ou rota desconhecida. */
	private JsonNode responder(String metodo, String rota, JsonNode c) {
		if (metodo.equals("GET")) return rota.startsWith("comum/Cep/") ? cep(rota.substring("comum/Cep/".length())) : null;
		switch (rota) {
		case "sylalix/AplicativoDados": return aplicativoDados(c);
		case "sylalix/Login": return login(c);
		case "cliente/AtualizarDispositivoUsuario": return atualizarDispositivo(c);
		case "cliente/RedefinirSenha": return redefinirSenha(c);
		case "cliente/ObterCliente": return obterCliente(c);
		case "cliente/CadastrarUsuario": return cadastrarUsuario(c);
		case "clientefiel/ObterCardapioCompletoV1": return cardapioCompleto(c);
		case "sylalix/ObterCardapio": return cardapio(c);
		case "cliente/ObterCupomDescontoCompleto": return obterCupom(c);
		case "cliente/CadastrarPedido": return cadastrarPedido(c);
		case "cliente/AtualizarStatusPedido": return atualizarStatusPedido(c);
		case "cliente/CancelarPedido": return cancelarPedido(c);
		case "cliente/BuscarPedidosCliente": return buscarPedidos(c);
		case "cliente/ObterEnderecosComTaxaEntrega": return enderecosComTaxa(c);
		case "cliente/CadastrarEnderecoCliente": return cadastrarEndereco(c);
		case "clientefiel/RegistrarSeloSeguro2": return registrarSelo(c);
		case "sylalix/LiberarCartela": return liberarCartela(c);
		case "sylalix/ResgatarBrinde": return resgatarBrinde(c);
		case "comum/NotificacaoVisualizada": return notificacaoVisualizada(c);
		case "avaliacao/AvaliarPedido": return avaliarPedido(c);
		case "avaliacao/Questionario": return questionario(c);
		case "avaliacao/FormularioRespostaAtualizado": return guardar("respostasQuestionario", c, "Obrigado por responder nossa pesquisa!");
		case "cliente/IndicarEstabelecimento": return guardar("indicacoes", c, "Obrigado pela indicação!");
		case "operador/StatusPedido": return definirStatusPedido(c.path("id").asLong(), c.path("status").asInt());
		default: return null;
		}
	}

	// ----------------------------------------------------------------
	// Marca, login e cliente
	// ----------------------------------------------------------------

	private JsonNode aplicativoDados(JsonNode c) {
		JsonNode marca = dados.path("aplicativos").path(c.path("appNome").asText());
		return marca.isObject() ? marca.deepCopy() : erro("Aplicativo desconhecido: " + c.path("appNome").asText());
	}

	private JsonNode login(JsonNode c) {
		JsonNode par = c.path("cliente");
		String facebookId = texto(par, "facebookId");
		ObjectNode cliente = null;
		if (!vazio(facebookId)) {
			cliente = procurar("clientes", "facebookId", facebookId);
		} else {
			cliente = clientePorEmail(texto(par, "email"));
			if (cliente == null || !cliente.path("hashSenha").asText().equals(texto(par, "hashSenha"))) return erro("E-mail ou senha inválidos");
		}
		// Sem cliente (Facebook desconhecido) o app só lê o telefone e abre o cadastro.
		ObjectNode r = JSON.createObjectNode();
		r.put("telefoneContato", dados.path("telefoneContato").asText());
		if (cliente == null) return r;
		r.set("categorias", dados.get("categorias"));
		ArrayNode cartelas = r.putArray("cartelas"), estabelecimentos = r.putArray("estabelecimentos"), brindes = r.putArray("brindes");
		long id = cliente.path("id").asLong();
		r.set("cliente", cliente(cliente));
		List<JsonNode> suas = new ArrayList<>();
		for (JsonNode k : lista("cartelas")) if (k.path("idCliente").asLong() == id) suas.add(k);
		suas.sort((a, b) -> Long.compare(b.path("ultimaAtualizacao").asLong(), a.path("ultimaAtualizacao").asLong()));
		for (JsonNode k : suas) cartelas.add(cartela((ObjectNode) k));
		for (JsonNode e : lista("estabelecimentos")) {
			ObjectNode saida = estabelecimento(e);
			ArrayNode atendidos = saida.putArray("idsEnderecosAtendidos");
			for (JsonNode a : enderecosAtivos(id)) if (taxa(e, a) >= 0) atendidos.add(a.path("id").asLong());
			estabelecimentos.add(saida);
		}
		for (JsonNode b : lista("brindes"))
			if (!usados.contains("brinde:" + id + ":" + b.path("id").asLong())) brindes.add(daLoja(b));
		ArrayNode notificacoes = r.putArray("notificacoes");
		int naoVistas = 0;
		for (JsonNode n : lista("notificacoes")) {
			if (n.hasNonNull("idCliente") && n.path("idCliente").asLong() != id) continue;
			notificacoes.addObject().put("id", n.path("id").asLong()).put("titulo", n.path("titulo").asText()).put("mensagem", n.path("mensagem").asText());
			if (!usados.contains("vista:" + id + ":" + n.path("id").asLong())) naoVistas++;
		}
		r.put("totalNotificacoesNaoVistas", naoVistas);
		return r;
	}

	private JsonNode atualizarDispositivo(JsonNode c) {
		ObjectNode cliente = porId("clientes", c.path("id").asLong());
		if (cliente == null) return erro("Cliente não encontrado.");
		cliente.put("codigoDispositivo", texto(c, "codigoDispositivo"));
		return JSON.createObjectNode();
	}

	private JsonNode redefinirSenha(JsonNode c) {
		ObjectNode cliente = clientePorEmail(texto(c, "email"));
		if (cliente == null) return erro("Não há cadastro com este e-mail.");
		String senha = String.valueOf(100000 + sorteio.nextInt(900000));
		cliente.put("hashSenha", senha);
		senhasEnviadas.put(cliente.path("email").asText().toLowerCase(), senha);
		return JSON.createObjectNode();
	}

	private JsonNode obterCliente(JsonNode c) {
		ObjectNode cliente = porId("clientes", c.path("id").asLong());
		return cliente == null ? erro("Cliente não encontrado.") : cliente(cliente);
	}

	private JsonNode cadastrarUsuario(JsonNode c) {
		ObjectNode cliente = null;
		if (c.hasNonNull("id") && (cliente = porId("clientes", c.path("id").asLong())) == null) return erro("Cliente não encontrado.");
		String email = texto(c, "email"), facebookId = texto(c, "facebookId");
		for (JsonNode n : lista("clientes")) {
			if (n == cliente) continue;
			if (!vazio(email) && email.trim().equalsIgnoreCase(n.path("email").asText())) return erro("Já existe um cadastro com este e-mail.");
			if (!vazio(facebookId) && facebookId.equals(n.path("facebookId").asText())) return erro("Já existe um cadastro com esta conta do Facebook.");
		}
		if (cliente == null) {
			long id = novoId("clientes");
			cliente = lista("clientes").addObject().put("id", id).put("codigoCupomDesconto", "AMIGO" + id);
		}
		for (String campo : CAMPOS_CLIENTE) if (c.hasNonNull(campo)) cliente.set(campo, c.get(campo));
		if (!vazio(texto(c, "hashSenha"))) cliente.put("hashSenha", texto(c, "hashSenha"));
		if (!vazio(email)) cliente.put("email", email.trim());
		return cliente(cliente);
	}

	// ----------------------------------------------------------------
	// Cardápio, endereços e cupons
	// ----------------------------------------------------------------

	private JsonNode cardapioCompleto(JsonNode c) {
		JsonNode est = porId("estabelecimentos", c.path("idEstabelecimento").asLong());
		if (est == null) return erro("Estabelecimento não encontrado.");
		long idCliente = c.path("idCliente").asLong();
		ObjectNode r = JSON.createObjectNode();
		r.set("categorias", est.path("cardapio").deepCopy());
		ArrayNode enderecos = r.putArray("enderecos");
		for (JsonNode a : enderecosAtivos(idCliente)) enderecos.add(endereco(a, est));
		ArrayNode formas = r.putArray("formasPagamento");
		for (JsonNode id : est.path("formasPagamento")) formas.add(porId("formasPagamento", id.asLong()).deepCopy());
		r.setAll((ObjectNode) est.path("descontos").deepCopy());
		for (JsonNode k : lista("cartelas"))
			if (k.path("idCliente").asLong() == idCliente && k.path("status").asInt() == 1
					&& porId("promocoes", k.path("idPromocao").asLong()).path("idEstabelecimento").asLong() == est.path("id").asLong())
				r.put("idCartelaCompleta", k.path("id").asLong());
		return r;
	}

	private JsonNode cardapio(JsonNode c) {
		JsonNode est = porId("estabelecimentos", c.path("id").asLong());
		return est == null ? JSON.createArrayNode() : est.path("cardapio").deepCopy();
	}

	private JsonNode enderecosComTaxa(JsonNode c) {
		JsonNode est = c.hasNonNull("idEstabelecimento") ? porId("estabelecimentos", c.path("idEstabelecimento").asLong()) : null;
		ArrayNode r = JSON.createArrayNode();
		for (JsonNode a : enderecosAtivos(c.path("idCliente").asLong())) r.add(endereco(a, est));
		return r;
	}

	private JsonNode cadastrarEndereco(JsonNode c) {
		long idCliente = c.path("idCliente").asLong();
		if (porId("clientes", idCliente) == null) return erro("Cliente não encontrado.");
		ObjectNode a = c.hasNonNull("id") ? porId("enderecos", c.path("id").asLong()) : null;
		if (a != null && a.path("idCliente").asLong() != idCliente) return erro("Endereço não encontrado.");
		boolean remover = a != null && c.hasNonNull("ativo") && !c.path("ativo").asBoolean();
		if (a == null) a = lista("enderecos").addObject().put("id", novoId("enderecos")).put("idCliente", idCliente).put("ativo", true);
		if (remover) a.put("ativo", false);
		else for (String campo : CAMPOS_ENDERECO) if (c.has(campo)) a.set(campo, c.get(campo));
		ObjectNode r = endereco(a, null);
		return remover ? r : r.put("mensagem", "Endereço cadastrado com sucesso!");
	}

	private JsonNode cep(String cep) {
		JsonNode achado = dados.path("ceps").path(cep.replaceAll("\\D", ""));
		ObjectNode r = JSON.createObjectNode();
		for (String campo : List.of("logradouro", "bairro", "localidade", "uf")) r.put(campo, achado.path(campo).asText(""));
		ArrayNode bairros = r.putArray("bairros");
		for (JsonNode b : achado.path("bairros")) bairros.addObject().put("nome", b.asText());
		return r;
	}

	private JsonNode obterCupom(JsonNode c) {
		Object cupom = cupomValido(texto(c.path("desconto"), "codigoCupom"), c.path("cliente").path("id").asLong());
		if (cupom instanceof String) return erro((String) cupom);
		ObjectNode r = (ObjectNode) cupom;
		return r.put("mensagem", "Cupom " + r.path("codigoCupom").asText() + " aplicado!");
	}

	/** O cupom (como o app o conhece) ou a mensagem que o recusa. */
	private Object cupomValido(String codigo, long idCliente) {
		if (vazio(codigo)) return "Informe o código do cupom.";
		codigo = codigo.trim().toUpperCase();
		ObjectNode cupom = procurar("cupons", "codigoCupom", codigo);
		if (cupom != null) {
			cupom = cupom.deepCopy();
		} else {
			ObjectNode dono = procurar("clientes", "codigoCupomDesconto", codigo);
			if (dono == null) return "Cupom inválido.";
			if (dono.path("id").asLong() == idCliente) return "Você não pode usar o seu próprio código.";
			cupom = dados.path("cupomIndicacao").deepCopy();
			cupom.put("codigoCupom", codigo);
		}
		if (cupom.hasNonNull("dataValidade") && LocalDate.parse(cupom.path("dataValidade").asText()).isBefore(LocalDate.now())) return "Cupom expirado.";
		if (usados.contains("cupom:" + idCliente + ":" + codigo)) return "Cupom já utilizado.";
		return cupom;
	}

	// ----------------------------------------------------------------
	// Pedidos
	// ----------------------------------------------------------------

	private JsonNode cadastrarPedido(JsonNode c) {
		ObjectNode cliente = porId("clientes", c.path("cliente").path("id").asLong());
		JsonNode est = porId("estabelecimentos", c.path("estabelecimento").path("id").asLong());
		if (cliente == null || est == null) return erro("Cliente ou estabelecimento não encontrado.");
		if (!est.path("online").asBoolean()) return erro("Este estabelecimento está fechado no momento.");
		JsonNode end = c.path("end");
		double taxa = 0;
		ObjectNode endereco;
		if (end.path("id").asLong(-1) == -1) {
			endereco = JSON.createObjectNode().put("id", -1).put("taxaEntrega", 0.0);
		} else {
			ObjectNode a = porId("enderecos", end.path("id").asLong());
			if (a == null || a.path("idCliente").asLong() != cliente.path("id").asLong() || !a.path("ativo").asBoolean()) return erro("Endereço não encontrado.");
			if ((taxa = taxa(est, a)) < 0) return erro("Este estabelecimento não entrega neste endereço.");
			endereco = endereco(a, est);
		}
		ArrayNode itens = JSON.createArrayNode();
		double produtos = 0;
		for (JsonNode it : c.path("itens")) {
			JsonNode produto = null;
			for (JsonNode cat : est.path("cardapio"))
				for (JsonNode p : cat.path("produtos")) if (p.path("id").asLong() == it.path("produto").path("id").asLong()) produto = p;
			if (produto == null) return erro("O produto " + it.path("produto").path("nome").asText() + " não está disponível.");
			ObjectNode item = itens.addObject();
			item.set("produto", produto.deepCopy());
			item.put("quantidade", it.path("quantidade").asInt(1)).put("valorProdutoHistorico", it.path("valorProdutoHistorico").asDouble());
			ArrayNode opcoes = item.putArray("itensOpcaoProduto");
			for (JsonNode io : it.path("itensOpcaoProduto")) {
				JsonNode opcao = null;
				for (JsonNode g : produto.path("opcoes"))
					for (JsonNode o : g.path("opcoes")) if (o.path("id").asLong() == io.path("opcaoProduto").path("id").asLong()) opcao = o;
				if (opcao == null) return erro("Uma opção de " + produto.path("nome").asText() + " não está disponível.");
				ObjectNode saida = opcoes.addObject();
				saida.set("opcaoProduto", opcao.deepCopy());
				saida.put("quantidade", io.path("quantidade").asInt());
			}
			item.put("mensagem", texto(it, "mensagem")).put("observacao", texto(it, "observacao"));
			produtos += it.path("valorProdutoHistorico").asDouble();
		}
		if (itens.isEmpty()) return erro("O pedido não tem itens.");
		if (est.path("minimoEntregaGratis").asDouble() > 0 && produtos >= est.path("minimoEntregaGratis").asDouble()) taxa = 0;
		JsonNode forma = porId("formasPagamento", c.path("formaPagamento").path("id").asLong());
		if (forma == null) return erro("Escolha a forma de pagamento.");
		Object cupom = null;
		String codigo = texto(c.path("desconto"), "codigoCupom");
		if (!vazio(codigo)) {
			cupom = cupomValido(codigo, cliente.path("id").asLong());
			if (cupom instanceof String) return erro((String) cupom);
			if (produtos + taxa < ((JsonNode) cupom).path("valorPedidoMinimo").asDouble())
				return erro("O valor mínimo do pedido para o cupom " + codigo + " é R$ " + String.format("%.2f", ((JsonNode) cupom).path("valorPedidoMinimo").asDouble()).replace('.', ',') + ".");
			usados.add("cupom:" + cliente.path("id").asLong() + ":" + ((JsonNode) cupom).path("codigoCupom").asText());
		}
		ObjectNode cartela = c.hasNonNull("idCartelaCompleta") ? porId("cartelas", c.path("idCartelaCompleta").asLong()) : null;
		if (cartela != null && cartela.path("idCliente").asLong() == cliente.path("id").asLong() && cartela.path("status").asInt() == 1)
			cartela.put("status", 2).put("dataResgate", System.currentTimeMillis());
		double valorDesconto = c.path("valorDesconto").asDouble(), descontoForma = c.path("descontoFormaPagamento").asDouble();
		ObjectNode p = lista("pedidos").addObject();
		p.put("id", novoId("pedidos"));
		p.putObject("cliente").put("id", cliente.path("id").asLong());
		p.set("estabelecimento", estabelecimento(est));
		p.set("itens", itens);
		p.put("status", 0).put("dataRealizacao", System.currentTimeMillis());
		p.put("valorTotal", Math.max(0, produtos + taxa - valorDesconto - descontoForma));
		p.put("valorDesconto", valorDesconto).put("descontoFormaPagamento", descontoForma).put("taxaEntrega", taxa).put("troco", c.path("troco").asDouble());
		p.put("endereco", texto(c, "endereco"));
		p.set("end", endereco);
		p.set("formaPagamento", forma.deepCopy());
		p.set("desconto", (JsonNode) cupom);
		p.set("idCartelaCompleta", cartela == null ? null : cartela.get("id"));
		return p.deepCopy();
	}

	/** A confirmação do app (status 0) só vale enquanto a loja não mudou o status; devolve o pedido guardado. */
	private JsonNode atualizarStatusPedido(JsonNode c) {
		ObjectNode p = porId("pedidos", c.path("id").asLong());
		if (p == null) return erro("Pedido não encontrado.");
		if (p.path("status").asInt() == 0 && c.hasNonNull("status")) p.put("status", c.path("status").asInt());
		return p.deepCopy();
	}

	private JsonNode cancelarPedido(JsonNode c) {
		ObjectNode p = porId("pedidos", c.path("id").asLong());
		if (p == null) return erro("Pedido não encontrado.");
		int status = p.path("status").asInt();
		if (status == 0) p.put("status", -2);
		else if (status == 4 || status < 0) return erro("Este pedido já foi finalizado e não pode ser cancelado.");
		else usados.add("cancelar:" + p.path("id").asLong());
		return p.deepCopy();
	}

	private JsonNode buscarPedidos(JsonNode c) {
		ArrayNode r = JSON.createArrayNode();
		for (JsonNode p : lista("pedidos")) if (p.path("cliente").path("id").asLong() == c.path("id").asLong()) r.insert(0, p.deepCopy());
		return r;
	}

	// ----------------------------------------------------------------
	// Fidelidade e brindes
	// ----------------------------------------------------------------

	private JsonNode registrarSelo(JsonNode c) {
		long idCliente = c.path("idCliente").asLong();
		if (porId("clientes", idCliente) == null) return erro("Cliente não encontrado.");
		String codigo = String.valueOf(texto(c, "codigoSelo")).trim();
		JsonNode idPromocao = dados.path("codigosSelo").path(codigo);
		if (!idPromocao.isNumber()) return erro("Código de selo inválido.");
		if (usados.contains("selo:" + codigo)) return erro("Este selo já foi utilizado.");
		JsonNode promocao = porId("promocoes", idPromocao.asLong());
		ObjectNode cartela = null;
		for (JsonNode k : lista("cartelas"))
			if (k.path("idCliente").asLong() == idCliente && k.path("idPromocao").asLong() == idPromocao.asLong() && k.path("status").asInt() == 0
					&& cartela((ObjectNode) k).path("status").asInt() == 0) cartela = (ObjectNode) k;
		long agora = System.currentTimeMillis();
		if (cartela == null) {
			cartela = lista("cartelas").addObject().put("id", novoId("cartelas")).put("idCliente", idCliente).put("idPromocao", idPromocao.asLong()).put("status", 0);
			cartela.putArray("selos");
		}
		ArrayNode selos = (ArrayNode) cartela.get("selos");
		selos.addObject().put("codigo", codigo).put("status", 0).put("dataHoraAtribuicaoCartela", agora);
		cartela.put("ultimaAtualizacao", agora);
		usados.add("selo:" + codigo);
		boolean completa = selos.size() >= promocao.path("quantidadeNecessaria").asInt();
		if (completa) cartela.put("status", 1);
		return cartela(cartela).put("mensagem", completa ? "Parabéns! Sua cartela está completa. Prêmio: " + promocao.path("premio").asText() + "." : "Selo registrado com sucesso!");
	}

	private JsonNode liberarCartela(JsonNode c) {
		ObjectNode cartela = porId("cartelas", c.path("id").asLong());
		if (cartela == null) return erro("Cartela não encontrada.");
		if (cartela.path("status").asInt() != 1) return erro(cartela.path("status").asInt() == 2 ? "O prêmio desta cartela já foi resgatado." : "Esta cartela ainda não está completa.");
		cartela.put("status", 2).put("dataResgate", System.currentTimeMillis());
		return cartela(cartela).put("mensagem", "Prêmio resgatado!");
	}

	private JsonNode resgatarBrinde(JsonNode c) {
		JsonNode brinde = porId("brindes", c.path("brinde").path("id").asLong());
		if (brinde == null) return erro("Brinde não encontrado.");
		String chave = "brinde:" + c.path("cliente").path("id").asLong() + ":" + brinde.path("id").asLong();
		if (!usados.add(chave)) return erro("Este brinde já foi resgatado.");
		ObjectNode r = JSON.createObjectNode();
		r.set("brinde", daLoja(brinde));
		return r.put("mensagem", "Brinde resgatado!");
	}

	private JsonNode notificacaoVisualizada(JsonNode c) {
		usados.add("vista:" + c.path("cliente").path("id").asLong() + ":" + c.path("notificacao").path("id").asLong());
		return JSON.createObjectNode();
	}

	// ----------------------------------------------------------------
	// Avaliações
	// ----------------------------------------------------------------

	private JsonNode avaliarPedido(JsonNode c) {
		ObjectNode p = porId("pedidos", c.path("pedido").path("id").asLong());
		if (p == null) return erro("Pedido não encontrado.");
		if (p.hasNonNull("idAvaliacao")) return erro("Este pedido já foi avaliado.");
		long id = novoId("avaliacoes");
		lista("avaliacoes").addObject().put("id", id).put("nota", c.path("nota").asInt()).put("comentario", texto(c, "comentario"));
		p.put("idAvaliacao", id);
		return JSON.createObjectNode().put("mensagem", "Obrigado pela sua avaliação!");
	}

	/** O questionário do estabelecimento, ou null (resposta sem corpo) quando ele não tem. */
	private JsonNode questionario(JsonNode c) {
		JsonNode est = porId("estabelecimentos", c.path("id").asLong());
		return est == null || !est.has("questionario") ? null : est.get("questionario").deepCopy();
	}

	private JsonNode guardar(String colecao, JsonNode c, String mensagem) {
		lista(colecao).add(c);
		return JSON.createObjectNode().put("mensagem", mensagem);
	}

	// ----------------------------------------------------------------
	// Objetos na forma do app
	// ----------------------------------------------------------------

	private ObjectNode cliente(ObjectNode n) {
		ObjectNode r = n.deepCopy();
		ArrayNode enderecos = r.putArray("enderecos");
		for (JsonNode a : enderecosAtivos(n.path("id").asLong())) enderecos.add(endereco(a, null));
		return r;
	}

	private static ObjectNode estabelecimento(JsonNode e) {
		ObjectNode r = e.deepCopy();
		r.remove(INTERNOS_ESTABELECIMENTO);
		return r;
	}

	/** Endereço com a taxa de entrega do estabelecimento (-1 se ele não entrega lá; 0 sem estabelecimento). */
	private static ObjectNode endereco(JsonNode a, JsonNode est) {
		ObjectNode r = a.deepCopy();
		r.put("taxaEntrega", est == null ? 0.0 : taxa(est, a));
		if (est != null && est.hasNonNull("minimoEntregaGratis")) r.put("minimoEntregaGratis", est.path("minimoEntregaGratis").asDouble());
		return r;
	}

	/** Cartela com promoção, validade (dias desde o último selo) e dias até expirar; a aberta vencida passa a -1. */
	private ObjectNode cartela(ObjectNode k) {
		JsonNode promocao = porId("promocoes", k.path("idPromocao").asLong());
		LocalDate validade = Instant.ofEpochMilli(k.path("ultimaAtualizacao").asLong()).atZone(ZoneId.systemDefault()).toLocalDate()
				.plusDays(promocao.path("diasValidade").asInt(90));
		long dias = ChronoUnit.DAYS.between(LocalDate.now(), validade);
		if (k.path("status").asInt() == 0 && dias < 0) k.put("status", -1);
		ObjectNode r = k.deepCopy();
		r.remove(List.of("idCliente", "idPromocao"));
		r.put("dataValidade", validade.format(DIA)).put("diasExpiracao", (int) dias);
		ObjectNode p = daLoja(promocao);
		p.remove("diasValidade");
		r.set("promocaoFidelidade", p);
		return r;
	}

	/** Promoção ou brinde com o estabelecimento no lugar do idEstabelecimento. */
	private ObjectNode daLoja(JsonNode n) {
		ObjectNode r = n.deepCopy();
		r.remove("idEstabelecimento");
		r.set("estabelecimento", estabelecimento(porId("estabelecimentos", n.path("idEstabelecimento").asLong())));
		return r;
	}

	private static double taxa(JsonNode est, JsonNode endereco) {
		if (!est.path("possuiEntrega").asBoolean()) return -1;
		for (Iterator<Map.Entry<String, JsonNode>> it = est.path("taxasEntrega").fields(); it.hasNext();) {
			Map.Entry<String, JsonNode> bairro = it.next();
			if (bairro.getKey().equalsIgnoreCase(endereco.path("bairro").asText().trim())) return bairro.getValue().asDouble();
		}
		return -1;
	}

	// ----------------------------------------------------------------
	// Apoio
	// ----------------------------------------------------------------

	private ArrayNode lista(String nome) {
		return dados.has(nome) ? (ArrayNode) dados.get(nome) : dados.putArray(nome);
	}

	private ObjectNode porId(String nome, long id) {
		for (JsonNode n : lista(nome)) if (n.path("id").asLong() == id) return (ObjectNode) n;
		return null;
	}

	private ObjectNode procurar(String nome, String campo, String valor) {
		for (JsonNode n : lista(nome)) if (valor.equalsIgnoreCase(n.path(campo).asText())) return (ObjectNode) n;
		return null;
	}

	private ObjectNode clientePorEmail(String email) {
		return vazio(email) ? null : procurar("clientes", "email", email.trim());
	}

	private long novoId(String nome) {
		long maior = 0;
		for (JsonNode n : lista(nome)) maior = Math.max(maior, n.path("id").asLong());
		return maior + 1;
	}

	private List<JsonNode> enderecosAtivos(long idCliente) {
		List<JsonNode> r = new ArrayList<>();
		for (JsonNode a : lista("enderecos")) if (a.path("idCliente").asLong() == idCliente && a.path("ativo").asBoolean()) r.add(a);
		return r;
	}

	private static String texto(JsonNode n, String campo) {
		JsonNode v = n.path(campo);
		return v.isValueNode() && !v.isNull() ? v.asText() : null;
	}

	private static boolean vazio(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static ObjectNode erro(String mensagem) {
		return JSON.createObjectNode().put("codErro", 1).put("mensagem", mensagem);
	}
}
