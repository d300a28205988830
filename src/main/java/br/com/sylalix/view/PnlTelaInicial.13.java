package br.com.sylalix.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.model.Brinde;
import br.com.sylalix.model.BrindeCliente;
import br.com.sylalix.model.CartelaCliente;
import br.com.sylalix.model.Estabelecimento;
import br.com.sylalix.model.PromocaoFidelidade;
import br.com.sylalix.model.SeloFidelidade;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Screen that lists loyalty cards and rewards for the logged-in client and shares earned stamps or
 * rewards through a filtered share chooser.
 */
public class PnlTelaInicial extends PnlAbstractTela {
    List<Estabelecimento> todosEstabelecimentos = new ArrayList<Estabelecimento>();

    CompoundButton cloneCheck;
    List<CartelaCliente> cartelas = new ArrayList<CartelaCliente>();
    List<Brinde> brindes = new ArrayList<Brinde>();


    public void definirCartelaApresentacao(){
        List<CartelaCliente> cartelas = new ArrayList<>();
        List<SeloFidelidade> selos = new ArrayList<>();
        List<SeloFidelidade> selos2 = new ArrayList<>();


        Brinde brinde = new Brinde();
        brinde.setId(new Long(0));
        brinde.setDescricao("10,00");
        brinde.setTitulo(brinde.getDescricao());

        PromocaoFidelidade promocao = new PromocaoFidelidade();
        promocao.setId(new Long(0));
        promocao.setPremio("10,00");
        promocao.setQuantidadeNecessaria(10);
        promocao.setEstabelecimento(todosEstabelecimentos.get(0));

        SeloFidelidade selo = new SeloFidelidade();
        selo.setId(new Long(0));
        selo.setCodigo("APRESENTACA_TESTE_INVALIDO");
        // The same SeloFidelidade instance is added ten times, so the first card's list has 10
        // entries and matches the promotion's required quantity of 10, while the second card gets
        // 4 of 10.
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos.add(selo);
        selos2.add(selo);
        selos2.add(selo);
        selos2.add(selo);
        selos2.add(selo);

        CartelaCliente cartela = new CartelaCliente();
        cartela.setId(new Long(0));
        cartela.setCliente(ApplicationContext.getInstance().getClienteLogado());
        cartela.setStatus(0);
        cartela.setDiasExpiracao(20);
        cartela.setDataValidade("03/06/2023");
        cartela.setBrinde(brinde);
        cartela.setSelos(selos);
        cartela.setPromocaoFidelidade(promocao);

        CartelaCliente cartela2 = new CartelaCliente();
        cartela2.setId(new Long(0));
        cartela2.setCliente(ApplicationContext.getInstance().getClienteLogado());
        cartela2.setStatus(0);
        cartela2.setDiasExpiracao(20);
        cartela2.setDataValidade("03/06/2028");
        cartela2.setBrinde(brinde);
        cartela2.setSelos(selos2);
        cartela2.setPromocaoFidelidade(promocao);

        // The second card is inserted first, so the card with validity 03/06/2028 comes before the
        // one with 03/06/2023.
        cartelas.add(cartela2);
        cartelas.add(cartela);

        // Assigning the local list discards any cards already held by this panel.
        this.cartelas = cartelas;
    }

