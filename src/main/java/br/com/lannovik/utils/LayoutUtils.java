/*
 * Scales layouts designed for a fixed reference canvas (480x800 in portrait, 800x480 in landscape)
 * to the current display, using width and height factors that are read from the main activity's
 * display into shared static fields. Screens are shown in a container under the header through
 * showScreen, which records each one on a view stack that showPreviousScreen unwinds, while
 * full-screen views go to the main container instead. The remaining helpers recolor drawable
 * bitmaps, load images from URLs on background tasks that retry until they succeed, and convert
 * bitmaps to and from Base64 strings. The static initializers read the display when the class is
 * first touched, so the main activity must already be available by then, and
 * setOrientationLandscape or setOrientationPortrait must be called after a rotation so the factors
 * match the new display.
 */
package br.com.lannovik.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import br.com.sylalix.R;
import br.com.sylalix.view.PnlCardapio;
import br.com.sylalix.view.PnlTelaInicial;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every member is static, so the scale factors, navigation stack and bitmap cache are shared by
 * the whole process.
 */
public class LayoutUtils {

    /**
     * Reference canvas size that all layout coordinates are written against; the two
     * setOrientation methods swap these values.
     */
    public static double larguraFixa = 480;
    public static double alturaFixa = 800;
    /**
     * Display size in pixels, read once at class load and read again only by the setOrientation
     * methods.
     */
    private static double widthTela = ApplicationContext.getInstance().getActivityPrincipal().getWindowManager().getDefaultDisplay().getWidth();
    private static double heigthTela = ApplicationContext.getInstance().getActivityPrincipal().getWindowManager().getDefaultDisplay().getHeight();
    /**
     * Fator de escala para Largura
     */
    public static double fatorEscalaLargura = widthTela / larguraFixa;
    /**
     * Fator de escala para Altura
     */
    public static double fatorEscalaAltura = heigthTela / alturaFixa;

    /**
     * Screen density, used only by getFonteEscalada; the setOrientation methods read it again.
     */
    public static int dpiAtual = ApplicationContext.getInstance().getActivityPrincipal().getResources().getDisplayMetrics().densityDpi;
    /**
     * Last view passed to showScreen, returned by getContentView.
     */
    private static View contentView;
    private static boolean landscape = false;
    /**
     * Navigation history: showScreen pushes every screen it shows, and showPreviousScreen pops
     * from it.
     */
    public static Stack<View> pilhaTelas = new Stack<View>();
    
    /**
     * Retorna um um RelativeLayout.LayoutParams ja com o Layout escalado de acordo com o EMULADOR
     */
    public static RelativeLayout.LayoutParams getRelativeLayout(int width, int heigth, int x, int y) {
        /////////////////////////////////////////////
        // CALCULO DE MARGENS
        /////////////////////////////////////////////
        int left = ((Double) ((fatorEscalaLargura) * x)).intValue();
        // Each value is truncated by intValue, not rounded. With a width factor of 1.5 (a
        // 720-pixel-wide display), width=100 and x=10 give left 15, right (480-110)*1.5 = 555 and
        // width 150, and 15+150+555 = 720, so the box and its margins span the full scaled width.
        int top = ((Double) ((fatorEscalaAltura) * y)).intValue();
        // The right and bottom margins are the reference-space gaps between the box's far edge and
        // the canvas edge, scaled like the other values; they go negative when the box extends
        // past the canvas.
        int rigth = ((Double) ((larguraFixa - (width + x)) * (fatorEscalaLargura))).intValue();
        int botton = ((Double) ((alturaFixa - (heigth + y)) * (fatorEscalaAltura))).intValue();


        /////////////////////////////////////////////
        // CALCULO DE MEDIDAS
        ////////////////////////////////////////////
        int novoWidth = ((Double) (width * (fatorEscalaLargura))).intValue();
        // Sizes are scaled on their own axis, so a square on the reference canvas turns into a
        // rectangle when the two factors differ.
        int novoHeigth = ((Double) (heigth * (fatorEscalaAltura))).intValue();
        ////////////////////////////////////////////
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(novoWidth, novoHeigth);
        layoutParams.setMargins(left, top, rigth, botton);
        return layoutParams;
    }

