package br.com.sylalix;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import br.com.lannovik.model.ConstantesStatusPedido;
import br.com.lannovik.model.Pedido;
import br.com.lannovik.utils.ApplicationContext;
import br.com.lannovik.utils.HttpRequestTask;
import br.com.lannovik.utils.LayoutUtils;
import br.com.lannovik.utils.PnlMensagem;
import br.com.lannovik.utils.Sistema;
import br.com.sylalix.view.PnlCardapio;
import br.com.sylalix.view.PnlTelaEnviandoPedido;

import org.springframework.http.ResponseEntity;

/**
 * Follows the last order sent ("ultimoPedido") while PnlTelaEnviandoPedido is processing: every few
 * seconds it reads the client's orders and moves the screen on when the establishment accepts the
 * order or ends it. It stops by itself once the screen is no longer processing.
 */
public class EnviandoPedidoService extends Service {

	/**
	 * Milliseconds: one query every 3 s, about 20 a minute while the order waits.
	 */
	static final long INTERVALO_CONSULTA = 3000;

	/**
	 * Cleared by onDestroy; both the loop and atualizarStatus check it so no update runs after the
	 * service ends.
	 */
	boolean executar = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Gives -1 when no order was saved; then no reply matches and the loop only polls until
		// the screen stops processing.
		final long idPedido = getSharedPreferences("appdelivery", MODE_PRIVATE).getLong("ultimoPedido", -1);
		// The order just sent waits for acceptance: its screen shows the searching state (this runs on the UI thread)
		PnlTelaEnviandoPedido.getInstance().localizandoDistribuidor();
		new Thread() {
			@Override
			public void run() {
				while (executar && PnlTelaEnviandoPedido.isProcessando()) {
					try {
						// The loop sleeps before querying, so the first query runs 3 s after
						// start.
						Thread.sleep(INTERVALO_CONSULTA);
					} catch (InterruptedException e) {
						// An interrupt ends the thread without calling stopSelf.
						return;
					}
					// Checked again after the sleep, because the screen may have stopped
					// processing or the service been destroyed meanwhile.
					if (executar && PnlTelaEnviandoPedido.isProcessando()) {
						consultarPedido(idPedido);
					}
				}
				// Stops the service once polling ends so it does not linger.
				stopSelf();
			}
		}.start();
		// If the system kills the service, it is not recreated.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		executar = false;
		super.onDestroy();
	}

	/**
	 * Reads the client's orders and hands the one with this id on to atualizarStatus.
	 */
	void consultarPedido(final long idPedido) {
		final HttpRequestTask httpRequestTask = HttpRequestTask.getInstance().makeHttpRequestTask(Pedido[].class, Sistema.urlBaseWs + "cliente/BuscarPedidosCliente", ApplicationContext.getInstance().getClienteLogado(), "Falha ao consultar pedido!", false);
		// The reply is a JSON array, read as Pedido[].
		httpRequestTask.setForList(true);
		httpRequestTask.onPostExecute(new Runnable() {
			@Override
			public void run() {
				ResponseEntity<Pedido[]> resposta = (ResponseEntity<Pedido[]>) httpRequestTask.getRetorno();
				// A failed or empty reply is skipped, and the next poll tries again.
				if (resposta == null || resposta.getBody() == null) {
					return;
				}
				for (Pedido pedido : resposta.getBody()) {
					if (pedido.getId() != null && pedido.getId().longValue() == idPedido) {
						atualizarStatus(pedido);
					}
				}
			}
		});
		httpRequestTask.execute();
	}

	/**
	 * Accepted (and any later step) shows the acceptance; a negative status ends the order as the
	 * cancel reply does. While the order waits, the screen keeps the searching state set at the start.
	 */
	void atualizarStatus(Pedido pedido) {
		// A reply can arrive after acceptance, cancel or destroy; it is ignored then.
		if (!executar || !PnlTelaEnviandoPedido.isProcessando() || pedido.getStatus() == null) {
			return;
		}
		int status = pedido.getStatus();
		if (status >= ConstantesStatusPedido.STATUS_ACEITO) {
			PnlTelaEnviandoPedido.getInstance().pedidoAceitoDistribuidor(pedido);
			ApplicationContext.getInstance().exibirNotificacao(pedido.getMensagem(), null);
		} else if (status < ConstantesStatusPedido.STATUS_AGUARDANDO_ACEITACAO) {
			// Clearing the flag ends the polling loop at its next check.
			PnlTelaEnviandoPedido.processando = false;
			PnlMensagem.getInstance().showMessage("Seu pedido foi cancelado!", PnlMensagem.TIPO_MENSAGEM, new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PnlMensagem.getInstance().close();
					LayoutUtils.showScreen(PnlCardapio.getInstance());
				}
			});
		}
	}
}
