/*
 * Android service that owns the persistent weather notification and its refresh loop. onCreate
 * attaches this service to a presenter before initializing it, then listens for the screen turning
 * on and off. A Handler message posted 30 minutes ahead drives the periodic refresh. Each run
 * posts the next message first, then fetches weather if online with the screen on, or else just
 * redraws from storage. onDestroy cancels the pending message, unregisters the receiver and
 * detaches the presenter.
 */
package com.obralix.weather.live.services.notifications.ongoing;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;

import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.WeatherEntity;
import com.obralix.weather.live.notifications.WeatherNotificationHelper;
import com.obralix.weather.live.services.LocationService;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.util.time.AppPermissionHelper;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class OngoingNotificationService extends Service implements Handler.Callback, OngoingNotificationListener {
    private Context context;
    private OngoingNotificationPresenter presenter;
    private Handler handler;
    /**
     * Used only as the message's what code, to find and remove the pending refresh.
     */
    private final int refreshMessageId = 1412;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms between refreshes.
     */
    private final int refreshIntervalMillis = 30 * 60 * 1000;
    /**
     * Set by the screen receiver; a refresh that fires while the screen is off only redraws stored
     * data.
     */
    private boolean screenOff = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        presenter = new OngoingNotificationPresenter(context);
        // Attaching must come before initialize, which reaches the view while loading the first
        // address.
        presenter.attachView(this);
        presenter.initialize();
        registerScreenReceiver();
    }

    private void registerScreenReceiver() {
        IntentFilter theFilter = new IntentFilter();
        theFilter.addAction(Intent.ACTION_SCREEN_OFF);
        theFilter.addAction(Intent.ACTION_SCREEN_ON);
        theFilter.setPriority(999);
        this.registerReceiver(screenReceiver, theFilter);
    }

    private void unregisterScreenReceiver() {
        // Unregistering a receiver that is not registered throws, so that failure is only logged.
        try {
            this.unregisterReceiver(this.screenReceiver);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    // Tracks screen state; refreshes the weather when the screen turns on while online
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                screenOff = true;
            }
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                screenOff = false;
                // Turning the screen on with a network connection fetches weather now and pushes
                // the next timed refresh a full 30 minutes out.
                if (UtilsLib.isNetworkConnect(OngoingNotificationService.this.context)) {
                    presenter.refreshWeather();
                    scheduleRefresh();
                }
            }
        }
    };

    @Override
    public void showOngoingNotification(AppSettings settings, String addressName, WeatherEntity weatherEntity) {
        WeatherNotificationHelper.showOngoingNotification(context, addressName, settings, weatherEntity);
    }

    @Override
    public void cancelNotification() {
        // Uses the fixed ongoing id, so this removes the one persistent notification.
        NotificationManagerCompat.from(this).cancel(WeatherNotificationHelper.ongoingNotificationId);
    }

    @Override
    public void finish() {
        cancelNotification();
        this.stopSelf();
    }

    @Override
    public void startLocationService() {
        // Location updates start only when location permission is granted and GPS is on; otherwise
        // the call does nothing.
        if (AppPermissionHelper.getInstance().hasLocationPermission(context) && WeatherUtils.isGpsEnabled(context))
            context.startService(new Intent(context, LocationService.class));
    }

    @Override
    public void scheduleRefresh() {
        // The Handler is created on first use with this service as its callback, so its messages
        // arrive in handleMessage.
        if (handler == null) handler = new Handler(this);
        if (handler != null) {
            // Clearing any pending refresh first keeps at most one in the queue, so repeated calls
            // restart the 30-minute countdown instead of stacking messages.
            handler.removeMessages(refreshMessageId);
        }
        Message message = new Message();
        message.what = refreshMessageId;
        handler.sendMessageDelayed(message, refreshIntervalMillis);
    }

    public void cancelRefresh() {
        if (handler != null)
            handler.removeMessages(refreshMessageId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing the pending message stops the loop from firing after the service is gone.
        cancelRefresh();
        unregisterScreenReceiver();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case refreshMessageId: {
                // Rescheduling first keeps the loop going whichever branch runs.
                scheduleRefresh();
                // A network connection and a lit screen fetch fresh weather; otherwise the
                // notification is redrawn from storage.
                if (UtilsLib.isNetworkConnect(context) && !screenOff)
                    presenter.refreshWeather();
                else presenter.reloadWeatherEntity();
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