    /**
     * Opens the system share sheet for an earned stamp. The text depends on getAppNome(): four
     * known app names get fixed store links, and any other name gets a generic message with the
     * establishment name and a download link ending in the app name.
     */
    private void sendRequestDialog(final PromocaoFidelidade promocao2) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, ApplicationContext.getInstance().getPlataforma());

        if(ApplicationContext.getInstance().getAppNome().equals("acai_com")){
            intent.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo da Rede Alfa" +
                    "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.alfa"+
                    "\n\nIOS: https://itunes.apple.com/app/id0000000001");
        }else  if(ApplicationContext.getInstance().getAppNome().equals("hakuna_batata")){
            intent.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Beta" +
                    "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.beta"+
                    "\n\nIOS: https://itunes.apple.com/app/id0000000002");
        }else  if(ApplicationContext.getInstance().getAppNome().equals("mixirica")){
            intent.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Gama" +
                    "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.gama"+
                    "\n\nIOS: https://itunes.apple.com/app/id0000000003");
        }else  if(ApplicationContext.getInstance().getAppNome().equals("rango_box")){
            intent.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Delta" +
                    "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.delta"+
                    "\n\nIOS: https://itunes.apple.com/app/id0000000004");
        }else{
            // promocao2 and its establishment are read only in this fallback branch, so a null
            // promotion fails here only for an unknown app name.
            intent.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade! Baixe o app e ganhe você também!"+promocao2.getEstabelecimento().getNome() +
                    "\n\nhttps://downloads.example/download/" + ApplicationContext.getInstance().getAppNome());
        }

        PackageManager pm = ApplicationContext.getInstance().getActivityPrincipal().getPackageManager();
        // waIntent carries only the action and type. It exists so queryIntentActivities returns
        // every activity that accepts plain-text SEND.
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");

        //start chooser
        Intent chooser = Intent.createChooser(intent, "Compartilhar");

        //get only intents that matches to send text
        List<ResolveInfo> resInfo = pm.queryIntentActivities(waIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            // Email apps are not added as extra entries. The last matching email package wins
            // because setPackage is overwritten on each match.
            if (packageName.contains("android.email")) {
                intent.setPackage(packageName);
                continue;
            } else if (!(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("whatsapp"))) {
                continue;
            }
            Intent in = new Intent();
            // An explicit component pins each entry to the exact resolved activity, so the chooser
            // launches that app directly.
            in.setComponent(new ComponentName(packageName, ri.activityInfo.name));
            in.setAction("android.intent.action.SEND");
            in.setType("text/plain");
            in.putExtra(Intent.EXTRA_SUBJECT, ApplicationContext.getInstance().getPlataforma());
            // This repeats the text selection above, so both copies must change together or the
            // entries will differ from the base intent.
            if(ApplicationContext.getInstance().getAppNome().equals("acai_com")){
                in.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo da Rede Alfa" +
                        "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.alfa"+
                        "\n\nIOS: https://itunes.apple.com/app/id0000000001");
            }else  if(ApplicationContext.getInstance().getAppNome().equals("hakuna_batata")){
                in.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Beta" +
                        "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.beta"+
                        "\n\nIOS: https://itunes.apple.com/app/id0000000002");
            }else  if(ApplicationContext.getInstance().getAppNome().equals("mixirica")){
                in.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Gama" +
                        "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.gama"+
                        "\n\nIOS: https://itunes.apple.com/app/id0000000003");
            }else  if(ApplicationContext.getInstance().getAppNome().equals("rango_box")){
                in.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade no aplicativo do Delta" +
                        "\n\nAndroid: https://play.google.com/store/apps/details?id=com.example.delta"+
                        "\n\nIOS: https://itunes.apple.com/app/id0000000004");
            }else{
                in.putExtra(Intent.EXTRA_TEXT,"Ganhei um Selo Fidelidade! Baixe o app e ganhe você também!"+promocao2.getEstabelecimento().getNome() +
                        "\n\nhttps://downloads.example/download/" + ApplicationContext.getInstance().getAppNome());
            }

            // The package name is passed as the source package, so the chooser shows the app's own
            // label and icon.
            intentList.add(new LabeledIntent(in, packageName, ri.loadLabel(pm), ri.icon));
        }

        // When nothing matched, an empty array is passed and the chooser shows only the base
        // intent.
        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[intentList.size()]);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        ApplicationContext.getInstance().getActivityPrincipal().startActivity(chooser);

    }


    /**
     * Same share flow as sendRequestDialog, for a redeemed reward. The base intent includes
     * Android and iOS links, while the per-app entries carry only the Android link built from this
     * app's package name.
     */
    private void sendRequestDialogBrinde(final Brinde promocao) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, ApplicationContext.getInstance().getPlataforma());
        intent.putExtra(Intent.EXTRA_SUBJECT, ApplicationContext.getInstance().getPlataforma());
        // getEstabelecimento() on the Brinde is dereferenced without a check, so the reward must
        // carry an establishment.
        intent.putExtra(Intent.EXTRA_TEXT,"Acabei de ganhar um brinde no "+promocao.getEstabelecimento().getNome() +"!"+
                "\nBaixe o aplicativo e receba brindes você também." +
                "\n\nAndroid:" +
                "\nhttps://play.google.com/store/apps/details?id="+getContext().getPackageName() +
                "\n\nIOS"+
                "\nhttps://itunes.apple.com/app/id0000000004");


        PackageManager pm = ApplicationContext.getInstance().getActivityPrincipal().getPackageManager();
        Intent waIntent = new Intent(Intent.ACTION_SEND);
        waIntent.setType("text/plain");

        //start chooser
        Intent chooser = Intent.createChooser(intent, "Compartilhar");

        //get only intents that matches to send text
        List<ResolveInfo> resInfo = pm.queryIntentActivities(waIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.contains("android.email")) {
                intent.setPackage(packageName);
                continue;
            } else if (!(packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("whatsapp"))) {
                continue;
            }
            Intent in = new Intent();
            in.setComponent(new ComponentName(packageName, ri.activityInfo.name));
            in.setAction("android.intent.action.SEND");
            in.setType("text/plain");
            in.putExtra(Intent.EXTRA_SUBJECT, ApplicationContext.getInstance().getPlataforma());
            in.putExtra(Intent.EXTRA_TEXT,"Acabei de ganhar um brinde no "+promocao.getEstabelecimento().getNome() +"!"+
                    "\nBaixe o aplicativo e receba brindes você também." +
                    "\n\nhttps://play.google.com/store/apps/details?id="+getContext().getPackageName());


            intentList.add(new LabeledIntent(in, packageName, ri.loadLabel(pm), ri.icon));
        }

        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[intentList.size()]);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        ApplicationContext.getInstance().getActivityPrincipal().startActivity(chooser);

    }

    /**
     * Returns true when every element of subset is in superset. An empty subset always gives true.
     * Duplicates in subset are checked one by one, not counted.
     */
    private static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Sends the reward to the ResgatarBrinde web service. When the reply arrives, shows its
     * message, and both dialog buttons do the same thing: remove the reward locally, refresh the
     * list and close the dialog.
     */
    public void resgatarBrinde(final BrindeCliente cliente){
        final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance()
                .makeHttpRequestTask(BrindeCliente.class, Sistema.urlBaseWs+"sylalix/ResgatarBrinde",
                        cliente, "Falha ao resgatar brinde!", true);
        httpRequestTask.onPostExecute(new Runnable(){
            @Override
            public void run() {
                // The reply is cast without a null check, so this runnable assumes the request
                // returned a BrindeCliente.
                final BrindeCliente brindeCliente = (BrindeCliente) httpRequestTask.getRetorno();
                PnlMensagem.getInstance().showMessage(brindeCliente.getMensagem() ,
                        PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // brindes.remove relies on Brinde equality. If equals is not
                                // overridden, a server-returned instance that is not the same
                                // object removes nothing.
                                brindes.remove(brindeCliente.getBrinde());
                                listar(3);
                                PnlMensagem.getInstance().close();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                brindes.remove(brindeCliente.getBrinde());
                                listar(3);
                                PnlMensagem.getInstance().close();
                            }
                        }, -1, true);
            }
        });
        httpRequestTask.execute();
    }


    /**
     * Sets a section label's background from a Base64-style string cached in the "appdelivery"
     * preferences, keyed by the image URL. On a cache miss, LayoutUtils fetches the image and
     * receives the editor so it can store the result.
     */
    public void pegarImagemSessao(TextView lblLogo, String urlSessao, final String nomeSession){
        final Activity activityPrincipal = ApplicationContext.getInstance().getActivityPrincipal();
        final TextView lblBuscaSession = lblLogo;

        final SharedPreferences settings = activityPrincipal.getSharedPreferences("appdelivery", ApplicationContext.getInstance().getActivityPrincipal(). MODE_PRIVATE);
        final  String strImg = settings.getString(urlSessao, null);

        // An empty cached string is treated as a miss here, unlike carregarImagemEstabelecimento,
        // which checks only for null.
        if ((strImg == null || strImg.isEmpty())) {
            System.out.println("Definindo imagem no cache - SESSÃO "+nomeSession);
            SharedPreferences.Editor editor = settings.edit();
            LayoutUtils.setBackgroundResourceWebSession(urlSessao, lblBuscaSession, nomeSession, editor);
        } else {
            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("Pegou imagem no cache - SESSÃO");
                    System.out.println(" - SESSÃO - "+nomeSession);

                    BitmapDrawable ob = new BitmapDrawable(LayoutUtils.StringToBitMap(strImg));
                    lblBuscaSession.setBackground(ob);
                }
            });

        }
    }

    /**
     * Loads the establishment logo, using the preferences cache keyed by the logo URL when
     * possible. It also loads the promotion tag image, which is never cached and is fetched on
     * every call.
     */
    public void carregarImagemEstabelecimento(TextView lblLogo, final Estabelecimento estabelecimento, final TextView lblTagDesconto){
        final Activity activityPrincipal = ApplicationContext.getInstance().getActivityPrincipal();
        final TextView lblLogo2 = lblLogo;

        final SharedPreferences settings = activityPrincipal.getSharedPreferences("appdelivery", ApplicationContext.getInstance().getActivityPrincipal().MODE_PRIVATE);


        // Drops the cached image of the logo URL this establishment used before
        String urlAntiga = settings.getString("estabelecimentoURL"+estabelecimento.getId(), null);
        // Removing the old URL's image keeps the cache from holding one entry per past logo of an
        // establishment.
        if (urlAntiga != null && !urlAntiga.equals(estabelecimento.getUrlLogo())) {
            SharedPreferences.Editor editorImagem = settings.edit();
            editorImagem.putString(urlAntiga, null);
            editorImagem.apply();
        }

        final String strImg = settings.getString(estabelecimento.getUrlLogo(), null);
        // On a miss, the image is downloaded off the UI thread. Both the image and the
        // URL-per-establishment pointer are written in one apply, so they stay consistent.
        if ((strImg == null)) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    try {

                        URL img_value = new URL(estabelecimento.getUrlLogo());

                        // decodeStream returns null for undecodable data. The null bitmap then
                        // reaches BitMapToString and the view, and any resulting exception is
                        // caught and only printed.
                        final Bitmap imgLogo = BitmapFactory.decodeStream(img_value.openConnection().getInputStream());
                        SharedPreferences settings = ApplicationContext.getInstance().getActivityPrincipal().getSharedPreferences("appdelivery", ApplicationContext.getInstance().getActivityPrincipal().  MODE_PRIVATE);
                        SharedPreferences.Editor editorImagem = settings.edit();

                        String img = LayoutUtils.BitMapToString(imgLogo);
                        editorImagem.putString(estabelecimento.getUrlLogo(), img);
                        editorImagem.putString("estabelecimentoURL"+estabelecimento.getId(), estabelecimento.getUrlLogo());
                        editorImagem.apply();


                        // The view can be touched only on the UI thread, so setting the background
                        // is posted back to it.
                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    BitmapDrawable ob = new BitmapDrawable(imgLogo);
                                    lblLogo2.setBackground(ob);
                                } catch (Exception e) {
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();


                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {

                }

            }.execute();
        } else {

            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    System.out.println("pegou imagem no cache");
                    BitmapDrawable ob = new BitmapDrawable(LayoutUtils.StringToBitMap(strImg));
                    lblLogo2.setBackground(ob);
                }
            });

        }

        // The tag image is fetched only when both a target view and a promotion URL exist.
        if(lblTagDesconto != null && estabelecimento.getUrlPromocao() != null) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    try {

                        URL img_value = new URL(estabelecimento.getUrlPromocao());
                        final Bitmap imgLogo = BitmapFactory.decodeStream(img_value.openConnection().getInputStream());

                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                try {
                                    BitmapDrawable ob = new BitmapDrawable(imgLogo);
                                    lblTagDesconto.setBackgroundDrawable(ob);
                                } catch (Exception ex) {
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {

                }


            }.execute();


        }
    }

    /**
     * cloneCheck is never assigned in this class, so it must be set before this is called, or a
     * NullPointerException follows.
     */
    public void setCheckVisible(){
        cloneCheck.setVisibility(View.VISIBLE);
    }
}
