/*
 * Backs a menu list. The constructor flattens every category's products into one list and tags
 * each product with its category. getView then renders one product per row. A row shows its
 * category's name as a header only when the previous row's product belongs to a different category
 * object, so categories must arrive in display order. Each row shows the product's name,
 * description, image and a price: either the product's own value or, for products with option
 * groups, a starting price built from each group's cheapest options. Rows are recycled through a
 * holder kept in each view's tag, so every branch resets the visibility and padding it changes.
 */
package br.com.lannovik.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lannovik.model.CategoriaProduto;
import br.com.lannovik.model.GrupoOpcoes;
import br.com.lannovik.model.OpcaoProduto;
import br.com.lannovik.model.Produto;
import br.com.sylalix.R;
import br.com.sylalix.view.PnlImagem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyAdapterCardapio extends BaseAdapter {

    private Context context;
    /**
     * Categories in display order, as given to the constructor; each one's products end up
     * consecutive in produtos.
     */
    private List<CategoriaProduto> categorias;
    /**
     * Categories whose header has already been drawn in the current pass; cleared when the last
     * position is rendered.
     */
    private List<CategoriaProduto> categoriasSairam;
    private List<Produto> produtos;

    public int getCount() {
        return produtos.size();
    }

    @Override
    public Object getItem(int position) {
        return produtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public MyAdapterCardapio(Context context, List<CategoriaProduto> categorias) {
        super();
        this.context = context;
        this.categorias = categorias;

        categoriasSairam = new ArrayList<CategoriaProduto>();

        produtos = new ArrayList<Produto>();

        // Tags each product with the category that contains it, which changes the passed-in
        // products; getView compares these tags by reference to decide where a header goes.
        for (CategoriaProduto categoria : this.categorias) {
            for (Produto produto : categoria.getProdutos()) {
                produto.definirCategoria(categoria);
                produtos.add(produto);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Produto produto = produtos.get(position);

        boolean exibirCategoria = true;

        // The header depends on position, not render order: a category shows its header on its
        // first product in the list, whichever rows are drawn first.
        if (position > 0 && produtos.get(position - 1).obterCategoria() == produto.obterCategoria()) {
            exibirCategoria = false;
        } else {
            categoriasSairam.add(produto.obterCategoria());
        }

        ImageView imagemProduto = null;

        Viewholder holder;

        // Styling is applied once, when a row is inflated, and it stays when the view is recycled;
        // the per-row steps below change only text, visibility, padding and the header background.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_cardapio, null);
            holder = new Viewholder();

            holder.preco = (TextView) convertView.findViewById(R.id.preco);
            holder.preco.setTextSize(LayoutUtils.getFonteEscalada(12));
            holder.preco.setTextColor(ApplicationContext.getInstance().getCorPreco());

            holder.produto = (TextView) convertView.findViewById(R.id.produto);
            holder.produto.setTextSize(LayoutUtils.getFonteEscalada(15));
            holder.produto.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
            holder.produto.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            holder.descricao = (TextView) convertView.findViewById(R.id.descricao);
            holder.descricao.setTextSize(LayoutUtils.getFonteEscalada(14));
            holder.descricao.setTextColor(ApplicationContext.getInstance().getCorSubtitulos());

            holder.categoria = (TextView) convertView.findViewById(R.id.categoria);
            holder.categoria.setTextSize(LayoutUtils.getFonteEscalada(16));
            holder.categoria.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.categoria.setGravity(Gravity.CENTER);
            holder.categoria.setTextColor(Color.WHITE);
            holder.categoria.setVisibility(View.GONE);

            holder.imagemProduto = (ImageView) convertView.findViewById(R.id.imagemProduto);

            convertView.setTag(holder);
            System.out.println("Não Apareceu Holder");
        } else {
            holder = (Viewholder) convertView.getTag();
            System.out.println("Apareceu Holder");
        }

        // The 35dp top padding clears the header; a row without one has no top padding.
        if (exibirCategoria) {
            int paddingDp = 35;
            holder.preco.setPadding(0, getPixel(paddingDp), 0, 0);
            holder.categoria.setText(produto.obterCategoria().getNome().toUpperCase());
            holder.categoria.setVisibility(View.VISIBLE);
        } else {
            // Keeps the left and right padding and clears the top, undoing header padding that a
            // recycled row may still carry.
            holder.preco.setPadding(holder.preco.getPaddingLeft(), 0, holder.preco.getPaddingRight(), 0);
            holder.categoria.setVisibility(View.GONE);
        }

        // Rows with an image indent name and description by 70dp to clear it. Rows without one
        // indent by 10dp and hide the image view, so a recycled row does not show an earlier
        // product's image.
        if (produto.getUrlImagem() != null && !produto.getUrlImagem().isEmpty()) {
            LayoutUtils.setImageBitmapWeb(produto.getUrlImagem(), holder.imagemProduto);
            holder.imagemProduto.setVisibility(View.VISIBLE);
            int paddingDp = 70;
            imagemProduto = holder.imagemProduto;
            holder.imagemProduto.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ImageView i = (ImageView) v;
                    PnlImagem.getInstance().show(i);
                }
            });
            holder.produto.setPadding(getPixel(paddingDp), 0, 0, 0);
            holder.descricao.setPadding(getPixel(paddingDp), 0, 0, 0);
        } else {
            int paddingDp = 10;
            holder.produto.setPadding(getPixel(paddingDp), 0, 0, 0);
            holder.descricao.setPadding(getPixel(paddingDp), 0, 0, 0);
            holder.imagemProduto.setVisibility(View.GONE);
        }

        // Any search text color other than -2 or -1 fills the header background; either of those
        // two values falls back to the highlight text color.
        if (ApplicationContext.getInstance().getTextPesquisaColor() != -2 && ApplicationContext.getInstance().getTextPesquisaColor() != -1) {
            holder.categoria.setBackgroundColor(ApplicationContext.getInstance().getTextPesquisaColor());
        } else {
            holder.categoria.setBackgroundColor(ApplicationContext.getInstance().getCorTextoDestaque());
        }

        holder.produto.setText(produto.getNome());

        // Verifica se o produto tem valor
        if (produto.getValor() != null && produto.getValor() != 0) {
            // A zero value counts as no price. The pattern always gives two decimals, e.g. 7.5
            // becomes "R$ 7.50", and the separator follows the default locale.
            holder.preco.setText("R$ " + new DecimalFormat("0.00").format(produto.getValor()));
        } else {
            holder.preco.setText("");
        }

        // Verifica se o produto tem opcoes
        if (produto.getOpcoes() != null && produto.getOpcoes().size() > 0) {

            // precos holds one group's qualifying option prices and is cleared at the end of each
            // group.
            List<Double> precos = new ArrayList<Double>();
            List<Double> valorFixo = new ArrayList<Double>();

            List<GrupoOpcoes> grupos = produto.getOpcoes();

            // valorProduto accumulates the starting price across groups and begins at the
            // product's value when that is positive. valorPrecoAnterior remembers the price that
            // take-the-highest mode last added, so a later such group can take it back out.
            Double valorProduto = 0.0;
            Double valorPrecoAnterior = 0.0;

            // Verifica se o produto tem preco
            if (produto.getValor() != null && produto.getValor() > 0) {
                valorProduto = produto.getValor();
            }

            for (GrupoOpcoes grupoOpcoes : grupos) {

                List<OpcaoProduto> opcoes = grupoOpcoes.getOpcoes();
                // A missing minimum counts as 0, and with 0 additional options contribute no
                // price.
                int quantidadeMinima = 0;

                if (grupoOpcoes.getQuantidadeMinima() != null) {
                    quantidadeMinima = grupoOpcoes.getQuantidadeMinima();
                }

                // Verifica se tem opcoes
                if (opcoes.isEmpty()) {
                    continue;
                }

                boolean considerarMaiorValor = false;

                // considerarMaiorValor ends up with the last option's flag, and that flag picks
                // the group's mode.
                for (OpcaoProduto opcaoProduto : opcoes) {

                    considerarMaiorValor = opcaoProduto.isConsiderarMaiorValor();

                    // Verifica se a opcao tem valor e se eh adicional
                    if (opcaoProduto.getValor() != null && opcaoProduto.getValor() > 0) {
                        // A positive price is collected when the group's minimum is above 0 and
                        // the option is additional, or when the option is not additional. The
                        // second case also raises the minimum to 1 for the rest of this group, so
                        // later additional options in the same group are collected too.
                        if (quantidadeMinima > 0 && opcaoProduto.getAdicional() != 0) {
                            precos.add(opcaoProduto.getValor());
                        } else {
                            if (opcaoProduto.getAdicional() == 0) {
                                quantidadeMinima = 1;
                                if (opcaoProduto.getValor() > 0) {
                                    precos.add(opcaoProduto.getValor() * quantidadeMinima);
                                } else {
                                    precos.add(opcaoProduto.getValor() * quantidadeMinima);
                                }
                            }
                        }
                    }
                }

                Collections.sort(precos);

                // The first option decides how the group counts. If it is not additional, the
                // cheapest price replaces the running total: base 10 plus 3 from an earlier group,
                // then a group priced 12 and 9, gives 9.
                if (opcoes.get(0).getAdicional() == 0) {
                    if (precos.size() > 0 && precos.get(0) > 0) {
                        valorProduto = precos.get(0);
                    }
                } else {
                    if (considerarMaiorValor) {
                        if (precos.size() > 0 && precos.get(0) > valorPrecoAnterior) {
                            Double retirarProduto = produto.getValor() != null && valorPrecoAnterior == 0 ? produto.getValor() : 0.0;
                            // Take-the-highest mode swaps the base price (at the first such group
                            // only) and the previous group's price for this group's cheapest, e.g.
                            // base 10 and cheapest 30, then 35 in a later group, give 30, then 35.
                            valorProduto = valorProduto - retirarProduto - valorPrecoAnterior + precos.get(0);
                            valorPrecoAnterior = precos.size() > 0 ? precos.get(0) : 0;
                            if (opcoes.get(0).getAdicional() == 1) {
                                precos.remove(0);
                            }
                        }
                    } else {
                        // An additional flag of 1 adds the quantidadeMinima cheapest prices: base
                        // 10, minimum 2 and prices 5, 3, 8 give 10 + 3 + 5 = 18. If fewer prices
                        // were collected, only those are added.
                        if (opcoes.get(0).getAdicional() == 1) {
                            for (int i = 0; i < quantidadeMinima; i++) {
                                if (precos.size() > 0) {
                                    valorProduto += precos.get(0);
                                    precos.remove(0);
                                }
                            }
                        } else {
                            // Any other additional value adds just the cheapest price, or nothing
                            // if none was collected.
                            valorProduto = valorProduto + (precos.size() > 0 ? precos.get(0) : 0);
                        }
                    }
                }

                precos.clear();

            }

            // A nonzero total overwrites the price set above with a two-line starting-price label;
            // a zero total blanks it.
            if (valorProduto != 0) {
                holder.preco.setText("A partir de \nR$ " + new DecimalFormat("0.00").format(valorProduto));
            } else {
                holder.preco.setText("");
            }
        }

        // Evitar que descricoes que esteja vazia
        if (produto.getDescricao() != null && !produto.getDescricao().isEmpty()) {
            holder.descricao.setText(produto.getDescricao());
            holder.descricao.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the description's space in the row.
            holder.descricao.setVisibility(View.INVISIBLE);
        }

        System.out.println("Position Pro: " + String.valueOf(position));
        System.out.println("Size Pro: " + String.valueOf(produtos.size()));

        if (position == produtos.size() - 1) {
            categoriasSairam.clear();
        }

        return convertView;
    }

    private int getPixel(int dp) {
        // Converts dp to pixels using the main activity's screen density and truncates, e.g. 35dp
        // at density 1.5 gives 52 pixels.
        float density = ApplicationContext.getInstance().getActivityPrincipal().getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Holds a row's looked-up views in the row's tag, so recycled rows skip findViewById.
     */
    private class Viewholder {
        TextView produto;
        TextView preco;
        TextView descricao;
        TextView categoria;
        ImageView imagemProduto;
    }

}
