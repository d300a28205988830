/*
 * Decides whether the user counts as registered: either a logged-in client or an email saved under
 * emailLogado in the app's private preferences counts. When neither exists and the caller asks for
 * it, a confirmation prompt is shown, and its confirm action opens the first-access screen.
 */
package br.com.sylalix.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlMensagem;

public class Verificacoes {
    public static boolean verificarCadastrado(boolean redirecionarParaCadastro){
        if(ApplicationContext.getInstance().getClienteLogado() == null){
            SharedPreferences sharedPreferences = ApplicationContext.getInstance().getActivityPrincipal().getSharedPreferences("appdelivery", Activity.MODE_PRIVATE);
            String email = sharedPreferences.getString("emailLogado", "");
            // A missing key reads as the empty default, so an absent or empty stored email means
            // unregistered. The prompt is only shown here, and false is returned whatever the user
            // then chooses.
            if(email.equals("") && redirecionarParaCadastro){
                PnlMensagem.getInstance().showMessage("Você ainda não está cadastrado!\nDeseja fazer isso agora?", PnlMensagem.TIPO_CONFIRMACAO, new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        LayoutUtils.showScreen(PnlTelaPrimeiroAcesso.getInstance());
                    }
                });
            }
            if(email.equals("")){
                return false;
            }

        }
        return true;
    }

    public static boolean verificarEnderecoCadastrado(boolean redirecionarParaCadastro){
        return true;
    }
}
