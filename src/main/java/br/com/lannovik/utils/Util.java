/*
 * Rebuilds a past order against the current menu, plus small display helpers: dp-to-pixel scaling,
 * formatting a Calendar in one of two patterns, and checkbox colors that contrast with a hex
 * background. repetirPedido indexes the menu by id and rebuilds each order item with current
 * products, prices and options. It then checks each option group's requirements. Items that pass
 * are submitted at once through the PnlTelaConfirmarPedido singleton. Items that fail are grouped
 * per product: the first is opened on PnlTelaOpcaoProduto and the rest are stored as pending on
 * the confirmation screen, while missing products or options are listed in an HTML message.
 */
package br.com.lannovik.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;

import br.com.lannovik.model.Cardapio;
import br.com.lannovik.model.CategoriaProduto;
import br.com.lannovik.model.GrupoOpcoes;
import br.com.lannovik.model.ItemOpcaoProduto;
import br.com.lannovik.model.ItemPedido;
import br.com.lannovik.model.ItemRepetido;
import br.com.lannovik.model.OpcaoProduto;
import br.com.lannovik.model.Pedido;
import br.com.lannovik.model.Produto;
import br.com.sylalix.view.PnlCardapio;
import br.com.sylalix.view.PnlTelaConfirmarPedido;
import br.com.sylalix.view.PnlTelaMenuLateral;
import br.com.sylalix.view.PnlTelaOpcaoProduto;
import br.com.sylalix.view.PnlTelaRealizarPedidoDelivery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Util {

    public static float dpToPixel(float dp) {
        //TODO REVER ESSA LOGICA
        int dpiDevice = LayoutUtils.dpiAtual;
        int padraoApp = 160;
        // The float casts keep the ratio fractional, so 240 dpi gives 1.5 instead of 1. For
        // example, 10 dp at dpiAtual 320 gives 10 * (320 / 160) = 20 px, where 160 is Android's
        // baseline density.
        float px = dp * ((float) dpiDevice / (float) padraoApp);
        return px;
    }

    /**
     * Index into the pattern array built in getDataString, selecting date plus hours and minutes.
     */
    public static int FORMATO_DATA_HORA = 0;

    /**
     * Index into the same array, selecting the date alone.
     */
    public static int FORMATO_DATA = 1;

    /**
     * formato indexes the two patterns directly, so any value other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException. A new SimpleDateFormat is built on each call and uses the
     * default locale and time zone.
     */
    public static String getDataString(Calendar data, int formato) {
        String[] formatoDataString = new String[]{"dd/MM/yyyy HH:mm", "dd/MM/yyyy"};
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatoDataString[formato]);
        String retornoString = dateFormat.format(data.getTime());
        return retornoString;
    }

    /**
     * Expects "#RRGGBB". Characters 1 to 6 are parsed as hex pairs for red, green and blue. A
     * shorter string throws StringIndexOutOfBoundsException, and non-hex digits throw
     * NumberFormatException.
     */
    public static ColorStateList getCorCheckBox(String colorStr) {
        int r = Integer.valueOf(colorStr.substring(1, 3), 16);
        int g = Integer.valueOf(colorStr.substring(3, 5), 16);
        int b = Integer.valueOf(colorStr.substring(5, 7), 16);

        // Weighted brightness in integer math. For example, "#FFFFFF" gives (255*299 + 255*587 +
        // 255*114) / 1000 = 255, and black gives 0. Values above 128 pick the dark palette.
        int luminosidade = (r * 299 + g * 587 + b * 114) / 1000;

        // ColorStateList takes the color of the first state set that matches the view. Disabled is
        // listed first so a disabled checked box shows the disabled color rather than the checked
        // one.
        final int[][] CHECK_BOX_STATES = {
                {-android.R.attr.state_enabled}, //disabled
                {android.R.attr.state_checked}, //checked
                {-android.R.attr.state_checked}, //unchecked
                {} // default, must be last
        };

        if (luminosidade > 128) {
            // Light background: light gray when disabled, black when checked, dark gray otherwise.
            // On dark backgrounds every state is white.
            return new ColorStateList(CHECK_BOX_STATES, new int[]{Color.LTGRAY, Color.BLACK, Color.DKGRAY, Color.DKGRAY});
        } else {
            return new ColorStateList(CHECK_BOX_STATES, new int[]{Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE});
        }
    }

    /**
     * Each option group of every product in the current menu must have at least one option,
     * because its first option is read below. The screens shown at the end depend on which items
     * failed.
     */
    public static void repetirPedido(Pedido pedido, Cardapio cardapio) {


        List<ItemPedido> itensPedido = pedido.getItens();

        // Menu lookups by id let the old order's objects be swapped for current menu instances.
        // Duplicate ids keep the last one seen.
        Map<Long, Produto> produtosCardapio = new HashMap<Long, Produto>();
        Map<Long, GrupoOpcoes> grupoOpcoesCardapio = new HashMap<Long, GrupoOpcoes>();
        Map<Long, OpcaoProduto> opcoesCardapio = new HashMap<Long, OpcaoProduto>();
        Map<OpcaoProduto, Integer> opcaoGrupo = new HashMap<OpcaoProduto, Integer>();
        // User-facing names of products, or options with their product, that no longer exist in
        // the menu.
        List<String> itemModificado = new ArrayList<String>();
        // One entry per old product. A later failing group or item for the same product only
        // appends its message to the first entry, which keeps that entry's item, group and level.
        Map<Produto, ItemRepetido> itensRepetidosList = new HashMap<Produto, ItemRepetido>();

        for (CategoriaProduto categoria : cardapio.getCategorias()) {
            for (Produto produto : categoria.getProdutos()) {
                produtosCardapio.put(produto.getId(), produto);
                // nivel is the position of a group within its product. It restarts at 0 for each
                // product and must match the counting in the group check below.
                int nivel = 0;
                for (GrupoOpcoes grupo : produto.getOpcoes()) {
                    grupoOpcoesCardapio.put(grupo.getId(), grupo);
                    for (OpcaoProduto opcao : grupo.getOpcoes()) {
                        opcoesCardapio.put(opcao.getId(), opcao);
                        opcaoGrupo.put(opcao, nivel);

                    }
                    nivel++;
                }
            }
        }

        for (ItemPedido meuItem : itensPedido) {
            ItemPedido novoItemPedido = new ItemPedido();
            Produto meuProduto = meuItem.getProduto();

            boolean existeProduto = produtosCardapio.containsKey(meuProduto.getId());
            if (existeProduto) {
                Produto novoProduto = produtosCardapio.get(meuProduto.getId());
                novoItemPedido.setProduto(novoProduto);
                // The stored price is the current menu price, not the one from the old order.
                novoItemPedido.setValorProdutoHistorico(novoProduto.getValor());
                novoItemPedido.setQuantidade(meuItem.getQuantidade());

                boolean erro = false;

                List<ItemOpcaoProduto> novoItemOpcaoProdutoList = new ArrayList<ItemOpcaoProduto>();
                Map<OpcaoProduto, Integer> novaOpcaoMapa = new HashMap<OpcaoProduto, Integer>();

                // The loop stops at the first missing option. The item is then marked as failed
                // but still goes through the group checks with the options gathered so far.
                for (ItemOpcaoProduto itemOpcao : meuItem.getItensOpcaoProduto()) {
                    boolean existeOpcao = opcoesCardapio.containsKey(itemOpcao.getOpcaoProduto().getId());
                    if (!existeOpcao) {
                        itemModificado.add("Opção " + itemOpcao.getOpcaoProduto().getNome() + " do produto " + meuItem.getProduto().getNome());
                        erro = true;
                        break;
                    } else {
                        ItemOpcaoProduto itemOpcaoNovo = new ItemOpcaoProduto();
                        itemOpcaoNovo.setOpcaoProduto(opcoesCardapio.get(itemOpcao.getOpcaoProduto().getId()));
                        itemOpcaoNovo.setQuantidade(itemOpcao.getQuantidade());
                        itemOpcaoNovo.setValorHistorico(itemOpcaoNovo.getOpcaoProduto().getValor());
                        // Gets the index of the option's group within its product, from the
                        // counting in the indexing loop above.
                        itemOpcaoNovo.definirTela(opcaoGrupo.get(itemOpcaoNovo.getOpcaoProduto()));

                        // Inserting at index 0 reverses the options relative to the old order.
                        novoItemOpcaoProdutoList.add(0, itemOpcaoNovo);
                        // Quantities per option are summed per group in the minimum check below.
                        novaOpcaoMapa.put(itemOpcaoNovo.getOpcaoProduto(), itemOpcaoNovo.getQuantidade());
                    }
                }

                int nivel = 0;

                for (GrupoOpcoes grupoOriginal : novoProduto.getOpcoes()) {
                    int qntMinima;
                    if (grupoOriginal.getQuantidadeMinima() != null) {
                        qntMinima = grupoOriginal.getQuantidadeMinima();
                    } else {
                        qntMinima = 0;
                    }
                    // The first option's getAdicional chooses the check. A value of 0 requires at
                    // least one selected option in the group; any other value only enforces a
                    // positive minimum quantity.
                    int tela = grupoOriginal.getOpcoes().get(0).getAdicional();
                    if (tela == 0 || qntMinima > 0) {
                        if (tela == 0) {
                            boolean selecionado = false;
                            for (OpcaoProduto opcaoOriginal : grupoOriginal.getOpcoes()) {
                                if (novaOpcaoMapa.containsKey(opcaoOriginal)) {
                                    selecionado = true;
                                    break;
                                }
                            }
                            //TODO VERIFICAR SE A OPÇÃO SELECIONADA ESTA DISPONIVEL
                            if (!selecionado) {
                                // The pending entry records the group's level and the partly
                                // rebuilt item so the option screen can resume at that group.
                                ItemRepetido itemRepetido = new ItemRepetido();
                                itemRepetido.setNivel(nivel);
                                itemRepetido.setGrupoOriginal(grupoOriginal);
                                itemRepetido.setNovoItemPedido(novoItemPedido);
                                itemRepetido.setNovoItemOpcaoProdutoList(novoItemOpcaoProdutoList);
                                itemRepetido.setMensagem(" - O Grupo " + grupoOriginal.getNome() + " exige que uma opção seja marcada.");
                                itemRepetido.setMeuProduto(meuProduto);

                                // A second failing group of the same product appends its text
                                // after an HTML line break, so one message lists all its problems.
                                if(!itensRepetidosList.containsKey(meuProduto)){
                                    itensRepetidosList.put(meuProduto,itemRepetido);
                                }
                                else{
                                    ItemRepetido itemRepetidoExistente = itensRepetidosList.get(meuProduto);
                                    itemRepetidoExistente.setMensagem(itemRepetidoExistente.getMensagem()+"<br/> - O Grupo " + grupoOriginal.getNome() + " exige que uma opção seja marcada.");
                                    itensRepetidosList.put(meuProduto,itemRepetidoExistente);
                                }

                                erro = true;
                            }
                        } else if (qntMinima > 0) {
                            int qntAtual = 0;
                            for (OpcaoProduto opcaoOriginal : grupoOriginal.getOpcoes()) {
                                if (novaOpcaoMapa.containsKey(opcaoOriginal)) {
                                    // For example, with a minimum of 3, option A at quantity 2 and
                                    // option B not selected, the total is 2 < 3, so the group
                                    // fails.
                                    qntAtual = qntAtual + novaOpcaoMapa.get(opcaoOriginal);
                                }
                            }
                            //TODO VERIFICAR SE A OPÇÃO SELECIONADA ESTA DISPONIVEL
                            if (qntAtual < qntMinima) {
                                ItemRepetido itemRepetido = new ItemRepetido();
                                itemRepetido.setNivel(nivel);
                                itemRepetido.setGrupoOriginal(grupoOriginal);
                                itemRepetido.setNovoItemPedido(novoItemPedido);
                                itemRepetido.setNovoItemOpcaoProdutoList(novoItemOpcaoProdutoList);
                                itemRepetido.setMensagem(" - O Grupo " + grupoOriginal.getNome() + " exige quantidade mínima de " + qntMinima + " opções");
                                itemRepetido.setMeuProduto(meuProduto);
                                if(!itensRepetidosList.containsKey(meuProduto)){
                                    itensRepetidosList.put(meuProduto,itemRepetido);
                                }
                                else{
                                    ItemRepetido itemRepetidoExistente = itensRepetidosList.get(meuProduto);
                                    itemRepetidoExistente.setMensagem(itemRepetidoExistente.getMensagem()+"<br/> - O Grupo " + grupoOriginal.getNome() + " exige quantidade mínima de " + qntMinima + " opções");
                                    itensRepetidosList.put(meuProduto,itemRepetidoExistente);
                                }
                                erro = true;
                            }
                        }
                    }
                    nivel++;

                }

                // Only items with every option found and every group satisfied are submitted here.
                // Items that failed a group wait as pending entries; items with only missing
                // options are just named in the message.
                if (!erro) {
                    novoItemPedido.setItensOpcaoProduto(novoItemOpcaoProdutoList);
                    PnlTelaConfirmarPedido.getInstance().atualizadDados(novoItemPedido);
                    PnlTelaConfirmarPedido.getInstance().submter();
                }
            } else {
                itemModificado.add(meuItem.getProduto().getNome());
            }

        }

        if (itensRepetidosList.size() > 0) {
            // HashMap iteration order is unspecified, so which product opens first does not follow
            // the order's item order.
            List<ItemRepetido> lista = new ArrayList<ItemRepetido>(itensRepetidosList.values());
            PnlTelaConfirmarPedido.getInstance().setItensPendentes(lista);
            // The first entry is read back from the screen, opened on the option screen, and then
            // dropped from the list, so the stored pending list excludes the product shown now.
            ItemRepetido pendente = PnlTelaConfirmarPedido.getInstance().getItensPendentes().get(0);
            PnlTelaOpcaoProduto.getInstance().setNivelProfundidade(0);
            PnlTelaOpcaoProduto.getInstance().dadosRepetirPedido(pendente.getNovoItemPedido(), pendente.getGrupoOriginal(), pendente.getNovoItemOpcaoProdutoList());
            lista.remove(0);
            PnlTelaConfirmarPedido.getInstance().setItensPendentes(lista);
            // With nothing missing, the text is just spacing after the pending message. Otherwise
            // it is replaced by the list of missing items.
            String texto = "<br/><br/><br/>";
            if(itemModificado.size() > 0){
                texto = "<h3>Os seguintes itens não foram encontrados: </h3>";
                for(String item : itemModificado){
                    texto += " - "+item +"<br/>";
                }
            }

            PnlMensagemGrande.getInstance().showMessage(Html.fromHtml("<h3>Ajuste os itens do "+pendente.getMeuProduto().getNome()+"  para prosseguir: </h3>"
                    +pendente.getMensagem()+texto));
            LayoutUtils.showScreen(PnlTelaOpcaoProduto.getInstance());
        } else {
            // With nothing pending, every found item was submitted above, so the flow continues on
            // the delivery screen.
            LayoutUtils.showScreen(PnlTelaRealizarPedidoDelivery.getInstance());
        }
        // Missing items get their own message only when nothing is pending. Otherwise they were
        // already listed in the message above. The refreshed menu screen replaces the delivery
        // screen shown above.
        if(itemModificado.size() > 0 && itensRepetidosList.size() == 0) {
            // The menu is refreshed with the current cardapio before it is shown, so the missing
            // items are absent from it.
            PnlCardapio.getInstance().atualizar(cardapio, PnlTelaMenuLateral.getInstance().isPossuiTelaCardapio());
            LayoutUtils.showScreen(PnlCardapio.getInstance());
            String texto = "<h3>Os seguintes itens não foram encontrados: </h3>";
            for (String item : itemModificado) {
                texto += " - " + item + "<br/>";
            }
            PnlMensagemGrande.getInstance().showMessage(Html.fromHtml(texto));
        }
    }

}
