/*
 * Shows a redemption screen for a customer card: a title, a spinning progress bar, then a QR code
 * and the text of a code built from the card id plus two check digits. atualizar clears the panel
 * and rebuilds it on each call. The QR image and the code text are added later, in a task posted
 * to the UI thread, after an empty bottom view that is added immediately. getInstance keeps one
 * shared panel until setNull clears it.
 */
package br.com.sylalix.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlAbstractTela;
import br.com.sylalix.model.CartelaCliente;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class PnlTelaGanhou extends PnlAbstractTela {

    protected static PnlTelaGanhou instance;

    public void setNull(){
        instance = null;
    }

    /**
     * Lazily creates the panel and returns the same instance until setNull.
     */
    public static PnlTelaGanhou getInstance() {
        if (instance == null)
            instance = new PnlTelaGanhou();

        return instance;

    }

    public void atualizar(final CartelaCliente cartelaCliente){
        // Clearing first lets atualizar run again for another card without stacking views.
        removeAllViews();
        TextView titulo = new TextView(getContext());
        titulo.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
        titulo.setGravity(Gravity.CENTER);
        titulo.setTextSize(LayoutUtils.getFonteEscalada(28));
        titulo.setTypeface(Typeface.DEFAULT_BOLD);
        titulo.setLayoutParams(LayoutUtils.getRelativeLayout(460,160,10,10));
        titulo.setText("Apresente este código à um funcionário");
        addView(titulo);

        ProgressBar progressBar = new ProgressBar(getContext());

        int x =200;
        int y =220;
        int width =80;
        int heigth =80;
        int left = new Double(LayoutUtils.fatorEscalaLargura * x).intValue();
        int top = new Double(LayoutUtils.fatorEscalaAltura * y).intValue();
        // Right and bottom margins are the screen's fixed size minus the bar's far edges
        // (200+80=280, 220+80=300), scaled, so the bar's box is pinned on all four sides.
        int rigth= new Double(((LayoutUtils.larguraFixa-280)* LayoutUtils.fatorEscalaLargura)).intValue();
        int botton= new Double(((LayoutUtils.alturaFixa-300)* LayoutUtils.fatorEscalaAltura)).intValue();
        int novoWidth = new Double(width*LayoutUtils.fatorEscalaLargura).intValue();
        int novoHeigth = new Double(heigth*LayoutUtils.fatorEscalaAltura).intValue();

        // keep the progress bar square, using the smaller side
        if(novoHeigth > novoWidth)
            novoHeigth=novoWidth;
        else
            novoWidth=novoHeigth;



        // Square example: with factors 2.0 wide and 1.5 high, 80 by 80 becomes 160 by 120, and
        // both sides end at 120.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(novoWidth, novoHeigth);
        params.setMargins(left, top, rigth, botton);
        progressBar.setIndeterminate(true);
        progressBar.setLayoutParams(params);
        addView(progressBar);

        // The thread only posts to the UI thread, so the QR encoding and the pixel loop run on the
        // UI thread.
        new Thread(){
            @Override
            public void run() {
                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QRCodeWriter writer = new QRCodeWriter();
                        try {
                            Long idCartela = cartelaCliente.getId();
                            // check digits appended to the card id
                            long dv = idCartela*idCartela+17*idCartela;
                            // Worked cases: id 3 gives 9+51=60, so the code is "360"; id 8 gives
                            // 64+136=200, whose remainder 0 is raised to 10, so the code is "810".
                            // For non-negative ids dv always lands in 10..99, two digits.
                            dv = dv % 100;
                            if(dv<10)
                                dv+=10;

                            String cod = ""+idCartela + ""+dv;
                            // Requests a square matrix sized from 300 scaled width units; the
                            // loops then copy every cell as one black or white pixel.
                            BitMatrix m = writer.encode(""+cod, BarcodeFormat.QR_CODE, LayoutUtils.getLarguraEscalada(300), LayoutUtils.getLarguraEscalada(300));
                            int h = m.getHeight();
                            int w = m.getWidth();
                            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                            for (int x = 0; x < w; x++) {
                                for (int y = 0; y < h; y++) {
                                    bmp.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                                }
                            }

                            ImageView qrCode = new ImageView(getContext());
                            qrCode.setLayoutParams(LayoutUtils.getRelativeLayout(300,300,90,180));
                            qrCode.setImageBitmap(bmp);

                            addView(qrCode);

                            TextView strCode = new TextView(getContext());
                            strCode.setLayoutParams(LayoutUtils.getRelativeLayout(400,30,40,450));
                            strCode.setTextColor(ApplicationContext.getInstance().getCorTitulosLabelPadrao());
                            strCode.setGravity(Gravity.CENTER);
                            strCode.setTextSize(LayoutUtils.getFonteEscalada(18));
                            strCode.setTypeface(Typeface.DEFAULT_BOLD);
                            strCode.setText(""+cod);

                            addView(strCode);

                        } catch (WriterException e) {
                            // On an encoding failure only the stack trace is printed: no QR or
                            // code text is added, and the progress bar remains.
                            e.printStackTrace();
                        }

                    }
                });
            }
        }.start();


        // Added synchronously, so it comes before the QR image and code text in child order.
        TextView imgObrigado = new TextView(getContext());
        imgObrigado.setLayoutParams(LayoutUtils.getRelativeLayout(480,114,0,580));


        addView(imgObrigado);
    }


    public PnlTelaGanhou() {
        super();
        setBackgroundColor(Color.WHITE);

    }


}
