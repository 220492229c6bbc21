/*
 * Shows one row per forecast day in a RecyclerView. onCreateViewHolder inflates the shared row
 * layout into a MyViewHolder whose fields ButterKnife fills. onBindViewHolder formats the DataDay
 * at that position into those fields. The unit choices come from the AppSettings held since
 * construction and are read on every bind. Dates and day names are computed with the time zone
 * string given at construction.
 */
package com.obralix.weather.live.ui.daily.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obralix.weather.live.R;
import com.obralix.weather.live.util.WeatherUtils;
import com.obralix.weather.live.data.models.AppSettings;
import com.obralix.weather.live.data.models.weather.DataDay;
import com.obralix.weather.live.ui.custom.TextViewLight;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class DailyAdapter extends RecyclerView.Adapter {

    private Context             context;
    /**
     * Backing list, read directly by binding and getItemCount, so a null list fails on the first
     * size call.
     */
    private ArrayList<DataDay> days;
    private AppSettings         settings;
    /**
     * Time zone string passed to the WeatherUtils date formatters for every row.
     */
    private String              timeZone;

    public DailyAdapter( Context context, ArrayList<DataDay> days, AppSettings appSettings, String timeZone ) {
        this.context = context;
        this.days = days;
        settings = appSettings;
        this.timeZone = timeZone;
    }

    public MyViewHolder createItemViewHolder( ViewGroup parent, int viewType ) {
        // Reuses the adapter_hourly row layout. attachToRoot is false because RecyclerView adds
        // the item view itself.
        return new MyViewHolder( LayoutInflater.from( context ).inflate( R.layout.adapter_hourly, parent, false ) );
    }

    @SuppressLint("SetTextI18n")
    public void bindItemViewHolder( MyViewHolder myViewHolder, int pos ) {
        DataDay myWeather = days.get( pos );
        myViewHolder.llWeatherInfo.setVisibility( View.VISIBLE );
        myViewHolder.tvDay.setVisibility( View.VISIBLE );
        myViewHolder.llTemperature.setVisibility( View.GONE );
        myViewHolder.tvTemperature.setVisibility( View.GONE );
        myViewHolder.llMinMaxTemperature.setVisibility( View.VISIBLE );

        // Values are treated as Fahrenheit. The F branch rounds them as they are; any other
        // setting converts each with fahrenheitToCelsius first. Math.round rounds halves up, e.g.
        // 71.5 shows as 72.
        if ( settings.temperature.equals( "F" ) ) {
            // The wind-chill view shows the day's maximum apparent temperature. Appending the
            // empty string turns the rounded long into text.
            myViewHolder.tvWillChill.setText( Math.round( myWeather.apparentTemperatureMax ) + "" );
            myViewHolder.tvDewPoint.setText( Math.round( myWeather.dewPoint ) + "" );
            myViewHolder.tvMaxTemperature.setText( Math.round( myWeather.temperatureMax ) + " °" );
            myViewHolder.tvMinTemperature.setText( Math.round( myWeather.temperatureMin ) + " °" );
            myViewHolder.tvTypeTemperature.setText( context.getString( R.string.lbl_f ) );
        }
        else {
            myViewHolder.tvWillChill.setText( Math.round( WeatherUtils.fahrenheitToCelsius( myWeather.apparentTemperatureMax ) ) + "" );
            myViewHolder.tvDewPoint.setText( Math.round( WeatherUtils.fahrenheitToCelsius( myWeather.dewPoint ) ) + "" );
            myViewHolder.tvMaxTemperature.setText( Math.round( WeatherUtils.fahrenheitToCelsius( myWeather.temperatureMax ) ) + " °" );
            myViewHolder.tvMinTemperature.setText( Math.round( WeatherUtils.fahrenheitToCelsius( myWeather.temperatureMin ) ) + " °" );
            myViewHolder.tvTypeTemperature.setText( context.getString( R.string.lbl_c ) );

        }
        // The pattern #0.0 always prints one decimal and at least one integer digit, e.g. 12.34
        // becomes 12.3 and 0.04 becomes 0.0.
        NumberFormat nf = new DecimalFormat( "#0.0" );
        // Wind speed is treated as miles per hour. Only the exact value Kmh converts; any other
        // value is shown as mph.
        if ( settings.windSpeed.equals( "Kmh" ) ) {
            myViewHolder.tvWindSpeed.setText( nf.format( WeatherUtils.milesToKm( myWeather.windSpeed ) ) + " " + context.getString( R.string.lbl_kmh ) );

        }
        else {
            myViewHolder.tvWindSpeed.setText( nf.format( myWeather.windSpeed ) + " " + context.getString( R.string.lbl_mph ) );

        }
        // Precipitation units follow the wind speed setting, not a setting of their own. Kmh gives
        // millimetres; anything else prints the raw string followed by in.
        if ( settings.windSpeed.equals( "Kmh" ) ) {
            // precipIntensity is a String. parseDouble throws NumberFormatException on non-numeric
            // text and NullPointerException on null, which aborts binding of this row.
            myViewHolder.tvPrecipitation.setText( WeatherUtils.formatMillimeters( Double.parseDouble( myWeather.precipIntensity ) ) + " mm" );
        }
        else {
            myViewHolder.tvPrecipitation.setText( myWeather.precipIntensity + " in" );
        }
        // cloudCover is a fraction held as a String. It is scaled to a percentage and the int cast
        // truncates toward zero, e.g. "0.75" shows as 75%.
        myViewHolder.tvCloudCover.setText( (int) ( Float.parseFloat( myWeather.cloudCover ) * 100 ) + "%" );
        myViewHolder.tvTimeHour.setText( WeatherUtils.formatDateMonthDay( myWeather.time, timeZone ) );
        myViewHolder.tvDay.setText( WeatherUtils.getDayOfWeekName( myWeather.time, timeZone, context ) );
        // Humidity is a fraction, e.g. 0.83 becomes 83 %.
        myViewHolder.tvHumidity.setText( Math.round( myWeather.humidity * 100.0 ) + " %" );
        myViewHolder.tvPressure.setText( Math.round( myWeather.pressure ) + " " + context.getString( R.string.lbl_mbar ) );
        myViewHolder.ivWeather.setImageResource( WeatherUtils.getWeatherIconRes( myWeather.icon, true ) );
        myViewHolder.tvWindDrect.setText( WeatherUtils.getWindDirectionName( myWeather.windBearing, context ) );
    }

    @Override
    public int getItemViewType( int position ) {
        return 1;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        // The cast holds because onCreateViewHolder only ever returns a MyViewHolder.
        bindItemViewHolder( (MyViewHolder) holder, position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        return createItemViewHolder( parent, viewType );
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter. The field names
     * must match the generated DailyAdapter$MyViewHolder_ViewBinding, which assigns them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView( R.id.tvTimeHour )
        TextViewLight tvTimeHour;
        @BindView( R.id.tvDay )
        TextViewLight tvDay;
        @BindView( R.id.tvTemperature )
        TextViewLight tvTemperature;
        @BindView( R.id.tvTypeTemperature )
        TextViewLight tvTypeTemperature;
        @BindView( R.id.llTemperature )
        LinearLayout  llTemperature;
        @BindView( R.id.tvMinTemperature )
        TextViewLight tvMinTemperature;
        @BindView( R.id.tvMaxTemperature )
        TextViewLight tvMaxTemperature;
        @BindView( R.id.llMinMaxTemperature )
        LinearLayout  llMinMaxTemperature;
        @BindView( R.id.ivWeather )
        ImageView     ivWeather;
        @BindView( R.id.tvHumidity )
        TextViewLight tvHumidity;
        @BindView( R.id.tvPrecipitation )
        TextViewLight tvPrecipitation;
        @BindView( R.id.tvWillChill )
        TextViewLight tvWillChill;
        @BindView( R.id.tvWidSpeed )
        TextViewLight tvWindSpeed;
        @BindView( R.id.tvDewPoint )
        TextViewLight tvDewPoint;
        @BindView( R.id.tvCloudCover )
        TextViewLight tvCloudCover;
        @BindView( R.id.tvPressure )
        TextViewLight tvPressure;
        @BindView( R.id.tvWindDrect )
        TextViewLight tvWindDrect;
        @BindView( R.id.ll_weather_info )
        LinearLayout  llWeatherInfo;

        public MyViewHolder( View itemView ) {
            super( itemView );
            // Fills the @BindView fields from itemView. A missing id or wrong view type throws
            // here, when the row is created.
            ButterKnife.bind( this, itemView );
        }
    }

}