    /**
     * Same margin layout as getRelativeLayout, but x, y, width and height are taken as device
     * pixels, and the right and bottom gaps are measured against the live display size rather than
     * the reference canvas.
     */
    private static RelativeLayout.LayoutParams getRelativeLayoutSemEscalar(int width, int heigth, int x, int y) {
        /////////////////////////////////////////////
        // CALCULO DE MARGENS
        /////////////////////////////////////////////
        int left = Double.valueOf(x).intValue();
        int top = Double.valueOf(y).intValue();
        int rigth = Double.valueOf((ApplicationContext.getInstance().getActivityPrincipal().getWindowManager().getDefaultDisplay().getWidth() - (width + x)) * (1)).intValue();
        int botton = Double.valueOf((ApplicationContext.getInstance().getActivityPrincipal().getWindowManager().getDefaultDisplay().getHeight() - (heigth + y)) * (1)).intValue();

        /////////////////////////////////////////////
        // CALCULO DE MEDIDAS
        ////////////////////////////////////////////
        int novoWidth = Double.valueOf(width).intValue();
        int novoHeigth = Double.valueOf(heigth).intValue();
        ////////////////////////////////////////////
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(novoWidth, novoHeigth);
        layoutParams.setMargins(left, top, rigth, botton);
        return layoutParams;
    }

    /**
     * Retorna a altura calculada baseada na resolucao do aparelho para uma resolucao base de 480x800 pixels Ex: um botao que tenha 160 de altura em um dispositivo 480x800 deve ter 80 se estiver
     * sendo executado em um aparelho 240x400
     *
     * @param Altura480x800 altura do objeto para uma resolucao base de 480x800 pixels
     * @return Altura calculada
     */
    public static int getAlturaEscalada(int Altura480x800) {
        // The result is truncated. On a 1280-pixel-tall portrait display the factor is 1280/800 =
        // 1.6, so 100 becomes 160 and 33 becomes 52 (52.8 truncated).
        return (int) (fatorEscalaAltura * Altura480x800);
    }

    public static int getLarguraEscalada(int largura480x800) {
        // Width counterpart of getAlturaEscalada; on a 720-pixel-wide portrait display, 100
        // becomes 150.
        return (int) (fatorEscalaLargura * largura480x800);
    }

    /**
     * Retorna True se o layout esta em uma resolucao de 480x800px
     *
     * @return True se tela de 480x800 ou False para qualquer outra resolucao
     */
    public static boolean is480x800() {
        // Compares the stored display size exactly, as it was read at class load or by the last
        // setOrientation call; in landscape the width is 800, so this returns false.
        return widthTela == 480 && heigthTela == 800;
    }

    public static boolean is480x854() {
        return widthTela == 480 && heigthTela == 854;
    }

    public static boolean is320x480() {
        return widthTela == 320 && heigthTela == 480;
    }

    /**
     * Retorna o tamanho da fonte calculado para a densidade e a resolucao de cada dispositivo
     *
     * @param fonte fonte para o emulador de 480x800 pxls
     * @return fonte calculada para o dispositivo atual
     */
    public static float getFonteEscalada(int fonte) {
        // The user's system font scale, divided out at the end so the size does not grow with that
        // setting.
        float scale = ApplicationContext.getInstance().getActivityPrincipal().getResources().getConfiguration().fontScale;
        // Both candidates scale the reference font by 240/dpi times one axis factor.
        // TextView.setTextSize treats the value as sp, which multiplies by density (dpi/160) and
        // by fontScale, so both cancel and the final pixel size is 1.5 times the smaller factor
        // times fonte.
        float val1 = (((float) 240 / (float) dpiAtual) * (((float) widthTela / (float) larguraFixa)) * fonte);
        float val2 = (((float) 240 / (float) dpiAtual) * (((float) heigthTela / (float) alturaFixa)) * fonte);

        // The smaller candidate is taken, so text fits the tighter axis. On a 720x1280, 320 dpi
        // display, val1 = 0.75*1.5*fonte and val2 = 0.75*1.6*fonte, so fonte 20 gives 22.5 when
        // fontScale is 1.
        if (val1 < val2) {
            return val1 / scale;
        } else {
            return val2 / scale;
        }
    }

