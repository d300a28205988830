package br.com.pelvoria.pizzaguanabara;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

/**
 * Turns incoming Firebase notification messages into system notifications that reopen
 * MainActivity.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String TAG = "Script";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        remoteMessage.getFrom();

        System.out.println("Notificação Enviada");

        // Data-only messages carry no notification payload and produce nothing here.
        if (remoteMessage.getNotification() != null) {
            String titulo, mensagem;

            // The service itself is the context: when FCM starts the process there is no activity.
            Context contexto = this;
            NotificationManager mNotificationManager = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);

            Class<?> clazz = null;
            try {
                // The class is resolved from the package MainActivity saved in the "dados"
                // preferences. If the lookup fails, clazz stays null and the intent has no target.
                clazz = Class.forName(getSharedPreferences("dados", Context.MODE_PRIVATE).getString("pacote", "") + ".MainActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            Intent notifyIntent = new Intent(contexto, clazz);
            // The message's data (such as urlAndroid) goes to MainActivity as extras.
            for (Map.Entry<String, String> dado : remoteMessage.getData().entrySet()) {
                notifyIntent.putExtra(dado.getKey(), dado.getValue());
            }

            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Each notification has its own request code, so a newer one does not cancel an older
            // one's intent.
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(
                    contexto,
                    new Random().nextInt(),
                    notifyIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT
            );

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            titulo = remoteMessage.getNotification().getTitle();
            mensagem = remoteMessage.getNotification().getBody();

            // A missing or empty title falls back to the platform name.
            if(titulo == null || titulo.isEmpty()){
                titulo = "Cliente Fiel";
            }

            Notification notificacao = new NotificationCompat.Builder(contexto)
                    .setContentTitle(titulo)
                    .setContentText(mensagem)
                    .setContentIntent(notifyPendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(contexto.getResources(), R.drawable.logo))
                    .setSound(alarmSound)
                    .setVibrate(new long[]{1000})
                    .addAction(-1, "Abrir Aplicativo", notifyPendingIntent)
                    .setLights(Color.BLUE, 3000, 3000)
                    .build();

            // A notificação é cancelada ao ser clicada e só alerta uma vez
            notificacao.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
            // The default flags make the system's sound and vibration apply in addition to the
            // explicit ones set on the builder.
            notificacao.defaults |= Notification.DEFAULT_SOUND;
            notificacao.defaults |= Notification.DEFAULT_VIBRATE;

            if (mNotificationManager != null) {
                // A random id keeps earlier notifications from being replaced, but two messages
                // can still collide on the same id.
                mNotificationManager.notify(new Random().nextInt(), notificacao);
            }
        }
    }
}