    /**
     * Swaps the reference canvas to 800x480 and reads the display again; views laid out before
     * this call keep their old parameters until they are laid out again.
     */
    public static void setOrientationLandscape() {
        landscape = true;
        larguraFixa = 800;
        alturaFixa = 480;
        widthTela = ApplicationContext.getInstance().getActivityPrincipal().getWindowManager().getDefaultDisplay().getWidth();
        heigthTela = ApplicationContext.getInstance().getActivityPrincipal().getWindowManager().getDefaultDisplay().getHeight();
        fatorEscalaLargura = widthTela / larguraFixa;
        fatorEscalaAltura = heigthTela / alturaFixa;
        dpiAtual = ApplicationContext.getInstance().getActivityPrincipal().getResources().getDisplayMetrics().densityDpi;
    }
    
    /**
     * Restores the 480x800 reference canvas and reads the display again, mirroring
     * setOrientationLandscape.
     */
    public static void setOrientationPortrait() {
        landscape = false;
        larguraFixa = 480;
        alturaFixa = 800;
        widthTela = ApplicationContext.getInstance().getActivityPrincipal().getWindowManager().getDefaultDisplay().getWidth();
        heigthTela = ApplicationContext.getInstance().getActivityPrincipal().getWindowManager().getDefaultDisplay().getHeight();
        fatorEscalaLargura = widthTela / larguraFixa;
        fatorEscalaAltura = heigthTela / alturaFixa;
        dpiAtual = ApplicationContext.getInstance().getActivityPrincipal().getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Retorna um bitmap escalado para o tamanho da tela do aplicativo
     *
     * @return bitmap escalado
     */
    public static Bitmap setImagemFullScreen(Bitmap bitmap) {
        // Scaling the reference size by the factors gives roughly the display size, smaller by up
        // to one pixel on each axis because of truncation.
        return Bitmap.createScaledBitmap(bitmap, getLarguraEscalada((int) larguraFixa), getAlturaEscalada((int) alturaFixa), true);
    }

    public static RelativeLayout.LayoutParams getLayoutFullScreen() {
        // Parameters that cover the whole reference canvas with zero margins.
        return getRelativeLayout((int) larguraFixa, (int) alturaFixa, 0, 0);
    }

    /**
     * Exibe uma tela no container abaixo do cabecalho e a coloca na pilha de telas
     *
     * @param tela objeto view de tela a ser exibida
     */
    public static void showScreen(View tela) {
        
        // Aplicando rastreio da tela (Google Analytics)
        try {
            // The analytics event is sent inside its own try, so a tracking failure is only
            // printed and the screen is still shown.
            EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
            easyTracker.send(MapBuilder
                    .createEvent("&ec", "Abriu Tela "+String.valueOf(tela.getClass()), // Event category (required)
                                 "Abriu Tela "+String.valueOf(tela.getClass()), // Event action (required)
                                 1L) // Event value
            .build());            
        } catch (Exception e) {
            e.printStackTrace();
        }
                
        // When the magnifier option is enabled, the search button is visible only on the home
        // screen and the menu screen. The screens are compared by identity against their shared
        // instances, so a different instance of the same class hides it.
        if (ApplicationContext.getInstance().getAplicativoDados().isExibirLupa()) {
            try {
                if (tela == PnlTelaInicial.getInstance(false) || tela == PnlCardapio.getInstance()) {
                    ApplicationContext.getInstance().getBtnPesquisar().setVisibility(View.VISIBLE);
                } else {
                    ApplicationContext.getInstance().getBtnPesquisar().setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                System.out.print("Falha ao adicionar Item na Tela");
            }
        }
        // The screen is recorded and pushed before it is attached, so it stays on the stack even
        // if addView fails below.
        contentView = tela;
        pilhaTelas.push(tela);
        // Clearing the container keeps exactly one screen under the header.
        ApplicationContext.getInstance().getContainerFragment().removeAllViews();
        ApplicationContext.getInstance().getContainerFragment().removeView(tela);
        // y = 82 reference pixels places the screen below the header. Its height stays 800, so the
        // bottom margin comes out as (800 - 882) times the height factor.
        tela.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 82));
        try {
            // addView throws IllegalStateException when the view already has another parent; in
            // that case a fallback panel with a message and an exit button is shown instead.
            ApplicationContext.getInstance().getContainerFragment().addView(tela);
        } catch (IllegalStateException ex) {
            // Se nao for possivel adicionar a tela, exibe uma mensagem de erro com botao para sair
            try {
                // The fallback panel uses the same position and size as a regular screen, so it
                // appears exactly where the screen would have been.
                RelativeLayout layoutError = new RelativeLayout(ApplicationContext.getInstance().getActivityPrincipal());
                layoutError.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 82));
                layoutError.setBackgroundColor(ApplicationContext.getInstance().corBackground);
                FontFitTextView lblMensagem = new FontFitTextView(ApplicationContext.getInstance().getActivityPrincipal());
                lblMensagem.setTextColor(ApplicationContext.getInstance().getCorTextoDestaque());
                lblMensagem.setTextSize(LayoutUtils.getFonteEscalada(22));
                lblMensagem.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                lblMensagem.setLayoutParams(LayoutUtils.getRelativeLayout(460, 200, 10, 130));
                lblMensagem.setText("Ops! \nAlgo deu errado.\nClique no botão abaixo e abra o aplicativo novamente.");
                FontFitTextView btnSair = new FontFitTextView(ApplicationContext.getInstance().getActivityPrincipal());
                btnSair.setLayoutParams(LayoutUtils.getRelativeLayout(140, 50, 170, 400));
                btnSair.setTextColor(ApplicationContext.getInstance().getCorFonteBotoes());
                btnSair.setTextSize(LayoutUtils.getFonteEscalada(14));
                btnSair.setBold();
                btnSair.setText("Sair");
                btnSair.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                btnSair.setBackgroundResourceToChangeColor(R.drawable.bt_vazio);
                btnSair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ends the whole process, which is the only way out offered by the
                        // fallback panel.
                        System.exit(0);
                    }
                });
                layoutError.addView(lblMensagem);
                layoutError.addView(btnSair);
                ApplicationContext.getInstance().getContainerFragment().addView(layoutError);
            } catch (IllegalStateException ex1) {
                System.out.println("Adicionar Item na tela - Falhou");
            }
            System.out.println("Adicionar Item na tela - ShowScreen");
        }
    }

    /**
     * Mostra uma tela em FullScreen que ocupa toda a tela do aplicativo
     *
     * @param tela objeto Layout de tela a ser exibida
     */
    public static void showFullScreen(View tela) {        
        // Full-screen views go in the main container with no header offset, covering the whole
        // reference canvas.
        tela.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 0)); 
        // Removing the view first lets it be shown again without an IllegalStateException, and
        // adding it last puts it on top of the other children.
        ApplicationContext.getInstance().getContainerPrincipal().removeView(tela);
        ApplicationContext.getInstance().getContainerPrincipal().addView(tela);
    }

    /**
     * Fecha a pesquisa, limpando o texto e atualizando a tela de destino
     *
     * @param tela indica a tela de destino da pesquisa
     */
    public static void fecharPesquisa(final View tela) {
        // Every exception in this method is swallowed, so a failure only stops the steps that come
        // after it.
        try {
            ApplicationContext.getInstance().getBtnFecharPesquisa().setVisibility(View.INVISIBLE);
            ApplicationContext.getInstance().getBtnPesquisar().setVisibility(View.VISIBLE);
            ApplicationContext.getInstance().getTxtPesquisa().setVisibility(View.INVISIBLE);
            ApplicationContext.getInstance().getTopoCabecalho().setBackgroundResourceToChangeColor(R.drawable.topo_menu, ApplicationContext.getInstance().getCorCabecalho());
            // The screen is refreshed only when a search text was entered. The text is cleared
            // before the refresh, and the wait panel is opened and closed around it on the calling
            // thread.
            if (ApplicationContext.getInstance().getTxtPesquisa().getText().toString().length() > 0) {
                PnlAguarde.getInstance().show();
                ApplicationContext.getInstance().getTxtPesquisa().setText("");
                // Only the home screen and the menu screen are refreshed; for any other view,
                // closing the search just restores the header.
                if (tela == PnlTelaInicial.getInstance(false)) {
                    PnlTelaInicial.getInstance(false).pesquisar();
                } else if (tela == PnlCardapio.getInstance()) {
                    PnlCardapio.getInstance().atualizarCardapio();
                }
                PnlAguarde.getInstance().close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Verifica se contem uma palavra em uma frase ignorando acentos
     *
     * @param palavraBuscada palavra buscada, por ignorando maiusculas e minusculas, mas deve informar exatamente como alguem digitaria, ou seja, acentos
     * @param textoCompleto texto a ser pesquisado
     * @return booleano informando se contem ou nao o texto
     */
    public static boolean contemTexto(String palavraBuscada, String textoCompleto) {
        String textoSemAcento, palavraSemAcento;
        // Both strings are uppercased, then the listed accented capitals are mapped to plain
        // letters. For example, "açaí" becomes "ACAI" and matches inside "AÇAÍ NATURAL". Accented
        // letters not in the list stay as they are, an empty search word always matches, and a
        // null argument throws a NullPointerException.
        textoSemAcento = textoCompleto.toUpperCase().replaceAll("Ã", "A").replaceAll("Õ", "O").replaceAll("Á", "A").replaceAll("É", "E").replaceAll("Í", "I").replaceAll("Ú", "U").replaceAll("À", "A").replaceAll("Â", "A").replaceAll("Ê", "E").replaceAll("È", "E").replaceAll("Ô", "O").replaceAll("Ü", "U").replaceAll("Ç", "C").replaceAll("Ó", "O");
        palavraSemAcento = palavraBuscada.toUpperCase().replaceAll("Ã", "A").replaceAll("Õ", "O").replaceAll("Á", "A").replaceAll("É", "E").replaceAll("Í", "I").replaceAll("Ú", "U").replaceAll("À", "A").replaceAll("Â", "A").replaceAll("Ê", "E").replaceAll("È", "E").replaceAll("Ô", "O").replaceAll("Ü", "U").replaceAll("Ç", "C").replaceAll("Ó", "O");
        return textoSemAcento.contains(palavraSemAcento);
    }

    /**
     * fecha a tela indicada
     *
     * @param tela indica a tela a ser fechada
     */
    public static void closeFullScreen(View tela) {
        // Counterpart of showFullScreen; the view stack is not touched.
        ApplicationContext.getInstance().getContainerPrincipal().removeView(tela);
    }

    /**
     * fecha a todas as tela do aplicativo
     */
    public static void closeAllScreen() {
        // Empties the screen container only; pilhaTelas and contentView keep their contents.
        ApplicationContext.getInstance().getContainerFragment().removeAllViews();
        ApplicationContext.getInstance().getContainerFragment().removeAllViewsInLayout();
    }


    /**
     * Esse metodo retorna o objeto contentView
     */
    public static View getContentView() {
        return contentView;
    }

    /**
     * @return the landscape
     */
    public static boolean isLandscape() {
        return landscape;
    }

    /**
     * Calling this with an empty stack throws EmptyStackException from the first pop.
     */
    public static void showPreviousScreen() {
        // The first pop drops the current screen. If nothing is left, the process exits. Otherwise
        // the previous screen is taken off the stack and shown again under the header by
        // showScreen, which pushes it back on top.
        pilhaTelas.pop();
        if (pilhaTelas.empty()) {
            System.exit(0);
        } else {
            showScreen(pilhaTelas.pop());
        }
    }

    /**
     * Holds the recolored bt_vazio bitmap; once it is set, later bt_vazio requests return it
     * whatever newColor and whiteColor are.
     */
    static Bitmap cacheImgBtnPadrao;
    /**
     * Encodes the bitmap as PNG, for which the quality argument has no effect, then as Base64 with
     * the DEFAULT flag, which inserts line breaks; StringToBitMap reverses this.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String temp = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return temp;
    }
    
    
    public static Bitmap replaceBitmapColor(int resBitmap, int newColor, boolean whiteColor) {
    Bitmap myBitmap;
    if(resBitmap == R.drawable.bt_vazio && cacheImgBtnPadrao != null){
        myBitmap = cacheImgBtnPadrao;
    }else{
        // -1 asks for the default grey. As an int color, -1 is also opaque white, so white cannot
        // be requested through this argument.
        if(newColor == -1){
            newColor = Color.parseColor("#c3c3c3");
        }
        // A mutable copy is required, because setPixels throws on an immutable bitmap.
        myBitmap = FontFitEditText.getMutableBitmap(ApplicationContext.getInstance().getActivityPrincipal().getResources(), resBitmap);
        
        // Pixels are copied into a single row-major array with a stride equal to the width,
        // recolored in place, then written back in one call.
        int[] allpixels  = new int[myBitmap.getHeight()*myBitmap.getWidth()];
        myBitmap.getPixels(allpixels, 0, myBitmap.getWidth(), 0, 0, myBitmap.getWidth(), myBitmap.getHeight());
        
        for(int i =0;i<allpixels.length;i++)        {               
            int colorFrom = allpixels[i];
            boolean isBlack,isWhite, isGrey;
            int alpha = Color.alpha(colorFrom);
            int red = Color.red(colorFrom);
            int green = Color.green(colorFrom);
            int blue = Color.blue(colorFrom);
            // A pixel is black when all three channels are below 30 and white when all three are
            // above 230; alpha is ignored in these tests.
            isBlack = (red < 30 && green < 30 && blue < 30);
            isWhite = (red > 230 && green > 230 && blue > 230);
        
            // A pixel counts as grey when the distances between its channels add up to less than
            // 30. For example, r=200, g=100, b=50 gives 300 and is not grey, nor is pure blue
            // (510).
            int sumPresise = (Math.abs(red - green)+Math.abs(red - blue)+Math.abs(blue - green));
            isGrey = sumPresise < 30 ? true : false;

            // With whiteColor, every pixel takes the new color. Otherwise, black, white and grey
            // pixels are kept, so shading and highlights survive; for example r=200, g=100, b=50
            // is recolored.
            if(whiteColor || (!isBlack && !isWhite && !isGrey)){ //sem preto, branco ou cinza
                // Only the RGB channels are replaced, so transparent areas stay transparent.
                allpixels[i] = adjustColor(allpixels[i], newColor);
            }
                
        }       
        myBitmap.setPixels(allpixels, 0, myBitmap.getWidth(), 0, 0, myBitmap.getWidth(), myBitmap.getHeight());
        // The result is cached only for bt_vazio, and only when a default app color has been set.
        if(resBitmap == R.drawable.bt_vazio && ApplicationContext.getInstance().getCorPadrao() != -1){
            cacheImgBtnPadrao = myBitmap;
        }
    }
    return myBitmap;
    }

    /**
     * Keeps the alpha of colorFrom and takes the RGB of colorTo; 0x80FF0000 with 0xFF00AA00 gives
     * 0x8000AA00.
     */
    public static int adjustColor(int colorFrom, int colorTo)
    {
        int alpha = Color.alpha(colorFrom);
        int red = Color.red(colorTo);
        int green = Color.green(colorTo);
        int blue = Color.blue(colorTo); 
        return Color.argb(alpha,red,green,blue);
    }    
    
    
    /**
     * Any string that Color.parseColor rejects gives opaque black instead of an exception.
     */
    public static int parseColor(String strColor){
        int toColor = Color.BLACK;
        try {
            toColor = Color.parseColor(strColor);
        } catch (Exception e) {
        }
        return toColor;
    }
    
    
    /**
     * The download runs in an AsyncTask's background thread, and only the final setImageBitmap
     * call is posted to the UI thread, because views may only be touched there.
     */
    public static void setImageBitmapWeb(final String url, final ImageView view) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Spaces become '+' and the listed accented letters become their UTF-8 percent
                    // escapes, so the string can be opened as a URL; other characters pass through
                    // unchanged.
                    String v = url.replace(" ", "+")
                            .replace("Á", "%c3%81").replace("á", "%c3%a1").replace("ã", "%C3%A3").replace("Ã", "%c3%83")
                            .replace("é", "%c3%a9").replace("É", "%c3%89")
                            .replace("í", "%c3%ad").replace("Í", "%c3%8d")
                            .replace("ó", "%c3%b3").replace("Ó", "%c3%93")
                            .replace("ú", "%c3%ba")
                            .replace("ñ", "%c3%b1").replace("Ñ", "%c3%91")
                            .replace("ç", "%c3%a7").replace("Ç", "%c3%87");
                    URL img_value = new URL(v);
                    // decodeStream returns null when the data is not an image, and in that case
                    // the view receives a null bitmap.
                    final Bitmap bitmap = BitmapFactory.decodeStream(img_value.openConnection().getInputStream());
                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                view.setImageBitmap(bitmap);
                            } catch (Exception e) {
                                
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any failure waits 3 seconds on the background thread and then starts a new
                    // task with the same arguments, so the download is repeated for as long as it
                    // keeps failing.
                    e.printStackTrace();
                    
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(LayoutUtils.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    setImageBitmapWeb(url, view);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
            }
        }.execute();
    }   
    
    /**
     * Same download, escaping and retry flow as setImageBitmapWeb, but the image becomes the
     * view's background drawable.
     */
    public static void setBackgroundResourceWeb(final String url, final View view) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String v = url.replace(" ", "+")
                            .replace("Á", "%c3%81").replace("á", "%c3%a1").replace("ã", "%C3%A3").replace("Ã", "%c3%83")
                            .replace("é", "%c3%a9").replace("É", "%c3%89")
                            .replace("í", "%c3%ad").replace("Í", "%c3%8d")
                            .replace("ó", "%c3%b3").replace("Ó", "%c3%93")
                            .replace("ú", "%c3%ba")
                            .replace("ñ", "%c3%b1").replace("Ñ", "%c3%91")
                            .replace("ç", "%c3%a7").replace("Ç", "%c3%87");
                    URL img_value = new URL(v);
                    // The bitmap is wrapped with the activity's resources so the drawable takes on
                    // the display density.
                    final Bitmap bitmap = BitmapFactory.decodeStream(img_value.openConnection().getInputStream());
                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                view.setBackground(new BitmapDrawable(ApplicationContext.getInstance().getActivityPrincipal().getResources(), bitmap));
                            } catch (Exception e) {
                                
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(LayoutUtils.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    setBackgroundResourceWeb(url, view);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
            }

        }.execute();
    }    

    /**
     * Same flow as setBackgroundResourceWeb, and on success the image is also stored in
     * preferences as a Base64 PNG.
     */
    public static void setBackgroundResourceWebSession(final String url, final View view, final String nomeSessao, final SharedPreferences.Editor editor) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String v = url.replace(" ", "+")
                            .replace("Á", "%c3%81").replace("á", "%c3%a1").replace("ã", "%C3%A3").replace("Ã", "%c3%83")
                            .replace("é", "%c3%a9").replace("É", "%c3%89")
                            .replace("í", "%c3%ad").replace("Í", "%c3%8d")
                            .replace("ó", "%c3%b3").replace("Ó", "%c3%93")
                            .replace("ú", "%c3%ba")
                            .replace("ñ", "%c3%b1").replace("Ñ", "%c3%91")
                            .replace("ç", "%c3%a7").replace("Ç", "%c3%87");
                    URL img_value = new URL(v);
                    final Bitmap bitmap = BitmapFactory.decodeStream(img_value.openConnection().getInputStream());
                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                view.setBackground(new BitmapDrawable(ApplicationContext.getInstance().getActivityPrincipal().getResources(), bitmap));
                            } catch (Exception e) {
                                
                            }
                        }
                    });
                    // If decoding returned null, the encoding step throws, and the catch below
                    // treats that like a failed download.
                    String bitmapString = BitMapToString(bitmap);
                    // The key is nomeSessao, or the URL itself when nomeSessao is empty; apply
                    // writes in the background without blocking this thread.
                    editor.putString(nomeSessao.isEmpty() ? url : nomeSessao, bitmapString);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                    
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(LayoutUtils.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // The retry stores the image too once a later download succeeds.
                    setBackgroundResourceWebSession(url, view, nomeSessao, editor);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
            }

        }.execute();
    }        
    
    
    
    /**
     * Reverses BitMapToString. It returns null for malformed Base64, and decodeByteArray also
     * returns null when the bytes are not an image.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }    
    
}
